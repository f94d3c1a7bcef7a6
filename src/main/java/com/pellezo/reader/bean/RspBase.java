/*
 * Generic holder of a reply's status, info and data of type T; RequestCenter reads it as
 * RspBase<List<ChapterBean>> and acts only when status is 1 and data is non-empty.
 */
package com.pellezo.reader.bean;

/**
 * The server's reply envelope {"status","info","data"}; status 1 means success.
 */
public class RspBase<T> {
    private int status;
    private String info;
    private T data;

    public int getStatus() {
        return status;
    }

    public String getInfo() {
        return info;
    }

    public T getData() {
        return data;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setData(T data) {
        this.data = data;
    }
}
