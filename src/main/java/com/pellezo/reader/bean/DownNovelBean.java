/*
 * Holds one download task and has no accessors.
 */
package com.pellezo.reader.bean;

public class DownNovelBean {

    private DownloadTask task;

}
