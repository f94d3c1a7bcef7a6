/*
 * Inflates the auto-read settings bar and makes this view the click listener of its three buttons.
 * Slow down and speed up change the shared ReaderSettings.autoReadSpeed and display it, while stop
 * calls back into the BookReadActivity. initStatus loads the speed from preferences and saveStatus
 * writes it back, so button taps alone only change the value in memory until saveStatus runs.
 */
package com.pellezo.reader.book.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.common.ReaderSettings;
import com.pellezo.reader.utils.PreferenceHelper;

/**
 * 自动阅读菜单设置
 */
public class ViewAutoReadMenu extends LinearLayout implements View.OnClickListener {

    private Context context;

    // 自动阅读速度显示
    private TextView speedNumber;
    // 自动阅读变慢
    private TextView btnAutoReadSlowDown;
    // 自动阅读变快
    private TextView btnAutoReadSpeedUp;
    // 自动阅读停止
    private TextView btnAutoReadStop;

    public ViewAutoReadMenu(Context context) {
        super(context);
        // Each constructor runs init before setListener, because setListener uses the button
        // fields that init looks up.
        init(context);
        setListener();
    }

    public ViewAutoReadMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        setListener();
    }

    public ViewAutoReadMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
        setListener();
    }

    void init(Context context) {
        this.context = context;
        // With attachToRoot true, inflate returns this layout itself, so v is this view and the
        // lookups search the children just inflated into it.
        View v = LayoutInflater.from(context).inflate(R.layout.view_auto_read_menu, this, true);
        // A clickable bar consumes taps on its empty areas instead of letting them reach views
        // behind it.
        v.setClickable(true);
        speedNumber = (TextView) v.findViewById(R.id.speedNumber);
        btnAutoReadSlowDown = (TextView) v.findViewById(R.id.btnAutoReadSlowDown);
        btnAutoReadSpeedUp = (TextView) v.findViewById(R.id.btnAutoReadSpeedUp);
        btnAutoReadStop = (TextView) v.findViewById(R.id.btnAutoReadStop);
    }

    public void initStatus() {
        // Speed lives in the shared ReaderSettings.autoReadSpeed and defaults to 1 when nothing is
        // saved.
        ReaderSettings.autoReadSpeed = PreferenceHelper.getInt("autoReadSpeed", 1);
        // Appending an empty string turns the int into text; passing the bare int to setText would
        // be taken as a string resource id.
        speedNumber.setText(ReaderSettings.autoReadSpeed + "");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAutoReadSlowDown:
                // A larger number reads faster; the speed stays at 1 or more.
                ReaderSettings.autoReadSpeed = Math.max(1, ReaderSettings.autoReadSpeed - 1);
                speedNumber.setText(ReaderSettings.autoReadSpeed + "");
                break;
            case R.id.btnAutoReadSpeedUp:
                // There is no upper bound: each tap adds 1, so a speed of 3 becomes 4.
                ReaderSettings.autoReadSpeed += 1;
                speedNumber.setText(ReaderSettings.autoReadSpeed + "");
                break;
            case R.id.btnAutoReadStop:
                ((BookReadActivity) context).stopAutoRead();
                ((BookReadActivity) context).disMissAutoReadSetView();
                break;
            default:
                break;
        }
    }

    public void saveStatus() {
        // Writes the in-memory speed under the same key that initStatus reads, so the next
        // initStatus restores it.
        PreferenceHelper.putInt("autoReadSpeed", ReaderSettings.autoReadSpeed);
    }

    void setListener() {
        btnAutoReadSlowDown.setOnClickListener(this);
        btnAutoReadSpeedUp.setOnClickListener(this);
        btnAutoReadStop.setOnClickListener(this);
    }

}
