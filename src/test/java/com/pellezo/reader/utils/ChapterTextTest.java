/*
 * Checks how BookCacheManager.buildChapterText cuts a chapter's text out of HTML using rules saved
 * through RuleDao. It covers a rule with replacements, the Error_1 and Error_2 markers for an
 * empty page, no match or no rule, and whether NovelManager then reports that the chapter needs
 * downloading. A last test checks that AppUtils.getDeviceId returns a 32-character id that is the
 * same on repeated calls.
 */
package com.pellezo.reader.utils;

import android.content.Context;

import com.pellezo.reader.bean.chapter.ChapterRuleBean;
import com.pellezo.reader.db.RuleDao;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.*;

/** Cutting a chapter's text out of its page with the site's stored rule (ChapterContentFilter, buildChapterText). */
@RunWith(RobolectricTestRunner.class)
public class ChapterTextTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void freshManager() {
        NovelManager.instance = null; // it keeps the first test's context, and so its database
    }

    private String build(String siteId, String html) {
        // The novel id is "n" plus the site id and the chapter id is "c1", which are the same ids
        // the needsDownload checks use.
        return BookCacheManager.getInstance().buildChapterText(ctx, null, siteId, "n" + siteId, html, "c1", "http://x/c1.html");
    }

    @Test
    public void ruleWithReplacementsKeepsIndentedCjkLines() {
        // The expected lines show the result of the rules: the first ad div is dropped, the span
        // is removed even though its case differs from the pattern, 旧名 becomes 新名, the "Chapter 1"
        // line goes, the spaces and tab inside a line are removed, and each line gets an
        // eight-space indent.
        new RuleDao(ctx).saveRule(GsonUtils.createGson().fromJson("{siteid:'91',"
                + "rule:{rule:'<div id=\"c\">(.+?)</div>',option:'s',replace:["
                + "{rule:'<SPAN>.+?</span>♂',option:'i',method:1},{rule:'旧名♂新名',method:0}]},"
                + "chapter_api:{rule:'',replace:[{rule:'<div id=\"c\">广告</div>',method:0}]}}", ChapterRuleBean.class));
        String page = "<html><div id=\"c\">广告</div><div id=\"c\">\n旧名走进山门。<span>本站广告</span><br/>Chapter 1<br/>"
                + "&nbsp;&nbsp;\u3000\u3000他 抬头\t看天。<br>\n</div></html>";
        String text = build("91", page);
        assertArrayEquals(new String[]{"        新名走进山门。", "        他抬头看天。"}, text.split("\r\n"));
        // A successful build stores the chapter, so it no longer needs downloading.
        assertFalse(NovelManager.getInstance(ctx).needsDownload("n91", "91", "c1"));
    }

    @Test
    public void emptyPageOrNoRuleOrNoMatchGivesMarkerThatNeedsDownload() {
        new RuleDao(ctx).saveRule(GsonUtils.createGson().fromJson("{siteid:'92',rule:{rule:'<i>(.+?)</i>',replace:[]},"
                + "chapter_api:{replace:[]}}", ChapterRuleBean.class));
        // An empty page gives Error_1. A page the rule does not match, or a site with no stored
        // rule (93), gives Error_2, and the chapter then still needs downloading.
        assertEquals("Error_1", build("92", ""));
        assertEquals("Error_2", build("92", "<b>没有正文</b>"));
        assertEquals("Error_2", build("93", "<i>没有规则</i>"));
        assertTrue(NovelManager.getInstance(ctx).needsDownload("n92", "92", "c1"));
        // Text that matches but has no Chinese in it is replaced by a notice starting with 正在手打中.
        assertTrue(build("92", "<i>English only</i>").startsWith("正在手打中"));
    }

    @Test
    public void deviceIdWithoutPhoneIdsOrSerialIsRandomAndKept() {
        String id = AppUtils.getDeviceId(ctx);
        // The id has 32 characters, and the second call returns the same value.
        assertEquals(32, id.length());
        assertEquals(id, AppUtils.getDeviceId(ctx));
    }
}
