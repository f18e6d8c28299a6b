package com.tencent.reading.ui.view;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ProgressAnimatorTest {

    // A page that loads again as its last load finishes keeps its bar for the new load: the last load's run to
    // full neither hides the bar nor reports the finish.
    @Test
    public void aLoadStartedDuringTheLastCompletionKeepsItsBar() {
        ProgressBar bar = new ProgressBar(RuntimeEnvironment.getApplication(), null, android.R.attr.progressBarStyleHorizontal);
        ProgressAnimator animator = new ProgressAnimator(bar);
        final boolean[] finished = {false};
        animator.listener = () -> finished[0] = true;

        animator.start();
        animator.finish();
        animator.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));

        assertEquals(View.VISIBLE, bar.getVisibility());
        assertFalse(finished[0]);
    }
}
