/*
 * Serializable holder of a novel's id, name, cover and intro as strings with plain accessors.
 */
package com.pellezo.reader.bean.novel;

import java.io.Serializable;

/**
 * The novel itself; cover may be relative to the server address.
 */
public class NovelBean implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    /**
     * cover is stored exactly as given; nothing here joins it with a base address, so any such
     * joining has to happen where it is read.
     */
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
