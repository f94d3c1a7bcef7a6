package com.pellezo.reader.view;

/**
 * Receives the new width and height followed by the previous ones.
 */
public interface OnScrollChangedListener {
    void onScrollChanged(int width , int height , int oldWidth , int oldHeight);
}
