/*
 * Serializable bean that bundles the author, category, data, last, novel, source and url objects
 * for one book, with a getter and setter for each field.
 */
package com.pellezo.reader.bean.bookpage;

import com.pellezo.reader.bean.novel.NovelAuthor;
import com.pellezo.reader.bean.novel.NovelCategory;
import com.pellezo.reader.bean.novel.NovelDatas;
import com.pellezo.reader.bean.novel.NovelLast;
import com.pellezo.reader.bean.novel.NovelSource;

import java.io.Serializable;

public class BookHotDetailInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Each nested type must be Serializable. Otherwise writing an object with that field set
     * throws NotSerializableException.
     */
    private NovelAuthor author;
    private NovelCategory category;
    private NovelDatas data;
    private NovelLast last;
    /**
     * Uses BookBean and BookDetailUrl, where NovelMainData uses NovelBean and NovelUrl, so the two
     * beans cannot be swapped for one another.
     */
    private BookBean novel;
    private NovelSource source;
    private BookDetailUrl url;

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

    public BookBean getNovel() {
        return novel;
    }

    public NovelSource getSource() {
        return source;
    }

    public BookDetailUrl getUrl() {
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

    public void setNovel(BookBean novel) {
        this.novel = novel;
    }

    public void setSource(NovelSource source) {
        this.source = source;
    }

    public void setUrl(BookDetailUrl url) {
        this.url = url;
    }
}
