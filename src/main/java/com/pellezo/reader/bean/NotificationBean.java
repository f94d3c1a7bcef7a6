package com.pellezo.reader.bean;

import android.app.Notification;
import android.content.Context;
import android.widget.RemoteViews;

import com.pellezo.reader.R;

/**
 * A download notification whose contentView holds the progress bar downloadProgress (max 100) and
 * the text downloadText.
 */
public class NotificationBean extends Notification {

    public NotificationBean(Context context, int icon, String ticker, long when) {
        super(icon, ticker, when);
        contentView = new RemoteViews(context.getPackageName(), R.layout.notification_download);
        contentView.setProgressBar(R.id.downloadProgress, 100, 0, false);
        contentView.setTextViewText(R.id.downloadText, ticker);
    }
}
