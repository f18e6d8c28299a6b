/*
 * Routes the follow path from a bare host activity, finds the intent that the route started, and
 * builds MyAttentionActivity from that intent to check its title bar and its pager. Robolectric
 * only records started activities, so the test has to build the target activity itself.
 */
package com.tencent.reading.subscription.activity;

import android.app.Activity;
import android.content.Intent;
import androidx.viewpager.widget.ViewPager;

import com.tencent.reading.R;

import com.tencent.thinker.bizservice.router.Router;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyAttentionActivityTest {

    // The follow entry's route opens the attention screen: its title bar is drawn and its pager holds the three
    // followed kinds (media, novels, topics).
    @Test
    public void followRouteOpensTheAttentionScreenWithItsThreeTabs() {
        Router.init();
        // A plain created Activity is enough here; it serves only as the context the route starts
        // from.
        Activity host = Robolectric.buildActivity(Activity.class).create().get();
        Router.route(host, "/detail/user/follow").navigate();
        // Runs anything the navigation posted to the main looper before the started intents are
        // read.
        ShadowLooper.idleMainLooper();

        Intent started = shadowOf(host).getNextStartedActivity();
        // The intent is recorded on whichever context the router used to start it, so the
        // application's record is checked when the host's is empty.
        if (started == null) {
            started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        assertNotNull("the follow route started nothing", started);
        assertEquals(MyAttentionActivity.class.getName(), started.getComponent().getClassName());

        // The captured intent is passed in so the screen is created with the extras the route put
        // on it.
        MyAttentionActivity screen = Robolectric.buildActivity(MyAttentionActivity.class, started).create().get();
        assertNotNull(screen.findViewById(R.id.news_mylike_TitleBar));
        assertEquals(3, ((ViewPager) screen.findViewById(R.id.viewpager)).getAdapter().getCount());
    }
}
