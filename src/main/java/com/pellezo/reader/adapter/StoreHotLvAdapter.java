/*
 * Binds a list of NovelMainData items to list rows that show a cover image, intro text and name.
 * The list widget sizes and indexes the list through getCount and getItem, then calls getView for
 * each visible row. getView reuses recycled rows through a ViewHolder kept in the view's tag, so
 * findViewById runs only when a new row is inflated. A cover path that lacks "http" is joined to
 * the API base URL before ImageLoaderHelper loads it.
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

/**
 * @Doc 热门小说adapter
 */
public class StoreHotLvAdapter extends BaseAdapter {

    private LayoutInflater mInflater;
    /**
     * The caller's own list is stored, not a copy, so later changes to that list are what getCount
     * and getView read.
     */
    private List<NovelMainData> mStories;
    private Context mContext;

    public StoreHotLvAdapter(Context context, List<NovelMainData> novelListData) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(mContext);
        this.mStories = novelListData;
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
        // Row ids are just positions, so an item's id changes when items before it are inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its three
        // child views are cached in a holder on its tag; otherwise the recycled row's holder is
        // reused.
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
        NovelMainData dataBean = mStories.get(position);
        // A cover containing "http" anywhere is used as a full URL. Anything else is treated as a
        // server path: cover "/c/1.jpg" becomes getBaseUrl() followed directly by "/c/1.jpg", with
        // no separator added.
        if (!dataBean.getNovel().getCover().contains("http")) {
            String serverAddress = ApiUrls.getBaseUrl();
            String url = serverAddress + dataBean.getNovel().getCover();
            ImageLoaderHelper.getInstance().display(url, holder.imageBookCover);
        } else {
            ImageLoaderHelper.getInstance().display(dataBean.getNovel().getCover(), holder.imageBookCover);
        }
        // Both texts are set on every call, so a recycled row never keeps the previous item's
        // intro or name.
        holder.textBookRead.setText(dataBean.getNovel().getIntro());
        holder.bookName.setText(dataBean.getNovel().getName());
        return convertView;
    }

    final class ViewHolder {
        ImageView imageBookCover;
        TextView textBookRead;
        TextView bookName;
    }

}
