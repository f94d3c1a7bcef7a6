/*
 * Feeds a ListView with BookHotMainData rows in the fragment_storehot_item layout, reading cover,
 * intro and name straight from each item. The first bind of a row caches its child views in a
 * BookHotMainViewHolder stored as the row's tag, and recycled rows reuse that holder. Image
 * loading and text binding sit in try blocks, so a bad item is logged and the row is still
 * returned.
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

public class BookHotMainAdapter extends BaseAdapter {
    private Context context;
    private List<BookHotMainData> items;

    private LayoutInflater inflater;

    public BookHotMainAdapter(Context context, List<BookHotMainData> items) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BookHotMainViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.fragment_storehot_item, null);
            viewHolder = new BookHotMainViewHolder(this);
            viewHolder.coverView = (ImageView) convertView
                    .findViewById(R.id.img_bookcover);
            viewHolder.introView = (TextView) convertView.findViewById(R.id.text_bookread_status);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.bookName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookHotMainViewHolder) convertView.getTag();
        }

        BookHotMainData item = items.get(position);
        // 图片的加载
        try {
            // A null cover throws here and is caught, so display isn't called and the image view
            // keeps what the recycled row last showed.
            String coverImagePath = item.getCover();
            // contains, not startsWith, decides: "/a.jpg" gets the base URL prefixed.
            if (!coverImagePath.contains("http")) {
                String imgUrl = ApiUrls.getBaseUrl() + item.getCover();
                ImageLoaderHelper.getInstance().display(imgUrl, viewHolder.coverView);
            } else {
                    ImageLoaderHelper.getInstance().display(item.getCover(), viewHolder.coverView);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        // Intro and name share one try: if setting the intro throws, the name keeps the recycled
        // row's old text.
        try {
            viewHolder.introView.setText(item.getIntro());
            viewHolder.nameView.setText(item.getName());
        } catch (Exception e) {
            e.printStackTrace();
        }


        return convertView;
    }


}
