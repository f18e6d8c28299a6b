package com.tencent.reading.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tencent.reading.ui.adapters.FaceVoteAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class CommentMoodServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        CommentViewServedTest.pointAtCommentJobs();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // Signed in, a tap on a mood in the comment screen's header votes for it (setExpr): the mood shows its count, and
    // the server counts it among the article's moods (getArticleExprList) and gives it back as the user's mood.
    @Test
    public void aMoodVoteCounts() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        CommentViewServedTest.signIn(splash);
        View screen = CommentViewServedTest.openComments(splash).getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> moods(screen) != null && moods(screen).getChildCount() == 3));
        GridView moods = moods(screen);
        assertTrue(CommentServedTest.texts(moods.getChildAt(0)).contains("开心"));
        moods.performItemClick(moods.getChildAt(0), 0, 0);
        assertTrue(ServedStart.idleUntil(() -> CommentServedTest.texts(moods(screen).getChildAt(0)).contains("1")));
        assertTrue(ServedStart.idleUntil(() -> "1".equals(CommentViewServedTest.served("getArticleExprList?id=C0001")
                .getJSONObject("vexpr").getJSONArray("list").getJSONObject(0).getString("count"))));
        assertEquals("1", CommentViewServedTest.served("getQQNewsComment?article_id=C0001").getJSONObject("expr_info").getString("last_set_id"));
    }

    /** The comment screen's mood grid, once it shows. */
    static GridView moods(View view) {
        if (view instanceof GridView && ((GridView) view).getAdapter() instanceof FaceVoteAdapter && view.isShown()) {
            return (GridView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                GridView found = moods(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
