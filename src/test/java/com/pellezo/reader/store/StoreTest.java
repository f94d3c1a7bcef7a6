/*
 * Robolectric tests of the store tab's hot, classify and rank pages, the search screen and book
 * info. The tests run against the TestServer, or against a separate BookServer that has ten extra
 * novels so list pages fill up. Shared static helpers do the work: store() opens the main screen
 * on tab 1, page() taps an indicator tab and returns that page's list, click() lays out a list,
 * taps a row and returns the started intent, and open() checks that intent and builds the activity
 * it names. layout() measures the whole window at a fixed 480x800 so that ListViews create child
 * rows and react to selection. loadMore() depends on it.
 */
package com.pellezo.reader.store;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.fragment.StoreClassifyFragment;
import com.pellezo.reader.fragment.StoreHotFragment;
import com.pellezo.reader.fragment.StoreRankFragment;
import com.pellezo.reader.ui.BookInfoActivity;
import com.pellezo.reader.ui.ClassifyBooksActivity;
import com.pellezo.reader.ui.LibraryAddActivity;
import com.pellezo.reader.ui.MainActivity;
import com.pellezo.reader.ui.RankBooksActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import bookserver.BookServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store tab (MainActivity tab 1), its pages and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class StoreTest {
    /**
     * This is the order in which the hot page is expected to list the eight base novels. In the
     * big-server tests the ten extra novels follow it.
     */
    static final List<String> BY_MONTH = Arrays.asList("九州寻龙记", "星河剑主", "城南旧事录", "青锋问道",
            "咖啡馆的约定", "大唐边关", "江湖夜雨", "烽火山河");

    /**
     * The field is only set by bigServer(), and stop() after the test shuts that server down.
     */
    private BookServer big;

    @Before
    public void start() {
        TestServer.start();
    }

    @After
    public void stop() {
        if (big != null) big.stop();
    }

    /** The stand-in with 10 more novels (续作0-9, least visited), so a first page (15) is full. */
    private void bigServer() throws Exception {
        big = BookServer.start();
        // The novel list is reached through the private fields lib and novels with reflection. The
        // list is changed in place, so the running server serves the added novels.
        List<Object> novels = field(field(big, "lib"), "novels");
        Gson gson = new Gson();
        for (int i = 0; i < 10; i++) {
            // A Gson round trip builds a separate copy of the first novel, so setting fields on
            // the copy leaves the original unchanged.
            Object copy = gson.fromJson(gson.toJson(novels.get(0)), novels.get(0).getClass());
            set(copy, "id", String.valueOf(100 + i));
            set(copy, "name", "续作" + i);
            set(copy, "monthvisit", 50L - i);
            set(copy, "dayvisit", 50L - i);
            novels.add(copy);
        }
        // The app reads this property for its base URL, so the screens built afterwards talk to
        // the big server. Its 18 novels make a full first page of 15 and a second page of 3.
        System.setProperty("reader.base_url", big.baseUrl());
    }

    @Test
    public void hotPageListsServerOrderAndLoadsNextPage() throws Exception {
        bigServer();
        ListView hot = page(store(), 0);
        // 16 rows hold 15 names, because one adapter row has a null item that names() skips. After
        // the next page, 19 rows hold all 18 names.
        TestServer.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() == 16);
        List<String> expected = new ArrayList<>(BY_MONTH);
        for (int i = 0; i < 10; i++) expected.add("续作" + i);
        assertEquals(expected.subList(0, 15), names(hot));
        loadMore(hot);
        TestServer.waitFor(() -> hot.getAdapter().getCount() == 19);
        assertEquals(expected, names(hot));
    }

    @Test
    public void categoryOpensItsBooks() {
        MainActivity main = store();
        ListView classify = page(main, 1);
        TestServer.waitFor(() -> classify.getAdapter() != null && classify.getAdapter().getCount() > 3);
        // Position 2 is the third category. The opened screen's header and its list of two novels
        // must both belong to that category.
        ClassifyBooksActivity books = open(ClassifyBooksActivity.class, click(main, classify, 2)); // 全部, 玄幻奇幻, 武侠仙侠
        // The category's books are in the first fragment of ClassifyBooksActivity, so its list is
        // taken from that fragment's view.
        ListView list = (ListView) books.getSupportFragmentManager().getFragments().get(0).getView()
                .findViewById(R.id.load_more_list);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals("武侠仙侠", ((TextView) books.findViewById(R.id.textHeader)).getText().toString());
        assertEquals(Arrays.asList("青锋问道", "江湖夜雨"), names(list));
    }

    @Test
    public void rankOpensAndReturningDoesNotAppendAgain() throws Exception {
        bigServer();
        MainActivity main = store();
        Intent intent = click(main, page(main, 2), 0);
        assertEquals("日榜单", intent.getStringExtra("title"));
        // The controller is kept so the test can drive the activity's lifecycle later, as happens
        // when returning from another screen.
        ActivityController<RankBooksActivity> rank = Robolectric.buildActivity(RankBooksActivity.class, intent).setup();
        ListView list = (ListView) rank.get().findViewById(R.id.load_more_list);
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 16);
        // 续作0 is ninth, right after the eight base novels, because it has the most day visits (50)
        // of the extra novels.
        assertEquals(Arrays.asList("烽火山河", "咖啡馆的约定", "江湖夜雨", "星河剑主", "青锋问道", "城南旧事录",
                "九州寻龙记", "大唐边关", "续作0"), names(list).subList(0, 9));
        loadMore(list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 19);
        rank.pause().stop().restart().start().resume(); // back from book info
        TestServer.settle(500);
        // After the return and a 500 ms settle the list must still hold 18 names. Loading the
        // pages again and appending them would raise this count.
        assertEquals(18, names(list).size());
    }

    @Test
    public void searchFindsByNameAndToastsWhenNone() {
        MainActivity main = store();
        main.findViewById(R.id.search).performClick();
        LibraryAddActivity search = open(LibraryAddActivity.class, shadowOf(main).getNextStartedActivity());
        ListView list = (ListView) search.findViewById(R.id.load_more_list);
        search(search, "咖啡");
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 1);
        assertEquals(Arrays.asList("咖啡馆的约定"), names(list));
        // The single search result must open BookInfoActivity when clicked.
        assertEquals(BookInfoActivity.class.getName(), click(search, list, 0).getComponent().getClassName());

        search(search, "没有这本书");
        // String.valueOf turns a missing toast text into "null", so the check stays false instead
        // of throwing until the toast appears. A search with no results must also clear the list.
        TestServer.waitFor(() -> "关键字未搜索到结果!".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(0, names(list).size());
    }

    @Test
    public void bookInfoShowsNovelAuthorBooksAndShelvesIt() {
        MainActivity main = store();
        ListView hot = page(main, 0);
        TestServer.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 1);
        // The hot row is found by the book's index in BY_MONTH, which holds because the hot page
        // lists the base novels in that order.
        BookInfoActivity info = open(BookInfoActivity.class, click(main, hot, BY_MONTH.indexOf("咖啡馆的约定")));
        assertEquals("咖啡馆的约定", ((TextView) info.findViewById(R.id.mbookName)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.authorname)).getText().toString().contains("苏小暖"));
        GridView author = (GridView) info.findViewById(R.id.authorbooks_gridview);
        TestServer.waitFor(() -> author.getAdapter() != null && author.getAdapter().getCount() > 0);
        // The author's other books load into the grid after the page opens. Its first entry is
        // expected to be 城南旧事录.
        assertEquals("城南旧事录", ((NovelMainData) author.getAdapter().getItem(0)).getNovel().getName());

        BookDao dao = new BookDao(RuntimeEnvironment.getApplication());
        // The book must not be on the shelf before the tap, so the wait below proves that the tap
        // added it.
        assertNull(dao.findBook("6"));
        info.findViewById(R.id.btnAddToBookList).performClick();
        TestServer.waitFor(() -> dao.findBook("6") != null);
        // contentEquals compares the CharSequence from getText without converting it first.
        TestServer.waitFor(() -> "移出书架".contentEquals(((TextView) info.findViewById(R.id.btnAddToBookList)).getText()));
    }

    @Test
    public void tabPagesShowAgainAfterTheMainScreenIsRecreated() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // Both paged tabs (1 and 2) are built and laid out before the screen moves to tab 0 and is
        // recreated.
        for (int tab : new int[]{1, 2, 0}) tab(c.get(), tab); // both paged tabs built, then left
        c.recreate();
        MainActivity main = c.get();
        tab(main, 1);
        // After recreation the store pager must show its 4 pages again and the rank pager its 3,
        // with hot rows loading, rather than empty pages.
        assertEquals(4, ((ViewGroup) main.findViewById(R.id.viewpager)).getChildCount()); // no blank pages
        ListView hot = page(main, 0);
        TestServer.waitFor(() -> hot.getAdapter() != null && hot.getAdapter().getCount() > 1);
        tab(main, 2);
        assertEquals(3, ((ViewGroup) main.findViewById(R.id.viewpagerRank)).getChildCount());
    }

    private static void tab(MainActivity main, int tab) {
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(tab);
        // Pending main-looper work runs first so the tab's views exist. Then the window is laid
        // out so the pagers create their page views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        layout(main.getWindow().getDecorView());
    }

    /** The main screen on tab 1 (书城); its first page loads at once. */
    private static MainActivity store() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    /** Taps the store's indicator tab and returns that page's list. */
    private static ListView page(MainActivity main, int tab) {
        ((ViewGroup) main.findViewById(R.id.id_indicator)).getChildAt(tab).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Index 0 is the hot page, 1 the classify page and 2 the rank page. Any other index makes
        // get() throw. The rank page keeps its rows in listRanks rather than load_more_list.
        Class<?> type = Arrays.asList(StoreHotFragment.class, StoreClassifyFragment.class, StoreRankFragment.class).get(tab);
        for (Fragment f : main.getFragment(1).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (ListView) f.getView().findViewById(tab == 2 ? R.id.listRanks : R.id.load_more_list);
        }
        throw new AssertionError("no page " + tab);
    }

    private static <T extends android.app.Activity> T open(Class<T> type, Intent intent) {
        // A wrong target fails here with both class names, before any activity is built.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static Intent click(android.app.Activity host, ListView list, int position) {
        // Without a layout pass the ListView has no child views, so getChildAt would return null.
        // After layout the child index equals the adapter position, because the list has not
        // scrolled.
        layout(list);
        list.performItemClick(list.getChildAt(position), position, position);
        return shadowOf(host).getNextStartedActivity();
    }

    private static void search(LibraryAddActivity search, String name) {
        ((EditText) search.findViewById(R.id.search_books_name)).setText(name);
        search.findViewById(R.id.creat_books_search).performClick();
    }

    /**
     * Unlike the helper in StorePagesTest, this one expects a non-null adapter. Every non-null
     * item is read as NovelMainData, and null items such as the one counted with 16 rows are
     * skipped.
     */
    private static List<String> names(ListView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item != null) out.add(((NovelMainData) item).getNovel().getName());
        }
        return out;
    }

    /** Scrolls to the list's end, where the next page is asked for. */
    private static void loadMore(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 2); // the last row; the footer is not selectable
        // The layout pass applies the selection, which scrolls the list to its end so its
        // load-more handling runs.
        layout(list);
    }

    private static void layout(View view) {
        View root = view.getRootView();
        // The root is measured at an exact 480x800, so every test gets the same rows laid out
        // whatever the device defaults are.
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    @SuppressWarnings("unchecked")
    private static <T> T field(Object o, String name) throws Exception {
        // getDeclaredField looks only at the object's own class, so a field that exists only in a
        // superclass throws NoSuchFieldException.
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        return (T) f.get(o);
    }

    private static void set(Object o, String name, Object value) throws Exception {
        Field f = o.getClass().getDeclaredField(name);
        f.setAccessible(true);
        f.set(o, value);
    }
}
