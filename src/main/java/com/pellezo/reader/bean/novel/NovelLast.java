/*
 * Serializable holder of a chapter's id, name, site id and time, all as strings with plain
 * accessors.
 */
package com.pellezo.reader.bean.novel;

import java.io.Serializable;

/**
 * The latest chapter; time is in unix seconds.
 */
public class NovelLast implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String siteid;
    /**
     * time is kept as text, so it must be parsed before any comparison or date arithmetic.
     */
    private String time;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSiteid() {
        return siteid;
    }

    public String getTime() {
        return time;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setTime(String time) {
        this.time = time;
    }
}
