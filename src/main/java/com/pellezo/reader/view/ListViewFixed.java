/*
 * ListView whose child drawing tolerates two runtime exceptions. An IllegalArgumentException is
 * logged under the tag "test" and an IndexOutOfBoundsException is dropped silently. Either one
 * ends that frame's drawing early instead of propagating.
 */
package com.pellezo.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ListView;

public class ListViewFixed extends ListView {

	public ListViewFixed(Context context) {
		super(context);
	}

	public ListViewFixed(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ListViewFixed(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		try {
			super.dispatchDraw(canvas);
		} catch (IllegalArgumentException e) {
			Log.e("test", e.getMessage());
		} catch (IndexOutOfBoundsException e) {
		}
	}
}
