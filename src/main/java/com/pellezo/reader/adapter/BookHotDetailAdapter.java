/*
 * Feeds a ListView with BookHotDetailData rows, each drawn from the fragment_storehot_item layout
 * with a cover, a name and an intro read through item.getInfo().getNovel(). Rows are recycled: the
 * first bind looks up the child views once into a BookHotDetailViewHolder kept in the row's tag,
 * and later binds reuse it. Cover paths are made absolute with the ApiUrls base URL before
 * ImageLoaderHelper loads them.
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

public class BookHotDetailAdapter extends BaseAdapter {
    private Context context;
    private List<BookHotDetailData> items;

    private LayoutInflater inflater;

    public BookHotDetailAdapter(Context context, List<BookHotDetailData> items) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // The list is kept by reference, so changes to it appear once the adapter is notified.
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
        BookHotDetailViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.fragment_storehot_item, null);
            viewHolder = new BookHotDetailViewHolder(this);
            viewHolder.coverView = (ImageView) convertView
                    .findViewById(R.id.img_bookcover);
            viewHolder.introView = (TextView) convertView.findViewById(R.id.text_bookread_status);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.bookName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (BookHotDetailViewHolder) convertView.getTag();
        }

        // No step checks for null, so a null info, novel or cover throws out of getView.
        BookHotDetailData item = items.get(position);

        // 图片的加载

        String coverImagePath = item.getInfo().getNovel().getCover();


        // A path without "http" anywhere is taken as relative: "/cover/1.jpg" becomes the base URL
        // plus "/cover/1.jpg". Any path containing "http" goes to the loader unchanged.
        if (!coverImagePath.contains("http")) {
            String imgUrl = ApiUrls.getBaseUrl() + item.getInfo().getNovel().getCover();
            ImageLoaderHelper.getInstance().display(imgUrl, viewHolder.coverView);
        } else {
            ImageLoaderHelper.getInstance().display(item.getInfo().getNovel().getCover(), viewHolder.coverView);
        }

        viewHolder.nameView.setText(item.getInfo().getNovel().getName());

        // The intro goes into the layout's read-status view.
        viewHolder.introView.setText(item.getInfo().getNovel().getIntro());
        return convertView;
    }


}
