/*
 * Holds one download's url, notification id, notification, type and title as plain fields with
 * getters and setters; nothing here checks or derives any of them.
 */
package com.pellezo.reader.bean;

/**
 * One download with its notification; type 0 is a file, any other an installer.
 */
public class DownloadTask {
    private String url;
    private int notifyID;
    /**
     * A NotificationBean, whose own constructor sets up a progress bar with a maximum of 100 and a
     * text view showing the ticker.
     */
    private NotificationBean notification;
    private int type;
    private String title;

    public String getUrl() {
        return url;
    }

    public int getNotifyID() {
        return notifyID;
    }

    public NotificationBean getNotification() {
        return notification;
    }

    public int getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setNotifyID(int notifyID) {
        this.notifyID = notifyID;
    }

    public void setNotification(NotificationBean notification) {
        this.notification = notification;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
