/*
 * Binds NovelMainData items into a horizontal item layout, setting the novel name and loading its
 * cover through ImageLoaderHelper. Each step has its own try, so a failure in one is logged
 * without stopping the other.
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

public class NovelHorizontalAdapter extends CommonAdapter<NovelMainData> {
    public NovelHorizontalAdapter(Context context, List<NovelMainData> datas, int itemLayoutResId) {
        super(context, datas, itemLayoutResId);
    }

    @Override
    public void convert(ViewHolder helper, NovelMainData item) {
        try {
            helper.setText(R.id.horizontal_view_item_name, item.getNovel().getName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        ImageView cover = helper.findView(R.id.horizontal_view_item_cover);
        // 图片的加载
        try {
            String coverImagePath = item.getNovel().getCover();

            // This test uses startsWith, unlike the list adapters' contains: "img/http1.png" gets
            // the base URL here but would pass through unchanged there.
            if (!coverImagePath.startsWith("http")) {
                String imgUrl = ApiUrls.getBaseUrl() + item.getNovel().getCover();
                ImageLoaderHelper.getInstance().display(imgUrl, cover);
            } else {
                ImageLoaderHelper.getInstance().display(item.getNovel().getCover(), cover);

            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
