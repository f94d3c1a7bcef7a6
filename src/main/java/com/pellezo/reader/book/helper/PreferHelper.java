/*
 * Names GBK as the encoding for txt novel content.
 */
package com.pellezo.reader.book.helper;

public class PreferHelper {

    //txt内容编码
    public static final String NOVEL_CONTENT_ENCODING = "GBK";
}
