package com.tencent.reading.rss.channels.view;

import android.view.View;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ChannelLoginGuideViewTest {

    // As the subscription list shows the login banner and a close comes while it still opens: the
    // close waits for the opening, so the banner ends open instead of two animations fighting.
    @Test
    public void anAnimatedCloseDuringTheOpeningIsIgnored() {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        ChannelLoginGuideView guide = new ChannelLoginGuideView(RuntimeEnvironment.getApplication());
        guide.setVisibility(View.GONE);
        parent.addView(guide);

        guide.show();
        guide.dismiss(true);
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, guide.getVisibility());
    }
}
