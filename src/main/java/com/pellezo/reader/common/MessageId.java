/*
 * Integer codes identifying messages passed between components. Each value is distinct: they run
 * from 256 to 265 in steps of one, then jump to 272 for SHOW_DIALOG.
 */
package com.pellezo.reader.common;

public class MessageId {

    public static final int UPDATE_CUR_TIME = 256;
    public static final int UPDATE_SHELF_LIST = 257;
    public static final int NEW_DOWNLOAD_TASK = 258;
    public static final int DOWNLOAD_COMPLETE = 259;
    public static final int UPDATE_PROGRESS = 260;
    public static final int DOWNLOAD_FAILED = 261;
    public static final int DOWNLOAD_APK_SUCC = 262;
    public static final int UPDATE_NOVEL_CONTENT = 263;//更新章节列表
    /**
     * START_HTML_STR and FETCH_CONTENT_SUCC carry the same note but are separate codes, 264 and
     * 265.
     */
    public static final int START_HTML_STR = 264;//获取章节内容
    public static final int FETCH_CONTENT_SUCC = 265;//获取章节内容
    public static final int SHOW_DIALOG = 272;//章节下载对话框
}
