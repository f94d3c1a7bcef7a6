package com.pellezo.reader.book;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.book.helper.BookPageFactory2;
import com.pellezo.reader.book.ui.BookChapterActivity;
import com.pellezo.reader.book.ui.BookMarkManagerActivity;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.book.ui.BookReadEndActivity;
import com.pellezo.reader.book.ui.BookSourceActivity;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.common.PelleZoService;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.db.BookMarkDao;
import com.pellezo.reader.db.RuleDao;
import com.pellezo.reader.db.SiteDao;
import com.pellezo.reader.ui.BookInfoActivity;
import com.pellezo.reader.utils.EnvironmentUtil;
import com.pellezo.reader.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.time.Duration;

import static android.view.KeyEvent.KEYCODE_VOLUME_DOWN;
import static android.view.KeyEvent.KEYCODE_VOLUME_UP;
import static com.pellezo.reader.TestServer.settle;
import static com.pellezo.reader.TestServer.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** The reader's jobs, from book info's Read button against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class BookReadTest {
    private Application app;

    @Before
    public void setUp() throws Exception {
        // EventBus.getDefault() outlives the test's main looper: a fresh bus for each test.
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
        PreferenceHelper.putInt2("bookFontSize", 25); // preferences outlive the test too
        TestServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        app = RuntimeEnvironment.getApplication();
        // PelleZoApp starts PelleZoService, which Robolectric only records: run it here.
        Robolectric.buildService(PelleZoService.class).create().startCommand(0, 1);
        waitFor(() -> new RuleDao(app).queryRule("2") != null && new SiteDao(app).querySiteName("2") != null);
    }

    /** Opens the novel as book info's Read button does (not on the shelf: novelType 1). */
    private BookReadActivity open(String novelid) {
        PelleZoApp.novelMap.remove(novelid);
        Intent info = new Intent(app, BookInfoActivity.class).putExtra("isFromShelf", true)
                .putExtra("novelid", novelid).putExtra("siteid", "1");
        BookInfoActivity a = buildActivity(BookInfoActivity.class, info).setup().get();
        waitFor(() -> PelleZoApp.novelMap.containsKey(novelid));
        a.findViewById(R.id.btnRead).performClick();
        BookReadActivity r = buildActivity(BookReadActivity.class, shadowOf(a).getNextStartedActivity()).setup().get();
        waitFor(() -> r.getChapterid() != null && ink(shown(r)) > 0);
        return r;
    }

    /** The page the reader shows, as drawn by its content view. */
    private static Bitmap shown(BookReadActivity r) {
        View v = r.findViewById(R.id.viewReadContentContainer);
        Bitmap b = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        return b;
    }

    /** Pixels below the title that differ from the page's background. */
    private static int ink(Bitmap b) {
        int bg = b.getPixel(1, b.getHeight() - 1), n = 0;
        for (int y = b.getHeight() / 10; y < b.getHeight(); y++) {
            for (int x = 0; x < b.getWidth(); x++) {
                n += b.getPixel(x, y) != bg ? 1 : 0;
            }
        }
        return n;
    }

    /** A finger from fx0 to fx1 (fractions of the width) across the page; a slide is let run. */
    private static void swipe(BookReadActivity r, float fx0, float fx1) {
        View v = r.findViewById(R.id.viewReadContentContainer);
        long t = SystemClock.uptimeMillis();
        float y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, v.getWidth() * fx0, y, 0));
        if (fx0 != fx1) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, v.getWidth() * (fx0 + fx1) / 2, y, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_UP, v.getWidth() * fx1, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** A key press; a page slide is let run. */
    private static void key(BookReadActivity r, int code) {
        r.onKeyDown(code, new KeyEvent(KeyEvent.ACTION_DOWN, code));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
    }

    /** Waits until the chapter shows its text from the start. */
    private static void await(BookReadActivity r, String chapterid, String text) {
        waitFor(() -> chapterid.equals(r.getChapterid()) && page(r).startsWith(text));
        settle(300);
    }

    /** Centre tap shows the menu; then the menu entry is clicked. */
    private static void menu(BookReadActivity r, int id) {
        swipe(r, 0.5f, 0.5f);
        r.findViewById(id).performClick();
    }

    private static void result(BookReadActivity r, Intent started, Activity screen) {
        shadowOf(r).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    private static String file(String path) throws Exception {
        return new String(Files.readAllBytes(new File(EnvironmentUtil.getBooksDir() + path).toPath()), "UTF-8");
    }

    private static String page(BookReadActivity r) {
        return r.getBookPageFactory().getBookContentById(r.getChapterid(), r.getLastReadPages());
    }

    @Test
    public void opensChapterOneFromTheSitePage() throws Exception {
        BookReadActivity r = open("1");
        assertEquals("1101", r.getChapterid());
        String file = file("/1/1/1101.txt");
        assertTrue(file, file.contains("边陲小城的铁匠铺里，林远从废铁堆中捡起一柄断剑。"));
        assertFalse(file, file.contains("请记住本站域名") || file.contains("<"));
        assertTrue(page(r), page(r).startsWith("边陲小城"));
        assertTrue(ink(shown(r)) > 500);
    }

    @Test
    public void turnsIntoNextChapterAndBack() {
        BookReadActivity r = open("1");
        Bitmap first = shown(r);
        swipe(r, 0.9f, 0.9f);
        await(r, "1102", "夜里，断");
        assertFalse(shown(r).sameAs(first));
        swipe(r, 0.1f, 0.9f);
        await(r, "1101", "边陲小城");
        assertTrue(shown(r).sameAs(first));
    }

    @Test
    public void addsListsAndDeletesABookmark() {
        BookReadActivity r = open("3");
        menu(r, R.id.view_readmenu_popview_add_bookmark);
        BookMarkDao dao = new BookMarkDao(app);
        assertTrue(dao.queryBookMarks("1", "3").get(0).getChapterTxt().startsWith("江南小镇"));
        menu(r, R.id.view_read_menu_more);
        shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.view_readmenu_popview_addmark_manager).performClick();
        BookMarkManagerActivity m = buildActivity(BookMarkManagerActivity.class,
                shadowOf(r).getNextStartedActivity()).setup().get();
        ListView list = m.findViewById(R.id.bookmark_manager_listview);
        assertEquals(1, list.getAdapter().getCount());
        // The row's swipe menu (after its content view) holds the delete button.
        ((ViewGroup) ((ViewGroup) list.getChildAt(0)).getChildAt(1)).getChildAt(0).performClick();
        assertEquals(0, list.getAdapter().getCount());
        assertEquals(0, dao.queryBookMarks("1", "3").size());
    }

    /** Picks the other site in the source list and answers the dialog with the given choice. */
    private void changeSource(BookReadActivity r, int choice) {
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
        changeSource(r, R.id.pop_change_source_single_txt);
        waitFor(new File(EnvironmentUtil.getBooksDir() + "/7/2/7101.txt")::exists);
        settle(300);
        assertEquals("2", r.getSiteId());
        assertTrue(file("/7/2/7101.txt").contains("长安城里"));
        assertTrue(page(r).startsWith("长安城里"));
    }

    @Test
    public void changesTheSourceOfTheWholeBook() {
        BookReadActivity r = open("8");
        assertEquals("8201", r.getChapterid());
        changeSource(r, R.id.pop_change_source_all_txt);
        await(r, "8101", "山村的学");
    }

    @Test
    public void catalogJumpsToAChapter() {
        BookReadActivity r = open("2");
        menu(r, R.id.menu_book_contents);
        Intent started = shadowOf(r).getNextStartedActivity();
        BookChapterActivity c = buildActivity(BookChapterActivity.class, started).setup().get();
        ListView list = c.findViewById(R.id.listBookChapters);
        waitFor(() -> list.getAdapter().getCount() == 4);
        list.performItemClick(null, 1, 0);
        result(r, started, c);
        await(r, "2203", "墓室中央");
    }

    @Test
    public void backAddsTheBookToTheShelfAndKeepsTheChapter() {
        BookReadActivity r = open("6");
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "6202", "他们聊了");
        key(r, KeyEvent.KEYCODE_BACK);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        assertTrue(r.isFinishing());
        Book book = new BookDao(app).findBook("6");
        assertEquals("1", book.getReadChapterId());
        Intent shelf = new Intent(app, BookReadActivity.class).putExtra("novelType", 0)
                .putExtra("novelid", "6").putExtra("chapterid", book.getReadChapterId()).putExtra("book", book);
        BookReadActivity again = buildActivity(BookReadActivity.class, shelf).setup().get();
        await(again, "6202", "他们聊了");
    }

    @Test
    public void lastPageLeadsToTheReadEndScreen() {
        BookReadActivity r = open("5");
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "5102", "每周三下");
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "5103", "后来小巷");
        key(r, KEYCODE_VOLUME_DOWN);
        BookReadEndActivity e = buildActivity(BookReadEndActivity.class,
                shadowOf(r).getNextStartedActivity()).setup().get();
        ListView list = e.findViewById(R.id.load_more_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
    }

    /** A big font cuts chapter 1 into pages; turning runs through them into chapter 2 and back. */
    @Test
    public void pagesSplitAcrossTheChapterBoundary() throws Exception {
        PreferenceHelper.putInt2("bookFontSize", 40);
        BookReadActivity r = open("1");
        BookPageFactory2 f = r.getBookPageFactory();
        int pages = f.getPageSize("1101");
        assertTrue(pages > 1);
        StringBuilder all = new StringBuilder();
        for (int p = 1; p <= pages; p++) {
            all.append(f.getBookContentById("1101", p));
        }
        assertEquals(file("/1/1/1101.txt").replaceAll("\\s", ""), all.toString());
        for (int p = 2; p <= pages; p++) {
            key(r, KEYCODE_VOLUME_DOWN);
            assertEquals(p, r.getLastReadPages());
        }
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "1102", "夜里，断");
        key(r, KEYCODE_VOLUME_UP);
        waitFor(() -> "1101".equals(r.getChapterid()));
        assertEquals(pages, r.getLastReadPages());
    }

    /**
     * Chapter file markers: a network error reloads the chapter, no content opens the sources,
     * and a loading marker left behind still gets the chapter fetched.
     */
    @Test
    public void loadErrorMarkers() throws Exception {
        File cur = new File(EnvironmentUtil.getBooksDir() + "/4/2/4202.txt");
        cur.getParentFile().mkdirs();
        Files.write(cur.toPath(), "Cur_Loading".getBytes());
        BookReadActivity r = open("4");
        key(r, KEYCODE_VOLUME_DOWN);
        await(r, "4202", "夜雨敲打");
        BookPageFactory2 f = r.getBookPageFactory();
        for (String marker : new String[]{"Error_1", "Error_2"}) {
            Files.write(cur.toPath(), marker.getBytes());
            f.initOneChapter("2", "4202", "");
            assertEquals(marker.equals("Error_1") ? 0 : 1, f.isLoadError("4202"));
            assertTrue(r.reloadBook()); // as a tap on the error image
            waitFor(() -> marker.equals("Error_2") || page(r).startsWith("夜雨敲打"));
        }
        assertEquals(BookSourceActivity.class.getName(), shadowOf(r).getNextStartedActivity().getComponent().getClassName());
    }
}
