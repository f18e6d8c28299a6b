/*
 * Runs the app under Robolectric against the content server serving the commentjobs data folder.
 * It opens the home feed's first article's comment screen and taps a comment's reply count, which
 * must start the reply-thread screen. That screen is then built from the started intent and must
 * show a reply and the latest-replies heading. The server is set up once for the class, and the
 * idle pool is drained after each test.
 */
package com.tencent.reading.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.ui.CommentReplyListActivity;
import com.tencent.reading.ui.CommentViewActivity;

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
public class CommentReplyListServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        // This uses the commentjobs folder rather than ServedStart's own server, so the comment
        // and reply texts below are the ones that folder holds.
        CommentViewServedTest.pointAtCommentJobs();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // A comment's reply count opens its reply thread, CommentReplyListActivity, which lists the replies the data
    // folder holds for it, from getQQNewsOrigReplyComment, under the latest replies' section.
    @Test
    public void aCommentsReplyThreadListsItsReplies() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        CommentViewActivity comments = CommentViewServedTest.openComments(splash);
        View screen = comments.getWindow().getDecorView();
        String commented = "This logbook belongs in the harbour museum.";
        assertTrue(ServedStart.idleUntil(() -> CommentServedTest.texts(screen).contains(commented)));

        View replies = CommentViewServedTest.row(screen, commented).findViewById(R.id.comment_back_item_reply_text);
        assertTrue(replies.isShown());
        // A down at point (1,1) and then an up at the same point pass one full tap through the
        // view's touch handling, as a finger would.
        replies.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        replies.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
        Intent intent = shadowOf(comments).getNextStartedActivity();
        assertEquals(CommentReplyListActivity.class.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch the started intent itself, so building the activity from it
        // and running setup (create, start, resume) brings the thread screen up.
        Activity thread = Robolectric.buildActivity(CommentReplyListActivity.class, intent).setup().get();
        View threadScreen = thread.getWindow().getDecorView();
        String reply = "The museum keeps a shelf for it on the second floor.";
        // On failure, the assertion message lists every text on the thread screen.
        assertTrue(CommentServedTest.texts(threadScreen).toString(),
                ServedStart.idleUntil(() -> CommentServedTest.texts(threadScreen).contains(reply)));
        // The server sent no hot replies, so the replies stand under the section for the latest ones.
        assertTrue(CommentServedTest.texts(threadScreen).contains("最新回复"));
    }
}
