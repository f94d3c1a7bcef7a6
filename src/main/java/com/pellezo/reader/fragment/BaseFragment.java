package com.pellezo.reader.fragment;

import android.app.Dialog;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.pellezo.reader.view.LoadingDialogs;

/**
 * Base of the app's tab pages: one loading dialog at a time.
 */
public class BaseFragment extends Fragment {
    private Dialog dialog = null;

    /**
     * A page made visible before it is attached passes a null context: no dialog is shown then.
     */
    public void showDialog(Context context, String content) {
        if (dialog == null && context != null) {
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
