/*
 * Keeps navigation inside the game WebView. Every link is loaded in the same view, and returning
 * true tells the WebView the load was already handled.
 */
package com.pellezo.reader.fragment;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class GameWebViewClient extends WebViewClient {
    final GameFragment gameFragment;

    GameWebViewClient(GameFragment gameFragment) {
        super();
        this.gameFragment = gameFragment;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}
