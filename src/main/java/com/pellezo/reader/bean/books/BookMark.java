/*
 * Holds one bookmark as eight string fields with accessors, and setData fills all eight from a row
 * given as a map of column name to text. No field is parsed, so chapterPage, time and plan stay
 * text and any number in them must be converted by the caller.
 */
package com.pellezo.reader.bean.books;

import java.io.Serializable;
import java.util.Map;

/**
 * A bookmark: a page of a chapter of a book on one site.
 */
public class BookMark implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized bookmarks readable across compatible changes of
     * the fields.
     */
    private static final long serialVersionUID = 1L;

    private String siteId;
    private String novelid;
    private String chapterId;
    private String chapterName;
    private String chapterTxt;
    private String chapterPage;
    private String time;
    private String plan;

    public String getSiteId() {
        return siteId;
    }

    public String getNovelid() {
        return novelid;
    }

    public String getChapterId() {
        return chapterId;
    }

    public String getChapterName() {
        return chapterName;
    }

    public String getChapterTxt() {
        return chapterTxt;
    }

    public String getChapterPage() {
        return chapterPage;
    }

    public String getTime() {
        return time;
    }

    public String getPlan() {
        return plan;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setNovelid(String novelid) {
        this.novelid = novelid;
    }

    public void setChapterId(String chapterId) {
        this.chapterId = chapterId;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public void setChapterTxt(String chapterTxt) {
        this.chapterTxt = chapterTxt;
    }

    public void setChapterPage(String chapterPage) {
        this.chapterPage = chapterPage;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setPlan(String plan) {
        this.plan = plan;
    }

    /**
     * Fills the fields from one book_marks row (column name to value).
     */
    public void setData(Map<String, String> row) {
        // Every field is overwritten: a column absent from the map gives null, so a partial row
        // clears what the setters stored before.
        siteId = row.get("siteId");
        novelid = row.get("novelid");
        chapterId = row.get("chapterId");
        chapterName = row.get("chapterName");
        chapterTxt = row.get("chapterTxt");
        chapterPage = row.get("chapterPage");
        time = row.get("time");
        plan = row.get("plan");
    }

}
