/*
 * Click handler that passes the owning ViewLoadingError's context to
 * AppUtils.openWirelessSettings.
 */
package com.pellezo.reader.view;

import android.view.View;

import com.pellezo.reader.utils.AppUtils;

class SettingClickListener implements View.OnClickListener {

    final ViewLoadingError owner;

    SettingClickListener(ViewLoadingError owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        AppUtils.openWirelessSettings(owner.context);
    }

}
