/*
 * A font-size panel that shows ReaderSettings.fontSize, reloads it from PreferenceHelper in
 * initStatus and stores it back in saveStatus. Its onClick does nothing while the hosting
 * BookReadActivity reports a page load error.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.common.ReaderSettings;
import com.pellezo.reader.utils.PreferenceHelper;

/**
 * Minus and plus buttons step ReaderSettings.fontSize by 2 and ask BookReadActivity to redraw
 * the page. The value is shown with a "号" suffix.
 */
public class ViewFontSet extends LinearLayout implements View.OnClickListener {

	SeekBar seekBarProgress;
	TextView textFont, bnFontSub, bnFontAdd, test;
	ImageView bnAddProgress, bnSubProgress;
	/**
	 * Must be a BookReadActivity, since onClick casts it to ask for a page reload.
	 */
	Context context;

	public ViewFontSet(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		setListener();
	}

	public ViewFontSet(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setListener();
	}

	public ViewFontSet(Context context) {
		super(context);
	}

	void init(Context context) {
		this.context = context;
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.view_font_set, this, true);
		view.setClickable(true);
		textFont = (TextView) view.findViewById(R.id.textFont);
		bnFontSub = (TextView) view.findViewById(R.id.bnFontSub);
		bnFontAdd = (TextView) view.findViewById(R.id.bnFontAdd);

	}

	/**
	 * Falls back to 25 when no size has been stored.
	 */
	public void initStatus() {

		ReaderSettings.fontSize = PreferenceHelper.getInt(
				"bookFontSize", 25);
		textFont.setText(ReaderSettings.fontSize + "号");
	}

	/**
	 * One timestamp is shared by both buttons, so a plus clicked within 200 ms of a minus is also
	 * ignored.
	 */
	private long mClickTime;

	@Override
	public void onClick(View v) {

		if (((BookReadActivity) context).isLoadCurPageError())
			return;
		switch (v.getId())
		{
		case R.id.bnFontSub:
			// ignore clicks that follow the previous one within 200 ms
			if (System.currentTimeMillis() - mClickTime < 200) {
                break;
            }
            mClickTime = System.currentTimeMillis();
            // A step that would go below the minimum is refused (with no stored minimum, -1).
            int fontSizeMin = PreferenceHelper.getInt(
                    "bookFontSizeMin", -1);
            // Example: with size 20 and minimum 18, 18 < 18 is false and the size drops to 18; the
            // next click gives 16 < 18, so the step is refused.
            if (ReaderSettings.fontSize - 2 < fontSizeMin) {
                bnFontSub.setBackgroundColor(Color.GRAY);
                break;
            }
            ReaderSettings.fontSize -= 2;
            setFontText(ReaderSettings.fontSize);
            ((BookReadActivity) context).updateBookPage(
 1,
                    ReaderSettings.fontSize, false);
            // A step down leaves room below the maximum, so the plus button gets its normal
            // selector back after any graying.
            bnFontAdd.setBackgroundResource(R.drawable.btn_font_up_selector);
            break;
		case R.id.bnFontAdd:
			if (System.currentTimeMillis() - mClickTime < 200) {
                break;
            }
            mClickTime = System.currentTimeMillis();
            int fontSizeMax = PreferenceHelper.getInt(
                    "bookFontSizeMax", -1);
            // A step that would go above the maximum is refused; with no stored maximum the
            // default -1 stops every increment.
            if (ReaderSettings.fontSize + 2 > fontSizeMax) {
                bnFontAdd.setBackgroundColor(Color.GRAY);
                break;
            }
            // Example: with size 24 and maximum 28, the size goes to 26, then 28; a further click
            // gives 30 > 28 and is refused.
            ReaderSettings.fontSize += 2;
            setFontText(ReaderSettings.fontSize);
            ((BookReadActivity) context).updateBookPage(
 1,
                    ReaderSettings.fontSize, false);
            bnFontSub.setBackgroundResource(R.drawable.btn_font_down_selector);
		default:
			break;
		}

	}

	/**
	 * Uses the same key that initStatus reads.
	 */
	public void saveStatus() {

		PreferenceHelper.putInt("bookFontSize",
				ReaderSettings.fontSize);

	}

	public void setFontText(int fontSize) {
		textFont.setText(fontSize + "号");
	}

	void setListener() {

		bnFontSub.setOnClickListener(this);
		bnFontAdd.setOnClickListener(this);

	}

}
