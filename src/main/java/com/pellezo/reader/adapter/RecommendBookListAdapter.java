/*
 * Binds NovelMainData items through CommonAdapter, writing each novel's name and cover into the
 * row. The name and the cover are each in their own try block, so a failure in one still leaves
 * the other set.
 */
package com.pellezo.reader.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.pellezo.reader.R;
import com.pellezo.reader.adapter2.CommonAdapter;
import com.pellezo.reader.adapter2.ViewHolder;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.ImageLoaderHelper;

import java.util.List;

public class RecommendBookListAdapter extends CommonAdapter<NovelMainData> {

	public RecommendBookListAdapter(Context context, List<NovelMainData> mDatas, int itemLayoutId) {
		// itemLayoutId must contain both horizontal_view_item ids used in convert.
		super(context, mDatas, itemLayoutId);
	}

	@Override
	public void convert(ViewHolder helper, NovelMainData item) {
		// 小说
		try {
			helper.setText(R.id.horizontal_view_item_name, item.getNovel().getName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		// 封面

		ImageView iconView = helper.findView(R.id.horizontal_view_item_cover);
		try {
			// A null novel or cover throws here. The exception is caught, so the image view is not
			// loaded on this bind.
			String iconPath = item.getNovel().getCover();
			if (!iconPath.startsWith("http")) {
				iconPath = ApiUrls.getBaseUrl() + iconPath;
			}
			ImageLoaderHelper.getInstance().display(iconPath, iconView);
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
