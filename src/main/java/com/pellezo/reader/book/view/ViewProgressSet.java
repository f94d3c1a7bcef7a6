/*
 * Chapter-progress panel with a SeekBar over zero-based chapter indices, previous and next chapter
 * buttons, and labels. Every progress change calls BookReadActivity.updateBookPage(4, progress,
 * false), and releasing the thumb calls refreshChapter with the final position. setMax should run
 * before setCurProgress because the "current/total" label uses maxProgress. The context must be a
 * BookReadActivity for the casts to succeed.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.book.ui.BookReadActivity;

public class ViewProgressSet extends LinearLayout implements View.OnClickListener, SeekBar.OnSeekBarChangeListener {
	private Context context;
	
	SeekBar seekBarProgress;
	
	ImageView bnSubProgress;
	ImageView bnAddProgress;
	TextView textProgress;
	
	private TextView
	mContentTxt,
	mFrontBt,
	mNextBt;

	int maxProgress;
		
	public ViewProgressSet(Context context) {
		super(context);
		init(context);
		// The listener is attached after init because seekBarProgress exists only once the layout
		// has been inflated.
		setListener();
	}
	
	public ViewProgressSet(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
		setListener();
	}
	
	public ViewProgressSet(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
		setListener();
	}
	
	void init(Context context) {
		this.context = context;
		LayoutInflater mInflater = LayoutInflater.from(context);
		View view = mInflater.inflate(R.layout.view_progress_set, this, true);
		// A clickable root consumes touches on the panel's empty areas, so they do not reach the
		// page underneath.
		view.setClickable(true);

		seekBarProgress = (SeekBar)view.findViewById(R.id.seekBarProgress);
		bnSubProgress = (ImageView)view.findViewById(R.id.bnSubProgress);
		bnAddProgress = (ImageView)view.findViewById(R.id.bnAddProgress);
		textProgress = (TextView)view.findViewById(R.id.textProgress);
		mContentTxt = (TextView)view.findViewById(R.id.currentChapter);
		mFrontBt = (TextView)view.findViewById(R.id.frontChapterBn);
		mFrontBt.setOnClickListener(this);
		mNextBt = (TextView)view.findViewById(R.id.nextChapterBn);
		mNextBt.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.frontChapterBn:
			((BookReadActivity)context).upChapter();
			break;
		case R.id.nextChapterBn:
			((BookReadActivity)context).nextChapter();
			break;
		default:
			break;
		}
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		((BookReadActivity)context).updateBookPage(4, progress, false);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
		((BookReadActivity)context).refreshChapter(seekBarProgress.getProgress());
	}
	
	public void setContentTxt(String content){
		mContentTxt.setText(content);
	}
	
	public void setCurProgress(int progress){
		seekBarProgress.setProgress(progress);
		// The label is one-based: progress 0 with maxProgress 9 shows "1/10".
		int curPro=progress+1;
		int max=maxProgress+1;
		textProgress.setText(curPro+"/"+max);
	}
	
	void setListener() {
		seekBarProgress.setOnSeekBarChangeListener(this);
	}

	public void setMax(int max) {
		maxProgress = max;
		// Keeps maxProgress and the bar's own maximum in step for the label math.
		seekBarProgress.setMax(max);
	}
	public void setFrontState(boolean state){
		mFrontBt.setEnabled(state);
	}
	
	public void setNextState(boolean state){
		mNextBt.setEnabled(state);
	}
}
