/*
 * LinearLayout subclass with the three standard view constructors and no behavior of its own, so
 * layouts can reference it by this type while it acts as a plain LinearLayout.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class ViewReadAlertDlg extends LinearLayout {
	public ViewReadAlertDlg(Context context) {
		super(context);
	}
	
	public ViewReadAlertDlg(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
	
	public ViewReadAlertDlg(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
}
