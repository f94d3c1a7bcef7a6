/*
 * Robolectric tests of row-menu caching, the search bar, the more dialog, and the local file
 * browser ActivityFileList. Shelf tests go through startApp, which runs the splash screen, builds
 * MainActivity from its intent and waits for the three seeded rows. File-list tests create folders
 * and files under the external storage root with fileList, then open the list there. setUp starts
 * TestServer, mounts storage and resets app state. row finds a laid-out shelf row by book name,
 * and text reads a TextView's text.
 */
package com.pellezo.reader.shelf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.TestServer;
import com.pellezo.reader.book.RequestCenter;
import com.pellezo.reader.ui.LibraryAddActivity;
import com.pellezo.reader.ui.MainActivity;
import com.pellezo.reader.ui.WelcomeActivity;
import com.pellezo.reader.ui.account.ActivityMessageCenter;
import com.pellezo.reader.ui.local_read.ActivityFileList;
import com.pellezo.reader.ui.local_read.ActivityScanningFileList;
import com.pellezo.reader.utils.EnvironmentUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The shelf's row cache, search bar and "more" dialog rows, and the local file list. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h1200dp")
public class ShelfMoreTest {
    private MainActivity main;
    private ListView list;

    @Before
    public void setUp() throws Exception {
        TestServer.start();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        TestServer.resetApp();
    }

    /** Splash, then the main screen it starts, showing the three seeded books. */
    private void startApp() {
        WelcomeActivity w = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // Advances the main looper 1600 ms so the splash screen's delayed work starts
        // MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1600));
        TestServer.waitFor(() -> RequestCenter.mTempList != null);
        main = Robolectric.buildActivity(MainActivity.class, shadowOf(w).getNextStartedActivity()).setup().get();
        list = main.findViewById(R.id.load_bookshelf_list);
        // The fresh start seeds three books. The idle after it lays the rows out so row can find
        // them.
        TestServer.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
    }

    private View row(String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View r = list.getChildAt(i);
            if (name.equals(((TextView) r.findViewById(R.id.bookName)).getText().toString())) return r;
        }
        throw new AssertionError("no row " + name);
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    @Test
    public void rowMenuCachesTheBookAndShowsStatusInRow() throws Exception {
        // the app's service loads the sites' rules; Robolectric only records its start
        TestServer.loadRules();
        startApp();
        // The row's menu button reveals the cache button, which asks for confirmation before
        // caching.
        row("九州寻龙记").findViewById(R.id.jiahaoView).performClick();
        row("九州寻龙记").findViewById(R.id.buttondown).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick(); // not on Wi-Fi: confirm
        // Waits until the row's cache button text changes to 缓存完成.
        TestServer.waitFor(() -> "缓存完成".equals(text(row("九州寻龙记"), R.id.buttondown)));
        // The cached chapters are written to the 2/2 folder under the books directory.
        File dir = new File(EnvironmentUtil.getBooksDir(), "2/2");
        String[] files = dir.list();
        // A null listing counts as 0 files, so a missing folder fails on the count instead of
        // throwing.
        assertEquals(4, files == null ? 0 : files.length);
        String first = new String(Files.readAllBytes(new File(dir, "1.txt").toPath()), "UTF-8");
        // The chapter text is read as UTF-8 and must contain the server's first chapter text.
        assertTrue(first, first.contains("父亲失踪的那天"));
    }

