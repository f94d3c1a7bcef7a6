package com.pellezo.reader.view;

import android.view.animation.Animation;

/**
 * Applies the start alpha when the expand/collapse animation begins and
 * reports the new state to the listener when it ends.
 */
class ExpandAnimationListener implements Animation.AnimationListener {

    final ExpandableTextView view;

    ExpandAnimationListener(ExpandableTextView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
        // The text starts at view.alpha, and ExpandAnimation raises it toward 1.
        ExpandableTextView.setTextAlpha(view.textView, view.alpha);
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.animating = false;
        if (view.listener != null) {
            // Reports !collapsed, so collapsed must already hold the new state when the animation
            // ends.
            view.listener.onExpandStateChanged(view.textView,
                    !view.collapsed);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

}
