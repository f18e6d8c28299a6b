/*
 * The test starts the app against a content server that serves the relatedvideojobs folder, opens
 * the home feed's first article and checks that the related video card sits among the page's
 * related articles. openArticle starts the app, taps the first feed item and waits until the page
 * has loaded and been drawn. card scrolls that page until the card's row exists. openCard sets up
 * Wi-Fi, taps the card and builds the immersive screen, which it keeps in the static immersive
 * field so that the @After step can close it. row and rowItem find list rows through the Item that
 * a row's click listener holds, while titles, ids and swipeUp read and drive the adapters and the
 * immersive list.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.webdetails.cascadecontent.DetailListView;
import com.tencent.reading.module.webdetails.cascadecontent.RelatedAdapter;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.video.immersive.activity.ImmersiveVideoActivity;
import com.tencent.reading.video.immersive.fragment.ImmersiveVideoFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

// The device holds the player's native libraries: Robolectric lets the loader's System.loadLibrary calls pass.
@Config(instrumentedPackages = "com.tencent.reading.video.VideoSoPluginManager")
@RunWith(RobolectricTestRunner.class)
public class RelatedVideoServedTest {

    /**
     * The served title of the related video, which titles, row and card all match against.
     */
    static final String CARD = "The tide comes in over the causeway";

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // The server's URL goes into the content.server property, in place of whatever
        // ServedStart.server held before.
        ServedStart.server = ContentServer.start(0, new File("src/test/resources/relatedvideojobs"));
        System.setProperty("content.server", ServedStart.server.getUrl());
    }

    /** The immersive screen a test opened, closed as the test's process ends. */
    static ActivityController<ImmersiveVideoActivity> immersive;

    @After
    public void drainIdlePool() throws Exception {
        // Only openCard sets immersive. The screen is paused, stopped and destroyed, and the field
        // is cleared, before the idle pool drains, so the next test starts without it.
        if (immersive != null) {
            immersive.pause().stop().destroy();
            immersive = null;
        }
        ServedStart.drainIdlePool();
    }

    // With the remote config's showRelateVideos at 1, an article's page puts the server's related video among its
    // related articles, as a card that shows once the reader scrolls down to them, beside the related articles with
    // one and three pictures.
    @Test
    public void theArticleShowsItsRelatedVideoCard() throws Exception {
        Activity article = openArticle();
        View card = card(article);
        // A height above zero shows that the row was laid out, not just attached.
        assertTrue(card.isShown() && card.getHeight() > 0);
        ViewGroup list = (ViewGroup) card.getParent();
        assertTrue(row(list, "Lobster pots stacked on the slip").isShown() && row(list, "The chandlery opens late on Fridays").isShown());
        // The adapter must hold exactly these three titles, in this order, with the card between
        // the other two.
        assertEquals(Arrays.asList("Lobster pots stacked on the slip", CARD, "The chandlery opens late on Fridays"),
                titles((RelatedAdapter) ChannelManageServedTest.find(article.getWindow().getDecorView(), DetailListView.class).getRelateNewsAdapter()));
    }

    static ImmersiveVideoFragment openCard() throws Exception {
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // The mobile network is removed and Wi-Fi is made both connected and active, so the device
        // reads as being on Wi-Fi before the card is tapped.
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        shadowOf(network).setActiveNetworkInfo(wifi);
        Activity article = openArticle();
        card(article).performClick();
        Intent opened = ShareServedTest.started(article);
        assertEquals(ImmersiveVideoActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent is built into a fully set-up screen and kept in immersive so that
        // drainIdlePool closes it after the test.
        immersive = Robolectric.buildActivity(ImmersiveVideoActivity.class, opened).setup();
        ImmersiveVideoActivity page = immersive.get();
        ImmersiveVideoFragment videos = null;
        // The loop keeps the last ImmersiveVideoFragment among the manager's fragments; if there
        // is none, videos stays null and assertNotNull fails.
        for (Fragment fragment : page.getSupportFragmentManager().getFragments()) {
            videos = fragment instanceof ImmersiveVideoFragment ? (ImmersiveVideoFragment) fragment : videos;
        }
        assertNotNull(videos);
        return videos;
    }

    /** The app started, the first article of the home channel opened, its page loaded and drawn. */
    static Activity openArticle() throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        PullRefreshListView list = ServedStart.feed(screen);
        int position = list.getHeaderViewsCount();
        // getChildAt counts visible children, so the adapter position is shifted by the first
        // visible position; with one header and nothing scrolled, position 1 is child 1.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Activity article = ShareServedTest.open(home);
        View page = article.getWindow().getDecorView();
        ChannelManageServedTest.draw(page);
        // The web engine loads the page and tells the screen's client it has finished.
        assertTrue(ServedStart.idleUntil(() -> ShareServedTest.webView(page) != null && ShareServedTest.loaded(shadowOf(ShareServedTest.webView(page)))));
        WebView web = ShareServedTest.webView(page);
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        return article;
    }

    /**
     * The related video card's row, once the reader has scrolled the page down to the related articles: the row whose
     * tap opens the card's video (under Robolectric a row's title layout measures empty, see README).
     */
    static View card(Activity article) throws Exception {
        View page = article.getWindow().getDecorView();
        // Each poll redraws the page first, so the list and its related adapter can appear; the
        // null check covers polls made before the list exists.
        assertTrue(ServedStart.idleUntil(() -> {
            ChannelManageServedTest.draw(page);
            DetailListView list = ChannelManageServedTest.find(page, DetailListView.class);
            return list != null && titles((RelatedAdapter) list.getRelateNewsAdapter()).contains(CARD);
        }));
        ViewGroup list = ChannelManageServedTest.find(page, DetailListView.class).getListView();
        // The list is scrolled at most ten times, 600 pixels each, with a draw and an idle main
        // looper after each scroll so new rows get bound. The loop stops once a row titled CARD is
        // a child, and the method returns null if none appears.
        for (int i = 0; i < 10 && row(list, CARD) == null; i++) {
            list.scrollBy(0, 600);
            ChannelManageServedTest.draw(page);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return row(list, CARD);
    }

    /**
     * Only the list's current children, the rows laid out now, are searched; the first whose click
     * listener's Item has this title wins, and null means no such row.
     */
    static View row(ViewGroup list, String title) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View child = list.getChildAt(i);
            if (rowItem(child) != null && title.equals(rowItem(child).getTitle())) {
                return child;
            }
        }
        return null;
    }

    /** The item a related row opens (its click listener's). */
    static Item rowItem(View row) {
        // Reflection reads the first field declared on the listener's own class whose type is Item
        // or a subtype. Superclass fields are not searched, and a row with no listener or no such
        // field gives null.
        View.OnClickListener listener = shadowOf(row).getOnClickListener();
        if (listener != null) {
            for (java.lang.reflect.Field field : listener.getClass().getDeclaredFields()) {
                if (Item.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    try {
                        return (Item) field.get(listener);
                    } catch (IllegalAccessException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        return null;
    }

    static List<String> titles(RelatedAdapter related) {
        List<String> titles = new ArrayList<>();
        // A null adapter or data list gives an empty list; each entry is cast to Item.
        if (related != null && related.getDataList() != null) {
            for (Object item : related.getDataList()) {
                titles.add(((Item) item).getTitle());
            }
        }
        return titles;
    }

    static List<String> ids(ImmersiveVideoFragment videos) {
        List<String> ids = new ArrayList<>();
        // The ids come in the adapter's list order, with no null checks.
        for (Object item : videos.getAdapter().getDataList()) {
            ids.add(((Item) item).getId());
        }
        return ids;
    }

    /** A finger put low on the screen's list, drawn up most of its height and held still before it is lifted. */
    static void swipeUp(ImmersiveVideoFragment videos) {
        View pager = videos.getView().findViewById(R.id.rv_immersive);
        long now = SystemClock.uptimeMillis();
        // The finger stays at the horizontal centre, and ys are fractions of the height, climbing
        // from 90% to 10%, with 10% repeated for the hold.
        float x = pager.getWidth() / 2f;
        float[] ys = {0.9f, 0.7f, 0.5f, 0.3f, 0.1f, 0.1f};
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, pager.getHeight() * ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // Move i is stamped at now + 50·i ms, and the last one gets 400 ms more. The moves
            // land at 50, 100, 150 and 200 ms, then at 650 ms at the same 10%, so the finger rests
            // for 450 ms before the up event at 800 ms.
            pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 50 * i + (i == ys.length - 1 ? 400 : 0), MotionEvent.ACTION_MOVE, x, pager.getHeight() * ys[i], 0));
        }
        pager.dispatchTouchEvent(MotionEvent.obtain(now, now + 800, MotionEvent.ACTION_UP, x, pager.getHeight() * ys[ys.length - 1], 0));
        // The main looper runs everything the gesture posted before swipeUp returns.
        shadowOf(Looper.getMainLooper()).idle();
    }
}
