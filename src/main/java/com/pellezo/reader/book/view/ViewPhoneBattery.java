/*
 * Status-bar view that draws a battery outline, a fill proportional to power, and the current time
 * to the right of it. A BatteryReceiver built around this view is registered and unregistered by
 * the owner through the two receiver methods. update() stores a new level and redraws.
 * setNightMode switches the battery paint and the text paint together between the day and night
 * colors.
 */
package com.pellezo.reader.book.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.pellezo.reader.book.helper.BookPageFactory;
import com.pellezo.reader.book.helper.BookPageFactory.ReadMode;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.receiver.BatteryReceiver;
import com.pellezo.reader.utils.DateUtils;
import com.pellezo.reader.utils.DensityUtils;

public class ViewPhoneBattery extends View {
	/**
	 * Tracks the last mode passed to setNightMode; onDraw does not read it.
	 */
	private BookPageFactory.ReadMode readMode = ReadMode.normal;
	
	private Context context;
	private Rect rect;
	private Paint paint;
	/**
	 * Expected range is 0..100 for the fill arithmetic in onDraw; it is 0 until the first update.
	 */
	private int power;
	private BroadcastReceiver batteryReceiver;
	private IntentFilter filter;
	private Paint mTitlePaint;
	
	/**
	 * Day color for both the battery and the clock text.
	 */
	private int m_textColor = 0xff414141;
	private int fontColorForNightMode=Color.rgb(128,128,128);
	
	public ViewPhoneBattery(Context context) {
		super(context);
		init(context);
	}
	
	public ViewPhoneBattery(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ViewPhoneBattery(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}
	
	/**
	 * Draws a width-by-height outline with 2px edges, plus a 3px terminal nib to the right of it
	 * (width to width+3), inset 3px from the top and bottom.
	 */
	private void drawRect(Canvas canvas, int height, int width) {
		rect.left = 0;
		rect.right = width;
		rect.top = 0;
		rect.bottom = 2;
		canvas.drawRect(rect, paint);
		
		rect.left = 0;
		rect.right = 2;
		rect.top = 0;
		rect.bottom = height;
		canvas.drawRect(rect, paint);
		
		rect.left = width - 2;
		rect.right = width;
		rect.top = 0;
		rect.bottom = height;
		canvas.drawRect(rect, paint);
		
		rect.left = 0;
		rect.right = width - 2;
		rect.top = height - 2;
		rect.bottom = height;
		canvas.drawRect(rect, paint);
		
		rect.left = width;
		rect.right = width + 3;
		rect.top = 3;
		rect.bottom = height - 3;
		canvas.drawRect(rect, paint);
	}
	
	private void init(Context context){
		this.context = context;		

		rect = new Rect();
		paint = new Paint();
		// The receiver is given this view so it can call back into it.
		batteryReceiver = new BatteryReceiver(this);
        // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering also delivers the current
        // battery state right away.
        filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
        
        mTitlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    	mTitlePaint.setTextAlign(Paint.Align.LEFT);
        // Text size is 12dp converted to pixels with the application context.
        mTitlePaint.setTextSize(DensityUtils.dpToPx(PelleZoApp.getAppContext(), 12.0F));
    	mTitlePaint.setColor(m_textColor);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int height = this.getMeasuredHeight();
		// The battery takes about a third of the width, and the clock text starts at batteryWidth
		// + 10. For example, a width of 90 gives batteryWidth = 27.
		int batteryWidth = (this.getMeasuredWidth() / 3) - 3;
		// The outline is drawn first; the fill below reuses the same rect object.
		drawRect(canvas, height, batteryWidth);
		
		rect.left = 3;
		// The fill spans x = 3 to batteryWidth - 3 for power 0..100. Multiplying before dividing
		// keeps small levels from truncating to zero. With batteryWidth = 27 and power 50:
		// 50*21/100 = 10, so right = 13.
		rect.right = (power * (batteryWidth - 6) / 100) + 3;
		rect.top = 3;
		rect.bottom = height - 3;
		canvas.drawRect(rect, paint);
		
		// The time is read on every draw, so the clock changes only when something invalidates the
		// view, such as update() or a mode change.
		String time = DateUtils.nowTime();
		canvas.drawText(time, batteryWidth + 10, height - 3, mTitlePaint);		
	}
	
	public void registerBatteryReceiver() {
		// Each call registers the same receiver object and must be paired with
		// unregisterBatteryReceiver.
		context.registerReceiver(batteryReceiver, filter); 
	}
	
	public void setNightMode(BookPageFactory.ReadMode mode){
		readMode = mode;
		if(readMode ==ReadMode.night){
			paint.setColor(fontColorForNightMode);
			mTitlePaint.setColor(fontColorForNightMode);
		}else{
			paint.setColor(m_textColor);
			mTitlePaint.setColor(m_textColor);
		}
		invalidate();
	}
	
	/**
	 * Changes only the battery paint and leaves the clock text alone; a later setNightMode
	 * overwrites it.
	 */
	public void setPaintColor(int color){
		paint.setColor(color);
		invalidate();
	}
	
	public void unregisterBatteryReceiver() {
		// Unregistering a receiver that is not registered throws IllegalArgumentException; it is
		// caught and printed, so extra calls do no harm.
		try {
            context.unregisterReceiver(batteryReceiver);
    	} catch (Exception e) {
    		e.printStackTrace();
    	}
	}
	
	/**
	 * 电量发生变化重绘
	 */
	public void update(int power) {
		this.power = power;
		invalidate();
	}
}
