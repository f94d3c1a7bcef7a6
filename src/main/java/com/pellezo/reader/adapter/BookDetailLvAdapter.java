/*
 * Shows one row per BookHotDetailData, taking the name, intro and cover from the novel nested in
 * each item's info. Rows are reused through a ViewHolder kept in each row's tag. The cover path is
 * made absolute with the server base URL when it does not contain "http".
 */
package com.pellezo.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.bookpage.BookHotDetailData;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.ImageLoaderHelper;

import java.util.List;

/*
 * 书籍详情加载列表
 */
public class BookDetailLvAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	private List<BookHotDetailData> mDetailDatas;

	public BookDetailLvAdapter(Context context,
			List<BookHotDetailData> bookHotDetailDatas) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		// The list is kept by reference, so getCount reflects later changes to it once the list
		// view asks again.
		this.mDetailDatas = bookHotDetailDatas;
	}

	@Override
	public int getCount() {
		return mDetailDatas.size();
	}

	@Override
	public Object getItem(int position) {
		return mDetailDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The item id is the position itself, so it follows the row's place in the list, not the
		// data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			// 通过LayoutInflater实例化布局
			convertView = mInflater.inflate(R.layout.fragment_storehot_item,
					null);

			holder = new ViewHolder();

			holder.imageBookCover = (ImageView) convertView
					.findViewById(R.id.img_bookcover);

			holder.textBookRead = (TextView) convertView
					.findViewById(R.id.text_bookread_status);

			holder.bookName = (TextView) convertView.findViewById(R.id.bookName);

			// 将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		// There are no null checks on this chain, so getInfo(), getNovel() and getCover() must all
		// be non-null for every item, or getView throws.
		BookHotDetailData bookHotDetailData = mDetailDatas.get(position);

		if (!bookHotDetailData.getInfo()
				.getNovel().getCover().contains("http")) {
			String url = ApiUrls.getBaseUrl()+bookHotDetailData.getInfo()
					.getNovel().getCover();
			ImageLoaderHelper.getInstance().display(url,
					holder.imageBookCover);
		} else {
			ImageLoaderHelper.getInstance().display(bookHotDetailData.getInfo()
					.getNovel().getCover(), holder.imageBookCover);
		}

		holder.bookName.setText(bookHotDetailData.getInfo().getNovel().getName());

		// The novel's intro is what fills the text_bookread_status view.
		holder.textBookRead.setText(bookHotDetailData.getInfo().getNovel().getIntro());

		return convertView;
	}

	final class ViewHolder {
		ImageView imageBookCover;
		TextView textBookRead;
		TextView bookName;
	}

}
