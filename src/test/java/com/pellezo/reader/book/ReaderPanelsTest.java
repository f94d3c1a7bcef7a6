package com.pellezo.reader.book;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.pellezo.reader.R;
import com.pellezo.reader.bean.chapter.ChapterBean;
import com.pellezo.reader.book.helper.BookPageFactory;
import com.pellezo.reader.book.ui.BookReadActivity;
import com.pellezo.reader.book.ui.BookReadEndActivity;
import com.pellezo.reader.db.BookDao;
import com.pellezo.reader.db.ChapterDao;
import com.pellezo.reader.utils.EnvironmentUtil;
import com.pellezo.reader.utils.PreferenceHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;

import static com.pellezo.reader.TestServer.settle;
import static com.pellezo.reader.TestServer.waitFor;
import static com.pellezo.reader.book.ReaderSteps.ink;
import static com.pellezo.reader.book.ReaderSteps.menu;
import static com.pellezo.reader.book.ReaderSteps.open;
import static com.pellezo.reader.book.ReaderSteps.reader;
import static com.pellezo.reader.book.ReaderSteps.shown;
import static com.pellezo.reader.book.ReaderSteps.swipe;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Robolectric.buildActivity;
import static org.robolectric.Shadows.shadowOf;

/** The reader's panels, caching and read-end screen, reached from the reader's menu. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderPanelsTest {

    @Before
    public void setUp() throws Exception {
        ReaderSteps.setUp();
    }

    /** The page's background, at its bottom-left corner. */
    private static int paper(BookReadActivity r) {
        Bitmap b = shown(r);
        return b.getPixel(1, b.getHeight() - 1);
    }

    /** Clicks a button of the "more" popup under the reader's menu. */
    private static void more(BookReadActivity r, int id) {
        menu(r, R.id.view_read_menu_more);
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    private static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void fontPanelEnlargesTheFontUpToItsMaximum() throws Exception {
        BookReadActivity r = open("1");
        BookPageFactory f = r.getBookPageFactory();
        int pages = f.getPageSize("1");
        menu(r, R.id.menu_font);
        int max = PreferenceHelper.getInt("bookFontSizeMax", -1);
        for (int i = 0; i < 10; i++) {
            Thread.sleep(210); // the panel ignores clicks closer than 200 ms
            r.findViewById(R.id.bnFontAdd).performClick();
        }
        TextView text = r.findViewById(R.id.textFont);
        int font = Integer.parseInt(text.getText().toString().replace("号", ""));
        assertTrue(font + " of max " + max, font <= max && font > max - 2);
        swipe(r, 0.5f, 0.5f); // a tap closes the panel
        assertEquals(font, PreferenceHelper.getInt("bookFontSize", 0));
        waitFor(() -> f.getPageSize("1") > pages);
    }

    /** Background choice, a custom background colour, brightness and night mode repaint the page. */
    @Test
    public void backgroundColoursBrightnessAndNightMode() {
        BookReadActivity r = open("2");
        int plain = paper(r);
        menu(r, R.id.menu_read_bg);
        r.findViewById(R.id.bnReadBg5).performClick();
        assertEquals(1, PreferenceHelper.getInt("bookBgColorId", 0));
        int chosen = paper(r);
        assertNotEquals(plain, chosen);

        r.findViewById(R.id.bnReadBg7).performLongClick();
        settle(100);
        View picker = r.findViewById(R.id.color_picker), bgMark = r.findViewById(R.id.custom_bg_button);
        touch(picker, MotionEvent.ACTION_DOWN, bgMark.getLeft() + 1, bgMark.getTop() + 1); // picks the background marker
        touch(picker, MotionEvent.ACTION_MOVE, picker.getRight(), picker.getBottom()); // onto the far edges: kept on the picker
        assertEquals((picker.getRight() - 1) + "," + (picker.getBottom() - 1), bgMark.getLeft() + "," + bgMark.getTop());
        touch(picker, MotionEvent.ACTION_MOVE, picker.getWidth() / 3f, picker.getHeight() / 2f);
        touch(picker, MotionEvent.ACTION_UP, picker.getWidth() / 3f, picker.getHeight() / 2f);
        assertNotEquals(chosen, paper(r));
        swipe(r, 0.5f, 0.5f);

        more(r, R.id.view_readmenu_popview_set);
        swipe(r, 0.5f, 0.5f);
        assertEquals(-1, PreferenceHelper.getInt("screenBrightness", 0)); // the system's brightness is kept
        more(r, R.id.view_readmenu_popview_set);
        ((SeekBar) r.findViewById(R.id.seekBarLuminance)).setProgress(40);
        assertEquals(0.4f, r.getWindow().getAttributes().screenBrightness, 0.001f);
        r.findViewById(R.id.bnNightMode).performClick();
        assertEquals(0xff1c1c1c, paper(r));
        swipe(r, 0.5f, 0.5f);
        assertEquals(40, PreferenceHelper.getInt("screenBrightness", -1));
        more(r, R.id.view_readmenu_popview_set);
        r.findViewById(R.id.bn_system_luminance).performClick(); // back to the system's brightness
        assertTrue(r.getWindow().getAttributes().screenBrightness < 0);
        swipe(r, 0.5f, 0.5f);
        assertEquals(-1, PreferenceHelper.getInt("screenBrightness", 0));
        menu(r, R.id.day_night_switch_or_luminance_set); // the menu's day/night switch
        assertEquals(false, PreferenceHelper.getBoolean("nightMode", true));
        assertEquals(chosen, paper(r));
    }

    /** Progress panel: next and previous chapter, a seek to another chapter; rotating turns the page to landscape. */
    @Test
    public void progressPanelAndRotate() {
        ActivityController<BookReadActivity> c = reader("1");
        BookReadActivity r = c.get();
        menu(r, R.id.menu_progress);
        assertEquals("1/5", ((TextView) r.findViewById(R.id.textProgress)).getText().toString());
        r.findViewById(R.id.nextChapterBn).performClick();
        waitFor(() -> "2".equals(r.getChapterid()) && ink(shown(r)) > 0);
        r.findViewById(R.id.frontChapterBn).performClick();
        waitFor(() -> "1".equals(r.getChapterid()) && ink(shown(r)) > 0);
        SeekBar bar = r.findViewById(R.id.seekBarProgress);
        settle(100); // lets the panel lay out
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth() - 1, bar.getHeight() / 2f); // a tap at its end: the last chapter
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth() - 1, bar.getHeight() / 2f);
        waitFor(() -> "5".equals(r.getChapterid()) && ink(shown(r)) > 0);
        swipe(r, 0.5f, 0.5f);

        menu(r, R.id.menu_rotate_screen);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, r.getRequestedOrientation());
        RuntimeEnvironment.setQualifiers("+land");
        c.configurationChange(RuntimeEnvironment.getApplication().getResources().getConfiguration());
        settle(300);
        Bitmap page = shown(r);
        assertTrue(page.getWidth() > page.getHeight() && ink(page) > 0);
    }

    /** The menu's auto-read turns pages by itself at the speed its panel sets, until stopped or at the book's end. */
    @Test
    public void autoReadTurnsPagesUntilStopped() {
        PreferenceHelper.putInt("autoReadSpeed", 1);
        BookReadActivity r = open("3");
        menu(r, R.id.auto_read);
        View bar = r.findViewById(R.id.auto_read_bg);
        assertEquals(View.VISIBLE, bar.getVisibility());
        swipe(r, 0.5f, 0.5f); // the centre tap opens the auto-read panel
        for (int i = 0; i < 9; i++) {
            r.findViewById(R.id.btnAutoReadSpeedUp).performClick();
        }
        r.findViewById(R.id.btnAutoReadSlowDown).performClick();
        assertEquals("9", ((TextView) r.findViewById(R.id.speedNumber)).getText().toString());
        swipe(r, 0.5f, 0.5f); // closing the panel applies the speed
        assertEquals(9, PreferenceHelper.getInt("autoReadSpeed", 0));
        waitFor(() -> "2".equals(r.getChapterid()));
        swipe(r, 0.5f, 0.5f);
        r.findViewById(R.id.btnAutoReadStop).performClick();
        assertEquals(View.GONE, bar.getVisibility());
        settle(200);
        int page = r.getLastReadPages();
        String chapter = r.getChapterid();
        settle(1500);
        assertEquals(chapter + "/" + page, r.getChapterid() + "/" + r.getLastReadPages());
        menu(r, R.id.auto_read); // again, on to the book's end: the read-end screen, auto-read off
        waitFor(() -> shadowOf(r).peekNextStartedActivity() != null);
        assertEquals(BookReadEndActivity.class.getName() + " " + View.GONE,
                shadowOf(r).getNextStartedActivity().getComponent().getClassName() + " " + bar.getVisibility());
    }

    /** The menu's download caches every chapter of the book (after the mobile-data question) and shows its status. */
    @Test
    public void cachesTheWholeBookWithItsStatus() {
        BookReadActivity r = open("5");
        more(r, R.id.view_readmenu_popview_download);
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_ok).performClick();
        TextView status = r.findViewById(R.id.view_read_menu_cache_txt);
        waitFor(() -> "当前缓存：缓存完成".equals(status.getText().toString()));
        List<ChapterBean> chapters = new ChapterDao(r).queryChapters("", "5");
        assertEquals(3, chapters.size());
        for (ChapterBean ch : chapters) {
            assertTrue(ch.getId(), new File(EnvironmentUtil.getBooksDir() + "/5/" + ch.getSiteid() + "/" + ch.getId() + ".txt").length() > 20);
        }
        waitFor(() -> new BookDao(r).findBook("5") != null); // caching shelves the book
    }

    /** Recommendations come a page at a time; a full page lets the list load the next one, a short page ends it. */
    @Test
    public void readEndRecommendationsArePaged() throws Exception {
        ActivityController<BookReadEndActivity> c = buildActivity(BookReadEndActivity.class);
        Field limit = BookReadEndActivity.class.getDeclaredField("limit");
        limit.setAccessible(true);
        assertEquals(5, limit.getInt(c.get()));
        limit.setInt(c.get(), 2); // the stand-in has four recommended novels: two full pages, then an empty one
        ListView list = c.setup().get().findViewById(R.id.load_more_list);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() - list.getFooterViewsCount() == 4);
        settle(500);
        assertEquals(4, list.getAdapter().getCount() - list.getFooterViewsCount());
    }
}
