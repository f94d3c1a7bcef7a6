/*
 * Robolectric tests that write beans into each DAO and read them back through SQLite. Each bean is
 * parsed from a short JSON string by json, which uses the app's Gson, so the keys must match the
 * bean's field names. Saving under a key that already exists returns 1 in these asserts, and the
 * later reads show that the new values replaced the old row. Queries are then checked for order,
 * for filtering by site and novel, and for deletes that touch only the matching rows.
 */
package com.pellezo.reader.db;

import android.content.Context;

import com.pellezo.reader.bean.SiteBean;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.books.BookMark;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.utils.GsonUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;

/** The DAOs' round trips on SQLite: upsert keys, values read back in their types, filters and deletes. */
@RunWith(RobolectricTestRunner.class)
public class DaoRoundTripTest {
    /**
     * The Robolectric application, used as the context for every DAO.
     */
    private final Context ctx = RuntimeEnvironment.getApplication();

    /**
     * Gson.fromJson on a String reads leniently, which is why the test strings can use unquoted
     * keys and single quotes.
     */
    private static <T> T json(String json, Class<T> type) {
        return GsonUtils.createGson().fromJson(json, type);
    }

    @Test
    public void booksUpsertFindQueryDelete() {
        BookDao dao = new BookDao(ctx);
        dao.saveBook(json("{id:'1',name:'星河剑主',siteId:'2',readTime:1700000000000,lastCid:'1101'}", Book.class));
        // An id containing a single quote checks that find, query and delete all still work with
        // such a key.
        dao.saveBook(json("{id:\"x'y\",name:'Other',readTime:1700000005000}", Book.class));
        // Saving id 1 again returns 1. The reads below show readCount 7 and the newer readTime
        // 1700000009000, while lastCid is set separately just after.
        assertEquals(1, dao.saveBook(json("{id:'1',name:'星河剑主',siteId:'2',readTime:1700000009000,readCount:7}", Book.class)));
        assertEquals(1, dao.updateLastCid("1", "1105"));
        Book found = dao.findBook("1");
        assertEquals(7, found.getReadCount());
        assertEquals(1700000009000L, found.getReadTime());
        assertEquals("2", found.getSiteId());
        assertEquals("1105", found.getLastCid());
        // An empty filter returns every book. The expected order is id 1 (read at ...9000) before
        // x'y (read at ...5000).
        List<String> ids = new ArrayList<>();
        for (Book b : dao.queryBooks("")) ids.add(b.getId());
        assertEquals(Arrays.asList("1", "x'y"), ids);
        dao.deleteBook("x'y");
        assertNull(dao.findBook("x'y"));
        // Only book 1 is left after the delete.
        assertEquals(1, dao.queryBooks("").size());
    }

    @Test
    public void chaptersUpsertByNovelAndOidQueryDelete() {
        ChapterDao dao = new ChapterDao(ctx);
        // Two chapters of novel 1, with oids 1 and 2.
        dao.saveChapters(Arrays.asList(json("{siteid:'1',novelId:'1',id:'1101',oid:'1',name:'第一章'}", ChapterBean.class),
                json("{siteid:'1',novelId:'1',id:'1102',oid:'2'}", ChapterBean.class)));
        // A chapter of novel 9, which later shows that deleting novel 1's chapters leaves other
        // novels alone.
        dao.saveChapter(json("{siteid:'1',novelId:'9',id:'9101',oid:'1'}", ChapterBean.class));
        // Novel 1 and oid 2 match an existing row even though the site differs, so this save
        // replaces that chapter (returns 1) rather than adding a third.
        assertEquals(1, dao.saveChapter(json("{siteid:'2',novelId:'1',id:'1202',oid:'2',cachedFlag:true}", ChapterBean.class)));
        List<ChapterBean> list = dao.queryChapters("1", "1");
        assertEquals(2, list.size());
        assertEquals("第一章", list.get(0).getName());
        // A chapter saved without cachedFlag reads back as false.
        assertFalse(list.get(0).isCachedFlag());
        assertEquals("1202", list.get(1).getId());
        assertTrue(list.get(1).isCachedFlag());
        // The replaced second chapter reports position 1.
        assertEquals(1, list.get(1).getPosition());
        dao.deleteChapters("1");
        assertTrue(dao.queryChapters("1", "1").isEmpty());
        // Novel 9's single chapter is still there.
        assertEquals(1, dao.queryChapters("1", "9").size());
    }

