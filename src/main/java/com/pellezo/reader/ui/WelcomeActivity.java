/*
 * Splash screen. It reads the app's version name, starts a bookshelf request through
 * RequestCenter, and after 1.5 seconds hands message 0 to WelcomeHandlerCallback. It also removes
 * one stored preference key.
 */
package com.pellezo.reader.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;

import com.pellezo.reader.R;
import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.utils.PreferenceHelper;

public class WelcomeActivity extends BaseActivity {
    private String versionName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        try {
            // If the package is not found, the error is only printed and versionName stays null.
            versionName = PelleZoApp.getContext().getPackageManager().getPackageInfo("com.pellezo.reader", 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        RequestCenter.getBookRacks(this, null);
        Handler handler = new Handler(new WelcomeHandlerCallback(this));
        // The delay is 1500 ms. What happens next is decided by WelcomeHandlerCallback.
        handler.sendEmptyMessageDelayed(0,1500);
        PreferenceHelper.remove("is_save_carsh_log");

    }
}
