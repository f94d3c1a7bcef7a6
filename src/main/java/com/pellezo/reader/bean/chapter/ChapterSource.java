/*
 * Holds one alternative chapter location as six string fields with plain getters and setters. It
 * is not Serializable and has no method that fills it from a database row, so every value arrives
 * through the setters or through reflection.
 */
package com.pellezo.reader.bean.chapter;

/**
 * The same chapter on another site; siteName is filled locally from the site table.
 */
public class ChapterSource {
    private String id;
    private String name;
    private String oid;
    private String siteid;
    private String url;
    private String siteName;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getOid() {
        return oid;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getUrl() {
        return url;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOid(String oid) {
        this.oid = oid;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

}
