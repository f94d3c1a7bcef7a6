/*
 * Drives three custom views under Robolectric with no activity: the list is laid out at chosen
 * rows while listener calls are counted, the error panel's first child is clicked, and the title
 * background is drawn into a bitmap whose alpha is sampled.
 */
package com.pellezo.reader.view;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ArrayAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The footer's load-more: called at the list's end, once per load, only while more data is expected;
 * the lists' error panel and the store title's background.
 */
@RunWith(RobolectricTestRunner.class)
public class LoadMoreListViewTest {
    private final LoadMoreListView list = new LoadMoreListView(RuntimeEnvironment.getApplication());
    private final int[] calls = {0};

    private void show(int row) {
        list.setSelection(row);
        // setSelection alone places nothing; measuring and laying out at 480 by 400 makes the list
        // position its rows before the count is read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 400);
    }

    @Test
    public void listenerFiresAtEndOnlyWhileMoreData() {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < 60; i++) rows.add("第" + i + "本");
        list.setAdapter(new ArrayAdapter<>(RuntimeEnvironment.getApplication(), android.R.layout.simple_list_item_1, rows));
        list.setOnLoadMoreListener(() -> calls[0]++);
        show(0);
        assertEquals(0, calls[0]);
        show(59);
        assertEquals(1, calls[0]);
        // Moving back near the end gives no second call while the first load is unfinished.
        show(58);
        assertEquals(1, calls[0]);
        list.finishLoadMore();
        show(59);
        assertEquals(2, calls[0]);
        list.finishLoadMore();
        // With no more data expected, going to the top and back to the end leaves the count at 2.
        list.setHaveMoreData(false);
        show(0);
        show(59);
        assertEquals(2, calls[0]);
    }

    @Test
    public void errorPanelMadeInCodeShowsItsRetry() {
        ViewLoadingError error = new ViewLoadingError(RuntimeEnvironment.getApplication());
        error.setReloadListener(v -> calls[0]++);
        error.getChildAt(0).performClick(); // 加载失败，点击重试
        assertEquals(1, calls[0]);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void titleBackgroundIsFilledWithANotchAtCenterX() {
        BookStoreTitleBg bg = new BookStoreTitleBg(RuntimeEnvironment.getApplication());
        bg.layout(0, 0, 200, 40);
        bg.setCenterX(100);
        Bitmap shot = Bitmap.createBitmap(200, 40, Bitmap.Config.ARGB_8888);
        bg.draw(new Canvas(shot));
        // Both samples lie on row 38 near the bottom edge; x 20, far from the notch at 100, must
        // be fully opaque.
        assertEquals(255, Color.alpha(shot.getPixel(20, 38)));
        assertEquals(0, Color.alpha(shot.getPixel(100, 38))); // inside the notch
    }
}
