/*
 * Plain FrameLayout that has only the attribute constructor, so it is created from layout XML.
 */
package com.pellezo.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class NavigationBar extends FrameLayout {
    public NavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
