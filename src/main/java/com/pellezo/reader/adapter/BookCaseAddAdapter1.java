/*
 * Fills a list with one row per Book from the given list, with each row's child views cached in a
 * ViewHolder stored as the row's tag. getView builds a row only when none is handed back for
 * reuse, and otherwise takes the holder from the tag. On every call it sets the name, the update
 * text and the cover.
 */
package com.pellezo.reader.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.ImageLoaderHelper;

import java.util.List;

/**
 * Book list adapter that reuses a ViewHolder stored in each row's tag.
 */
public class BookCaseAddAdapter1 extends BaseAdapter {

	/**
	 * The list is used by reference, so getCount and getView read the caller's current contents.
	 */
	private Context mContext;
	private LayoutInflater mInflater;
	private List<Book> books;

	public BookCaseAddAdapter1(Context context, List<Book> books) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(mContext);
		this.books = books;
	}

	@Override
	public int getCount() {
		return books.size();
	}

	@Override
	public Object getItem(int position) {
		return books.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the row's position: row 3 has id 3, whichever book is there.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A null convertView means the list has no row to reuse, so the layout is inflated and its
		// views are looked up once and stored in the tag; a reused row skips these lookups.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = mInflater.inflate(R.layout.view_book_list_item2, null);
			holder.bkName = (TextView) convertView.findViewById(R.id.bookName);

			holder.bkReadStatus = (TextView) convertView.findViewById(R.id.textBookReadStatus);

			holder.bkUpdateStatus = (TextView) convertView.findViewById(R.id.textBookUpdateStatus);

			holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.hideMenuLayout);

			holder.imgBookCover = (ImageView) convertView.findViewById(R.id.imgBookCover);

			holder.mCheckbox = (CheckBox) convertView.findViewById(R.id.checkbox);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Every field is set on every call, so a reused row shows nothing left over from the book
		// it showed before.
		holder.bkName.setText(books.get(position).getName());

		holder.bkUpdateStatus.setText(books.get(position).getUpdateInfo());

		String icon = books.get(position).getCoverUrl();
		// A cover URL without "http" anywhere in it is treated as server-relative and prefixed
		// with the server address. A null cover URL shows the empty cover.
		if (icon != null && !icon.contains("http")) {
			icon = ApiUrls.getBaseUrl() + icon;
		}
		// The image loader receives the final address: a relative path such as "/c/1.jpg" becomes
		// ApiUrls.getBaseUrl() + "/c/1.jpg", and an address containing "http" is passed on
		// unchanged.
		ImageLoaderHelper.getInstance().display(icon, holder.imgBookCover);
		// The menu and the checkbox are hidden on every bind, so they never appear in this list,
		// whatever state a reused row was left in.
		holder.menuLayout.setVisibility(View.GONE);
		holder.mCheckbox.setVisibility(View.INVISIBLE);

		return convertView;
	}

	/**
	 * Holds the row's views so that a reused row needs no findViewById calls.
	 */
	final class ViewHolder {
		TextView bkName;
		TextView bkReadStatus;
		TextView bkUpdateStatus;
		LinearLayout menuLayout;
		ImageView imgBookCover;
		CheckBox mCheckbox;
	}

}
