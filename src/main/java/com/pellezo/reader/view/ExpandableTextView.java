/*
 * Shows text cut to four lines with a "展开"/"收起" toggle under it when the text runs longer, and
 * animates the view's height between the cut and full sizes when the text or toggle is tapped.
 * setText sets relayout, and the next onMeasure measures the text at full length and records its
 * height; while collapsed, it measures again at four lines and records the collapsed height.
 * onClick flips collapsed and animates from the current height to the recorded target. While
 * animating is true, taps are ignored and children get no touches.
 */
package com.pellezo.reader.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A text that shows its first lines and expands to its full height on a tap, with an animation,
 * and collapses on the next tap. It builds its own children: the text and a "展开"/"收起" toggle.
 */
public class ExpandableTextView extends LinearLayout implements View.OnClickListener {

    /**
     * Text of this many lines or fewer gets no toggle and is never cut.
     */
    private static final int MAX_COLLAPSED_LINES = 4;

    TextView textView;
    private TextView toggleView;
    int heightOffset;
    float alpha = 0.7f;
    int animationDuration = 300;
    boolean animating;
    boolean collapsed = true;
    OnExpandStateListener listener;

    /**
     * Set by setText, so only the first measure after new text runs the full and cut measuring;
     * later measures pass straight through.
     */
    private boolean relayout;
    private int collapsedHeight;
    /**
     * Height of the text at full length, updated only when the text has more than four lines.
     */
    private int fullTextHeight;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        textView = new TextView(context);
        textView.setTextColor(Color.rgb(0x66, 0x66, 0x66));
        addView(textView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView = new TextView(context);
        toggleView.setTextColor(Color.rgb(0xE8, 0x55, 0x4D));
        toggleView.setGravity(Gravity.RIGHT);
        toggleView.setText("展开");
        addView(toggleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        toggleView.setOnClickListener(this);
        textView.setOnClickListener(this);
    }

    public void setOnExpandStateChangeListener(OnExpandStateListener listener) {
        this.listener = listener;
    }

    public void setText(CharSequence text) {
        relayout = true;
        textView.setText(text);
        // Null or empty text hides the whole view; onMeasure then skips its measuring and relayout
        // stays set until the view is shown again.
        setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
        requestLayout();
    }

    static void setTextAlpha(TextView view, float alpha) {
        view.setAlpha(alpha);
    }

    @Override
    public void onClick(View v) {
        // A tap does nothing when the text fits (toggle gone) or an animation is under way.
        if (toggleView.getVisibility() != View.VISIBLE || animating) {
            return;
        }
        collapsed = !collapsed;
        toggleView.setText(collapsed ? "展开" : "收起");
        animating = true;
        // The expanded target is the current height plus the height the cut text lacks; for a 200
        // px view whose text is 120 px tall and 300 px at full length, that is 200 + 300 - 120 =
        // 380 px.
        int endHeight = collapsed ? collapsedHeight : getHeight() + fullTextHeight - textView.getHeight();
        ExpandAnimation animation = new ExpandAnimation(this, this, getHeight(), endHeight);
        animation.setFillAfter(true);
        animation.setAnimationListener(new ExpandAnimationListener(this));
        clearAnimation();
        startAnimation(animation);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Children get no touches during the animation.
        return animating;
    }

    /**
     * After new text, measures it at full length; if it is longer than the collapsed lines, shows
     * the toggle and, while collapsed, cuts it to those lines.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (!relayout || getVisibility() == View.GONE) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        relayout = false;
        // The toggle is hidden and the line cap lifted, so this measure gives the full text's line
        // count and height.
        toggleView.setVisibility(View.GONE);
        textView.setMaxLines(Integer.MAX_VALUE);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (textView.getLineCount() <= MAX_COLLAPSED_LINES) {
            return;
        }
        fullTextHeight = textView.getMeasuredHeight();
        if (collapsed) {
            textView.setMaxLines(MAX_COLLAPSED_LINES);
        }
        toggleView.setVisibility(View.VISIBLE);
        // Measures again with the cap and the visible toggle, so the measured height is the
        // collapsed one.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (collapsed) {
            post(new ExpandOffsetTask(this));
            // When expanded, collapsedHeight keeps its earlier value.
            collapsedHeight = getMeasuredHeight();
        }
    }
}
