/*
 * A color picker panel: dragging a text or background marker over a color image samples the pixel
 * under it, and dragging a thumb along a shade bar darkens and desaturates that color. Each change
 * goes to an onColorChangedListener tagged with target 0 or 1. One onTouch handler serves both the
 * picker image and the bar frame and dispatches on view id. The static editTarget picks which
 * marker and bar position a touch affects, and it is shared by every instance. Marker and bar
 * positions live in static ReaderSettings fields, so initStatus can restore them and saveStatus
 * can persist them through PreferenceHelper.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.pellezo.reader.R;
import com.pellezo.reader.common.ReaderSettings;
import com.pellezo.reader.utils.AppLogger;
import com.pellezo.reader.utils.PreferenceHelper;

public class ViewColorPickerDialog extends LinearLayout implements
		View.OnTouchListener {

	/**
	 * The target argument takes the value of editTarget: 0 when the text color changed, 1
	 * when the background color changed.
	 */
	public interface onColorChangedListener {
		/**
		 * color is a packed ARGB int: either the sampled bitmap pixel or the shaded result of
		 * Color.HSVToColor.
		 */
		void colorChanged(int color, int target);
	}

	/**
	 * color_picker is the image whose pixels are sampled, the two custom buttons are markers moved
	 * over it, and bar_custom_bg_button is the thumb on the shade bar.
	 */
	ImageView color_picker, custom_textcolor_button, custom_bg_button,
			bar_custom_bg_button;

	private ColorPickerTinyBar colorPickerTinyBar;
	private FrameLayout colorPickerTinyBarView;
	// 0 = text color is being edited, 1 = background color
	private static int editTarget = 0;

	/**
	 * Holds the point last clamped by reSetXY, which ACTION_MOVE then uses to place the marker and
	 * sample the color.
	 */
	int lastX;
	int lastY;

	/**
	 * Bar offsets are stored as fractions of the bar width, one per target; at 0 getColor leaves
	 * the sampled color unshaded.
	 */
	private float barTextPosition;
	private float barBgPosition;
	private onColorChangedListener colorChangedListener;

	private int textBtnW;
	private int textBtnH;

	private int bgBtnW;
	private int bgBtnH;

	private int barPBtnW;
	private int barPBtnH;

	private int colorPickerW;
	private int colorPickerH;

	private int picker_centreX;
	private int picker_centreY;

	/**
	 * A lazily built copy of the picker background scaled to the view size; it stays null until
	 * updateColor first runs after layout.
	 */
	private Bitmap bmgColor;
	/**
	 * The HSV of the last sampled pixel; updateColor overwrites it and getColor shades it.
	 */
	private float[] curHSV = { 1, 1, 1 };
	/**
	 * A scratch array reused by every getColor call.
	 */
	private float[] newHSV = new float[3];

	/**
	 * initView must run before setListener, because setListener attaches to the views that
	 * initView looks up.
	 */
	public ViewColorPickerDialog(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView(context);
		setListener();
	}

	public ViewColorPickerDialog(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView(context);
		setListener();
	}

	public ViewColorPickerDialog(Context context) {
		super(context);
		initView(context);
		setListener();
	}

	private void coverViewArea(int x, int y) {
		int left, right, top, bottom;

		if (editTarget == 0) {
			left = custom_bg_button.getLeft() - 15;
			right = custom_bg_button.getRight() + 15;
			top = custom_bg_button.getTop() - 15;
			bottom = custom_bg_button.getBottom() + 15;

		} else {
			left = custom_textcolor_button.getLeft() - 15;
			right = custom_textcolor_button.getRight() + 15;
			top = custom_textcolor_button.getTop() - 15;
			bottom = custom_textcolor_button.getBottom() + 15;

		}

	}

	/**
	 * Returns the stored bar fraction of whichever target is being edited.
	 */
	private float getBarPos() {
		return (editTarget == 0) ? barTextPosition : barBgPosition;
	}

	/**
	 * Keeps the hue and scales saturation and value by (1 - position); for example, position 0.25
	 * with sat 0.8 and val 1.0 gives sat 0.6 and val 0.75.
	 */
	private int getColor() {
		float position = getBarPos();
		AppLogger.logInfo("postion =" + position);
		newHSV[0] = getHue();
		newHSV[1] = getSat() * (1.0f - position);
		newHSV[2] = (1 - position) * getVal();
		return Color.HSVToColor(newHSV);
	}

	private float[] getHSV(int color) {
		float[] hsv = new float[3];
		Color.colorToHSV(color, hsv);
		return hsv;
	}

	private float getHue() {
		return curHSV[0];
	}

	private float getSat() {
		return curHSV[1];
	}

	private float getVal() {
		return curHSV[2];
	}

	/**
	 * All four edges count as inside, so x equal to getRight() passes, and reSetXY then pulls it
	 * back one pixel.
	 */
	private boolean isAvailableArea(int x, int y) {

		AppLogger.logInfo("x = " + x + "  y= " + y + "\n");
		AppLogger.logInfo("L = " + color_picker.getLeft() + "  R= "
				+ color_picker.getRight() + "\n");
		AppLogger.logInfo("B = " + color_picker.getBottom() + " T= "
				+ color_picker.getTop() + "\n");
		if (x >= color_picker.getLeft() && x <= color_picker.getRight()
				&& y <= color_picker.getBottom() && y >= color_picker.getTop()) {
			return true;
		}
		return false;

	}

	/**
	 * Widens the view's bounds by 15 px on every side with strict comparisons, so a touch near a
	 * marker counts as a hit on it.
	 */
	private boolean isViewOnTouched(View view, int x, int y) {
		if (x > view.getLeft() - 15 && x < view.getRight() + 15
				&& y < view.getBottom() + 15 && y > view.getTop() - 15) {
			return true;
		}
		return false;

	}

	/**
	 * Centres the thumb horizontally on l and keeps its top and bottom; the half width uses
	 * integer division, so a 41 px thumb spans l-20 to l+20, 40 px. l is also recorded for the
	 * active target, for saveStatus.
	 */
	private void layoutBarView(int l) {

		if (editTarget == 0) {
			ReaderSettings.textBarPosX = l;
		}
		if (editTarget == 1) {
			ReaderSettings.bgBarPosX = l;
		}
		int left = l - bar_custom_bg_button.getWidth() / 2;
		int top = bar_custom_bg_button.getTop();
		int right = l + bar_custom_bg_button.getWidth() / 2;
		int bottom = bar_custom_bg_button.getBottom();
		bar_custom_bg_button.layout(left, top, right, bottom);
		bar_custom_bg_button.postInvalidate();
	}

	/**
	 * The marker's top-left corner goes to (l, t) and its size is kept, so the marker sits below
	 * and to the right of the sampled point.
	 */
	private void layoutBgBtnView(int l, int t) {

		ReaderSettings.bgButtonPosX = l;
		ReaderSettings.bgButtonPosY = t;
		int right = l + custom_bg_button.getWidth();
		int bottom = t + custom_bg_button.getHeight();

		custom_bg_button.layout(l, t, right, bottom);
		custom_bg_button.postInvalidate();

	}

	private void layoutTextBtnView(int l, int t) {

		ReaderSettings.textButtonPosX = l;
		ReaderSettings.textButtonPosY = t;
		int right = l + custom_textcolor_button.getWidth();
		int bottom = t + custom_textcolor_button.getHeight();

		custom_textcolor_button.layout(l, t, right, bottom);
		custom_textcolor_button.postInvalidate();

	}

	/**
	 * Gives the thumb the drawable that matches the target being edited.
	 */
	private void reSetBarStatus() {
		if (editTarget == 0) {
			bar_custom_bg_button
					.setBackgroundResource(R.drawable.custom_textcolor_button_enable);
		}
		if (editTarget == 1) {
			bar_custom_bg_button
					.setBackgroundResource(R.drawable.custom_bg_button_enable);
		}
	}

	/**
	 * Keeps the point on the picker's pixels, whose right and bottom edges are exclusive, and
	 * leaves it in lastX and lastY.
	 */
	private void reSetXY(int x, int y) {

		// Example: with left 10 and right 310, x 310 becomes 309 and x 5 becomes 10.
		if (x < color_picker.getLeft())
			x = color_picker.getLeft();
		if (x >= color_picker.getRight())
			x = color_picker.getRight() - 1;
		if (y >= color_picker.getBottom())
			y = color_picker.getBottom() - 1;
		if (y < color_picker.getTop())
			y = color_picker.getTop();
		lastX = x;
		lastY = y;
	}

	/**
	 * The background is scaled to the view's size once and cached, so a view offset maps 1:1 to a
	 * pixel. It does nothing before the picker is laid out (first opening, when initStatus runs
	 * while the panel is still gone). It needs a BitmapDrawable background. Offsets must fall in
	 * [0, width) and [0, height), or Bitmap.getPixel throws. The listener gets the raw pixel,
	 * without the bar shade.
	 */
	private void updateColor(int x, int y) {
		if (color_picker.getWidth() == 0) {
			return;
		}
		if (bmgColor == null) {
			bmgColor = ((BitmapDrawable) (color_picker.getBackground()))
					.getBitmap();
			bmgColor = Bitmap.createScaledBitmap(bmgColor,
					color_picker.getWidth(), color_picker.getHeight(), true);
		}
		// Converts to bitmap coordinates; with left 10 and top 20, the point (60, 70) reads pixel
		// (50, 50).
		int pixel = bmgColor.getPixel(x - color_picker.getLeft(), y
				- color_picker.getTop());

		// Replacing curHSV here means the next bar touch shades this new pixel, not the previous
		// one.
		Color.colorToHSV(pixel, curHSV);

		colorPickerTinyBar.updateHueAndVal(curHSV[0], curHSV[1], curHSV[2],
				curHSV[0]);

		if (colorChangedListener != null)
			colorChangedListener.colorChanged(pixel, editTarget);
	}

	/**
	 * Example: with bar left 40 and width 200, x 90 gives (90-40)/200 = 0.25; x left of the bar
	 * gives a negative fraction. Only the background target also refreshes the tiny bar.
	 */
	private void updatePosition(int x) {

		if (editTarget == 0) {
			barTextPosition = (float) (x - colorPickerTinyBar.getLeft())
					/ (float) colorPickerTinyBar.getWidth();
		}
		if (editTarget == 1) {
			barBgPosition = (float) (x - colorPickerTinyBar.getLeft())
					/ (float) colorPickerTinyBar.getWidth();
			colorPickerTinyBar.updateHueAndVal(curHSV[0], curHSV[1], curHSV[2],
					curHSV[2]);
		}

	}

	public onColorChangedListener getColorChangedListener() {
		return colorChangedListener;
	}

	/**
	 * Places both markers at their saved points first, then positions the bar and samples the
	 * color at the active marker's saved top-left corner.
	 */
	public void initStatus() {

		layoutTextBtnView(ReaderSettings.textButtonPosX, ReaderSettings.textButtonPosY);
		layoutBgBtnView(ReaderSettings.bgButtonPosX, ReaderSettings.bgButtonPosY);
		if (editTarget == 0) {
			layoutBarView(ReaderSettings.textBarPosX);
			updateColor(ReaderSettings.textButtonPosX, ReaderSettings.textButtonPosY);
		}
		if (editTarget == 1) {
			layoutBarView(ReaderSettings.bgBarPosX);
			updateColor(ReaderSettings.bgButtonPosX, ReaderSettings.bgButtonPosY);
		}
	}

	void initView(Context context) {
		LayoutInflater inflater = LayoutInflater.from(context);
		// With attachToRoot true, inflate returns this layout itself, so the touch listener set
		// below goes on the panel.
		View view = inflater.inflate(R.layout.view_color_picker_view, this, true);
		color_picker = (ImageView) view.findViewById(R.id.color_picker);
		custom_textcolor_button = (ImageView) view
				.findViewById(R.id.custom_textcolor_button);
		custom_bg_button = (ImageView) view.findViewById(R.id.custom_bg_button);
		bar_custom_bg_button = (ImageView) view
				.findViewById(R.id.bar_custom_bg_button);
		colorPickerTinyBar = (ColorPickerTinyBar) view
				.findViewById(R.id.colorPickerTinyBar);
		colorPickerTinyBarView = (FrameLayout) view
				.findViewById(R.id.colorPickerTinyBarView);

		textBtnW = custom_textcolor_button.getWidth();
		textBtnH = custom_textcolor_button.getHeight();

		bgBtnW = custom_bg_button.getWidth();
		bgBtnH = custom_bg_button.getHeight();

		barPBtnW = bar_custom_bg_button.getWidth();
		barPBtnH = bar_custom_bg_button.getHeight();

		colorPickerW = color_picker.getWidth();
		colorPickerH = color_picker.getHeight();

		// Because onTouch returns true, touches on the panel outside the two handled views are
		// consumed too.
		view.setOnTouchListener(this);

	}

	/**
	 * MotionEvent.getX and getY are relative to the view that received the event. Returning true
	 * for every event keeps MOVE and UP coming after a DOWN.
	 */
	public boolean onTouch(View v, MotionEvent ev) {
		final int x = (int) ev.getX();
		final int y = (int) ev.getY();

		switch (v.getId()) {

		case R.id.color_picker:
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {

				// Both hit tests run in turn, so a touch within the margin of both markers ends
				// with the background marker selected.
				if (isViewOnTouched(custom_textcolor_button, x, y)) {
					custom_textcolor_button.setEnabled(true);
					custom_bg_button.setEnabled(false);
					custom_textcolor_button
							.setBackgroundResource(R.drawable.custom_textcolor_button_enable);
					custom_bg_button
							.setBackgroundResource(R.drawable.custom_bg_button_disable);
					editTarget = 0;

					reSetBarStatus();
				}

				if (isViewOnTouched(custom_bg_button, x, y)) {
					custom_bg_button.setEnabled(true);
					custom_textcolor_button.setEnabled(false);
					custom_textcolor_button
							.setBackgroundResource(R.drawable.custom_textcolor_button_disable);
					custom_bg_button
							.setBackgroundResource(R.drawable.custom_bg_button_enable);
					editTarget = 1;
					reSetBarStatus();
				}

				// After any switch, the active marker jumps to the touch point and the color there
				// is sampled, with no clamping by reSetXY.
				if (editTarget == 0) {

					layoutTextBtnView(x, y);
					updateColor(x, y);
				}

				if (editTarget == 1) {

					layoutBgBtnView(x, y);
					updateColor(x, y);
				}

			}
			// During a drag the marker shows its move drawable, and it only follows points inside
			// the picker bounds.
			if (ev.getAction() == MotionEvent.ACTION_MOVE) {

				if (editTarget == 0) {
					custom_textcolor_button
							.setBackgroundResource(R.drawable.custom_textcolor_button_move);

				}
				if (editTarget == 1) {
					custom_bg_button
							.setBackgroundResource(R.drawable.custom_bg_button_move);
				}
				if (isAvailableArea(x, y) && editTarget == 0) {
					reSetXY(x, y);
					layoutTextBtnView(lastX, lastY);
					updateColor(lastX, lastY);
				}

				if (isAvailableArea(x, y) && editTarget == 1) {
					reSetXY(x, y);
					layoutBgBtnView(lastX, lastY);
					updateColor(lastX, lastY);
				}
			}

			// Lifting the finger restores the active marker's enabled drawable.
			if (ev.getAction() == MotionEvent.ACTION_UP) {

				if (editTarget == 0) {
					custom_textcolor_button
							.setBackgroundResource(R.drawable.custom_textcolor_button_enable);
				}

				if (editTarget == 1) {
					custom_bg_button
							.setBackgroundResource(R.drawable.custom_bg_button_enable);
				}
			}

			break;
		case R.id.colorPickerTinyBarView:

			// Bar touches change only the shade. updatePosition must run before getColor, which
			// reads the stored position.
			if (ev.getAction() == MotionEvent.ACTION_DOWN) {
				// The thumb centres on x and the fraction is stored before getColor reads it.
				layoutBarView(x);
				updatePosition(x);
				if (colorChangedListener != null) {

					colorChangedListener.colorChanged(getColor(),
							editTarget);
				}

			}

			if (ev.getAction() == MotionEvent.ACTION_MOVE) {

				layoutBarView(x);
				updatePosition(x);
				if (colorChangedListener != null)
					colorChangedListener.colorChanged(getColor(),
							editTarget);
			}

			break;

		}

		return true;
	}

	/**
	 * Writes the six static positions that the markers and bar use to PreferenceHelper.
	 */
	public void saveStatus() {

		PreferenceHelper.putInt("Custom_Bar_Bg_Pos_X",
				ReaderSettings.bgBarPosX);

		PreferenceHelper.putInt("Custom_Bar_Text_Pos_X",
				ReaderSettings.textBarPosX);

		PreferenceHelper.putInt("Custom_Text_Button_Pos_X",
				ReaderSettings.textButtonPosX);
		PreferenceHelper.putInt("Custom_Text_Button_Pos_Y",
				ReaderSettings.textButtonPosY);

		PreferenceHelper.putInt("Custom_Bg_Button_Pos_X",
				ReaderSettings.bgButtonPosX);
		PreferenceHelper.putInt("Custom_Bg_Button_Pos_Y",
				ReaderSettings.bgButtonPosY);

	}

	public void setColorChangedListener(
			onColorChangedListener colorChangedListener) {
		this.colorChangedListener = colorChangedListener;
	}

	/**
	 * The picker image and the bar frame share this single onTouch handler, which tells them apart
	 * by view id.
	 */
	void setListener() {
		color_picker.setOnTouchListener(this);
		colorPickerTinyBarView.setOnTouchListener(this);

	}
}
