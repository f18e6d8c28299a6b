/*
 * Drives the started app against the served content through one share: it opens the home feed's
 * first article, waits for the detail page's web view to load, presses the title bar's share
 * button and picks the Weibo entry in the panel. It then checks the SEND intent that Weibo is
 * handed. The static helpers are reused by other served tests. titleBar, webView and withText are
 * depth-first searches of a view tree that return the first match in child order, or null. started
 * and open follow whatever intent a screen started and build the screen it names.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.widget.TitleBar;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The first article of the home feed is opened; once its page has loaded, the title bar's share button shows the
    // share panel, and picking Weibo (installed on the device) hands the Weibo app the article's title and link.
    @Test
    public void theArticlesSharePanelHandsWeiboItsTitleAndLink() throws Exception {
        // A package under Weibo's name is registered with Robolectric's package manager, so the
        // app finds Weibo installed when it builds the share panel.
        PackageInfo weiboApp = new PackageInfo();
        weiboApp.packageName = "com.sina.weibo";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(weiboApp);
        SplashActivity splash = ServedStart.start().get();
        final View screen = splash.getWindow().getDecorView();
        // idleUntil's result is asserted, so the test stops here if the feed never shows an item.
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        PullRefreshListView feed = ServedStart.feed(screen);
        Item article = ServedStart.items(feed).get(0);
        // List positions count header views, so the first article sits at the header count. With
        // one header, row is 1. getChildAt(row) treats that position as a child index, which holds
        // only while the list is unscrolled.
        int row = feed.getHeaderViewsCount();
        feed.performItemClick(feed.getChildAt(row), row, feed.getAdapter().getItemId(row));

        // The item click started the detail screen from the splash; open reads that intent and
        // builds the screen.
        Activity detail = open(splash);
        // Once drawn, the screen hands its web view the page; the web engine loads it and tells the screen's client
        // it has finished.
        final View page = detail.getWindow().getDecorView();
        ChannelManageServedTest.draw(page);
        // Either the web view is not there yet or none of its three load calls has been recorded,
        // so the test idles until both hold.
        assertTrue(ServedStart.idleUntil(() -> webView(page) != null && loaded(shadowOf(webView(page)))));
        WebView web = webView(page);
        // Robolectric's web view runs no engine, so the test tells the screen's own client that
        // the page finished, with the URL the view holds.
        shadowOf(web).getWebViewClient().onPageFinished(web, web.getUrl());
        final View share = titleBar(page).getRightBtn();
        // The test waits until the share button is enabled before clicking it.
        assertTrue(ServedStart.idleUntil(share::isEnabled));
        share.performClick();
        ServedStart.idleUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog panel = ShadowDialog.getLatestDialog();
        assertTrue(panel.isShowing());
        View weibo = withText(panel.getWindow().getDecorView(), "新浪微博");
        // On failure the message lists every text in the panel, which shows the entries that were
        // offered.
        assertNotNull(ServedStart.texts(panel.getWindow().getDecorView()).toString(), weibo);
        // The label itself may have no click listener, so the loop climbs to the first ancestor
        // that has one and clicks that.
        while (!weibo.hasOnClickListeners()) {
            weibo = (View) weibo.getParent();
        }
        weibo.performClick();

        // Picking Weibo starts a screen from the detail page. That screen in turn starts the SEND
        // intent, which started reads off it.
        Activity weiboShare = open(detail);
        Intent sent = started(weiboShare);
        assertEquals(Intent.ACTION_SEND, sent.getAction());
        assertEquals("com.sina.weibo", sent.getPackage());
        String text = sent.getStringExtra(Intent.EXTRA_TEXT);
        // The message is the whole shared text. It must hold both the article's title and its
        // plain URL.
        assertTrue(text, text.contains(article.getTitle()) && text.contains(article.getUrl()));
    }

    /**
     * True once any of the three load methods has been called on the view, since the shadow keeps
     * the last arguments of each.
     */
    static boolean loaded(ShadowWebView web) {
        return web.getLastLoadDataWithBaseURL() != null || web.getLastLoadedUrl() != null || web.getLastLoadData() != null;
    }

    /**
     * Searches in pre-order: the view itself first, then each child's subtree in index order. It
     * returns null when no TitleBar is found.
     */
    static TitleBar titleBar(View view) {
        if (view instanceof TitleBar) {
            return (TitleBar) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                TitleBar found = titleBar(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Same pre-order search as titleBar, for the first WebView.
     */
    static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The screen that a screen started, created and shown. */
    static Activity open(Activity from) throws Exception {
        Intent started = started(from);
        return Robolectric.buildActivity(Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class),
                started).setup().get();
    }

    /** What a screen started, itself or through the application. */
    static Intent started(Activity from) throws Exception {
        ServedStart.idleUntil(() -> shadowOf(from).peekNextStartedActivity() != null
                || shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent started = shadowOf(from).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull(started);
        return started;
    }

    /**
     * Matches only when the TextView's whole text equals the given string; buttons and edit texts
     * also count, being TextViews.
     */
    static View withText(View view, String text) {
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
}