    @Test
    public void bookMarksNewestFirstMatchAndDelete() {
        BookMarkDao dao = new BookMarkDao(ctx);
        BookMark older = json("{siteId:'1',novelid:'1',chapterId:'1101',chapterName:'第一章',chapterPage:'3',time:'2024-01-01 10:00'}", BookMark.class);
        BookMark newer = json("{siteId:'1',novelid:'1',chapterId:'1102',chapterName:'第二章',chapterPage:'1',time:'2024-01-02 09:00'}", BookMark.class);
        dao.insertBookMark(older);
        dao.insertBookMark(newer);
        // A bookmark on novel 2 with no time or chapter name. It must survive deleteBookMarks("1")
        // and come back for novel 2.
        dao.insertBookMark(json("{siteId:'1',novelid:'2',chapterId:'2101',chapterPage:'1'}", BookMark.class));
        List<BookMark> marks = dao.queryBookMarks("1", "1");
        // The marks come back newest first: the 2024-01-02 mark (chapter 1102) comes before the
        // 2024-01-01 one.
        assertEquals("1102", marks.get(0).getChapterId());
        assertEquals("2024-01-01 10:00", marks.get(1).getTime());
        // hasBookMark is called with the bean itself, so it matches on the bean's field values.
        assertTrue(dao.hasBookMark(older));
        dao.deleteBookMark(older);
        assertFalse(dao.hasBookMark(older));
        assertTrue(dao.hasBookMark(newer));
        dao.deleteBookMarks("1");
        assertTrue(dao.queryBookMarks("1", "1").isEmpty());
        assertEquals(1, dao.queryBookMarks("1", "2").size());
    }

    @Test
    public void rulesAndSitesUpsertAndQuery() {
        RuleDao rules = new RuleDao(ctx);
        // Suffix shared by both rule saves. It adds the chapter_api object and closes the outer
        // object.
        String api = ",chapter_api:{rule:'http://x/[url]',charset:'gbk',replace:[{rule:'广告',method:0}]}}";
        rules.saveRule(json("{siteid:'7',rule:{rule:'<p>(.+?)</p>',replace:[]}" + api, ChapterRuleBean.class));
        // A second save for site 7 returns 1 and replaces the first. The nested replace entry's
        // rule, option and method are read back below.
        assertEquals(1, rules.saveRule(json("{siteid:'7',rule:{rule:'<div>(.+?)</div>',option:'s',"
                + "replace:[{rule:'<b>.+?</b>♂',option:'i',method:1}]}" + api, ChapterRuleBean.class)));
        ChapterRuleBean rule = rules.queryRule("7");
        assertEquals("<div>(.+?)</div>", rule.getRule().getRule());
        assertEquals("s", rule.getRule().getOption());
        assertEquals("<b>.+?</b>♂", rule.getRule().getReplace().get(0).getRule());
        assertEquals(1, rule.getRule().getReplace().get(0).getMethod());
        assertEquals("http://x/[url]", rule.getChapter_api().getRule());
        assertEquals("gbk", rule.getChapter_api().getCharset());
        assertEquals("广告", rule.getChapter_api().getReplace().get(0).getRule());
        // A site with no stored rule gives null.
        assertNull(rules.queryRule("8"));

        SiteDao sites = new SiteDao(ctx);
        sites.saveSite(json("{id:'7',name:'书友阁',weight:10}", SiteBean.class));
        assertEquals(1, sites.saveSite(json("{id:'7',name:'书友阁二',weight:12}", SiteBean.class)));
        assertEquals("书友阁二", sites.querySiteName("7"));
        assertEquals(12, sites.queryWeight("7"));
        // An unknown site gives an empty name and weight 0, not null.
        assertEquals("", sites.querySiteName("8"));
        assertEquals(0, sites.queryWeight("8"));
    }
}
