/*
 * Serializable record for one novel. It bundles the author, category, data, last, novel, source
 * and url objects, plus a check flag, with a getter and setter for each.
 */
package com.pellezo.reader.bean.novel;

import java.io.Serializable;

public class NovelMainData implements Serializable {
    private static final long serialVersionUID = 1L;

    private NovelAuthor author;
    private NovelCategory category;
    private NovelDatas data;
    private NovelLast last;
    /**
     * This is NovelBean, whereas BookHotDetailInfo holds a BookBean in the same slot.
     */
    private NovelBean novel;
    private NovelSource source;
    /**
     * Starts false on each new object. It is not transient, so the flag is written along with the
     * rest when the object is serialized.
     */
    private boolean isCheck = false;

    public boolean getIsCheck() {
        return isCheck;
    }

    public void setIsCheck(boolean check) {
        isCheck = check;
    }

    private NovelUrl url;

    public NovelAuthor getAuthor() {
        return author;
    }

    public NovelCategory getCategory() {
        return category;
    }

    public NovelDatas getData() {
        return data;
    }

    public NovelLast getLast() {
        return last;
    }

    public NovelBean getNovel() {
        return novel;
    }

    public NovelSource getSource() {
        return source;
    }

    public NovelUrl getUrl() {
        return url;
    }

    public void setAuthor(NovelAuthor author) {
        this.author = author;
    }

    public void setCategory(NovelCategory category) {
        this.category = category;
    }

    public void setData(NovelDatas data) {
        this.data = data;
    }

    public void setLast(NovelLast last) {
        this.last = last;
    }

    public void setNovel(NovelBean novel) {
        this.novel = novel;
    }

    public void setSource(NovelSource source) {
        this.source = source;
    }

    public void setUrl(NovelUrl url) {
        this.url = url;
    }

}
