/*
 * Shows a list of Book objects in the view_book_list_item2 layout with name, update info and cover
 * image. Each new row caches its six child views in a BookListViewHolder held in the row's tag.
 * Every bind resets the row's hidden menu and checkbox, so recycled rows never show them. Relative
 * cover paths gain the ApiUrls base URL before ImageLoaderHelper loads them.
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
 * 书籍列表适配器
 *
 */
public class BookListAdapter extends BaseAdapter {
    private Context context;
    private List<Book> books;

    private LayoutInflater inflater;

    public BookListAdapter(Context context, List<Book> books) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // books is kept by reference and read live by getCount and getView, so it must stay
        // non-null.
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
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookListViewHolder viewHolder;
        if (convertView == null) {
            // The holder is built only for a freshly inflated row. A recycled row's tag must hold
            // a BookListViewHolder, or the cast fails.
            viewHolder = new BookListViewHolder(this);
            convertView = inflater.inflate(
                    R.layout.view_book_list_item2, null);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.bookName);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.textBookReadStatus);
            viewHolder.updateView = (TextView) convertView.findViewById(R.id.textBookUpdateStatus);
            viewHolder.hideMenuLayout = (LinearLayout) convertView.findViewById(R.id.hideMenuLayout);
            viewHolder.coverView = (ImageView) convertView
                    .findViewById(R.id.imgBookCover);
            viewHolder.checkBox = (CheckBox) convertView
                    .findViewById(R.id.checkbox);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookListViewHolder) convertView.getTag();
        }

        // Name and update text are set on every bind, so a recycled row never keeps another book's
        // values.
        viewHolder.nameView.setText(books.get(position).getName());
        viewHolder.updateView.setText(books.get(position).getUpdateInfo());

        String imageUrl = books.get(position).getCoverUrl();
        // Any cover string without "http" is treated as relative and gets the base URL in front,
        // so "/c/1.jpg" becomes base + "/c/1.jpg". A null cover URL shows the empty cover.
        if (imageUrl != null && !imageUrl.contains("http")) {
            imageUrl = ApiUrls.getBaseUrl() + imageUrl;
        }
        ImageLoaderHelper.getInstance().display(imageUrl,viewHolder.coverView);

        // GONE removes the menu from the layout, while INVISIBLE keeps the checkbox's space in the
        // row.
        viewHolder.hideMenuLayout.setVisibility(View.GONE);
        viewHolder.checkBox.setVisibility(View.INVISIBLE);

        return convertView;
    }


}
