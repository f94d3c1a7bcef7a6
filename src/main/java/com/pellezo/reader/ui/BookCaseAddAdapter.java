/*
 * Feeds a list view of books the user can pick to add to a shelf. Each row shows the book's name,
 * update text and cover, hides the row menu and shows a checkbox. Each checkbox takes its state
 * from the Book's check flag, and a BookCaseCheckListener on each row writes clicks back to that
 * flag and to the activity's keys. The adapter reads the books list directly, so changes to that
 * list show after notifyDataSetChanged.
 */
package com.pellezo.reader.ui;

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
 * 添加书籍
 *
 */
class BookCaseAddAdapter extends BaseAdapter {

    public BookCaseAddAdapter(final BookCaseAddActivity activity, Context context, List<Book> books) {
        this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.books = books;
    }

    /**
     * Read by BookCaseCheckListener to update the activity's chosen keys and the confirm label.
     */
    final BookCaseAddActivity activity;

    private Context context;
    private LayoutInflater inflater;

    /**
     * Holds the list passed in without copying it, and is package-visible so the check listener
     * can set each book's check flag.
     */
    List<Book> books;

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
        // The row position doubles as the id, so an id belongs to a place in the list rather than
        // to a book.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        BookItemViewHolder holder;
        // Rows are recycled: a new row is inflated once, its subviews are looked up, and the
        // holder is stored in the tag; a reused row gets its holder back from the tag.
        if (convertView == null) {
            holder = new BookItemViewHolder(this);
            convertView = inflater.inflate(R.layout.view_book_list_item2, null);

            holder.nameView = (TextView) convertView.findViewById(R.id.bookName);
            holder.statusView = (TextView) convertView.findViewById(R.id.textBookReadStatus);
            holder.updateView = (TextView) convertView.findViewById(R.id.textBookUpdateStatus);
            holder.menuLayout = (LinearLayout) convertView.findViewById(R.id.hideMenuLayout);
            holder.coverView = (ImageView) convertView.findViewById(R.id.imgBookCover);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (BookItemViewHolder) convertView.getTag();
        }

        holder.nameView.setText(books.get(position).getName());
        holder.updateView.setText(books.get(position).getUpdateInfo());
        String url;
        String coverUrl = books.get(position).getCoverUrl();
        // A cover address containing http is used as it is; otherwise it is treated as a path and
        // ApiUrls.getBaseUrl() is put in front of it.
        if (coverUrl.contains("http")) {
            url = coverUrl;
        } else {
            url = ApiUrls.getBaseUrl() + coverUrl;
        }

        ImageLoaderHelper.getInstance().display(url, holder.coverView);


        // Every field is set on each bind, because a recycled row still shows what its previous
        // book set.
        holder.menuLayout.setVisibility(View.GONE);// 隐藏菜单部分
        holder.checkBox.setVisibility(View.VISIBLE);
        holder.checkBox.setChecked(books.get(position).isCheck());
        // A new listener on each bind ties the checkbox to this position and replaces the one left
        // from the row's earlier use.
        holder.checkBox.setOnClickListener(new BookCaseCheckListener(this, holder.checkBox, position));

        return convertView;
    }

}
