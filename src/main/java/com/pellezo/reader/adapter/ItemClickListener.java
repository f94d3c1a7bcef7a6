package com.pellezo.reader.adapter;

import android.view.View;

/**
 * Captures the row view, position and extra object at bind time, and passes the clicked child as
 * well.
 */
class ItemClickListener implements View.OnClickListener {
    final BookShelfAdapter adapter;
    final OnItemButtonClickListener listener;
    final View view;
    final Integer postion;
    final Object o;

    ItemClickListener(BookShelfAdapter adapter, OnItemButtonClickListener listener, View view, Integer postion, Object o) {
        this.adapter = adapter;
        this.listener = listener;
        this.view = view;
        this.postion = postion;
        this.o = o;
    }

    @Override
    public void onClick(View v) {
        listener.onButtonClick(view, v, postion, o);
    }
}
