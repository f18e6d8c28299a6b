/*
 * Registers the push bridge providers and starts PushRouterActivity through setup. It checks that
 * the activity launched the app's RouterWithBgActivity with from set to push and is finishing.
 */
package com.tencent.reading.push.ui;

import android.content.Intent;

import com.tencent.reading.push.bridge.BridgeInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushRouterActivityTest {

    // The push service registers its bridges first (PushServiceImpl), which looks the router up.
    @Test
    public void aPushOpensTheAppsRouterMarkedAsFromPushAndCloses() {
        // The router is looked up through the registered bridges, so this call must run before the
        // activity is built.
        BridgeInitializer.registerProviders();

        PushRouterActivity activity = Robolectric.buildActivity(PushRouterActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PushRouterActivity.class)).setup().get();

        // The first activity intent started after setup must be the one aimed at the router.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.tencent.thinker.bizmodule.redirect.activity.RouterWithBgActivity",
                started.getComponent().getClassName());
        assertEquals("push", started.getStringExtra("from"));
        assertTrue(activity.isFinishing());
    }
}
