/*
 * Binds a list of items to rows of one layout for a list widget. getView gets a holder for the
 * row, lets the subclass fill it through convert, then attaches any child click handlers. Child
 * handlers come from the public childClickListeners map, keyed by view id. They are rebound on
 * every getView call, so a recycled row reports its new position and item.
 */
package com.pellezo.reader.adapter2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 通用Adapter
 * </pre>
 */
public abstract class CommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected LayoutInflater inflater;
    protected final int layoutId;
    /**
     * The list is held by reference. getCount and getItem read it directly, so it must not be
     * null.
     */
    protected List<T> data;
    /**
     * May stay null, in which case no child handlers are bound.
     */
    public Map<Integer, OnChildClickListener> childClickListeners;

    public CommonAdapter(Context context, List<T> data, int layoutId) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.data = data;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public T getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = createViewHolder(position, convertView, parent);
        convert(holder, getItem(position));
        bindChildListeners(holder.getItemView(), position, getItem(position));
        return holder.getItemView();
    }


    public abstract void convert(ViewHolder helper, T item);


    private ViewHolder createViewHolder(int position, View convertView, ViewGroup parent) {
        return ViewHolder.obtain(context, convertView, parent, layoutId, position);
    }

    /**
     * For each id key, looks the view up inside the row and skips ids not found there or mapped to
     * a null listener. A new click wrapper is made each time, replacing whatever handler the
     * reused row had before.
     */
    private void bindChildListeners(View parent, Integer position, Object item) {
        if (null != this.childClickListeners) {
            Iterator it = this.childClickListeners.keySet().iterator();
            while (it.hasNext()) {
                Integer resourceId = (Integer) it.next();
                View view = parent.findViewById(resourceId);
                OnChildClickListener childClickListener = this.childClickListeners.get(resourceId);
                if (null != view && null != childClickListener) {
                    view.setOnClickListener(new ItemClickListener(this, childClickListener, parent, position, item));
                }
            }
        }
    }
}
