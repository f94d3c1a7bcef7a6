/*
 * TextView that implements Checkable so it can be used where a checkable view is expected.
 * setChecked only refreshes the drawable state and stores nothing.
 */
package com.pellezo.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.TextView;

public class TextViewWithCheck extends TextView implements Checkable {

    public TextViewWithCheck(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isChecked() {
        return false;
    }

    @Override
    public void setChecked(boolean checked) {
        refreshDrawableState();
    }

    @Override
    public void toggle() {

    }
}
