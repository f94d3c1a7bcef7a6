/*
 * Serializable bean for one entry of a book list detail. It holds ids that link the entry to its
 * list and its novel, a caption, vote and order counts, a star value, and the nested NovelMainData
 * in info.
 */
package com.pellezo.reader.bean.bookpage;

import com.pellezo.reader.bean.novel.NovelMainData;

import java.io.Serializable;

public class BookHotDetailData implements Serializable {
    /**
     * Set explicitly so serialization does not depend on a computed id. Change it only when a
     * field change makes old data incompatible.
     */
    private static final long serialVersionUID = 1L;

    /**
     * All counts and ids are held as strings, so callers must parse them before doing arithmetic
     * or ordering.
     */
    private String bad_num;
    private String booklist_id;
    private String caption;
    private String good_num;
    private String id;
    private String novel_id;
    private String order_num;
    private String star;
    /**
     * Serialized along with this object, so NovelMainData must stay Serializable too, or writing a
     * non-null info fails.
     */
    private NovelMainData info;

    public String getBad_num() {
        return bad_num;
    }

    public String getBooklist_id() {
        return booklist_id;
    }

    public String getCaption() {
        return caption;
    }

    public String getGood_num() {
        return good_num;
    }

    public String getId() {
        return id;
    }

    public NovelMainData getInfo() {
        return info;
    }

    public String getNovel_id() {
        return novel_id;
    }

    public String getOrder_num() {
        return order_num;
    }

    public String getStar() {
        return star;
    }


    public void setBad_num(String bad_num) {
        this.bad_num = bad_num;
    }

    public void setBooklist_id(String booklist_id) {
        this.booklist_id = booklist_id;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public void setGood_num(String good_num) {
        this.good_num = good_num;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInfo(NovelMainData info) {
        this.info = info;
    }

    public void setNovel_id(String novel_id) {
        this.novel_id = novel_id;
    }

    public void setOrder_num(String order_num) {
        this.order_num = order_num;
    }

    public void setStar(String star) {
        this.star = star;
    }
}
