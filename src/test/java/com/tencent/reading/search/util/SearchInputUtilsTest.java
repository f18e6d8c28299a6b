/*
 * Checks that SearchInputUtils.showNetworkErrorOnce shows a toast only when NetStatusReceiver
 * reports no network, while the shadow ActivityManager reports one task whose top activity is the
 * app's SplashActivity.
 */
package com.tencent.reading.search.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.tencent.reading.activity.SplashActivity;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SearchInputUtilsTest {

    // A subscribe that succeeded online shows no network error; offline the notice shows.
    @Test
    public void networkNoticeShowsOnlyWhileOffline() {
        Application app = AppGlobals.getApplication();
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, SplashActivity.class);
        // The running-task list is set through the Robolectric shadow, so getRunningTasks returns
        // this single task for both calls below.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));

        // The first call runs with networkType 1, the case treated as online, so the toast count
        // must stay 0.
        NetStatusReceiver.networkType = 1;
        SearchInputUtils.showNetworkErrorOnce(app);
        assertEquals(0, ShadowToast.shownToastCount());

        // Setting 0 switches to the offline case. ShadowToast counts every toast shown in the
        // test, so a count of 1 means this second call showed exactly one.
        NetStatusReceiver.networkType = 0;
        SearchInputUtils.showNetworkErrorOnce(app);
        assertEquals(1, ShadowToast.shownToastCount());
    }
}
