/*
 * Click handler that starts MainActivity from the guide screen. It does not finish the guide
 * activity.
 */
package com.pellezo.reader.ui;

import android.content.Intent;
import android.view.View;

class GuideEnterClickListener
        implements android.view.View.OnClickListener {

    final GuideActivity activity;

    GuideEnterClickListener( GuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, MainActivity.class));
    }
    
}
