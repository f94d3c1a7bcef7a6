/*
 * Robolectric tests that drive MainActivity's store tab against the TestServer, tap the indicator
 * to reach each page fragment and read the novel or category names from that page's list adapter.
 * store() must run first, because it sets the shared main field that page() and info() read.
 * pull() reproduces a finished swipe refresh by reaching the layout's private listener through
 * reflection. A failing server is made by pointing the "reader.base_url" system property at a port
 * with nothing listening. The later tests open BookInfoActivity from the hot page and check its
 * buttons through started intents, button texts, files on disk and BookDao rows.
 */
package com.pellezo.reader.store;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.adapter2.CommonAdapter;
import com.pellezo.reader.adapter2.ViewHolder;
import com.pellezo.reader.bean.books.Book;
import com.pellezo.reader.bean.novel.NovelClassifyData;
import com.pellezo.reader.bean.novel.NovelMainData;
import com.pellezo.reader.book.ui.BookChapterActivity;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.fragment.StoreClassifyFragment;
import com.pellezo.reader.fragment.StoreHotFragment;
import com.pellezo.reader.fragment.StoreRecommendFragment;
import com.pellezo.reader.ui.BookInfoActivity;
import com.pellezo.reader.ui.MainActivity;
import com.pellezo.reader.utils.EnvironmentUtil;
import com.pellezo.reader.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The store pages' pull, error view and retry, the 推荐 and 分类 pages; book info's buttons. */
@RunWith(RobolectricTestRunner.class)
public class StorePagesTest {
    /**
     * These are the category names expected on the classify page, in order. The tests compare
     * whole lists with equals, so both the order and the count of five matter.
     */
    static final List<String> CATEGORIES = Arrays.asList("全部", "玄幻奇幻", "武侠仙侠", "都市言情", "历史军事");
    /**
     * This field is set by store(). page() and info() dereference it, so they fail if store() has
     * not been called first.
     */
    private MainActivity main;

    /**
     * This runs before every test, so each one begins with the test server started and with
     * whatever TestServer.resetApp clears.
     */
    @Before
    public void setUp() throws Exception {
        TestServer.start();
        TestServer.resetApp();
    }

    /** The main screen on tab 1 (书城). */
    private void store() {
        // setup() takes the activity through create, start and resume. The tab switch below posts
        // work to the main looper, and idle() runs that work so the store tab's fragments exist
        // before page() looks for them.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the indicator's tab (0 热门, 1 分类, 3 推荐) and returns that page's fragment view. */
    private View page(int tab) {
        ((ViewGroup) main.findViewById(R.id.id_indicator)).getChildAt(tab).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Tab 0 maps to the hot page and 1 to the classify page. Any other index, which in these
        // tests is 3, maps to the recommend page.
        Class<?> type = tab == 0 ? StoreHotFragment.class : tab == 1 ? StoreClassifyFragment.class : StoreRecommendFragment.class;
        // Pages are found by type among the child fragments of main fragment 1 (the store tab),
        // not by their position. The first fragment of the right type wins.
        for (Fragment f : main.getFragment(1).getChildFragmentManager().getFragments()) if (type.isInstance(f)) return f.getView();
        throw new AssertionError("no page " + tab);
    }

    /**
     * Returns an empty list while the adapter is null, and the loop checks the adapter again on
     * every pass. Classify rows contribute their category name. Every other non-null item is cast
     * to NovelMainData and contributes its novel's name, and null items are skipped.
     */
    private static List<String> names(View page) {
        ListView list = page.findViewById(R.id.load_more_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof NovelClassifyData) out.add(((NovelClassifyData) item).getName());
            else if (item != null) out.add(((NovelMainData) item).getNovel().getName());
        }
        return out;
    }

