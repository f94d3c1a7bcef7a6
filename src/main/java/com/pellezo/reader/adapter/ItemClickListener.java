/*
 * Forwards a click on a shelf row's child view to the registered OnItemButtonClickListener, along
 * with the row view, position and extra captured when the row was bound. Rebinding replaces it, so
 * the position stays current.
 */
package com.pellezo.reader.adapter;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final BookShelfAdapter adapter;
    final OnItemButtonClickListener listener;
    final View view;
    final Integer position;
    final Object extra;

    ItemClickListener(BookShelfAdapter adapter, OnItemButtonClickListener listener, View view, Integer position, Object extra) {
        this.adapter = adapter;
        this.listener = listener;
        this.view = view;
        this.position = position;
        this.extra = extra;
    }

    @Override
    public void onClick(View v) {
        listener.onButtonClick(view, v, position, extra);
    }
}
