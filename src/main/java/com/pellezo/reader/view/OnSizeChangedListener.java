package com.pellezo.reader.view;

/**
 * Receives the new width and height followed by the previous ones.
 */
public interface OnSizeChangedListener {
    void onSizeChanged(int width , int height , int oldWidth , int oldHeight);
}
