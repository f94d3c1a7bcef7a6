/*
 * A brightness and night-mode panel: the seek bar sets the window's own brightness as a percent,
 * the system checkbox hands brightness back to the system, and the night-mode checkbox asks
 * BookReadActivity to redraw. The field progress holds the brightness to store, with -1 meaning
 * system brightness. initStatus and saveStatus move it and the night-mode flag to and from
 * PreferenceHelper. The context must be a BookReadActivity, since window access and redraws go
 * through that cast.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.pellezo.reader.R;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.PreferenceHelper;

public class ViewLuminanceSet extends LinearLayout implements View.OnClickListener,
		CompoundButton.OnCheckedChangeListener, SeekBar.OnSeekBarChangeListener {

	SeekBar seekBarLuminance;
	CheckBox bn_system_luminance;

	CheckBox bn_night_mode;

	ImageView open;
	ImageView close;
	/**
	 * Either the last bar value or -1 when system brightness is selected.
	 */
	int progress = 0;
	Context context;
	LinearLayout stateLL;

	public ViewLuminanceSet(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setListener();
	}

	public ViewLuminanceSet(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		setListener();
	}

	public ViewLuminanceSet(Context context) {
		super(context);
		init(context);
		setListener();
	}

	/**
	 * Converts the window's 0..1 brightness to a percent, so 0.37 gives 37; the system setting,
	 * -1, gives -100 and then 50.
	 */
	public final int getScreenBrightness() {
		int percent = (int) (((BookReadActivity) context).getWindow()
				.getAttributes().screenBrightness * 100F);
		// a negative value means the system brightness is in use
		if (percent < 0) {
			percent = 50;
		}
		return percent;
	}

	void init(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_luminance_set, this, true);
		view.setClickable(true);
		bn_system_luminance = (CheckBox) view
				.findViewById(R.id.bn_system_luminance);
		bn_night_mode = (CheckBox) view.findViewById(R.id.bnNightMode);
		stateLL = (LinearLayout) view.findViewById(R.id.stateLL);
		seekBarLuminance = (SeekBar) view.findViewById(R.id.seekBarLuminance);

	}

	/**
	 * A stored -1 means system brightness. The bar is zeroed before progress is set to -1, so any
	 * onProgressChanged that setProgress fires cannot leave another value. A stored percent is
	 * applied through onProgressChanged when it differs from the bar's current value.
	 */
	public void initStatus() {
		int screenBrightness = PreferenceHelper.getInt(
				"screenBrightness", -1);
		if (screenBrightness == -1) {
			seekBarLuminance.setProgress(0);
			progress = -1;
			bn_system_luminance.setChecked(true);
		} else {
			seekBarLuminance.setProgress(screenBrightness);
			bn_system_luminance.setChecked(false);
		}
		bn_night_mode.setChecked(PreferenceHelper.getBoolean(
				"nightMode", false));
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		AppLogger.logInfo("");
		switch (buttonView.getId()) {

		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {

		// Reads the checkbox after the click has already toggled it, and stores it for initStatus.
		case R.id.bnNightMode:
			PreferenceHelper.putBoolean("nightMode", bn_night_mode.isChecked());
			((BookReadActivity) context)
					.updateBookPage(
							5,
							0, bn_night_mode.isChecked());
			break;
		case R.id.bn_system_luminance:
			// The bar moves first, so its onProgressChanged cannot overwrite the -1; then the
			// window's own brightness is dropped for the system's.
			if (bn_system_luminance.isChecked()) {
				seekBarLuminance.setProgress(0);
				progress = -1;
				WindowManager.LayoutParams lp = ((BookReadActivity) context).getWindow().getAttributes();
				lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
				((BookReadActivity) context).getWindow().setAttributes(lp);
			}
			break;
		}
	}

	/**
	 * Every change applies the brightness, including changes set in code; only a user drag
	 * unchecks the system box, which makes the value get saved instead of -1.
	 */
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {

		this.progress = progress;
		setScreenBrightness(progress);
		if (fromUser) {
			bn_system_luminance.setChecked(false);
		}
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {

	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {

	}

	/**
	 * Stores -1 while the system box is in charge, which initStatus reads back as checked.
	 */
	public void saveStatus() {

		PreferenceHelper.putInt("screenBrightness",
				progress);
		PreferenceHelper.putBoolean("nightMode",
				bn_night_mode.isChecked());
	}

	/**
	 * Both checkboxes act on clicks in onClick; stateLL shares the same click handler.
	 */
	void setListener() {
		stateLL.setOnClickListener(this);
		seekBarLuminance.setOnSeekBarChangeListener(this);
		bn_system_luminance.setOnCheckedChangeListener(this);
		bn_night_mode.setOnCheckedChangeListener(this);
		bn_night_mode.setOnClickListener(this);
		bn_system_luminance.setOnClickListener(this);
	}

	/**
	 * A maximum above 100 still yields at most full brightness, because setScreenBrightness clamps
	 * the value, e.g. 200 becomes 100.
	 */
	public void setMaxProgress(int max) {

		seekBarLuminance.setMax(max);
	}

	/**
	 * The percent is clamped to 1..100 and divided by 100, so 37 gives 0.37 and 0 gives 0.01,
	 * which keeps the screen from going fully dark.
	 */
	public final void setScreenBrightness(int percent) {
		if (percent < 1) {
			percent = 1;
		} else if (percent > 100) {
			percent = 100;
		}

		WindowManager.LayoutParams lp = ((BookReadActivity) context).getWindow()
				.getAttributes();
		lp.screenBrightness = percent / 100F;
		((BookReadActivity) context).getWindow().setAttributes(lp);
	}
}
