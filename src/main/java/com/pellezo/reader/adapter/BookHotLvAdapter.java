/*
 * Shows one row per BookHotMainData in the same row layout used for hot-book details, with views
 * cached in a ViewHolder kept in each row's tag. For each position, getView resolves the cover
 * address against the server base URL and then sets the intro and the name. Each step is wrapped
 * so that an exception is printed and the row is still returned.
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
import com.pellezo.reader.bean.bookpage.BookHotMainData;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.ImageLoaderHelper;

import java.util.List;

public class BookHotLvAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/**
	 * The list is kept by reference, so changes to it show after the list view refreshes.
	 */
	private List<BookHotMainData> mStories;

	public BookHotLvAdapter(Context context, List<BookHotMainData> bookHotMainData) {
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
		this.mStories = bookHotMainData;
	}

	@Override
	public int getCount() {
		return mStories.size();
	}

	@Override
	public Object getItem(int position) {
		return mStories.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is the position, not a value from the data.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// The layout is inflated and searched only for a new row. A reused row brings its holder
		// in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.fragment_storehot_item, null);

			holder = new ViewHolder();

			holder.imageBookCover = (ImageView) convertView.findViewById(R.id.img_bookcover);

			holder.textBookRead = (TextView) convertView.findViewById(R.id.text_bookread_status);

			holder.bookName = (TextView) convertView.findViewById(R.id.bookName);

			convertView.setTag(holder);

		} else {

			holder = (ViewHolder) convertView.getTag();
		}

		BookHotMainData dataBean = mStories.get(position);

		// Cover failures are printed and swallowed; a null cover shows the empty cover. The row is
		// still returned and its texts are still set below.
		try {
			// A relative cover such as "/c/9.jpg" is loaded as ApiUrls.getBaseUrl() + "/c/9.jpg".
			if (dataBean.getCover() != null && !dataBean.getCover().contains("http")) {
				String url = ApiUrls.getBaseUrl() + dataBean
						.getCover();
				ImageLoaderHelper.getInstance().display(url,
						holder.imageBookCover);
			} else {
				// This branch takes both absolute addresses and a null cover, and passes the value
				// to the image loader as it is.
				ImageLoaderHelper.getInstance().display(dataBean
						.getCover(), holder.imageBookCover);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// The intro and the name share one try block, so if setting the intro throws, the name
		// keeps the text it had from the row's earlier use.
		try {
			holder.textBookRead.setText(dataBean.getIntro());

			holder.bookName.setText(dataBean.getName());
		} catch (Exception e) {
			e.printStackTrace();
		}

		return convertView;
	}

	final class ViewHolder {
		ImageView imageBookCover;
		TextView textBookRead;
		TextView bookName;
	}

}
