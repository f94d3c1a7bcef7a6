/*
 * Serializable holder of a list's id, name, cover and intro as strings with plain getters and
 * setters, with no checks on any value.
 */
package com.pellezo.reader.bean.bookpage;

import java.io.Serializable;

/**
 * The fields every book list shares; the subclasses add user and data.
 */
public class BookHotBase implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across compatible field
     * changes.
     */
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private String cover;
    private String intro;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getCover() {
        return cover;
    }

    public String getIntro() {
        return intro;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setCover(String cover) {
        this.cover = cover;
    }

    public void setIntro(String intro) {
        this.intro = intro;
    }
}
