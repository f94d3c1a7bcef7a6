/*
 * Choice dialog anchored to the bottom of the window, with two source options and a cancel entry.
 * Either option hands the clicked view to the caller's listener, which tells the two apart by view
 * id, and then dismisses the dialog. Cancel only dismisses.
 */
package com.pellezo.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.pellezo.reader.R;

public class ChangeSourceDialog extends Dialog implements View.OnClickListener {

	private View.OnClickListener clickListener;

	public ChangeSourceDialog(Context context, View.OnClickListener listener) {
		super(context, R.style.signin_dialog_style);

		this.clickListener = listener;

		View layoutView = View.inflate(context, R.layout.view_change_source_layout, null);
		this.setContentView(layoutView);
		this.getWindow().setGravity(Gravity.BOTTOM);
		this.getWindow().setWindowAnimations(R.style.anim_popup_dir_icon);

		layoutView.findViewById(R.id.pop_change_source_single_txt).setOnClickListener(this);
		layoutView.findViewById(R.id.pop_change_source_all_txt).setOnClickListener(this);
		layoutView.findViewById(R.id.pop_cancel_txt).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// The listener runs before dismiss and is called without a null check, so callers must
		// pass a non-null listener if either option can be tapped.
		if (v.getId() == R.id.pop_cancel_txt) {
			this.dismiss();
		} else if (v.getId() == R.id.pop_change_source_single_txt) {
			clickListener.onClick(v);
			this.dismiss();
		} else if (v.getId() == R.id.pop_change_source_all_txt) {
			clickListener.onClick(v);
			this.dismiss();
		}
	}
}
