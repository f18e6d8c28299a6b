package com.tencent.reading.subscription.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.InflateException;

import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {

    // The follow entry's route opens the attention screen; the screen marks its start, starts its
    // media and focus syncs and then stops in setContentView: its TitleBar inflates the other
    // build's layout number 0x7f0d03ff.
    @Test
    public void followRouteOpensTheAttentionScreenThatStopsOnTheTitleBarLayout() {
        Router.init();
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Router.route(host, "/detail/user/follow").navigate();
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(host).getNextStartedActivity();
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the follow route started nothing", started);
        assertEquals(MyAttentionActivity.class.getName(), started.getComponent().getClassName());

        InflateException stop = assertThrows(InflateException.class,
                Robolectric.buildActivity(MyAttentionActivity.class, started)::create);
        StringBuilder causes = new StringBuilder();
        for (Throwable t = stop; t != null; t = t.getCause()) {
            causes.append(t).append('\n');
        }
        assertTrue(causes.toString(), causes.toString().contains("7f0d03ff"));
    }
}
