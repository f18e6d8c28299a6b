package com.tencent.reading.activity;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.tencent.reading.R;
import com.tencent.reading.ui.adapters.FaceVoteAdapter;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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

        // Tapped again once its animation has played, the mood is taken back (setExpr with unset 1): the server counts
        // none, and the mood shows no count.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        moods(screen).performItemClick(moods(screen).getChildAt(0), 0, 0);
        assertTrue(ServedStart.idleUntil(() -> "0".equals(CommentViewServedTest.served("getArticleExprList?id=C0001")
                .getJSONObject("vexpr").getJSONArray("list").getJSONObject(0).getString("count"))));
        assertFalse(moods(screen).getChildAt(0).findViewById(R.id.item_count_up).isShown());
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
