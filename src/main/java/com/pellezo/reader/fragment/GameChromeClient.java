/*
 * Browser chrome for the game WebView. It turns a page's geolocation request into an allow/deny
 * dialog and leaves JavaScript alerts to the default handling. The no-activity path and each of
 * the dialog's three outcomes (allow, deny, cancel) answer the WebView's callback exactly once.
 */
package com.pellezo.reader.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GameChromeClient extends WebChromeClient {

    final GameFragment gameFragment;

    GameChromeClient(GameFragment gameFragment) {
        super();
        this.gameFragment = gameFragment;
    }
    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        Activity activity = gameFragment.getActivity();
        // Without an attached activity no dialog can be shown, so the request is refused at once.
        if (activity == null) {
            callback.invoke(origin, false, false);
            return;
        }
        new AlertDialog.Builder(activity)
                .setMessage(origin + " 请求获取您的位置信息")
                .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The last argument false means the grant is not retained beyond the
                        // current page, so a later page from this origin asks again.
                        callback.invoke(origin, true, false);
                    }
                })
                .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.invoke(origin, false, false);
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Backing out of the dialog or tapping outside it counts as a refusal.
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        callback.invoke(origin, false, false);
                    }
                })
                .show();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
        return super.onJsAlert(view, url, message, result);
    }

}