    /** A finished pull as the layout reports it: spinner on, then its refresh listener. */
    private static void pull(View page) throws Exception {
        SwipeRefreshLayout refresh = page.findViewById(R.id.refresh_and_load_more);
        // mListener is private, so it is read with reflection. setAccessible must come before
        // f.get, or the read throws.
        Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        // The spinner is switched on before the listener runs. The wait below then ends only when
        // the page turns it off after its reload, not straight away.
        refresh.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(refresh)).onRefresh();
        TestServer.waitFor(() -> !refresh.isRefreshing());
    }

    /**
     * Binding port 0 lets the system pick a free port, and try-with-resources closes the socket
     * again. The returned URL therefore names a local port where connections are refused.
     */
    private static String closedPortUrl() throws Exception {
        try (ServerSocket s = new ServerSocket(0)) {
            return "http://127.0.0.1:" + s.getLocalPort();
        }
    }

    /**
     * This runs for the hot page (0) and the recommend page (3). It waits for more than three
     * rows, pulls, and then expects exactly the same names. A reload that appended to the list
     * instead of replacing it would make the list longer and fail.
     */
    @Test
    public void pagesRefreshOnPullWithoutDuplicates() throws Exception {
        store();
        for (int tab : new int[]{0, 3}) { // 分类's pull: classifyPageShowsCachedCopyThenServerCopy
            View p = page(tab);
            TestServer.waitFor(() -> names(p).size() > 3);
            List<String> before = names(p);
            pull(p);
            assertEquals(before, names(p));
        }
    }

    @Test
    public void failedPagesShowErrorViewAndRetryLoads() throws Exception {
        // The base URL points at a closed port before the main screen is built, so each page's
        // first load fails and the page shows its error view.
        System.setProperty("reader.base_url", closedPortUrl());
        store();
        for (int tab : new int[]{0, 3}) {
            View p = page(tab);
            ViewGroup error = p.findViewById(R.id.view_loading_error);
            TestServer.waitFor(() -> error.getVisibility() == View.VISIBLE);
            TestServer.start(); // the server is back
            error.getChildAt(0).performClick(); // 加载失败，点击重试
            TestServer.waitFor(() -> names(p).size() > 3);
            // After the retry has loaded rows, the error view must be gone and not just covered.
            assertEquals(View.GONE, error.getVisibility());
            // A fresh closed port is set before the loop's next page, so that page's load is also
            // meant to fail.
            System.setProperty("reader.base_url", closedPortUrl());
        }
    }

    @Test
    public void recommendPageListsGoodNovelsAndOpensInfo() {
        store();
        View p = page(3);
        // The test waits for exactly four rows. The assertion below also fixes their order.
        TestServer.waitFor(() -> names(p).size() == 4);
        assertEquals(Arrays.asList("青锋问道", "星河剑主", "大唐边关", "城南旧事录"), names(p)); // isgood=1 by allvisit
        ((ListView) p.findViewById(R.id.load_more_list)).performItemClick(null, 2, 2);
        Intent info = shadowOf(main).getNextStartedActivity();
        assertEquals(BookInfoActivity.class.getName(), info.getComponent().getClassName());
    }

    @Test
    public void classifyPageShowsCachedCopyThenServerCopy() throws Exception {
        // A one-category JSON copy is stored under the page's preference key before the page
        // exists, and the server is made unreachable.
        PreferenceHelper.putString("StoreClassifyFragment", "{\"status\":1,\"data\":[{\"id\":\"9\",\"name\":\"旧分类\"}]}");
        System.setProperty("reader.base_url", closedPortUrl());
        store();
        View p = page(1);
        assertEquals(Arrays.asList("旧分类"), names(p)); // at once, and it stays when the server fails
        // settle(300) gives the failed request time to finish. The cached category must still be
        // shown afterwards.
        TestServer.settle(300);
        assertEquals(Arrays.asList("旧分类"), names(p));
        TestServer.start();
        pull(p);
        TestServer.waitFor(() -> CATEGORIES.equals(names(p)));
        // 历史军事 is the last of the server's categories, so finding it in the preference shows that
        // the stored copy was replaced by the server copy.
        assertTrue(PreferenceHelper.getString("StoreClassifyFragment", "").contains("历史军事"));
    }

    @Test
    public void classifyPageMadeVisibleBeforeItsViewLoadsOnceShown() {
        // The hint is set before the fragment is attached or has a view. The load must still
        // happen once the view exists.
        StoreClassifyFragment page = new StoreClassifyFragment();
        page.setUserVisibleHint(true); // as the pager does for the page it shows first, before its view
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow runs the transaction at once, so page.getView() is already non-null when the
        // wait starts.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        TestServer.waitFor(() -> CATEGORIES.equals(names(page.getView())));
    }

    @Test
    public void recycledClassifyRowReportsItsOwnPositionAndItem() {
        store();
        View p = page(1);
        TestServer.waitFor(() -> CATEGORIES.equals(names(p)));
        ListView list = p.findViewById(R.id.load_more_list);
        // The list wraps the CommonAdapter in a HeaderViewListAdapter, so the wrapped adapter is
        // taken out to reach its listeners and getView.
        CommonAdapter<?> adapter = (CommonAdapter<?>) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        Object[] clicked = new Object[1];
        // The listener map is replaced with one that holds a single listener for the category name
        // view. That listener records the item it is handed in clicked[0].
        adapter.childClickListeners = new HashMap<>();
        adapter.childClickListeners.put(R.id.textClassifyName, (row, child, position, item) -> clicked[0] = item);
        // Row 0's view is passed back as convertView for position 3. The holder's position must be
        // updated to 3, and the child click must report item 3, which is CATEGORIES index 3, 都市言情,
        // and not row 0's 全部.
        View row = adapter.getView(3, adapter.getView(0, null, list), list); // row 0's view, recycled
        assertEquals(3, ((ViewHolder) row.getTag()).getPosition());
        row.findViewById(R.id.textClassifyName).performClick();
        assertEquals("都市言情", ((NovelClassifyData) clicked[0]).getName());
    }

    /** Book info of 咖啡馆的约定 (id 6, site 2), opened from the hot page. */
    private BookInfoActivity info() {
        store();
        View p = page(0);
        TestServer.waitFor(() -> names(p).contains("咖啡馆的约定"));
        int pos = names(p).indexOf("咖啡馆的约定");
        ((ListView) p.findViewById(R.id.load_more_list)).performItemClick(null, pos, pos);
        return Robolectric.buildActivity(BookInfoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void latestChapterOpensTheCatalog() {
        BookInfoActivity info = info();
        // The latest chapter's title is shown. Tapping it must open BookChapterActivity with
        // chapter id "3", and that catalog lists three chapters under the book's name.
        assertEquals("第三章 一年", text(info, R.id.textLastUpdateChapter));
        info.findViewById(R.id.viewgroupLastUpdate).performClick();
        Intent intent = shadowOf(info).getNextStartedActivity();
        assertEquals(BookChapterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("3", intent.getStringExtra("chapterid"));
        BookChapterActivity catalog = Robolectric.buildActivity(BookChapterActivity.class, intent).setup().get();
        ListView chapters = catalog.findViewById(R.id.listBookChapters);
        TestServer.waitFor(() -> chapters.getAdapter().getCount() == 3);
        assertEquals("咖啡馆的约定", text(catalog, R.id.textHeader));
    }

    @Test
    public void cacheButtonCachesChaptersAndShelvesTheBook() throws Exception {
        // External storage is reported as mounted, and the site rules are loaded before the book's
        // info opens.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestServer.loadRules();
        BookInfoActivity info = info();
        info.findViewById(R.id.btnDownloadBook).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick(); // not on Wi-Fi: confirm
        TestServer.waitFor(() -> "缓存完成".equals(text(info, R.id.btnDownloadBook)));
        // The cached chapters are expected under the books directory at 6/2, that is novel 6 and
        // site 2. A null listing counts as zero files, so a missing directory fails the count
        // assertion instead of throwing.
        String[] files = new File(EnvironmentUtil.getBooksDir(), "6/2").list();
        assertEquals(3, files == null ? 0 : files.length);
        // The shelf button's text changing to 移出书架 shows that caching also shelved the book, and
        // the BookDao row confirms it.
        TestServer.waitFor(() -> "移出书架".equals(text(info, R.id.btnAddToBookList)));
        assertEquals("咖啡馆的约定", new BookDao(info).findBook("6").getName());
    }

    @Test
    public void readOpensReaderFromStartOrOnTheShelvedBook() {
        BookInfoActivity info = info();
        // Before the book is shelved, reading starts fresh with novelType 1 at chapter "1". After
        // shelving, the same tap passes novelType 0 and the shelved Book with id "6".
        info.findViewById(R.id.btnRead).performClick();
        Intent fresh = shadowOf(info).getNextStartedActivity();
        assertEquals(BookReadActivity.class.getName(), fresh.getComponent().getClassName());
        assertEquals(1, fresh.getIntExtra("novelType", -1));
        assertEquals("1", fresh.getStringExtra("chapterid"));
        info.findViewById(R.id.btnAddToBookList).performClick();
        TestServer.waitFor(() -> "移出书架".equals(text(info, R.id.btnAddToBookList)));
        info.findViewById(R.id.btnRead).performClick();
        Intent shelved = shadowOf(info).getNextStartedActivity();
        assertEquals(0, shelved.getIntExtra("novelType", -1));
        assertEquals("6", ((Book) shelved.getSerializableExtra("book")).getId());
    }

    @Test
    public void secondTapRemovesFromShelf() {
        BookInfoActivity info = info();
        info.findViewById(R.id.btnAddToBookList).performClick();
        TestServer.waitFor(() -> "移出书架".equals(text(info, R.id.btnAddToBookList)));
        // the add starts a shelf refresh, which saves every shelf book again: let it end first
        TestServer.waitFor(() -> RequestCenter.mTempList != null
                && RequestCenter.mTempList.stream().anyMatch(book -> "6".equals(book.getId())));
        // The second tap must switch the label back to 加入书架, delete the BookDao row and show the
        // 已移出书架 toast.
        info.findViewById(R.id.btnAddToBookList).performClick();
        TestServer.waitFor(() -> "加入书架".equals(text(info, R.id.btnAddToBookList)));
        assertNull(new BookDao(info).findBook("6"));
        assertEquals("已移出书架", ShadowToast.getTextOfLatestToast());
    }
}
