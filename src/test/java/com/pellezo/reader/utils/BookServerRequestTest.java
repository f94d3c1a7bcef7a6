/*
 * Checks the app's requests against the test server. BookInfoActivity either caches a loaded novel
 * in PelleZoApp.novelMap or shows its error view and a toast for an unknown id. Chapter lists and
 * chapter text are read from a UTF-8 site and a GBK site using stored rules. A local HttpServer
 * serves GBK pages whose charset appears only in a meta tag.
 */
package com.pellezo.reader.utils;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.db.RuleDao;
import com.pellezo.reader.ui.BookInfoActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.net.InetSocketAddress;

import static org.junit.Assert.*;

/** The app's own requests and callbacks against the book server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookServerRequestTest {
    private final Context ctx = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() {
        TestServer.start();
        NovelManager.instance = null; // it keeps the first test's context, and so its database
    }

    private BookInfoActivity openInfo(String novelId) {
        // The info screen is opened as if from the shelf, with only a novel id to load.
        Intent intent = new Intent(ctx, BookInfoActivity.class).putExtra("isFromShelf", true).putExtra("novelid", novelId);
        return Robolectric.buildActivity(BookInfoActivity.class, intent).setup().get();
    }

    @Test
    public void infoLoadsNovelAndUnknownIdShowsError() {
        // The entry is removed first, so the wait below passes only once this load has filled it
        // again.
        PelleZoApp.novelMap.remove("3");
        openInfo("3");
        TestServer.waitFor(() -> PelleZoApp.novelMap.containsKey("3"));
        assertEquals("青锋问道", PelleZoApp.novelMap.get("3").getNovel().getName());

        View error = openInfo("999").findViewById(R.id.view_loading_error);
        TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals("sorry,详情获取失败，请重试", ShadowToast.getTextOfLatestToast());
        // A failed load must leave no entry for the unknown id.
        assertFalse(PelleZoApp.novelMap.containsKey("999"));
    }

    @Test
    public void chapterListAndTextOnUtf8AndGbkSite() throws Exception {
        TestServer.loadRules();
        RuleDao rules = new RuleDao(ctx);
        assertNotNull(rules.queryRule("1"));
        // novel 1's chapters are listed from site 1 (UTF-8), novel 2's from site 2 (GBK)
        String[][] first = {{"1", "边陲小城的铁匠铺里，林远从废铁堆中捡起一柄断剑。"}, {"2", "父亲失踪的那天，只留下一只铜罗盘。"}};
        for (String[] novel : first) {
            // Takes the first chapter of each novel. The assertion below shows that novel 1's
            // chapter comes from site 1 and novel 2's from site 2.
            ChapterBean c = BookCacheManager.getInstance().loadChapterList(ApiUrls.novelDirUrl(), novel[0]).get(0);
            assertEquals(novel[0], c.getSiteid());
            String html = NovelManager.getInstance(ctx).getChapterHtml(c.getUrl(), c.getSiteid(), null);
            String[] lines = BookCacheManager.getInstance()
                    .buildChapterText(ctx, null, c.getSiteid(), novel[0], html, c.getId(), c.getUrl()).split("\r\n");
            // The built text must have three lines split on CRLF, with the first line indented by
            // eight spaces.
            assertEquals(3, lines.length);
            assertEquals("        " + novel[1], lines[0]);
        }
        // a GBK page that names its charset only in a meta tag, quoted or bare
        HttpServer site = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        site.createContext("/", ex -> {
            String charset = ex.getRequestURI().getPath().equals("/quoted.html") ? "\"gbk\"" : "gbk";
            // The page is encoded as GBK and sent without a Content-Type header, so the charset
            // can only come from the meta tag. The sentence matches only if the bytes are decoded
            // as GBK.
            byte[] page = ("<html><head><meta charset=" + charset + " /></head><p>" + first[1][1] + "</p></html>").getBytes("GBK");
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        site.start();
        for (String name : new String[]{"quoted", "bare"}) {
            String url = "http://127.0.0.1:" + site.getAddress().getPort() + "/" + name + ".html";
            assertTrue(name, NovelManager.getInstance(ctx).getChapterHtml(url, "9", null).contains(first[1][1]));
        }
        // stop(0) shuts the server down at once, without waiting for open exchanges.
        site.stop(0);
    }
}
