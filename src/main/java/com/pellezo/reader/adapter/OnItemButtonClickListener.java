package com.pellezo.reader.adapter;

import android.view.View;

/**
 * 这是列表项内嵌按钮的点击事件
 */
public interface OnItemButtonClickListener {
    /**
     * fatherView is the whole row and view is the clicked child. In BookShelfAdapter, extra is the
     * row's parent, the list.
     */
    void onButtonClick(View fatherView, View view, Integer position, Object extra);
}
