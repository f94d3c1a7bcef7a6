/*
 * Builds each server endpoint address by appending a fixed path to a base address that is looked
 * up again on every call. A change to the reader.base_url system property therefore affects the
 * next address built, with no restart needed. Each method only concatenates strings and sends no
 * request.
 */
package com.pellezo.reader.utils;

/**
 * 所有http请求的地址
 */
public class ApiUrls {

    /**
     * Default base address used when the system property is unset. It has no trailing slash, so
     * each path below starts with one.
     */
    private static String BASE_URL = "https://books.example";
    /**
     * Holds the base address from the most recent getBaseUrl call. It is only written here; each
     * URL method uses the returned value, not this field.
     */
    private static String currentBaseUrl;

    public static String feedbackUrl() {
        return getBaseUrl() + "/api/system/feedback.html";
    }

    public static String configUrl() {
        return getBaseUrl() + "/api/system/getconfig.html";
    }

    public static String siteUrl() {
        return getBaseUrl() + "/api/system/site.html";
    }

    public static String chapterRuleUrl() {
        return getBaseUrl() + "/api/system/chapterrule.html";
    }

    /**
     * 获取版本信息
     */
    public static String versionUrl() {
        return getBaseUrl() + "/api/system/version.html";
    }

    /**
     * 获取新闻详情地址
     */
    public static String newsDetailUrl() {
        // The id query parameter is fixed at 1, so this address names the same news item on every
        // call.
        return getBaseUrl() + "/api/news/detail.html?id=1";
    }

    public static String randomHotUrl() {
        return getBaseUrl() + "/api/novel/randhot.html";
    }

    public static String markListUrl() {
        return getBaseUrl() + "/api/mark/list.html";
    }

    public static String loginUrl() {
        return getBaseUrl() + "/api/user/login.html";
    }

    public static String passwordUrl() {
        return getBaseUrl() + "/api/user/password.html";
    }

    public static String removeMarkUrl() {
        return getBaseUrl() + "/api/mark/remove.html";
    }

    public static String multiNovelUrl() {
        return getBaseUrl() + "/api/novel/multi.html";
    }

    public static String authorUrl() {
        return getBaseUrl() + "/api/novel/author.html";
    }

    public static String sameChapterUrl() {
        return getBaseUrl() + "/api/chapter/same.html";
    }

    public static String booklistDetailUrl() {
        return getBaseUrl() + "/api/booklist/detail.html";
    }

    public static String booklistMarkUrl() {
        return getBaseUrl() + "/api/booklist/mark.html";
    }

    public static String novelDirUrl() {
        return getBaseUrl() + "/api/novel/dir.html";
    }

    /**
     * 添加书籍到指定的书单中
     */
    public static String addNovelToBooklistUrl() {
        return getBaseUrl() + "/api/booklist/noveladd.html";
    }

    public static String addMarkToBooklistUrl() {
        return getBaseUrl() + "/api/booklist/markadd.html";
    }

    public static String setBooklistCoverUrl() {
        return getBaseUrl() + "/api/booklist/setcover.html";
    }

    public static String booklistAddUrl() {
        return getBaseUrl() + "/api/booklist/add.html";
    }

    public static String booklistUrl() {
        return getBaseUrl() + "/api/booklist/list.html";
    }

    public static String registerUrl() {
        return getBaseUrl() + "/api/user/register.html";
    }

    /**
     * 注册第一步：向手机号发送验证码
     */
    public static String verifyCodeUrl() {
        return getBaseUrl() + "/api/user/verifycode.html";
    }

    /**
     * novelListFourthUrl, novelListThirdUrl, novelListSecondUrl and novelListUrl all return the
     * same list path and differ only in name.
     */
    public static String novelListFourthUrl() {
        return getBaseUrl() + "/api/novel/list.html";
    }

    public static String novelListThirdUrl() {
        return getBaseUrl() + "/api/novel/list.html";
    }

    public static String novelListSecondUrl() {
        return getBaseUrl() + "/api/novel/list.html";
    }

    public static String categoryUrl() {
        return getBaseUrl() + "/api/novel/category.html";
    }

    /**
     * 小说列表地址
     */
    public static String novelListUrl() {
        return getBaseUrl() + "/api/novel/list.html";
    }

    public static String infoUrl() {
        return getBaseUrl() + "/api/novel/info.html";
    }

    /**
     * The system property reader.base_url, read on every call, overrides BASE_URL.
     */
    public static String getBaseUrl() {
        // Example: with the property unset, loginUrl() yields BASE_URL followed by
        // /api/user/login.html. With the property set, its value takes the place of BASE_URL in
        // every address built afterwards.
        currentBaseUrl = System.getProperty("reader.base_url", BASE_URL);
        return currentBaseUrl;
    }
}
