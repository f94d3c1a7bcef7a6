/*
 * Feeds a ListView with NovelMainData rows in the fragment_storehot_item layout, showing the
 * cover, intro and name of each item's getNovel(). A new row stores its looked-up views in a
 * NovelViewHolder as the tag, and recycled rows reuse it. Covers whose path lacks "http" are
 * prefixed with the ApiUrls base URL before ImageLoaderHelper shows them.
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
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.utils.ApiUrls;
import com.pellezo.reader.utils.ImageLoaderHelper;

import java.util.List;

public class NovelAdapter extends BaseAdapter {
    private Context context;
    private List<NovelMainData> novels;

    private LayoutInflater inflater;

    public NovelAdapter(Context context, List<NovelMainData> novels) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.novels = novels;
    }

    @Override
    public int getCount() {
        return novels.size();
    }

    @Override
    public Object getItem(int position) {
        return novels.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are plain positions, so they are not stable across list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NovelViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.fragment_storehot_item, null);
            viewHolder = new NovelViewHolder(this);
            viewHolder.coverView = (ImageView) convertView
                    .findViewById(R.id.img_bookcover);
            viewHolder.introView = (TextView) convertView.findViewById(R.id.text_bookread_status);
            viewHolder.nameView = (TextView) convertView.findViewById(R.id.bookName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (NovelViewHolder) convertView.getTag();
        }

        // There is no try here: a null novel or cover throws out of getView.
        NovelMainData item = novels.get(position);

        // 图片的加载
        String coverImagePath = item.getNovel().getCover();

        // For example "/n/7.png" is loaded from the base URL plus "/n/7.png", while an https
        // address stays unchanged because it contains "http".
        if (!coverImagePath.contains("http")) {
            String imgUrl = ApiUrls.getBaseUrl() + item.getNovel().getCover();
            ImageLoaderHelper.getInstance().display(imgUrl,viewHolder.coverView);
        } else {
              ImageLoaderHelper.getInstance().display(item.getNovel().getCover(),viewHolder.coverView);
        }

        viewHolder.introView.setText(item.getNovel().getIntro());
        viewHolder.nameView.setText(item.getNovel().getName());

        return convertView;
    }
}
