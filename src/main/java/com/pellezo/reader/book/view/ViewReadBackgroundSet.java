/*
 * Reading-background picker with four checkable buttons. A click selects a button, saves its
 * index, unchecks the others and asks BookReadActivity.updateBookPage(6, index, false) to redraw.
 * A long press on bnReadBg7 closes this panel and opens the color picker. Array positions do not
 * follow the view id numbers: bnReadBg5 is index 1 and bnReadBg6 is index 3.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.pellezo.reader.R;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.common.ReaderSettings;
import com.pellezo.reader.utils.PreferenceHelper;
import com.pellezo.reader.view.ImageViewWithCheck;

public class ViewReadBackgroundSet extends LinearLayout implements View.OnClickListener, View.OnLongClickListener {
	Context context;

	ImageViewWithCheck[] bnReadBg;
	
	public ViewReadBackgroundSet(Context context) {
		super(context);
		init(context);
	}
	
	public ViewReadBackgroundSet(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}
	
	public ViewReadBackgroundSet(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	void init(Context context) {
		this.context = context;
		
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.view_readbackground_set, this, true);

		// The array index is the saved background index: 0 is bnReadBg0, 1 is bnReadBg5, 2 is
		// bnReadBg2 and 3 is bnReadBg6.
		bnReadBg = new ImageViewWithCheck[4];
		bnReadBg[0] = (ImageViewWithCheck)view.findViewById(R.id.bnReadBg0);
		bnReadBg[1] = (ImageViewWithCheck)view.findViewById(R.id.bnReadBg5);
		bnReadBg[2] = (ImageViewWithCheck)view.findViewById(R.id.bnReadBg2);
		bnReadBg[3] = (ImageViewWithCheck)view.findViewById(R.id.bnReadBg6);
		for (int i=0; i<bnReadBg.length; i++) {
			bnReadBg[i].setOnClickListener(this);
		}
		// bnReadBg7 is outside the array and responds only to long clicks.
		view.findViewById(R.id.bnReadBg7).setOnLongClickListener(this);
	}
	void updateStatus(int i) {
		// The index is persisted first; the loop then leaves exactly the chosen button checked.
		saveStatus(i);
		for (int j=0; j<bnReadBg.length; j++) {
			if ((i!=j) && (bnReadBg[j].isChecked())) {
				bnReadBg[j].setChecked(false);
			}
		}
	}
	public void initStatus() {
		// Requires ReaderSettings.bookBgIndex to be 0..3; any other value throws
		// ArrayIndexOutOfBoundsException.
		bnReadBg[ReaderSettings.bookBgIndex].setChecked(true);
	}
	/**
	 * The background index is kept in ReaderSettings.bookBgIndex and under the "bookBgColorId"
	 * preference.
	 */
	public void saveStatus(int i) {
		ReaderSettings.bookBgIndex = i;
		
		// Written to both the in-memory setting and the preference so the choice survives a
		// restart.
		PreferenceHelper.putInt("bookBgColorId", i);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bnReadBg0:
			bnReadBg[0].select(0);
			updateStatus(0);
			((BookReadActivity)context).updateBookPage(6, 0, false);
			break;
		case R.id.bnReadBg5:
			bnReadBg[1].select(1);
			updateStatus(1);
			((BookReadActivity)context).updateBookPage(6, 1, false);
			break;
		case R.id.bnReadBg2:
			bnReadBg[2].select(2);
			updateStatus(2);
			((BookReadActivity)context).updateBookPage(6, 2, false);
			break;
		case R.id.bnReadBg6:
			bnReadBg[3].select(3);
			updateStatus(3);
			((BookReadActivity)context).updateBookPage(6, 3, false);
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.bnReadBg7) {
			((BookReadActivity)context).disMissBackgroundSetView();
			((BookReadActivity)context).showColorPickerDlgSetView();
		}
		// Reports the long press as not consumed.
		return false;
	}
}
