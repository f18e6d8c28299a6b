/*
 * Drives the home screen and the channel screen under Robolectric against the served example
 * content, and separately checks one grid hit-test. The first test starts the app through
 * ServedStart and finds the channel bar and title bar with find. It clicks the view right after
 * the bar, then builds the captured MenuSettingActivity while home is paused. tap and touch aim
 * each touch at a cell's centre, and draw renders a 1080 by 1920 frame so the grids have sizes
 * before they are hit. servedTopChannels reads the channel list back over HTTP, so the final order
 * is checked on the bar and on the server.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.custom.ChannelAdapter;
import com.tencent.reading.rss.channels.custom.DragDropGridView;
import com.tencent.reading.rss.channels.custom.MenuSettingActivity;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.utils.DeviceUtils2;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChannelManageServedTest {

    /**
     * Runs once before the tests of this class start.
     */
    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    /**
     * Runs after each test, whatever its result.
     */
    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The home tab's "+" opens the channel screen. Tapping the hot channel adds it; in edit mode a tap on a channel
    // removes it and a long press and drag moves one. Back on the home tab, its channel bar shows the new order, and
    // the channel list that the server now gives holds that order.
    @Test
    public void addingRemovingAndMovingAChannelChangesTheBarAndReachesTheServer() throws Exception {
        ActivityController<SplashActivity> start = ServedStart.start();
        Activity home = start.get();
        View screen = home.getWindow().getDecorView();
        // The first feed having items shows the home content has arrived, and the bar is checked
        // only after that.
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        ChannelBarRss bar = find(screen, ChannelBarRss.class);
        ViewGroup titleBar = find(screen, TitleBarMain.class);
        assertEquals(Arrays.asList("推荐", "科技", "旅行"), ServedStart.texts(bar));
        // The title bar's child just after the channel bar is clicked. The activity it starts is
        // captured rather than launched.
        titleBar.getChildAt(titleBar.indexOfChild(bar) + 1).performClick();
        // Home is paused here and resumed only after the channel screen is destroyed, the order a
        // device would follow.
        start.pause();

        // getNextStartedActivityForResult takes the intent home asked to start, so the channel
        // screen gets the same extras.
        ActivityController<MenuSettingActivity> controller = Robolectric.buildActivity(MenuSettingActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup();
        MenuSettingActivity menu = controller.get();
        View menuScreen = menu.getWindow().getDecorView();
        // Drawn once so the grids have a size, then again once mInited holds, so the cells built
        // from the loaded channels are laid out before they are touched.
        draw(menuScreen);
        assertTrue(ServedStart.idleUntil(() -> menu.mInited));
        draw(menuScreen);

        // Each index is taken from the live list at the moment of the tap, since every add or
        // remove shifts the positions.
        tap(menu.mHotDragView, names(menu.mHotDeselectChannels).indexOf("汽车"));
        assertTrue(ServedStart.idleUntil(() -> names(menu.mSelectChannels).contains("汽车")));
        draw(menuScreen);
        // The tap on 科技 below removes it only because edit mode is now on.
        menu.mEditBtn.performClick();
        tap(menu.mSelectedDragView, names(menu.mSelectChannels).indexOf("科技"));
        assertTrue(ServedStart.idleUntil(() -> !names(menu.mSelectChannels).contains("科技")));
        draw(menuScreen);
        // The drag is a down on 汽车 and 300 ms of looper time so the press counts as long. Then
        // comes a move onto cell 1 and a second for the grid to settle, then an up there.
        touch(menu.mSelectedDragView, names(menu.mSelectChannels).indexOf("汽车"), MotionEvent.ACTION_DOWN);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        touch(menu.mSelectedDragView, 1, MotionEvent.ACTION_MOVE);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        touch(menu.mSelectedDragView, 1, MotionEvent.ACTION_UP);
        // Index 1 is the slot after the first channel, so 汽车 should now sit second.
        assertTrue(ServedStart.idleUntil(() -> names(menu.mSelectChannels).indexOf("汽车") == 1));
        menu.quitActivity();
        controller.pause().stop().destroy();
        start.resume();

        // 推荐 stays first and 汽车 was dragged to second. 科技 was removed, which leaves 旅行 third.
        List<String> order = Arrays.asList("推荐", "汽车", "旅行");
        assertTrue(ServedStart.idleUntil(() -> order.equals(ServedStart.texts(bar))));
        // The same order must come back from the server's getSubChannels, not only from the bar.
        assertTrue(ServedStart.idleUntil(() -> order.equals(servedTopChannels())));
    }

    // The channel screen's grid, with the margins the screen gives it: a finger on the right part of the second cell
    // picks that cell, not the third.
    @Test
    public void aTouchOnTheRightOfACellPicksThatCell() {
        // The grid is built alone, without the activity, with 100 by 40 cells. It gets the
        // horizontal margin the channel screen sets, 5 dip less the adapter's item spacing.
        DragDropGridView grid = new DragDropGridView(RuntimeEnvironment.getApplication());
        grid.setChildSize(100, 40);
        grid.setCellHorizonMargin(DeviceUtils2.dipToPx(5) - ChannelAdapter.itemSpacing);
        draw(grid);
        Point cell = grid.getPositionPoint(1);
        // getPositionPoint gives a cell's top-left corner, so this point is one pixel inside cell
        // 1's right edge and one below its top. It must map to 1, not to index 2.
        assertEquals(1, grid.getPositionAt(cell.x + grid.getChildWidth() - 1, cell.y + 1));
    }

    /** The names of the home-tab channels, in order, as the server's channel list now gives them. */
    static List<String> servedTopChannels() throws Exception {
        // Fetched fresh on every call, so a polled check sees the list as the server holds it now;
        // try-with-resources closes the stream.
        try (InputStream in = new URL(ServedStart.server.getUrl() + "getSubChannels").openStream()) {
            // The body is decoded as UTF-8, and the chlname values are taken from topChlList in
            // array order.
            JSONArray top = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getJSONArray("topChlList");
            List<String> names = new ArrayList<>();
            for (int i = 0; i < top.size(); i++) {
                names.add(top.getJSONObject(i).getString("chlname"));
            }
            return names;
        }
    }

    /**
     * Keeps list order, so indexOf on the result gives the channel's grid position.
     */
    static List<String> names(List<Channel> channels) {
        List<String> names = new ArrayList<>();
        for (Channel channel : channels) {
            names.add(channel.getChannelName());
        }
        return names;
    }

    /** A finger down and up at once on a grid's cell. */
    static void tap(DragDropGridView grid, int index) {
        // Down and up on the same cell with no looper time between them, so the grid sees a short
        // tap, not a long press.
        touch(grid, index, MotionEvent.ACTION_DOWN);
        touch(grid, index, MotionEvent.ACTION_UP);
    }

    private static void touch(DragDropGridView grid, int index, int action) {
        // Aims at the centre of the cell: half the child size is added to its top-left corner, so
        // a 100 by 40 cell at (20, 60) is touched at (70, 80). Down time and event time are both
        // now, with no meta state.
        Point cell = grid.getPositionPoint(index);
        grid.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action,
                cell.x + grid.getChildWidth() / 2f, cell.y + grid.getChildHeight() / 2f, 0));
    }

    /** A frame of the screen, as the renderer draws it. */
    static void draw(View view) {
        // Exact specs force the tree to 1080 by 1920, and layout puts it at the origin. Drawing
        // into an ARGB_8888 bitmap then runs the views' draw code as a frame would.
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
        view.draw(new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888)));
    }

    /**
     * A depth-first search that checks the view itself, then each child in index order. The first
     * match wins, and null means none was found.
     */
    static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
