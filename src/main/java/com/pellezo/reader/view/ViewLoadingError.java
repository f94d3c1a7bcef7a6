/*
 * Error placeholder view that inflates the error layout into itself. It makes the whole error area
 * clickable for retrying and wires the settings text to open wireless settings. The retry handler
 * installed in initView stays until setReloadListener replaces it.
 */
package com.pellezo.reader.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pellezo.reader.R;

public class ViewLoadingError extends LinearLayout {

    Context context;
    RelativeLayout errorLayout;
    TextView settingButton;

    public ViewLoadingError(Context context) {
        super(context);
        // The context is stored before initView, because initView inflates with it and
        // SettingClickListener later reads it.
        this.context = context;
        initView();
    }

    public ViewLoadingError(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The layout is inflated without a parent, so when added it takes this LinearLayout's
        // default layout params instead of those in its XML.
        View layout = inflater.inflate(R.layout.view_loading_error, null);
        errorLayout = (RelativeLayout) layout.findViewById(R.id.view_loading_error);
        errorLayout.setOnClickListener(new ErrorRetryClickListener(this));;
        settingButton = (TextView) layout.findViewById(R.id.setting);
        addView(layout);
        settingButton.setOnClickListener(new SettingClickListener(this));
    }

    /**
     * Swaps out the retry handler. A null listener leaves taps on the error area doing nothing.
     */
    public void setReloadListener(OnClickListener reloadListener) {
        errorLayout.setOnClickListener(reloadListener);
    }

}
