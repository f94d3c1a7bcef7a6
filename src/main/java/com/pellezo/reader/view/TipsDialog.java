/*
 * Alert dialog with a title, a message, and OK and cancel buttons. The constructors chain down to
 * the three-argument one, which sets up the views, applies the title and message, and shows the OK
 * button. The cancel button is made visible only by setCancelButton or setCancelListener. Either
 * button first calls its listener, if one is set, and then dismisses the dialog.
 */
package com.pellezo.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.pellezo.reader.R;

public class TipsDialog extends Dialog implements View.OnClickListener { 

	private TextView titleView;
	private TextView messageView;
	private Button okButton;
	private Button cancelButton;
	private Context context;

	private OkListener okListener;
	private CancelListener cancelListener;

	public TipsDialog(Context context) {
		this(context, "");
	}

	public TipsDialog(Context context, String message) {
		this(context, "", message);
	}

	public TipsDialog(Context context, String title, String message) {
		super(context, R.style.signin_dialog_style);
		this.context = context;
		initViews();
		setTitle(title);
		setMessage(message);
		okButton.setVisibility(View.VISIBLE);
	}

	private void initViews() {
		this.setContentView(R.layout.dialog_tips);
		WindowManager.LayoutParams params = this.getWindow().getAttributes();
		params.width = WindowManager.LayoutParams.MATCH_PARENT;
		titleView = (TextView) this.findViewById(R.id.dialog_title);
		messageView = (TextView) this.findViewById(R.id.dialog_message);
		okButton = (Button) this.findViewById(R.id.dialog_ok);
		cancelButton = (Button) this.findViewById(R.id.dialog_cancel);
		okButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	public void setCancelListener(CancelListener mCancelListener) {
		// Passing empty text keeps the button's current label, so only the listener and the
		// visibility change.
		setCancelButton("", mCancelListener);
	}

	public void setOkListener(OkListener mOkListener) {
		setOkButton("", mOkListener);
	}

	public void setTitle(String mTitle) {
		// Empty or null titles are ignored, leaving the title the layout already shows.
		// setMessage, by contrast, applies even empty text.
		if (TextUtils.isEmpty(mTitle) == false) {
			titleView.setText(mTitle);

		}
	}

	public void setCancelButton(String mText, CancelListener mCancelListener) {
		if (TextUtils.isEmpty(mText) == false) {
			cancelButton.setText(mText);
		}
		cancelButton.setVisibility(View.VISIBLE);
		cancelListener = mCancelListener;

	}

	public void setOkButton(String mText, OkListener mOkListener) {
		if (TextUtils.isEmpty(mText) == false) {
			okButton.setText(mText);
		}
		okButton.setVisibility(View.VISIBLE);
		// A later call replaces the earlier listener, and a null listener means OK only dismisses.
		okListener = mOkListener;

	}

	public void setMessage(String mMessage) {
		messageView.setText(mMessage);
	}

	@Override
	public void onClick(View v) {
		// Both buttons dismiss the dialog after their listener returns, whether or not a listener
		// was set.
		switch (v.getId()) {
		case R.id.dialog_ok:
			if (okListener != null) {
				okListener.onOk();
			}
			this.dismiss();
			break;
		case R.id.dialog_cancel:
			if (cancelListener != null) {
				cancelListener.onCancel();
			}
			this.dismiss();
			break;
		}

	}

}
