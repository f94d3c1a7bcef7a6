/*
 * Holds one site's id, name, url, weight, original flag and description, all as strings with plain
 * getters and setters.
 */
package com.pellezo.reader.bean;

/**
 * One novel site; weight must be an integer (SiteDao.queryWeight parses it back).
 */
public class SiteBean {
    private String id;
    private String name;
    private String url;
    /**
     * weight and isoriginal are text, not numbers or booleans, so code that sorts or tests by them
     * has to parse them itself.
     */
    private String weight;
    private String isoriginal;
    private String desc;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getWeight() {
        return weight;
    }

    public String getIsoriginal() {
        return isoriginal;
    }

    public String getDesc() {
        return desc;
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

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public void setIsoriginal(String isoriginal) {
        this.isoriginal = isoriginal;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
