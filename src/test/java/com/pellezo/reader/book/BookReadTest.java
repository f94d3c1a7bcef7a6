/*
 * Checks the reader against the test server. Books are opened through ReaderSteps, and each test
 * drives them with swipes, volume keys and menu taps. It then checks the chapter and page the
 * activity reports, the pixels it shows, and the chapter files stored under
 * EnvironmentUtil.getBooksDir(). Screens the reader starts are built from its queued intents, and
 * their results are fed back by hand with result(). Waits pair waitFor on a condition with a short
 * settle, so drawing and follow-up requests catch up.
 */
package com.pellezo.reader.book;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.book.helper.BookPageFactory;
import com.pellezo.reader.book.ui.BookChapterActivity;
import com.pellezo.reader.book.ui.BookMarkManagerActivity;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.book.ui.BookReadEndActivity;
import com.pellezo.reader.book.ui.BookSourceActivity;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.db.BookMarkDao;
import com.pellezo.reader.db.ChapterDao;
import com.pellezo.reader.utils.EnvironmentUtil;
import com.pellezo.reader.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import static android.view.KeyEvent.KEYCODE_VOLUME_DOWN;
import static android.view.KeyEvent.KEYCODE_VOLUME_UP;
import static com.pellezo.reader.TestServer.settle;
import static com.pellezo.reader.TestServer.waitFor;
import static com.pellezo.reader.book.ReaderSteps.ink;
import static com.pellezo.reader.book.ReaderSteps.key;
import static com.pellezo.reader.book.ReaderSteps.menu;
import static com.pellezo.reader.book.ReaderSteps.open;
import static com.pellezo.reader.book.ReaderSteps.shown;
import static com.pellezo.reader.book.ReaderSteps.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** The reader's jobs, from book info's Read button against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookReadTest {
    /**
     * Returned by ReaderSteps.setUp; used to open the DAOs and to reach popup windows through its
     * shadow.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = ReaderSteps.setUp();
    }

    /** Waits until the chapter shows its text from the start. */
    private static void await(BookReadActivity r, String chapterid, String text) {
        // Checks both the chapter id and the page text, because the id can switch before the new
        // chapter's text is ready.
        waitFor(() -> chapterid.equals(r.getChapterid()) && page(r).startsWith(text));
        settle(300);
    }

    private static void result(BookReadActivity r, Intent started, Activity screen) {
        // Delivers the screen's result code and result intent to the reader as the answer to the
        // request intent.
        shadowOf(r).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String file(String path) throws Exception {
        // Paths follow /novel/site/chapter.txt, as /7/2/1.txt after a switch to site 2 shows, and
        // are decoded as UTF-8.
        return new String(Files.readAllBytes(new File(EnvironmentUtil.getBooksDir() + path).toPath()), "UTF-8");
    }

    private static String page(BookReadActivity r) {
        // The text of the page the reader is on, within the chapter it is on, as the page factory
        // cuts it.
        return r.getBookPageFactory().getBookContentById(r.getChapterid(), r.getLastReadPages());
    }

    @Test
    public void opensChapterOneFromTheSitePage() throws Exception {
        BookReadActivity r = open("1");
        assertEquals("1", r.getChapterid());
        String file = file("/1/1/1.txt");
        assertTrue(file, file.contains("边陲小城的铁匠铺里，林远从废铁堆中捡起一柄断剑。"));
        // The stored file must not contain the second phrase or any '<', so the fetched page was
        // reduced to the chapter's prose.
        assertFalse(file, file.contains("请记住本站域名") || file.contains("<"));
        assertTrue(page(r), page(r).startsWith("边陲小城"));
        assertTrue(ink(shown(r)) > 500);
    }

    @Test
    public void turnsIntoNextChapterAndBack() {
        BookReadActivity r = open("1");
        Bitmap first = shown(r);
        // The swipe at (0.9, 0.9) leads into chapter 2 and the one at (0.1, 0.9) back to chapter
        // 1; sameAs compares pixels, so going back must redraw the first page exactly.
        swipe(r, 0.9f, 0.9f);
        await(r, "2", "夜里，断");
        assertFalse(shown(r).sameAs(first));
        swipe(r, 0.1f, 0.9f);
        await(r, "1", "边陲小城");
        assertTrue(shown(r).sameAs(first));
    }

    @Test
    public void addsListsAndDeletesABookmark() {
        BookReadActivity r = open("3");
        menu(r, R.id.view_readmenu_popview_add_bookmark);
        BookMarkDao dao = new BookMarkDao(app);
        // Adding a bookmark stores the chapter's text with it, checked here by its opening words.
        assertTrue(dao.queryBookMarks("1", "3").get(0).getChapterTxt().startsWith("江南小镇"));
        menu(r, R.id.view_read_menu_more);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_readmenu_popview_addmark_manager).performClick();
        BookMarkManagerActivity m = buildActivity(BookMarkManagerActivity.class,
                shadowOf(r).getNextStartedActivity()).setup().get();
        ListView list = m.findViewById(R.id.bookmark_manager_listview);
        assertEquals(1, list.getAdapter().getCount());
        // The row's swipe menu (after its content view) holds the delete button.
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        // Both the list and the database drop the bookmark, so deletion is not only visual.
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, dao.queryBookMarks("1", "3").size());
    }

    /** Picks the other site in the source list and answers the dialog with the given choice. */
    private void changeSource(BookReadActivity r, int choice) {
        // Opens the source list from the menu and waits for its single other site. It taps that
        // row with no view, answers the choice dialog by button id, and returns the result to the
        // reader.
        menu(r, R.id.view_readmenu_popview_chage_source);
        Intent started = shadowOf(r).getNextStartedActivity();
        BookSourceActivity s = buildActivity(BookSourceActivity.class, started).setup().get();
        ListView others = s.findViewById(R.id.listBookChapters);
        waitFor(() -> others.getAdapter().getCount() == 1);
        others.performItemClick(null, 0, 0);
        ShadowDialog.getLatestDialog().findViewById(choice).performClick();
        result(r, started, s);
    }

    @Test
    public void changesTheSourceOfThisChapter() throws Exception {
        BookReadActivity r = open("7");
        menu(r, R.id.view_read_menu_more); // the "more" popup's 换源 opens the same source list
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_readmenu_popview_chage_source).performClick();
        // getNextStartedActivity pops this start, so changeSource later reads the start its own
        // menu tap makes.
        assertEquals(BookSourceActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
        changeSource(r, R.id.pop_change_source_single_txt);
        // The chapter is fetched again from site 2 into that site's folder; the test waits for the
        // file, then lets the page redraw.
        waitFor(new File(EnvironmentUtil.getBooksDir() + "/7/2/1.txt")::exists);
        settle(300);
        assertEquals("2", r.getSiteId());
        assertTrue(file("/7/2/1.txt").contains("长安城里"));
        assertTrue(page(r).startsWith("长安城里"));
    }

    @Test
    public void changesTheSourceOfTheWholeBook() {
        BookReadActivity r = open("8");
        // Book 8 opens on site 2 at chapter 1, so the whole-book change moves it to the other site
        // and reloads chapter 1 there.
        assertEquals("2/1", r.getSiteId() + "/" + r.getChapterid());
        changeSource(r, R.id.pop_change_source_all_txt);
        await(r, "1", "山村的学");
    }

    /** Keeps only the first stored chapters of the novel, as if the newer ones were not fetched yet. */
    private void keepChapters(String novelid, int all, int kept) {
        ChapterDao dao = new ChapterDao(app);
        waitFor(() -> dao.queryChapters("", novelid).size() == all);
        List<ChapterBean> chapters = dao.queryChapters("", novelid);
        dao.deleteChapters(novelid);
        dao.saveChapters(chapters.subList(0, kept));
    }

    @Test
    public void changesTheWholeBookToASourceWithFewerChapters() {
        BookReadActivity r = open("1");
        // Each volume-down press at a chapter's end moves into the next chapter; after four
        // presses chapter 5 is shown.
        for (String c : new String[]{"2", "3", "4", "5"}) {
            key(r, KEYCODE_VOLUME_DOWN);
            waitFor(() -> c.equals(r.getChapterid()));
            settle(300);
        }
        menu(r, R.id.view_readmenu_popview_chage_source);
        // Site 2 has four chapters of the novel: its last one is read.
        shadowOf(r).receiveResult(shadowOf(r).getNextStartedActivity(), Activity.RESULT_OK,
                new Intent().putExtra("siteid", "2").putExtra("novelid", "1").putExtra("isSignle", false));
        await(r, "4", "荒原上");
        assertEquals("2", r.getSiteId());
    }

    @Test
    public void catalogJumpsToAChapter() {
        BookReadActivity r = open("2");
        keepChapters("2", 4, 2); // the catalogue fetches and shows the two newer ones
        menu(r, R.id.menu_book_contents);
        Intent started = shadowOf(r).getNextStartedActivity();
        BookChapterActivity c = buildActivity(BookChapterActivity.class, started).setup().get();
        ListView list = c.findViewById(R.id.listBookChapters);
        // Two chapters are stored and two more are fetched, so the list reaches 4 only after the
        // fetch.
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(null, 1, 0);
        result(r, started, c);
        await(r, "3", "墓室中央");
    }

    @Test
    public void backAddsTheBookToTheShelfAndKeepsTheChapter() {
        BookReadActivity r = open("6");
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "2", "他们聊了");
        // Back asks whether to add the book to the shelf; OK adds it and closes the reader.
        key(r, KeyEvent.KEYCODE_BACK);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(r.isFinishing());
        Book book = new BookDao(app).findBook("6");
        assertEquals("1", book.getReadChapterId());
        keepChapters("6", 3, 2); // the reader fetches the third one again
        // A reopen intent built by hand with novelType 0 and the stored book.
        Intent shelf = new Intent(app, BookReadActivity.class).putExtra("novelType", 0)
                .putExtra("novelid", "6").putExtra("chapterid", book.getReadChapterId()).putExtra("book", book);
        BookReadActivity again = buildActivity(BookReadActivity.class, shelf).setup().get();
        await(again, "2", "他们聊了");
        // Index 2 holds chapter 3 only after the reader has fetched it again.
        waitFor(() -> "3".equals(again.getChapterBean(2).getId()));
    }

    @Test
    public void lastPageLeadsToTheReadEndScreen() {
        BookReadActivity r = open("5");
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "2", "每周三下");
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "3", "后来小巷");
        key(r, KEYCODE_VOLUME_DOWN);
        // A volume-down press past the last chapter of book 5 starts the read-end screen, whose
        // list then fills.
        BookReadEndActivity e = buildActivity(BookReadEndActivity.class,
                shadowOf(r).getNextStartedActivity()).setup().get();
        ListView list = e.findViewById(R.id.load_more_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** A big font cuts chapter 1 into pages; turning runs through them into chapter 2 and back. */
    @Test
    public void pagesSplitAcrossTheChapterBoundary() throws Exception {
        // Set before opening, so the page factory paginates chapter 1 at this size.
        PreferenceHelper.putInt("bookFontSize", 40);
        BookReadActivity r = open("1");
        BookPageFactory f = r.getBookPageFactory();
        int pages = f.getPageSize("1");
        assertTrue(pages > 1);
        StringBuilder all = new StringBuilder();
        for (int p = 1; p <= pages; p++) {
            all.append(f.getBookContentById("1", p));
        }
        // The pages joined together equal the file with all whitespace removed, so paging loses
        // and repeats no text.
        assertEquals(file("/1/1/1.txt").replaceAll("\\s", ""), all.toString());
        for (int p = 2; p <= pages; p++) {
            key(r, KEYCODE_VOLUME_DOWN);
            // Each press moves exactly one page within the chapter, starting from page 1.
            assertEquals(p, r.getLastReadPages());
        }
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "2", "夜里，断");
        key(r, KEYCODE_VOLUME_UP);
        waitFor(() -> "1".equals(r.getChapterid()));
        // Going back from chapter 2's first page lands on chapter 1's last page, not its first.
        assertEquals(pages, r.getLastReadPages());
    }

    /**
     * Chapter file markers: a network error reloads the chapter, no content opens the sources,
     * and a loading marker left behind still gets the chapter fetched.
     */
    @Test
    public void loadErrorMarkers() throws Exception {
        File cur = new File(EnvironmentUtil.getBooksDir() + "/4/2/2.txt");
        cur.getParentFile().mkdirs();
        // A loading marker is written where chapter 2 of site 2 is stored before the book opens;
        // the chapter must still be fetched over it.
        Files.write(cur.toPath(), "Cur_Loading".getBytes());
        BookReadActivity r = open("4");
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "2", "夜雨敲打");
        BookPageFactory f = r.getBookPageFactory();
        for (String marker : new String[]{"Error_1", "Error_2"}) {
            Files.write(cur.toPath(), marker.getBytes());
            // Rereads the chapter from the file holding the marker: Error_1 gives 0 and Error_2
            // gives 1.
            f.initOneChapter("2", "2", "");
            assertEquals(marker.equals("Error_1") ? 0 : 1, f.isLoadError("2"));
            assertTrue(r.reloadBook()); // as a tap on the error image
            // After Error_1 the chapter's text must come back. Error_2 ends the wait at once,
            // because it opens the sources screen instead.
            waitFor(() -> marker.equals("Error_2") || page(r).startsWith("夜雨敲打"));
        }
        assertEquals(BookSourceActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }
}
