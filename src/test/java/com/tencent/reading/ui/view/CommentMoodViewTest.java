/*
 * Places a CommentMoodView in a Robolectric activity, binds a vote icon item, waits for its Lottie
 * icon to load, marks the mood selected and toggles it. It then checks that the remembered focus
 * is cleared and that the icon's animation has run back to progress 0.
 */
package com.tencent.reading.ui.view;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.R;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CommentMoodViewTest {

    // A selected mood tapped again plays its icon back to the unselected frame.
    @Test
    public void takingAMoodBackPlaysItsIconBack() throws Exception {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        CommentMoodView mood = new CommentMoodView(activity);
        activity.setContentView(mood);
        CommentVoteIconItem like = new CommentVoteIconItem();
        like.id = "1";
        mood.setItem(like);
        LottieAnimationView icon = mood.findViewById(R.id.lottie_smile);
        // The composition is loaded asynchronously, so the loop sleeps and drains the main looper
        // up to 100 times, about 2 s in all, until the icon has it.
        for (int i = 0; i < 100 && icon.getComposition() == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Puts the mood into its selected state first, so the toggle below is the take-back.
        mood.setFocus(true);

        mood.toggleFocus();
        // Three seconds of looper time lets the reverse animation run to its end before its
        // progress is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));

        assertFalse(mood.rememberFocus);
        assertEquals(0f, icon.getProgress(), 0f);
    }
}
