/*
 * Turns notifications off through the shadow NotificationManager, starts the app and lets the home
 * timeline load once, with nothing else started. It then taps the home tab to cause a second load,
 * expects the permission guide activity to be started, builds it, checks its two pages and page
 * dots, and closes it with skip.
 */
package com.tencent.reading.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.push.permission.guide.PermissionGuideDialogActivity;
import com.tencent.reading.push.permission.guide.a.LocationPermissionFragment;
import com.tencent.reading.push.permission.guide.a.NotificationPermissionFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // On a device whose notifications are off and that has no location yet, the home timeline's second load in one
    // visit (the user taps the home tab again) opens the permission guide: a page for each missing permission,
    // notification first, with the page dots; skip closes it.
    @Test
    public void refreshingTheTimelineOpensTheGuideWithAPageForEachMissingPermission() throws Exception {
        NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // This is set before the app starts, so notifications are already off during both timeline
        // loads.
        shadowOf(notifications).setNotificationsEnabled(false);
        SplashActivity splash = ServedStart.start().get();
        View screen = splash.getWindow().getDecorView();
        assertTrue(ServedStart.idleUntil(() -> !ServedStart.items(ServedStart.feed(screen)).isEmpty()));
        // The first load must start no activity, so any guide that appears comes from the second
        // load alone.
        assertNull(shadowOf(splash).getNextStartedActivity());

        splash.getContentManager().navigationBar.findTabById("kuaibao").performClick();
        // The one-element array lets the lambda keep the intent it found. getNextStartedActivity
        // removes the record it returns, and a lambda can only capture effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue(ServedStart.idleUntil(() -> (started[0] = shadowOf(splash).getNextStartedActivity()) != null));
        assertEquals(PermissionGuideDialogActivity.class.getName(), started[0].getComponent().getClassName());

        PermissionGuideDialogActivity guide = Robolectric.buildActivity(PermissionGuideDialogActivity.class,
                started[0]).setup().get();
        // There are two pages, one for each missing permission, with notification first and
        // location second.
        assertEquals(2, guide.mAdapter.getCount());
        assertTrue(guide.mAdapter.getItem(0) instanceof NotificationPermissionFragment);
        assertTrue(guide.mAdapter.getItem(1) instanceof LocationPermissionFragment);
        assertEquals(View.VISIBLE, guide.findViewById(R.id.two_point).getVisibility());
        assertTrue(guide.findViewById(R.id.tv_skip).performClick());
        // Skip is expected to finish the guide activity.
        assertTrue(guide.isFinishing());
    }
}
