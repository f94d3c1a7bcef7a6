/*
 * Holds one shelf book as plain fields with accessors, and can fill its stored fields from a row
 * given as a map of column name to text. setData copies the text columns as they are and turns the
 * four numeric ones into numbers through parse, which maps anything unparsable to 0. The fields it
 * does not touch (lastUpdateTime, isNew, noReadCount, readPageTxt, check) keep whatever the
 * setters last gave them, so calling setData on a reused object leaves those values in place.
 */
package com.pellezo.reader.bean.books;

import java.io.Serializable;
import java.util.Map;

/**
 * A book on the shelf: the stored fields are the books columns, the rest is shown only.
 */
public class Book implements Serializable {
    /**
     * The fixed serialVersionUID lets a serialized Book still be read after compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String downLoadUrl;
    private String localPath;
    private String coverUrl;
    private String updateInfo;
    private int downLoadStatus;
    private String siteId;
    private long readTime;
    private int readPostion;
    private int readCount;
    private String readChapterId;
    private String readChapterName;
    private String lastCid;
    private String unionUser;
    private String lastUpdateTime;
    private boolean isNew;
    private String noReadCount;
    private String readPageTxt;
    private boolean check;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getDownLoadUrl() {
        return downLoadUrl;
    }

    public String getLocalPath() {
        return localPath;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getUpdateInfo() {
        return updateInfo;
    }

    public int getDownLoadStatus() {
        return downLoadStatus;
    }

    public String getSiteId() {
        return siteId;
    }

    public long getReadTime() {
        return readTime;
    }

    public int getReadPostion() {
        return readPostion;
    }

    public int getReadCount() {
        return readCount;
    }

    public String getReadChapterId() {
        return readChapterId;
    }

    public String getReadChapterName() {
        return readChapterName;
    }

    public String getLastCid() {
        return lastCid;
    }

    public String getUnionUser() {
        return unionUser;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public boolean isNew() {
        return isNew;
    }

    public String getNoReadCount() {
        return noReadCount;
    }

    public String getReadPageTxt() {
        return readPageTxt;
    }

    public boolean isCheck() {
        return check;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setDownLoadUrl(String downLoadUrl) {
        this.downLoadUrl = downLoadUrl;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public void setUpdateInfo(String updateInfo) {
        this.updateInfo = updateInfo;
    }

    public void setDownLoadStatus(int downLoadStatus) {
        this.downLoadStatus = downLoadStatus;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public void setReadTime(long readTime) {
        this.readTime = readTime;
    }

    public void setReadPostion(int readPostion) {
        this.readPostion = readPostion;
    }

    public void setReadCount(int readCount) {
        this.readCount = readCount;
    }

    public void setReadChapterId(String readChapterId) {
        this.readChapterId = readChapterId;
    }

    public void setReadChapterName(String readChapterName) {
        this.readChapterName = readChapterName;
    }

    public void setLastCid(String lastCid) {
        this.lastCid = lastCid;
    }

    public void setUnionUser(String unionUser) {
        this.unionUser = unionUser;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public void setNoReadCount(String noReadCount) {
        this.noReadCount = noReadCount;
    }

    public void setReadPageTxt(String readPageTxt) {
        this.readPageTxt = readPageTxt;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    /**
     * Fills the stored fields from one books row (column name to value, numbers as text).
     */
    public void setData(Map<String, String> row) {
        // Each field is overwritten even when its column is missing: Map.get then yields null for
        // the text fields and parse yields 0 for the numbers.
        id = row.get("id");
        name = row.get("name");
        downLoadUrl = row.get("downLoadUrl");
        localPath = row.get("localPath");
        coverUrl = row.get("coverUrl");
        updateInfo = row.get("updateInfo");
        // The long from parse is narrowed to int, so a value beyond the int range keeps only its
        // low 32 bits; for example "4294967297" becomes 1, while "12" stays 12.
        downLoadStatus = (int) parse(row.get("downLoadStatus"));
        siteId = row.get("siteId");
        // readTime stays a long, so it takes the full parsed value without narrowing.
        readTime = parse(row.get("readTime"));
        readPostion = (int) parse(row.get("readPostion"));
        readCount = (int) parse(row.get("readCount"));
        readChapterId = row.get("readChapterId");
        readChapterName = row.get("readChapterName");
        lastCid = row.get("lastCid");
        unionUser = row.get("unionUser");
    }

    /**
     * Parses a base-10 long; a null, empty or non-numeric value such as "abc" throws
     * NumberFormatException inside and comes back as 0, and surrounding spaces also fail, so " 12"
     * gives 0. A row {"readCount":"12","readTime":"abc"} therefore gives readCount 12 and readTime
     * 0.
     */
    private static long parse(String value) {
        try {
            return Long.parseLong(value);
        } catch (NumberFormatException e) {
            // A stored 0 and a bad or missing value look the same after this.
            return 0;
        }
    }

}
