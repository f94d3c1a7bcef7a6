/*
 * Builds a Gson that leaves characters such as < and > unescaped and reads and writes dates as
 * year-month-day hour:minute:second; each helper call builds a fresh instance.
 */
package com.pellezo.reader.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class GsonUtils {

    private static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";

    public static Gson createGson() {
        return new GsonBuilder()
                .disableHtmlEscaping()
                .setDateFormat(DATE_FORMAT)
                .create();

    }

    public static <T> T fromJson(String json, Class<T> cls) {
        return createGson().fromJson(json, cls);
    }

    public static <T> String toJson(T t) {
        return createGson().toJson(t);
    }
}
