/*
 * Single-method callback that TipsDialog calls when cancel is pressed.
 */
package com.pellezo.reader.view;

public interface CancelListener {
	void onCancel();
}
