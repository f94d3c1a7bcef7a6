/*
 * Keeps one inflated row view and a cache of its child views by id, so repeated lookups skip
 * findViewById. The holder is stored as the row's tag, which lets obtain recover it when the list
 * hands the row back for reuse.
 */
package com.pellezo.reader.adapter2;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

    private View itemView;
    private int position;
    /**
     * Maps a view id to its child view, filled lazily by findView.
     */
    private final SparseArray<View> views;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        this.position = position;
        this.views = new SparseArray();
        this.itemView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // obtain depends on this tag to find the holder again when the row is reused.
        this.itemView.setTag(this);
    }

    /**
     * convertView must have been produced here, since its tag is read back as a ViewHolder; a
     * recycled row is reused without checking layoutId, and takes the position it now shows.
     */
    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (null == convertView) {
            return new ViewHolder(context, parent, layoutId, position);
        } else {
            ViewHolder holder = (ViewHolder) convertView.getTag();
            holder.position = position;
            return holder;
        }
    }

    public View getItemView() {
        return itemView;
    }

    /**
     * The cast to T is unchecked, so asking for the wrong type fails where the result is used. An
     * id missing from the row yields null and is searched again on the next call.
     */
    public <T extends View> T findView(int viewId) {
        View view = this.views.get(viewId);
        if (null == view) {
            view = itemView.findViewById(viewId);
            this.views.put(viewId, view);
        }
        return (T) view;
    }

    public ViewHolder setText(int viewId, String text) {
        TextView tv = this.findView(viewId);
        tv.setText(text);
        return this;
    }

    public int getPosition() {
        return position;
    }
}
