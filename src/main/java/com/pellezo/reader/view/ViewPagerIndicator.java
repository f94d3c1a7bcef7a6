/*
 * Lays out one equal-width title per tab and draws an underline half a tab wide, centred in the
 * tab at indicatorLeft, a position counted in tab widths. setViewPager installs a page listener on
 * the pager, moves the pager to the start page, colours that tab and places the underline there.
 * Titles should be set first, because selectTab only colours tabs that exist. Tab clicks and page
 * events go through TabClickListener and IndicatorPageListener, both built with this view.
 */
package com.pellezo.reader.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellezo.reader.utils.DensityUtils;

import java.util.List;

/**
 * A row of equal-width tab titles over a ViewPager, with an underline that follows the pager.
 */
public class ViewPagerIndicator extends LinearLayout {

    private static final int COLOR_NORMAL = Color.rgb(0x66, 0x66, 0x66);
    private static final int COLOR_SELECTED = Color.rgb(0xE8, 0x55, 0x4D);

    IndicatorCallback callback;
    ViewPager viewPager;

    private final Paint paint = new Paint();
    /**
     * A position in tab widths: 1.5 is halfway between the second and the third tab.
     */
    private float indicatorLeft;

    public ViewPagerIndicator(Context context) {
        this(context, null);
    }

    public ViewPagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        paint.setColor(COLOR_SELECTED);
        paint.setAntiAlias(true);
    }

    public void setOnPageChangeListener(IndicatorCallback callback) {
        this.callback = callback;
    }

    /**
     * Replaces the tabs with one per title.
     */
    public void setTabItemTitles(List<String> titles) {
        removeAllViews();
        for (int i = 0; i < titles.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            tab.setTextColor(COLOR_NORMAL);
            tab.setOnClickListener(new TabClickListener(this, i));
            // Width 0 with weight 1 gives every tab an equal share of the row.
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setViewPager(ViewPager viewPager, int position) {
        this.viewPager = viewPager;
        // Replaces any listener set by an earlier call, so events are not delivered twice.
        viewPager.setOnPageChangeListener(new IndicatorPageListener(this));
        viewPager.setCurrentItem(position);
        // Clears an earlier selection's colour before the start tab is coloured.
        resetTabs();
        selectTab(position);
        scrollIndicator(position, 0);
    }

    void resetTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TextView) getChildAt(i)).setTextColor(COLOR_NORMAL);
        }
    }

    void selectTab(int position) {
        // A position with no tab is ignored.
        if (position >= 0 && position < getChildCount()) {
            ((TextView) getChildAt(position)).setTextColor(COLOR_SELECTED);
        }
    }

    /**
     * Moves the underline to the tab at position plus offset (0..1) of the next one.
     */
    void scrollIndicator(int position, float offset) {
        indicatorLeft = position + offset;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        int count = getChildCount();
        // With no tabs there is no underline, and no division by zero.
        if (count == 0) {
            return;
        }
        float tabWidth = (float) getWidth() / count;
        float lineHeight = DensityUtils.dpToPx(getContext(), 3);
        // Centres a half-tab line: width 720 with 3 tabs gives 240 per tab, and at 1.5 the line
        // runs from 360 + 60 = 420 to 540.
        float left = indicatorLeft * tabWidth + tabWidth / 4;
        canvas.drawRect(left, getHeight() - lineHeight, left + tabWidth / 2, getHeight(), paint);
    }
}
