/*
 * Serializable pair of a category id and name with plain accessors; its fields match NovelCategory
 * one for one, but the two types are not related by inheritance.
 */
package com.pellezo.reader.bean.novel;

import java.io.Serializable;

/**
 * One category of the store.
 */
public class NovelClassifyData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }
}
