/*
 * Holds one chapter as string fields plus a cached flag and a list position, and setData fills all
 * but the position from a row given as a map of column name to text. The flag is derived from
 * text, while position is only ever set through setPosition, so loading a row leaves it as it was.
 */
package com.pellezo.reader.bean.chapter;

import java.io.Serializable;
import java.util.Map;

/**
 * One chapter of a novel on one site; position is its index in the loaded list (local only).
 */
public class ChapterBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String url;
    private String siteid;
    private String novelId;
    private String oid;
    private String time;
    private boolean cachedFlag;
    private int position;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getNovelId() {
        return novelId;
    }

    public String getOid() {
        return oid;
    }

    public String getTime() {
        return time;
    }

    public boolean isCachedFlag() {
        return cachedFlag;
    }

    public int getPosition() {
        return position;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setNovelId(String novelId) {
        this.novelId = novelId;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public void setCachedFlag(boolean cachedFlag) {
        this.cachedFlag = cachedFlag;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    /**
     * Fills the stored fields from one chapterinfo row; cachedFlag is stored as "1" or "0".
     */
    public void setData(Map<String, String> row) {
        // The seven text columns are copied as they are; a missing column overwrites the field
        // with null.
        siteid = row.get("siteid");
        novelId = row.get("novelId");
        id = row.get("id");
        oid = row.get("oid");
        name = row.get("name");
        url = row.get("url");
        time = row.get("time");
        String flag = row.get("cachedFlag");
        // The literal is the receiver, so a null flag gives false without an exception; "1",
        // "true" and "TRUE" give true, while "0", "yes" or " 1" give false.
        cachedFlag = "1".equals(flag) || "true".equalsIgnoreCase(flag);
    }

}
