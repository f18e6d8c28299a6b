package com.tencent.reading.activity;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.ui.view.PullRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A finger pulls the home channel's list down some tens of pixels and lets go: the list asks the server for the
    // channel's news, the articles of its answer come into the list above those it showed, and the list leaves its
    // refreshing state.
    @Test
    public void pullingTheListDownBringsNewItemsAndEndsTheRefresh() throws Exception {
        View screen = ServedStart.start().get().getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() == 5));
        PullRefreshListView list = ServedStart.feed(screen);
        List<String> shown = ServedStart.titles(list);
        long down = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 200, 100, 0));
        for (int y = 110; y <= 190; y += 10) {
            list.dispatchTouchEvent(MotionEvent.obtain(down, down + y, MotionEvent.ACTION_MOVE, 200, y, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(down, down + 200, MotionEvent.ACTION_UP, 200, 190, 0));
        assertEquals(3, list.getState());

        List<String> pulled = ServedStart.exampleTitles(5, 9);
        assertTrue(ServedStart.idleUntil(() -> ServedStart.titles(list).size() > shown.size() && list.getState() == 0));
        pulled.addAll(shown);
        assertEquals(pulled, ServedStart.titles(list));
    }
}
