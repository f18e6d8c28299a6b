/*
 * Follows the local channel from the channel screen to the city list and back. 港城 is added from
 * the offered channels, and its page's change_city button starts CyCityListActivity for a result.
 * The city list is built from that captured intent, expanded at 海省, and 木城 is picked. The finished
 * activity's result code and intent are fed back to home by hand. After that, the bar and feed
 * must show the new city and its article, and that article's row must start the web browser
 * activity. tapText, withText and visible search the view tree depth-first, the last ignoring
 * views that are not shown.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.rss.channels.custom.MenuSettingActivity;
import com.tencent.reading.rss.titlebar.ChannelBarRss;
import com.tencent.reading.rss.titlebar.TitleBarMain;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.CyCityListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CityListServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The local channel, added from the channel screen's offered channels, is a city with no articles: its page shows
    // its "change city" button, which opens the city list of the server's local channels grouped by province. Picking
    // another city puts it on the bar in the local channel's place, and its page lists the city's articles, whose row
    // opens the article.
    @Test
    public void localChannelsCityButtonOpensTheCityListWhosePickReplacesTheChannel() throws Exception {
        ActivityController<SplashActivity> start = ServedStart.start();
        Activity home = start.get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        ChannelBarRss bar = ChannelManageServedTest.find(screen, ChannelBarRss.class);
        ViewGroup titleBar = ChannelManageServedTest.find(screen, TitleBarMain.class);
        // Opens the channel screen the same way as ChannelManageServedTest, pausing home until the
        // channel screen is destroyed.
        titleBar.getChildAt(titleBar.indexOfChild(bar) + 1).performClick();
        start.pause();
        ActivityController<MenuSettingActivity> menuController = Robolectric.buildActivity(MenuSettingActivity.class,
                shadowOf(home).getNextStartedActivityForResult().intent).setup();
        MenuSettingActivity menu = menuController.get();
        ChannelManageServedTest.draw(menu.getWindow().getDecorView());
        assertTrue(ServedStart.idleUntil(() -> menu.mInited));
        ChannelManageServedTest.draw(menu.getWindow().getDecorView());
        // 港城 is taken from the hot grid's unselected channels, and its index comes from the live
        // list.
        ChannelManageServedTest.tap(menu.mHotDragView, ChannelManageServedTest.names(menu.mHotDeselectChannels).indexOf("港城"));
        assertTrue(ServedStart.idleUntil(() -> ChannelManageServedTest.names(menu.mSelectChannels).contains("港城")));
        menu.quitActivity();
        menuController.pause().stop().destroy();
        start.resume();

        // The bar gains 港城 only after home resumes, and the channel is tapped after that.
        assertTrue(ServedStart.idleUntil(() -> ServedStart.texts(bar).contains("港城")));
        tapText(bar, "港城");
        // visible, not find, because only a shown change_city button proves the city page has come
        // up.
        assertTrue(ServedStart.idleUntil(() -> visible(screen, R.id.change_city) != null));
        visible(screen, R.id.change_city).performClick();
        // The request code is checked, because receiveResult below hands the result back under
        // this same intent.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(CyCityListActivity.class.getName(), pick.intent.getComponent().getClassName());
        assertEquals(198, pick.requestCode);

        ActivityController<CyCityListActivity> controller = Robolectric.buildActivity(CyCityListActivity.class,
                pick.intent).setup();
        CyCityListActivity cities = controller.get();
        ExpandableListView list = cities.findViewById(R.id.city_list);
        ChannelManageServedTest.draw(cities.getWindow().getDecorView());
        // The provinces come from the server's local channels. Both must be listed before one is
        // expanded.
        assertTrue(ServedStart.texts(list).containsAll(Arrays.asList("海省", "山省")));
        // The first tap expands 海省. The redraw then lays out its cities so 木城 has a view to tap.
        tapText(list, "海省");
        ChannelManageServedTest.draw(cities.getWindow().getDecorView());
        tapText(list, "木城");
        // Picking a city finishes the list at once, so its result code and intent are already set.
        assertTrue(cities.isFinishing());
        // Robolectric does not deliver results by itself; this hands home the city list's result
        // as if it had returned.
        shadowOf(home).receiveResult(pick.intent, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        controller.pause().stop().destroy();

        // The new city replaces the old one, so 木城 must appear and 港城 must be gone.
        assertTrue(ServedStart.idleUntil(() -> ServedStart.texts(bar).contains("木城") && !ServedStart.texts(bar).contains("港城")));
        String article = "The timber yard reopens its saw mill";
        assertTrue(ServedStart.idleUntil(() -> ServedStart.titles(ServedStart.feed(screen)).contains(article)));
        // Drawn so the feed has row views for the click below.
        ChannelManageServedTest.draw(screen);
        PullRefreshListView feed = ServedStart.feed(screen);
        // Adapter positions count headers first, so with 2 headers and the article at index 2 of
        // the titles, row is 4. The child index then subtracts the first visible position.
        int row = feed.getHeaderViewsCount() + ServedStart.titles(feed).indexOf(article);
        feed.performItemClick(feed.getChildAt(row - feed.getFirstVisiblePosition()), row, feed.getItemIdAtPosition(row));
        // The started activity is only peeked at while polling. Once one is there,
        // getNextStartedActivity takes it.
        assertTrue(ServedStart.idleUntil(() -> shadowOf(home).peekNextStartedActivity() != null));
        assertTrue(shadowOf(home).getNextStartedActivity().getComponent().getClassName().endsWith("WebBrowserForItemActivity"));
    }

    /** A tap on the row or item that shows the text. */
    private static void tapText(View root, String text) {
        // Starts from the TextView that shows exactly this text.
        View view = withText(root, text);
        // Climbs to the nearest clickable ancestor, stopping at a direct child of an AdapterView,
        // because list rows take clicks through performItemClick.
        while (view != null && !view.isClickable() && !(view.getParent() instanceof android.widget.AdapterView)) {
            view = (View) view.getParent();
        }
        // Null when no TextView shows that text, or when the climb runs off a detached view. The
        // message lists the texts that were found.
        if (view == null) {
            throw new AssertionError("no " + text + " in " + ServedStart.texts(root));
        }
        // A row inside an AdapterView is clicked through its parent with its adapter position, as
        // a tap on a row is delivered. Any other view gets performClick.
        if (view.getParent() instanceof android.widget.AdapterView) {
            android.widget.AdapterView<?> parent = (android.widget.AdapterView<?>) view.getParent();
            int position = parent.getPositionForView(view);
            parent.performItemClick(view, position, parent.getItemIdAtPosition(position));
        } else {
            view.performClick();
        }
    }

    /**
     * Matches the whole text exactly, on any TextView, depth-first in child order, and returns the
     * first match.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The view of that id which is on screen, or null. */
    private static View visible(View view, int id) {
        // Skips views with this id that are not shown, so a hidden copy earlier in the tree cannot
        // win. isShown needs the view and all its ancestors visible.
        if (view.getId() == id && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = visible(((ViewGroup) view).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
