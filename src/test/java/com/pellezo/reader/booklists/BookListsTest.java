/*
 * Drives the book-lists tab of the main screen and its screens under Robolectric against the
 * TestServer backend. The tests check list ordering, creating and publishing a list, collecting
 * one, and how the UI recovers when the server refuses. Activities are built through open, which
 * records their controllers in started so tearDown can shut them down. startApp has to run before
 * page, hotList or any use of main and pager, because it sets those fields. Login goes through the
 * app's own login screen in logIn, while serverList and post create data over plain HTTP that the
 * app must then find.
 */
package com.pellezo.reader.booklists;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.bean.User;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.fragment.BookRecommendFragment;
import com.pellezo.reader.common.PelleZoApp;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.ui.BookCaseAddActivity;
import com.pellezo.reader.ui.BookRankDetailsActivity;
import com.pellezo.reader.ui.CreateBooksFirstActivity;
import com.pellezo.reader.ui.CreateBooksSecondActivity;
import com.pellezo.reader.ui.LibraryAddActivity;
import com.pellezo.reader.ui.MainActivity;
import com.pellezo.reader.ui.MySelfCollectionActivity;
import com.pellezo.reader.ui.MySelfReleaseActivity;
import com.pellezo.reader.ui.WelcomeActivity;
import com.pellezo.reader.ui.account.zhanghao.ActivityAccountLogin;
import com.pellezo.reader.view.TipsDialog;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The book-lists tab (MainActivity tab 2) and its screens, against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class BookListsTest {
    /**
     * Holds every controller built by open, in start order, so tearDown can pause, stop and
     * destroy each activity even when a test failed partway.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();
    /**
     * Root URL returned by TestServer.start; post puts it in front of each path.
     */
    private String base;
    /**
     * Set by startApp and null until it runs; a test that calls startApp twice gets the newer main
     * screen here.
     */
    private MainActivity main;
    /**
     * The book-lists pager found inside main by startApp; page and hotList read its adapter.
     */
    private ViewPager pager;

    @Before
    public void setUp() throws Exception {
        base = TestServer.start();
        // The session user is cleared after the reset, so every test starts logged out unless it
        // puts in a User itself.
        TestServer.resetApp();
        PelleZoApp.session.user = null;
    }

    @After
    public void tearDown() {
        // Controllers were built with setup() and so are resumed, which is why they are wound down
        // in the lifecycle order pause, stop, destroy.
        for (ActivityController<?> c : started) c.pause().stop().destroy();
        TestServer.settle(500); // reloads in flight end before the statics are reset
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        // The intent the app produced must target the expected class, so a wrong navigation fails
        // here instead of building the wrong screen.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start and resume, so the returned activity is ready for clicks.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        started.add(c);
        return c.get();
    }

    /** Splash, main screen (its shelf seeded), then the book-lists tab. */
    private void startApp() {
        WelcomeActivity w = open(WelcomeActivity.class, new Intent(PelleZoApp.appContext, WelcomeActivity.class));
        // Advances the paused main looper's clock by 1.6 s so that delayed work posted by the
        // splash screen gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        // MainActivity is built only once RequestCenter.mTempList is non-null, so it starts with
        // that data in place.
        TestServer.waitFor(() -> RequestCenter.mTempList != null);
        main = open(MainActivity.class, shadowOf(w).getNextStartedActivity());
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        pager = main.findViewById(R.id.viewpagerRank);
    }

    /** The names page `page` (0 热门, 1 最新) shows once it has answered. */
    private List<String> page(int page) {
        pager.setCurrentItem(page);
        // The list is fetched after the pager has moved, and the wait below ends only once its
        // adapter has at least one row.
        ListView list = hotList(page);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return names(list, R.id.bookName);
    }

    private ListView hotList(int page) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(page).getView().findViewById(R.id.load_more_list);
    }

    private static List<String> names(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // Each row is inflated fresh with a null convertView rather than read from on-screen
        // children, so rows scrolled out of view are still counted.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            TextView name = list.getAdapter().getView(i, null, list).findViewById(id);
            // Rows without the given id are skipped; for example, an adapter with three books and
            // a footer yields three names.
            if (name != null) out.add(name.getText().toString()); // not the load-more footer
        }
        return out;
    }

    /** A list made by the demo user straight on the server: the newest, with no views. */
    private String serverList() throws Exception {
        // The nanoTime suffix keeps the name unique, so the later contains and get(0) checks can
        // only match the list made in this run.
        String name = "书单" + System.nanoTime();
        // Only the part of Set-Cookie before the first ';' is kept, which is the name=value pair;
        // attributes such as Path are dropped before the cookie is sent back.
        String cookie = post("/api/user/login.html", "username=13800000000&password=123456", null)
                .getHeaderField("Set-Cookie").split(";")[0];
        // The name holds non-ASCII characters, so it is URL-encoded for the form body.
        post("/api/booklist/add.html", "name=" + URLEncoder.encode(name, "UTF-8") + "&intro=x", cookie);
        return name;
    }

    private HttpURLConnection post(String path, String form, String cookie) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(base + path).openConnection();
        c.setDoOutput(true);
        if (cookie != null) c.setRequestProperty("Cookie", cookie);
        c.getOutputStream().write(form.getBytes("UTF-8"));
        // getResponseCode sends the request and reads the status, so any reply other than 200
        // fails the test here; the returned connection still allows headers to be read.
        assertEquals(200, c.getResponseCode());
        return c;
    }

    /** Logs in on the login screen the app opened, with the demo account. */
    private void logIn(Intent loginIntent) {
        ActivityAccountLogin login = open(ActivityAccountLogin.class, loginIntent);
        ((EditText) login.findViewById(R.id.loginphone)).setText("13800000000");
        ((EditText) login.findViewById(R.id.loginpassword)).setText("123456");
        login.findViewById(R.id.loginbutton).performClick();
        // The wait needs both the session user and the screen finishing, so the caller only goes
        // on once login has completed and control has returned.
        TestServer.waitFor(() -> PelleZoApp.session.user != null && login.isFinishing());
    }

    @Test
    public void tabListsServerListsByViewsAndByDate() throws Exception {
        // The list is created before startApp so that the app's first load of the tab already
        // includes it.
        String fresh = serverList();
        startApp();
        assertEquals("入坑必读的好书", page(0).get(0));
        // A list with no views and the newest date leads page 1, even though page 0 still lists it
        // further down.
        assertEquals(fresh, page(1).get(0));
        assertTrue(page(0).contains(fresh));
    }

    @Test
    public void loggedInUserCreatesListShownUnderPublishedAndHot() {
        startApp();
        // While logged out, the new-list button opens the login screen, and logIn consumes that
        // intent.
        main.findViewById(R.id.bn_newbook_list).performClick();
        logIn(shadowOf(main).getNextStartedActivity());
        String name = "我的书单" + System.nanoTime();
        CreateBooksSecondActivity second = secondCreatePage(name);
        second.findViewById(R.id.bookcase_add).performClick();
        Intent pick = shadowOf(second).getNextStartedActivity();
        BookCaseAddActivity shelf = open(BookCaseAddActivity.class, pick);
        ListView books = shelf.findViewById(R.id.listBooks);
        // The shelf offers three books; rows 0 and 2 are ticked, which is why the details screen
        // waits for exactly 2 novels.
        assertEquals(3, books.getAdapter().getCount());
        books.getAdapter().getView(0, null, books).findViewById(R.id.checkbox).performClick();
        books.getAdapter().getView(2, null, books).findViewById(R.id.checkbox).performClick();
        shelf.findViewById(R.id.bookcase_addok).performClick();
        // The picker's result is handed back by hand, because activities built separately do not
        // pass results to each other.
        shadowOf(second).receiveResult(pick, shadowOf(shelf).getResultCode(), shadowOf(shelf).getResultIntent());
        second.findViewById(R.id.creat_books_release).performClick();
        // Publishing is done once the second create page finishes itself.
        TestServer.waitFor(second::isFinishing);

        main.findViewById(R.id.iIssueBooklistLayout).performClick();
        MySelfReleaseActivity mine = open(MySelfReleaseActivity.class, shadowOf(main).getNextStartedActivity());
        ListView rows = mine.findViewById(R.id.listBookChapters);
        TestServer.waitFor(() -> rows.getAdapter() != null && names(rows, R.id.bookName).contains(name));
        BookRankDetailsActivity details = tap(mine, rows, names(rows, R.id.bookName).indexOf(name));
        ListView novels = details.findViewById(R.id.listBookChapters);
        TestServer.waitFor(() -> novels.getAdapter() != null && novels.getAdapter().getCount() == 2);
        // The app is started again to reload the tab, and the published list must then appear on
        // the views-ordered page.
        startApp();
        assertTrue(page(0).contains(name));
    }

    @Test
    public void failedPublishDismissesDialogAndReenablesButton() {
        // A User set only locally, with no server login, so the server refuses the publish.
        PelleZoApp.session.user = new User("1", "13800000000", "123456", "", "", ""); // no server session
        startApp();
        CreateBooksSecondActivity second = secondCreatePage("书单" + System.nanoTime());
        pickFromShelf(second, 0);
        TextView release = second.findViewById(R.id.creat_books_release);
        release.performClick();
        // The button is disabled while the request runs; the server's refusal re-enables it,
        // closes the dialog and leaves the page open.
        assertFalse(release.isEnabled());
        TestServer.waitFor(release::isEnabled); // server: 请先登录
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(second.isFinishing());
    }

    @Test
    public void createPagesKeepTypedNameAndPicksAfterBackOrCancel() {
        PelleZoApp.session.user = new User("1", "13800000000", "123456", "", "", "");
        startApp();
        main.findViewById(R.id.bn_newbook_list).performClick();
        CreateBooksFirstActivity first = open(CreateBooksFirstActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) first.findViewById(R.id.create_books_name)).setText("书单" + System.nanoTime());
        first.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // A back press with a typed name shows a TipsDialog instead of finishing the page.
        assertFalse(first.isFinishing()); // asks before dropping the typed name
        assertTrue(ShadowDialog.getLatestDialog() instanceof TipsDialog);
        ((EditText) first.findViewById(R.id.theme_introduced)).setText("x");
        first.findViewById(R.id.creat_books_nextstep).performClick();
        CreateBooksSecondActivity second = open(CreateBooksSecondActivity.class, shadowOf(first).getNextStartedActivity());
        ListView chosen = second.findViewById(R.id.list_books);
        pickFromShelf(second, 0);
        second.findViewById(R.id.bookcase_add).performClick(); // opened again, then cancelled
        // Cancelling the shelf picker must not clear the book already picked from the shelf.
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        second.findViewById(R.id.library_add).performClick();
        Intent pick = shadowOf(second).getNextStartedActivity();
        LibraryAddActivity library = open(LibraryAddActivity.class, pick);
        ((EditText) library.findViewById(R.id.search_books_name)).setText("咖啡");
        library.findViewById(R.id.creat_books_search).performClick();
        ListView found = library.findViewById(R.id.load_more_list);
        TestServer.waitFor(() -> found.getAdapter() != null && found.getAdapter().getCount() > 1);
        found.getAdapter().getView(0, null, found).findViewById(R.id.checkbox).performClick();
        library.findViewById(R.id.search_menu_addok).performClick();
        shadowOf(second).receiveResult(pick, shadowOf(library).getResultCode(), shadowOf(library).getResultIntent());
        // One shelf pick plus one library pick gives 2 rows.
        assertEquals(2, chosen.getAdapter().getCount()); // the shelf pick stays
        second.findViewById(R.id.library_add).performClick(); // opened again, then cancelled
        shadowOf(second).receiveResult(shadowOf(second).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        pickFromShelf(second, 0);
        // Picking shelf row 0 again still gives 2 rows, so the library pick was neither dropped
        // nor duplicated.
        assertEquals(2, chosen.getAdapter().getCount()); // the library pick stays
    }

    /** Opens a new book list from the tab, names it and goes on to its second page. */
    private CreateBooksSecondActivity secondCreatePage(String name) {
        main.findViewById(R.id.bn_newbook_list).performClick();
        CreateBooksFirstActivity first = open(CreateBooksFirstActivity.class, shadowOf(main).getNextStartedActivity());
        ((EditText) first.findViewById(R.id.create_books_name)).setText(name);
        ((EditText) first.findViewById(R.id.theme_introduced)).setText("x");
        first.findViewById(R.id.creat_books_nextstep).performClick();
        return open(CreateBooksSecondActivity.class, shadowOf(first).getNextStartedActivity());
    }

    /** Opens the shelf picker, ticks the given rows and confirms. */
    private void pickFromShelf(CreateBooksSecondActivity second, int... rows) {
        second.findViewById(R.id.bookcase_add).performClick();
        Intent pick = shadowOf(second).getNextStartedActivity();
        BookCaseAddActivity shelf = open(BookCaseAddActivity.class, pick);
        ListView books = shelf.findViewById(R.id.listBooks);
        // Every index given must exist in the picker's list; each row is inflated fresh before its
        // checkbox is clicked.
        for (int row : rows) books.getAdapter().getView(row, null, books).findViewById(R.id.checkbox).performClick();
        shelf.findViewById(R.id.bookcase_addok).performClick();
        shadowOf(second).receiveResult(pick, shadowOf(shelf).getResultCode(), shadowOf(shelf).getResultIntent());
    }

    @Test
    public void publishEndsWhenOneBookCannotBeAdded() {
        startApp();
        Book gone = new Book(); // a shelf book the server no longer has
        gone.setId("999");
        gone.setName("下架的书");
        gone.setCoverUrl("/cover/999.png");
        // Saving this book adds a fourth shelf row, row 3, whose id the server does not know.
        new BookDao(main).saveBook(gone);
        main.findViewById(R.id.bn_newbook_list).performClick();
        logIn(shadowOf(main).getNextStartedActivity());
        CreateBooksSecondActivity second = secondCreatePage("书单" + System.nanoTime());
        pickFromShelf(second, 0, 1, 2, 3); // the seeded three and the one the server lacks
        TextView release = second.findViewById(R.id.creat_books_release);
        release.performClick();
        // The button is re-enabled even though one book failed, and the toast's text checks that
        // the failure was reported.
        TestServer.waitFor(release::isEnabled); // the other books were added, this one was refused
        assertEquals("添加书籍失败", ShadowToast.getTextOfLatestToast());
        // Publishing ends without finishing the page, so the user can try again.
        assertFalse(second.isFinishing());
    }

    private BookRankDetailsActivity tap(Activity from, ListView list, int pos) {
        // The item click uses a freshly inflated view and passes the position as the row id.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        // Returns the details screen that the click started from `from`.
        return open(BookRankDetailsActivity.class, shadowOf(from).getNextStartedActivity());
    }

    @Test
    public void collectingListShowsItUnderCollected() throws Exception {
        String fresh = serverList();
        startApp();
        // The collection entry opens login while logged out; logIn finishes that step.
        main.findViewById(R.id.iCollectBooklistLayout).performClick();
        logIn(shadowOf(main).getNextStartedActivity());
        // The call to page(1) waits until the newest lists have loaded, so row 0 is the list made
        // by serverList.
        page(1);
        ListView latest = hotList(1);
        BookRankDetailsActivity details = tap(main, latest, 0);
        TextView collect = details.findViewById(R.id.text_collection);
        collect.performClick();
        TestServer.waitFor(() -> "已收藏".equals(collect.getText().toString()));
        // Opening the same list again and collecting it a second time is refused by the server, so
        // the button comes back enabled and still reads "收藏".
        TextView again = tap(main, latest, 0).findViewById(R.id.text_collection); // server: already collected
        again.performClick();
        TestServer.waitFor(again::isEnabled);
        assertEquals("收藏", again.getText().toString());
        main.findViewById(R.id.iCollectBooklistLayout).performClick();
        MySelfCollectionActivity mine = open(MySelfCollectionActivity.class, shadowOf(main).getNextStartedActivity());
        ListView rows = mine.findViewById(R.id.listBookChapters);
        // The collected list must then appear among the user's own collected lists.
        TestServer.waitFor(() -> rows.getAdapter() != null && names(rows, R.id.bookName).contains(fresh));
    }

    @Test
    public void collectingWhileLoggedOutOpensLogin() {
        startApp();
        page(0);
        BookRankDetailsActivity details = tap(main, hotList(0), 0);
        TextView collect = details.findViewById(R.id.text_collection);
        collect.performClick();
        // When logged out, tapping collect opens the login screen and leaves the label unchanged.
        assertEquals(ActivityAccountLogin.class.getName(),
                shadowOf(details).getNextStartedActivity().getComponent().getClassName());
        assertEquals("收藏", collect.getText().toString());
    }

    @Test
    public void visibleHintBuildsTheTabsOnlyOnce() {
        // setUserVisibleHint is called on a fragment that has no view yet; it must not throw.
        new BookRecommendFragment().setUserVisibleHint(true); // before its view, as pagers do
        startApp();
        PagerAdapter adapter = pager.getAdapter();
        ((BookRecommendFragment) main.getFragment(2)).setUserVisibleHint(true);
        // A second visible hint after the tabs are built must keep the same adapter instance, so
        // the tabs are not rebuilt.
        assertSame(adapter, pager.getAdapter());
        assertEquals("入坑必读的好书", page(0).get(0));
    }

    @Test
    public void shelfPickWithoutCoverIsListed() {
        Book book = new Book();
        book.setId("8");
        book.setName("烽火山河");
        book.setSiteId("2");
        book.setLastCid("3");
        book.setReadChapterId("0");
        // The book has no cover URL, so the picked row must still render and show its name.
        new BookDao(PelleZoApp.appContext).saveBook(book); // no cover URL
        // The intent carries the NAME and INTRODUCE extras directly, skipping the first create
        // page.
        CreateBooksSecondActivity second = open(CreateBooksSecondActivity.class,
                new Intent(PelleZoApp.appContext, CreateBooksSecondActivity.class).putExtra("NAME", "书单").putExtra("INTRODUCE", "x"));
        second.findViewById(R.id.bookcase_add).performClick();
        Intent pick = shadowOf(second).getNextStartedActivity();
        // The result is delivered directly, with KEYS holding the id of the book saved above, so
        // the list shows that book's name.
        shadowOf(second).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("KEYS", new ArrayList<>(Arrays.asList("8"))));
        assertEquals(Arrays.asList("烽火山河"), names(second.findViewById(R.id.list_books), R.id.bookName));
    }
}
