package com.pellezo.reader.view;

import android.widget.TextView;

/**
 * Listener for callbacks when an ExpandableTextView is expanded or
 * collapsed.
 */
public interface OnExpandStateListener {

    /**
     * Called when the expanded/collapsed state changes.
     *
     * @param textView
     *            TextView being expanded/collapsed
     * @param isExpanded
     *            whether the TextView is now expanded or not
     */
    public void onExpandStateChanged(TextView textView, boolean isExpanded);

}
