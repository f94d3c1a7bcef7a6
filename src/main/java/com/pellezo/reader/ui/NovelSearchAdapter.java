/*
 * List adapter for library search results. getView reuses rows through a ViewHolder stored as the
 * view tag, loads the cover, and fills in the name, author, category and latest chapter. A
 * selection checkbox is shown only when the activity's curModel is null or empty. Each checkbox
 * click goes to a BookCheckClickListener, which updates the selection kept on the activity and
 * redraws this adapter.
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
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.ImageLoaderHelper;

import java.util.List;

class NovelSearchAdapter extends BaseAdapter {


    /**
     * The list is untyped, but every element is read as NovelMainData in getView, so it must hold
     * only those.
     */
    public NovelSearchAdapter(LibraryAddActivity activity, Context context, List list) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        data = list;
    }


    @Override
    public int getCount() {
        return data.size();
    }


    @Override
    public Object getItem(int position) {
        return data.get(position);
    }


    @Override
    public long getItemId(int position) {
        // Ids are simply row positions and are not stable.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        // A row is inflated and its views looked up only once. Recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(R.layout.view_book_list_item2, null);
            holder.bookName = (TextView) convertView.findViewById(R.id.bookName);
            holder.readStatus = (TextView) convertView.findViewById(R.id.textBookReadStatus);
            holder.updateStatus = (TextView) convertView.findViewById(R.id.textBookUpdateStatus);
            holder.hideMenuLayout = (LinearLayout) convertView.findViewById(R.id.hideMenuLayout);
            holder.coverImage = (ImageView) convertView.findViewById(R.id.imgBookCover);
            holder.checkBox = (CheckBox) convertView.findViewById(R.id.checkbox);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NovelMainData book = data.get(position);

        // relative cover paths are resolved against the server base url
        if(!book.getNovel().getCover().contains("http")){
            // Any cover path without "http" is prefixed with the base URL. For example,
            // "img/1.jpg" becomes the base URL followed by "img/1.jpg". Paths containing "http"
            // are used as given.
            String url = ApiUrls.getBaseUrl() + book.getNovel().getCover();
            ImageLoaderHelper.getInstance().display(url,holder.coverImage);
        }else{
            ImageLoaderHelper.getInstance().display(book.getNovel().getCover(),holder.coverImage);
        }
        
        holder.bookName.setText(book.getNovel().getName());
        // Author and category are read through their holders on the item. A row needs both, and
        // getView also needs the latest chapter.
        holder.readStatus.setText((new StringBuilder("\u4F5C\u8005: ")).append(book.getAuthor().getName()).append("   |   \u7C7B\u522B: ").append(book.getCategory().getName()).toString());
        holder.updateStatus.setText("\u6700\u65B0: " + book.getLast().getName());
        // The checkbox starts hidden on every bind, because recycled rows may have
        // shown it.
        holder.checkBox.setVisibility(View.GONE);
        // With a non-empty curModel the row is returned with the checkbox left hidden and no click
        // listener set.
        if (activity.curModel != null && !activity.curModel.equals("")) {
            return convertView;
        }else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // The checked state comes from the item, not from the recycled view, so a scrolled row
            // shows its own selection.
            holder.checkBox.setChecked(book.getIsCheck());
            // A fresh listener on each bind ties the box to the item now shown in this row, not
            // the one it showed before recycling.
            holder.checkBox.setOnClickListener(new BookCheckClickListener(this, holder.checkBox,book));

        }


        return convertView;
    }

    private Context context;

    private LayoutInflater inflater;

    /**
     * The adapter keeps the list it was given. Code that changes that list must call
     * notifyDataSetChanged for rows to update.
     */
    private List<NovelMainData> data;

    final LibraryAddActivity activity;




}
