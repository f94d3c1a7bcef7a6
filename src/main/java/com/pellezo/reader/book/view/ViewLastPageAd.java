/*
 * An empty LinearLayout subclass whose three constructors only pass their arguments to the
 * superclass, adding no behaviour.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ViewLastPageAd extends LinearLayout {

	public ViewLastPageAd(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ViewLastPageAd(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewLastPageAd(Context context) {
		super(context);
	}

}
