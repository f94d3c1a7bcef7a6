/*
 * Sits between the list and the caller's adapter. getView wraps each row in a SwipeMenuLayout, and
 * every other call is passed straight through, so counts, ids, view types and data observers are
 * the caller's. A new layout gets a menu filled by the list's creator. A recycled layout keeps its
 * menu, gets the caller's view for the new position and is closed.
 */
package com.pellezo.reader.view.swipemenulistview;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

/**
 * Wraps the caller's adapter: each row view is put in a SwipeMenuLayout, and a recycled row gives
 * the caller back its own view.
 */
class SwipeMenuAdapter implements WrapperListAdapter {

    final SwipeMenuListView listView;
    final ListAdapter adapter;

    SwipeMenuAdapter(SwipeMenuListView listView, ListAdapter adapter) {
        this.listView = listView;
        this.adapter = adapter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        SwipeMenuLayout layout;
        // On recycling, the caller is handed its own earlier view rather than the wrapper, so the
        // caller's view reuse works as it would without wrapping.
        if (convertView instanceof SwipeMenuLayout) {
            layout = (SwipeMenuLayout) convertView;
            layout.setContent(adapter.getView(position, layout.contentView, parent));
            // A reused row starts closed, even if its previous position was left open.
            layout.setOpenWidth(0);
        } else {
            // Without a creator the menu stays empty and has zero width.
            SwipeMenu menu = new SwipeMenu(listView.getContext());
            if (listView.menuCreator != null) {
                listView.menuCreator.create(menu);
            }
            layout = new SwipeMenuLayout(listView, menu, adapter.getView(position, null, parent));
        }
        // Set on every call because recycled layouts move between positions; menu taps report this
        // position.
        layout.position = position;
        return layout;
    }

    @Override
    public ListAdapter getWrappedAdapter() {
        return adapter;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return adapter.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return adapter.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        // Observers go on the caller's adapter, so its change notices reach the list directly.
        adapter.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        adapter.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return adapter.getCount();
    }

    @Override
    public Object getItem(int position) {
        return adapter.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return adapter.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return adapter.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        // ListView recycles by these types, so a recycled wrapper holds a content view of the same
        // caller type.
        return adapter.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return adapter.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return adapter.isEmpty();
    }
}
