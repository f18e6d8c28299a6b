package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.tencent.reading.R;
import com.tencent.reading.user.activity.UserSystemMessageActivity;
import com.tencent.reading.user.message.UserMessageActivity;
import com.tencent.reading.user.uplist.UserMessageUpListActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The messages of the data folder commentjobs' account pier_regular: another user's reply to their comment, a
 * mention of them, the likes of their comment, and the folder's notices.
 */
@RunWith(RobolectricTestRunner.class)
public class UserMessageServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        CommentViewServedTest.pointAtCommentJobs();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Signed in, the profile tab's messages button opens UserMessageActivity, which lists another user's reply to the
    // user's comment and a comment that mentions the user, from getAtComments.
    @Test
    public void myMessagesListAReplyToMe() throws Exception {
        View messages = openMessages().getWindow().getDecorView();
        assertTrue(CommentServedTest.texts(messages).toString(), ServedStart.idleUntil(() -> CommentServedTest.texts(messages)
                .contains("The museum keeps a shelf for it on the second floor.")));
        assertTrue(CommentServedTest.texts(messages).contains("@pier_regular you said the same of the old foghorn."));
    }

    // The messages' header button opens the system notices, UserSystemMessageActivity, which lists the data folder's
    // notices from getSystemMsgList.
    @Test
    public void systemNoticesListTheDataFoldersNotice() throws Exception {
        Activity messages = openMessages();
        messages.findViewById(R.id.comment_message_header_btn).performClick();
        Intent intent = shadowOf(messages).getNextStartedActivity();
        assertEquals(UserSystemMessageActivity.class.getName(), intent.getComponent().getClassName());
        View notices = Robolectric.buildActivity(UserSystemMessageActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(CommentServedTest.texts(notices).toString(), ServedStart.idleUntil(() -> CommentServedTest.texts(notices)
                .contains("Comments on the lighthouse logbook close on Sunday.")));
    }

    // The messages' row saying who liked the user's comment opens UserMessageUpListActivity, which lists the users
    // who liked it, from getUpList.
    @Test
    public void theLikedRowListsWhoLiked() throws Exception {
        Activity messages = openMessages();
        View screen = messages.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> CommentViewServedTest.withText(screen, "2人赞了你的评论") != null));
        View liked = CommentViewServedTest.row(screen, "2人赞了你的评论").findViewById(R.id.sys_info_layout);
        // A tap on the row below the likers' heads (each opens that user's page).
        float x = 1;
        float y = liked.getHeight() - 1;
        liked.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        liked.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = CommentViewServedTest.started(UserMessageUpListActivity.class);
        View upList = Robolectric.buildActivity(UserMessageUpListActivity.class, intent).setup().get().getWindow().getDecorView();
        assertTrue(CommentServedTest.texts(upList).toString(), ServedStart.idleUntil(() -> CommentServedTest.texts(upList)
                .containsAll(java.util.Arrays.asList("gull_counter", "tide_watcher"))));
    }

    /** Signed in, the messages screen as the profile tab's messages button opens it. */
    private static Activity openMessages() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        CommentViewServedTest.signIn(splash);
        assertTrue(splash.getContentManager().navigationBar.findTabById("profile").performClick());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Fragment page = (Fragment) splash.getContentManager().contentController.getFragment("profile");
        page.getView().findViewById(R.id.news_text).performClick();
        Intent intent = shadowOf(splash).getNextStartedActivity();
        assertEquals(UserMessageActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(UserMessageActivity.class, intent).setup().get();
    }
}
