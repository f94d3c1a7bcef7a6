/*
 * Shows or hides a shelf row's menu layout as its toggle button changes, without recording the
 * state in the adapter.
 */
package com.pellezo.reader.adapter;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

class ToggleVisibilityListener implements CompoundButton.OnCheckedChangeListener {
    final BookShelfAdapter adapter;
    LinearLayout layout;

    public ToggleVisibilityListener(BookShelfAdapter adapter, LinearLayout layout) {
        this.adapter = adapter;
        this.layout = layout;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Checked means VISIBLE; unchecked uses GONE, so the collapsed menu takes no space.
        if (isChecked) {
            layout.setVisibility(View.VISIBLE);
        } else {
            layout.setVisibility(View.GONE);
        }
    }
}
