/*
 * Keeps at most one loading dialog per process through a lazily created singleton; show and
 * dismiss must be paired, and any exception from creating, showing or dismissing is printed and
 * swallowed.
 */
package com.pellezo.reader.utils;

import android.app.Dialog;
import android.content.Context;

import com.pellezo.reader.view.LoadingDialogs;

public class LoadingDialogHelper {

    private Dialog dialog = null;
    public static LoadingDialogHelper instance = null;

    private LoadingDialogHelper(){

    }

    /**
     * 获取LoadingDialogHelper单例
     */
    public static LoadingDialogHelper getInstance(){
        if(instance == null){
            instance = new LoadingDialogHelper();
        }
        return instance;
    }

    /**
     * 显示dialog
     */
    public void show(Context context, String msg){
        try {
            // While a dialog is showing, further calls are ignored, so a new message does not
            // replace the old one until dismiss runs.
            if (dialog == null) {
                dialog = LoadingDialogs.create(context, msg);
                dialog.show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 隐藏dialog
     */
    public void dismiss(){
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
