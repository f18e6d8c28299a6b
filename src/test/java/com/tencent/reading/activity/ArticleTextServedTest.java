/*
 * A Robolectric test that starts the app against the shared content server and taps the first
 * article in the home feed. It then builds the detail screen from the intent that the tap started,
 * draws it, and waits until a web view in that screen holds the first article's text from the
 * example's articles.json. The server address is set once for the class, and the idle pool is
 * drained after each test. shownPage looks for that text by walking the view tree and reading,
 * through Robolectric's shadow, what each web view was last given by loadDataWithBaseURL.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.tencent.reading.ui.view.PullRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ArticleTextServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Tapping the home channel's first article opens its detail screen, which asks the server for the article's
    // content and hands its page, the article's text in it, to the screen's web view once the screen is drawn.
    @Test
    public void openingAnArticleShowsItsText() throws Exception {
        Activity home = ServedStart.start().get();
        View screen = home.getWindow().getDecorView();
        // The feed must hold at least two items before the tap. The assert fails if idleUntil
        // reports that the condition never held.
        assertTrue(ServedStart.idleUntil(() -> ServedStart.items(ServedStart.feed(screen)).size() > 1));
        PullRefreshListView list = ServedStart.feed(screen);
        // Header rows come first in the list's positions, so the header count is the position of
        // the first article. With one header, that is position 1.
        int position = list.getHeaderViewsCount();
        // getChildAt indexes only the rows on screen, so the first visible position is subtracted.
        // Position 1 with row 0 first on screen gives child 1.
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        // Robolectric records started activities instead of launching them, so the intent is read
        // from the shadow and its component's class is built by hand.
        Intent detail = shadowOf(home).getNextStartedActivity();
        Activity article = Robolectric.buildActivity(
                Class.forName(detail.getComponent().getClassName()).asSubclass(Activity.class), detail).setup().get();
        ChannelManageServedTest.draw(article.getWindow().getDecorView());

        // The expected text is the first entry of the example's articles.json.
        String text = ServedStart.example("articles.json").getJSONObject(0).getString("text");
        assertTrue(ServedStart.idleUntil(() -> shownPage(article.getWindow().getDecorView()).contains(text)));
    }

    /** The page the screen's web view was handed, or "" while there is none. */
    static String shownPage(View view) {
        // A web view that was never given a page has no recorded call, and it yields "".
        if (view instanceof WebView) {
            ShadowWebView.LoadDataWithBaseURL page = shadowOf((WebView) view).getLastLoadDataWithBaseURL();
            return page == null ? "" : page.data;
        }
        // Children are searched depth-first in order, and the first non-empty page wins. Any other
        // kind of view yields "".
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String page = shownPage(((ViewGroup) view).getChildAt(i));
                if (!page.isEmpty()) {
                    return page;
                }
            }
        }
        return "";
    }
}
