package com.pellezo.reader.view;

/**
 * Receives the new scroll offsets followed by the previous ones.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int scrollX , int scrollY , int oldScrollX , int oldScrollY);
}
