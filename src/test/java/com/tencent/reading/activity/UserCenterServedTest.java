/*
 * Opens the first home article on a served start, follows the link to the first commenter named in
 * the example articles.json, and checks that the user's page shows their name and lists their
 * comment in exactly one row. The rows helper counts list rows that hold a text, so a comment
 * added twice by a second page load fails the last assert.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.mediacenter.UserCenterActivity;
import com.tencent.reading.ui.view.PullRefreshListView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UserCenterServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // On an article's page, a tap on a commenter's name (the page's script hands the app its link) opens that user's
    // page, which shows the user's name from the server and lists the comments they wrote, each once (its footer asks
    // for the next page as the list first lays out).
    @Test
    public void aCommentersNameOpensTheirPage() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        View home = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(home)).isEmpty()));
        PullRefreshListView list = ServedStart.feed(home);
        int position = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position, list.getItemIdAtPosition(position));
        Intent detail = shadowOf(splash).getNextStartedActivity();
        Activity news = Robolectric.buildActivity(
                Class.forName(detail.getComponent().getClassName()).asSubclass(Activity.class), detail).setup().get();
        ChannelManageServedTest.draw(news.getWindow().getDecorView());
        WebView page = ChannelManageServedTest.find(news.getWindow().getDecorView(), WebView.class);
        assertTrue(ServedStart.idleUntil(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null));

        // The expected user and comment come from the same example data the server serves, the
        // first article's first comment, so the test hard-codes no names.
        JSONObject comment = ServedStart.example("articles.json").getJSONObject(0).getJSONArray("comments").getJSONObject(0);
        String user = comment.getString("user");
        // Calls the page client's URL hook directly with the jsbridge link the page script would
        // hand over, the user's name as both uin and uid.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://gotoGuestHomePage?uin=" + user + "&uid=" + user);
        Intent started = shadowOf(news).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        UserCenterActivity userPage = Robolectric.buildActivity(UserCenterActivity.class, started).setup().get();
        View userScreen = userPage.getWindow().getDecorView();
        // The first argument is the failure message: the page's texts when the wait gives up.
        assertTrue(CommentServedTest.texts(userScreen).toString(), ServedStart.idleUntil(() -> CommentServedTest.texts(userScreen)
                .contains(user) && CommentServedTest.texts(userScreen).contains(comment.getString("text"))));
        // Lets three seconds of wall clock pass while idling, so a further page the footer asks
        // for has time to arrive before rows are counted; idleUntil's result is ignored, since
        // only the wait matters here.
        long later = System.currentTimeMillis() + 3000;
        ServedStart.idleUntil(() -> System.currentTimeMillis() > later);
        assertEquals(1, rows(userScreen, comment.getString("text")));
    }

    /** The rows of the lists in a view that show a text. */
    private static int rows(View view, String text) {
        int rows = 0;
        // A ListView is tested before the general ViewGroup case because it is one too; each
        // attached row counts once when any text inside it matches, and a list nested in a row is
        // not counted on its own. For example, a list with three laid-out rows, one showing the
        // text, adds 1.
        if (view instanceof android.widget.ListView) {
            // getChildCount covers only the rows currently laid out, not every item of the
            // adapter.
            for (int i = 0; i < ((android.widget.ListView) view).getChildCount(); i++) {
                rows += CommentServedTest.texts(((android.widget.ListView) view).getChildAt(i)).contains(text) ? 1 : 0;
            }
        } else if (view instanceof android.view.ViewGroup) {
            // Other groups are searched through their children, summing the rows found in lists
            // below them; a plain view adds 0.
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rows += rows(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
        return rows;
    }
}
