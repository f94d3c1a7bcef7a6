/*
 * Serializable pair of a site id and site name as strings with plain accessors; nothing links the
 * name to the id, so callers keep them consistent.
 */
package com.pellezo.reader.bean.novel;

import java.io.Serializable;

/**
 * The site the novel is read from by default.
 */
public class NovelSource implements Serializable {
    private static final long serialVersionUID = 1L;

    private String siteid;
    private String sitename;

    public String getSiteid() {
        return siteid;
    }

    public String getSitename() {
        return sitename;
    }

    public void setSiteid(String siteid) {
        this.siteid = siteid;
    }

    public void setSitename(String sitename) {
        this.sitename = sitename;
    }
}
