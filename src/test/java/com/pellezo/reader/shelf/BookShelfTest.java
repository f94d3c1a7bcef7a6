/*
 * Robolectric tests of the bookshelf list on MainActivity's first tab, started as a user would:
 * WelcomeActivity first, then the MainActivity intent it starts. setUp starts TestServer, mounts
 * external storage, resets app state through TestServer.resetApp and opens a BookDao. tearDown
 * takes every activity in started through pause, stop and destroy. Rows are found by row, which
 * searches only laid-out children, so the class uses a tall screen and waitRows idles the looper
 * once the adapter count matches. Tests add books directly through BookDao, and they reach the
 * list only when message 257 is sent to the app handler.
 */
package com.pellezo.reader.shelf;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.ui.MainActivity;
import com.pellezo.reader.ui.WelcomeActivity;
import com.pellezo.reader.ui.local_read.ActivityFileList;
import com.pellezo.reader.utils.PreferenceHelper;
import com.pellezo.reader.view.RefreshAndLoadMoreView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shelf tab (MainActivity tab 0) from the app's start, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class BookShelfTest {
    /**
     * Every controller a test builds goes in here, so tearDown can destroy each one even when the
     * test fails.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    private BookDao dao;
    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestServer.resetApp();
        dao = new BookDao(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        TestServer.settle(500); // reloads in flight end before the statics are reset
    }

    /** Splash, then the main screen it starts; waits for the shelf to show `rows` books. */
    private void startApp(int rows) {
        ActivityController<WelcomeActivity> w = Robolectric.buildActivity(WelcomeActivity.class).setup();
        started.add(w);
        // Advances the main looper 1600 ms so the splash screen's delayed work can run and start
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // RequestCenter.mTempList must be loaded before MainActivity is built from the splash
        // screen's intent.
        TestServer.waitFor(() -> RequestCenter.mTempList != null);
        // Uses the intent the splash screen actually started, so its extras reach MainActivity
        // unchanged.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class,
                shadowOf(w.get()).getNextStartedActivity()).setup();
        started.add(c);
        main = c.get();
        list = main.findViewById(R.id.load_bookshelf_list);
        waitRows(rows);
    }

    /**
     * A matching adapter count is not enough, because row reads child views, and they exist only
     * after the idle below.
     */
    private void waitRows(int rows) {
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // lays the rows out
    }

    /**
     * Searches only the children that are currently laid out, and throws an AssertionError naming
     * the book when none matches.
     */
    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.bookName)).getText().toString())) return r;
        }
        throw new AssertionError("no row " + name);
    }

    /**
     * Builds a shelf book with an empty cover URL, read chapter "0" and readTime set to now.
     * lastCid is the chapter the shelf compares with the server.
     */
    private static Book book(String id, String name, String site, String lastCid) {
        Book b = new Book();
        b.setId(id);
        b.setName(name);
        b.setSiteId(site);
        b.setCoverUrl("");
        b.setLastCid(lastCid);
        b.setReadChapterId("0");
        b.setReadTime(System.currentTimeMillis());
        return b;
    }

    @Test
    public void freshStartSeedsShelfFromAsset() {
        // With no preference set, start-up seeds three books from the asset.
        startApp(3);
        for (String name : new String[]{"星河剑主", "九州寻龙记", "青锋问道"}) row(name);
        View first = row("星河剑主"); // never opened: chapter 1 of its 5
        // The page text "1/5" and the unread count "4未读" are joined with a space. Five chapters,
        // with chapter 1 the current one, leave 4 unread.
        assertEquals("1/5 4未读", ((TextView) first.findViewById(R.id.textBookReadPageTxt)).getText() + " "
                + ((TextView) first.findViewById(R.id.book_list_item_noread_txt)).getText());
        assertEquals(3, dao.queryBooks("").size());
        // The toast shown after seeding reports the three books.
        assertEquals("已为您推荐3本书，可从书架查看", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void message257ReloadsShelf() {
        startApp(3);
        // Saved to the database only. The list does not change until message 257 reloads it.
        dao.saveBook(book("8", "烽火山河", "2", "3"));
        PelleZoApp.getInstance().getHandler().sendEmptyMessage(257);
        waitRows(4);
        // The newly added book comes first in the reloaded list.
        assertEquals("烽火山河", ((Book) list.getItemAtPosition(0)).getName());
        // no update time known for it: its recycled row shows no other book's time
        assertEquals("", ((TextView) row("烽火山河").findViewById(R.id.textBookReadStatus)).getText().toString());
        // A seeded book does show an update time, which is what makes the empty text above
        // meaningful.
        assertFalse(((TextView) row("星河剑主").findViewById(R.id.textBookReadStatus)).getText().toString().isEmpty());
    }

    @Test
    public void bookOpenedInReaderMovesToTheTopRow() {
        startApp(3);
        // Precondition: 青锋问道 is not the top row yet, so the move can be seen.
        assertFalse("青锋问道".equals(name(list.getChildAt(0))));
        EventBus.getDefault().post("set_book_state=3"); // as the reader does on opening 青锋问道
        // Requests a new layout so the reordered rows are laid out again before waitRows reads
        // them.
        list.requestLayout();
        waitRows(3);
        assertEquals("青锋问道", name(list.getChildAt(0)));
    }

    private static String name(View row) {
        return ((TextView) row.findViewById(R.id.bookName)).getText().toString();
    }

    @Test
    public void pullMarksBookWithNewerChapterOnServer() {
        // With this preference set, start-up seeds no books, so the shelf starts with 0 rows.
        PreferenceHelper.putBoolean("isFirstOpenApp", true);
        startApp(0);
        RefreshAndLoadMoreView refresh = main.findViewById(R.id.refresh_and_load_more);
        // Lets the first refresh on the empty shelf finish before the spinner is checked.
        TestServer.settle(300);
        assertFalse("the spinner stops on an empty shelf", refresh.isRefreshing());
        // server: 江湖夜雨 and 咖啡馆的约定 both end at chapter 3 on site 2
        dao.saveBook(book("4", "江湖夜雨", "2", "2"));
        // 咖啡馆的约定 is already at chapter 3 and must stay unmarked. 江湖夜雨 is at chapter 2, one behind
        // the server.
        dao.saveBook(book("6", "咖啡馆的约定", "2", "3"));
        PelleZoApp.getInstance().getHandler().sendEmptyMessage(257);
        waitRows(2);
        // Before the pull, no book is marked as new.
        assertEquals(View.GONE, row("江湖夜雨").findViewById(R.id.isnewUpdate).getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61)); // the 60 s throttle
        pull(refresh);
        // Because | binds tighter than &&, this reads as "not refreshing, and row 0 or row 1
        // marked new". The row is not known in advance, since the order may change.
        TestServer.waitFor(() -> !refresh.isRefreshing() && ((Book) list.getItemAtPosition(0)).isNew()
                | ((Book) list.getItemAtPosition(1)).isNew());
        // Lays the rows out again so the new-update badge can be read from the views.
        waitRows(2);
        assertEquals(View.VISIBLE, row("江湖夜雨").findViewById(R.id.isnewUpdate).getVisibility());
        assertEquals(View.GONE, row("咖啡馆的约定").findViewById(R.id.isnewUpdate).getVisibility());
    }

    /** A pull as the layout reports it once the finger drag ends: its refresh listener. */
    private static void pull(View v) {
        try {
            // Reads SwipeRefreshLayout's private mListener by reflection. v must be a
            // SwipeRefreshLayout or a subclass, or f.get fails.
            Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
            f.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) f.get(v)).onRefresh();
        } catch (ReflectiveOperationException e) {
            // A reflection failure becomes a test failure, not a checked exception.
            throw new AssertionError(e);
        }
        // Runs the work the listener posted to the main looper.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void deleteRemovesBookFromShelfAndDatabase() {
        startApp(3);
        // The row's menu button reveals the remove button. Confirming the dialog deletes the book.
        row("九州寻龙记").findViewById(R.id.jiahaoView).performClick();
        row("九州寻龙记").findViewById(R.id.buttonremove).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        waitRows(2);
        // 九州寻龙记 is stored under id 2, so it must be gone from the database as well as from the
        // list.
        assertNull(dao.findBook("2"));
        assertEquals(2, dao.queryBooks("").size());
    }

    @Test
    public void tapOpensReaderOnTheBook() {
        startApp(3);
        // Turns the row view into its adapter position, which is passed as both the position and
        // the id of the click.
        int pos = list.getPositionForView(row("青锋问道"));
        list.performItemClick(list.getChildAt(pos), pos, pos);
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("novelid"));
        // chapterid "0" is passed for a book never opened.
        assertEquals("0", intent.getStringExtra("chapterid"));
        assertEquals("青锋问道", ((Book) intent.getSerializableExtra("book")).getName());
        ActivityController<BookReadActivity> reader = Robolectric.buildActivity(BookReadActivity.class, intent).setup();
        started.add(reader);
        // Starting from chapterid "0", the reader is expected to settle on chapter "1".
        TestServer.waitFor(() -> "1".equals(reader.get().getChapterid()));
    }

    @Test
    public void importOpensFileListWithTxtInStorageRoot() throws Exception {
        // The file goes in the external storage root, where the file list opens.
        File txt = new File(Environment.getExternalStorageDirectory(), "shelf-import.txt");
        txt.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(txt)) {
            out.write("第一章\n正文".getBytes("UTF-8"));
        }
        startApp(3);
        // The more button opens a dialog, and its import row starts the file list.
        main.findViewById(R.id.more).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.importview).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(ActivityFileList.class.getName(), intent.getComponent().getClassName());
        ActivityController<ActivityFileList> c = Robolectric.buildActivity(ActivityFileList.class, intent).setup();
        started.add(c);
        ListView files = c.get().findViewById(R.id.fileList);
        boolean shown = false;
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            // A null convertView makes the adapter build every row, including rows not laid out on
            // screen.
            View r = files.getAdapter().getView(i, null, files);
            shown |= "shelf-import.txt".equals(((TextView) r.findViewById(R.id.item_textview)).getText().toString());
        }
        assertTrue(shown);
    }
}
