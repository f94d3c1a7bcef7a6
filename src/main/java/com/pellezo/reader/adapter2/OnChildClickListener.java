/*
 * Receives clicks on views inside a row, with the row's position and item.
 */
package com.pellezo.reader.adapter2;

import android.view.View;

/**
 * <pre>
 *     desc   :接口
 * </pre>
 */
public interface OnChildClickListener {
    void onChildClick(View parentView, View childView, Integer position, Object item);
}
