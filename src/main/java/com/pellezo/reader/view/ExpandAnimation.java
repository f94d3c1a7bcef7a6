/*
 * Animation that grows or shrinks a target view's height between two values over the
 * ExpandableTextView's configured duration. It keeps the inner text view's max height in step and
 * fades the text toward full opacity.
 */
package com.pellezo.reader.view;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class ExpandAnimation extends Animation {

    final ExpandableTextView expandableView;

    private final int startHeight;

    private final int endHeight;

    private final View target;

    public ExpandAnimation(ExpandableTextView view, View target, int start, int end) {
        this.expandableView = view;
        this.target = target;
        this.startHeight = start;
        this.endHeight = end;
        setDuration(expandableView.animationDuration);
    }

    @Override
    protected void applyTransformation(float interpolatedTime,
            Transformation transformation) {
        // Height is linear in the interpolated time. For example, start 100 and end 300 at time
        // 0.5 give 200, and with a heightOffset of 40 the text view may then be 160 high, the
        // offset being the non-text space that ExpandOffsetTask measured.
        final int newHeight = (int) (startHeight +
                (endHeight - startHeight) * interpolatedTime);
        expandableView.textView.setMaxHeight(newHeight - expandableView.heightOffset);

        // The fade is skipped when the start alpha is already 1. Otherwise a start alpha of 0.7 at
        // time 0.5 becomes 0.85.
        if (Float.compare(expandableView.alpha, 1.0f) != 0) {
            float factor = expandableView.alpha + (1.0f - expandableView.alpha) * interpolatedTime;
            ExpandableTextView.setTextAlpha(expandableView.textView, factor);
        }

        target.getLayoutParams().height = newHeight;
        target.requestLayout();
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
    }

    /**
     * Returning true tells the framework that the animation resizes the view.
     */
    @Override
    public boolean willChangeBounds() {
        return true;
    }

}
