/*
 * Holds a reply's integer status and info text through plain getters and setters; nothing here
 * interprets the status value.
 */
package com.pellezo.reader.bean.bookpage;

/**
 * The reply to collecting a book list.
 */
public class CollectionBean {
    private int status;
    private String info;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
