/*
 * Factory for a loading dialog. It inflates the loading layout, starts the loading animation on
 * its image and sets the given tip text. It then wraps the content in a new Dialog on each call,
 * which the caller must still show and dismiss.
 */
package com.pellezo.reader.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellezo.reader.R;

public class LoadingDialogs {

	public static Dialog create(Context context, String tip) {
		LayoutInflater inflater = LayoutInflater.from(context);
		View v = inflater.inflate(R.layout.dialog_loading, null);
		LinearLayout layout = (LinearLayout) v.findViewById(R.id.dialog_view);
		ImageView spaceshipImage = (ImageView) v.findViewById(R.id.img);
		TextView tipTextView = (TextView) v.findViewById(R.id.tipTextView);

		Animation hyperspaceJumpAnimation = AnimationUtils.loadAnimation(context, R.anim.dialog_load_animation);

		spaceshipImage.startAnimation(hyperspaceJumpAnimation);

		tipTextView.setText(tip);

		Dialog loadingDialog = new Dialog(context, R.style.loading_dialog1);
		// The back key can cancel the dialog, but a touch outside it cannot, so a stray tap does
		// not close it while loading.
		loadingDialog.setCancelable(true);
		loadingDialog.setCanceledOnTouchOutside(false);
		// Only the dialog_view layout becomes the content, and it fills the dialog window in both
		// directions.
		loadingDialog.setContentView(layout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT));
		return loadingDialog;

	}
}
