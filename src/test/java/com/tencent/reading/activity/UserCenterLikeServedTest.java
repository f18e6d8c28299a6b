/*
 * Signs in on a served start, opens the first home article, follows a commenter link from its page
 * to that user's page, likes their comment there, and checks that the count updates on screen and
 * on the server. The comment-jobs server is set up once for the class, and the idle pool is
 * drained after the test.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.tencent.reading.R;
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
public class UserCenterLikeServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        CommentViewServedTest.pointAtCommentJobs();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Signed in, on a commenter's page (opened from the article's page, as its script hands the app the link), a tap on
    // the like of their comment sends uMarks: the server counts the like, and the page shows the count.
    @Test
    public void aLikeOnAUsersPageCounts() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        // Sign-in comes before the feed is opened, so the like below is sent for a signed-in
        // account.
        CommentViewServedTest.signIn(splash);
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
        // Calls the page client's URL hook directly with the jsbridge link the page script would
        // hand over; it names tide_watcher as both uin and uid.
        shadowOf(page).getWebViewClient().shouldOverrideUrlLoading(page, "jsbridge://gotoGuestHomePage?uin=tide_watcher&uid=tide_watcher");
        Intent started = shadowOf(news).getNextStartedActivity();
        assertEquals(UserCenterActivity.class.getName(), started.getComponent().getClassName());
        UserCenterActivity userPage = Robolectric.buildActivity(UserCenterActivity.class, started).setup().get();
        View userScreen = userPage.getWindow().getDecorView();
        String written = "Forty years of weather, one line an hour.";
        // The user's page loads its comments from the server asynchronously, so the test polls for
        // this comment's text before looking for its row.
        assertTrue(ServedStart.idleUntil(() -> CommentServedTest.texts(userScreen).contains(written)));

        TextView count = CommentViewServedTest.row(userScreen, written).findViewById(R.id.mark_icon_count);
        // Before any like, the count view shows the label 赞 rather than a number.
        assertEquals("赞", count.getText().toString());
        count.performClick();
        // Checked right after the tap with no idling, so the view must change to 1 at once, before
        // any server reply.
        assertEquals("1", count.getText().toString());
        // Polls the server's getUserHome reply for tide_watcher: comments is an array of arrays,
        // and the first comment of its first inner array must carry agree_count 1.
        assertTrue(ServedStart.idleUntil(() -> "1".equals(CommentViewServedTest.served("getUserHome?coral_uid=tide_watcher")
                .getJSONArray("comments").getJSONArray(0).getJSONObject(0).getString("agree_count"))));
    }
}
