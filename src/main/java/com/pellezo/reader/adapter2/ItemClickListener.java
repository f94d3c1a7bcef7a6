/*
 * Click handler fixed to one row: it stores the row view, its position and its item when bound,
 * then on click passes them with the clicked child view to the OnChildClickListener.
 */
package com.pellezo.reader.adapter2;

import android.view.View;

class ItemClickListener implements View.OnClickListener {
    final CommonAdapter adapter;
    final OnChildClickListener listener;
    final View parentView;
    final Integer position;
    final Object item;

    ItemClickListener(CommonAdapter adapter, OnChildClickListener listener, View parentView, Integer position, Object item) {
        this.adapter = adapter;
        this.listener = listener;
        this.parentView = parentView;
        this.position = position;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        this.listener.onChildClick(this.parentView, v, this.position, this.item);
    }
}