    @Test
    public void searchBarOpensLibraryAddInSearchMode() {
        startApp();
        main.findViewById(R.id.search).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LibraryAddActivity.class.getName(), intent.getComponent().getClassName());
        // The search bar opens LibraryAddActivity in search mode through the curModel extra.
        assertEquals("ON_SEARCH_MODEL", intent.getStringExtra("curModel"));
        LibraryAddActivity search = Robolectric.buildActivity(LibraryAddActivity.class, intent).setup().get();
        // In search mode the bottom toolbar is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.bottom_tool_ll).getVisibility());
    }

    @Test
    public void moreDialogMessageCentreAndCancel() {
        startApp();
        main.findViewById(R.id.more).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message centre row starts ActivityMessageCenter and closes the dialog.
        dialog.findViewById(R.id.message_center).performClick();
        assertEquals(ActivityMessageCenter.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        assertFalse(dialog.isShowing());
        // Opening the dialog again gives a newly shown dialog.
        main.findViewById(R.id.more).performClick();
        Dialog again = ShadowDialog.getLatestDialog();
        assertTrue(again.isShowing());
        // Cancel closes the dialog without starting any activity, which the null below confirms.
        again.findViewById(R.id.cancellayout).performClick();
        assertFalse(again.isShowing());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    /** The storage root holding the given folders and files; the file list opened on it. */
    private static ActivityFileList fileList(String... names) throws Exception {
        File root = Environment.getExternalStorageDirectory();
        for (String n : names) {
            // ".hidden" has its dot at index 0, so it is made as a folder. "shelf-sub/inner.txt"
            // becomes a file, and its parent folder is created first.
            File f = new File(root, n);
            if (n.lastIndexOf('.') > 0) { // a file; names without an extension are folders
                f.getParentFile().mkdirs();
                Files.write(f.toPath(), "正文".getBytes("UTF-8"));
            } else {
                f.mkdirs();
            }
        }
        return Robolectric.buildActivity(ActivityFileList.class).setup().get();
    }

    /**
     * Builds each row with a null convertView, so the names include rows not on screen.
     */
    private static List<String> names(ListView files) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < files.getAdapter().getCount(); i++) {
            out.add(text(files.getAdapter().getView(i, null, files), R.id.item_textview));
        }
        return out;
    }

    /**
     * A shorter screen than the class default, plus 20 extra folders, makes the list longer than
     * the screen, so jumping to a letter has to scroll.
     */
    @Test
    @Config(qualifiers = "w480dp-h480dp")
    public void fileListSortsWithLetterBarThatJumpsToLetter() throws Exception {
        List<String> made = new ArrayList<>(Arrays.asList("zeta", "beta", "书库", "Alpha", "b.txt", ".hidden", "note.md"));
        for (int i = 10; i < 30; i++) made.add("m" + i);
        ActivityFileList a = fileList(made.toArray(new String[0]));
        ListView files = a.findViewById(R.id.fileList);
        List<String> shown = names(files);
        // The expected order puts the .txt file first, then the folder starting with a non-Latin
        // character, then Alpha.
        assertEquals(Arrays.asList("b.txt", "书库", "Alpha"), shown.subList(0, 3));
        // Hidden names and files other than .txt are not listed.
        assertFalse(shown.contains(".hidden") || shown.contains("note.md"));
        int firstM = 0; // sorted by the first letter only: B rows, the 20 M rows, Z rows
        while (!shown.get(firstM).startsWith("m")) firstM++;
        // The 20 folders m10 to m29 occupy firstM to firstM + 19, with beta before them and zeta
        // after.
        assertTrue(shown.indexOf("beta") < firstM && shown.get(firstM + 19).startsWith("m") && shown.indexOf("zeta") > firstM + 19);
        View bar = a.findViewById(R.id.myletter_listview);
        float y = bar.getHeight() * (14 + 0.5f) / 28; // "M", the 15th of @ # A-Z
        long t = SystemClock.uptimeMillis();
        // One ACTION_DOWN at x 5 selects the letter. With a bar 280 px tall, y is 145, the middle
        // of the 15th 10 px slot.
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
        // The jump scrolls the list so that the first M folder is the top visible row.
        assertEquals(firstM, files.getFirstVisiblePosition());
    }

    @Test
    public void parentButtonGoesUpFromAFolderAndEmptyFolderShowsTip() throws Exception {
        // A folder holding one text file, and an empty folder.
        ActivityFileList a = fileList("shelf-sub", "shelf-sub/inner.txt", "shelf-empty");
        ListView files = a.findViewById(R.id.fileList);
        TextView path = a.findViewById(R.id.tempPath);
        // The path label shows the storage root when the list first opens.
        String root = path.getText().toString();
        int pos = names(files).indexOf("shelf-sub");
        // The click uses a null view; the position alone opens the folder.
        files.performItemClick(null, pos, pos);
        assertEquals(new File(root, "shelf-sub").getAbsolutePath(), path.getText().toString());
        assertEquals(Arrays.asList("inner.txt"), names(files));
        // The parent button returns to the root and lists its entries again.
        a.findViewById(R.id.bnParent).performClick();
        assertEquals(root, path.getText().toString());
        assertTrue(names(files).contains("shelf-sub"));
        pos = names(files).indexOf("shelf-empty");
        files.performItemClick(null, pos, pos);
        // Opening the empty folder shows the empty-list tip.
        assertEquals(View.VISIBLE, a.findViewById(R.id.textEmptyListTip).getVisibility());
    }

    @Test
    public void scanOpensScanningScreen() throws Exception {
        ActivityFileList a = fileList();
        // The scan button starts ActivityScanningFileList.
        a.findViewById(R.id.bnScanning).performClick();
        Intent intent = shadowOf(a).getNextStartedActivity();
        assertEquals(ActivityScanningFileList.class.getName(), intent.getComponent().getClassName());
        // Building it with that intent checks that the scanning screen sets up without throwing.
        Robolectric.buildActivity(ActivityScanningFileList.class, intent).setup();
    }
}
