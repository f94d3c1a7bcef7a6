package com.pellezo.reader.view;

/**
 * Single-method callback that TipsDialog calls when OK is pressed.
 */
public interface OkListener {
	void onOk();
}
