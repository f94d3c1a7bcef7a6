package com.pellezo.reader.ui;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

import com.pellezo.reader.view.LoadingDialogs;

/**
 * Base of the app's screens: one loading dialog at a time.
 */
public class BaseActivity extends FragmentActivity {
    private Dialog dialog = null;

    /**
     * A second call while a dialog is showing is ignored.
     */
    public void showDialog(Context context, String content) {
        if (dialog == null) {
            dialog = LoadingDialogs.create(context, content);
            dialog.show();
        }
    }

    public void closeDialog() {
        if (dialog != null) {
            dialog.dismiss();
            dialog = null;
        }
    }
}
