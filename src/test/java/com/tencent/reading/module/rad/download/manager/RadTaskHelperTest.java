package com.tencent.reading.module.rad.download.manager;

import android.content.Intent;

import com.tencent.reading.module.rad.model.DownloadInfo;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.app.ActivityStack;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadTaskHelperTest {

    // An ad's download, tapped while no screen is on top, opens the app store's page for the app.
    @Test
    public void theStoreJumpWorksWithNoScreenOnTop() throws Exception {
        // Each test is a new process: AppGlobals keeps the first application it saw.
        Field application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        Object earlierApplication = application.get(null);
        application.set(null, null);
        // Nor does it hold the screens that earlier tests left open.
        for (ActivityStack.StackItem screen : ActivityStack.getInstance().getActivities()) {
            ActivityStack.getInstance().remove(screen);
        }
        try {
            // The app's start may have opened screens of its own before the tap.
            shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
            DownloadInfo info = new DownloadInfo();
            info.packageName = "com.example.game";
            info.appId = "7";

            assertTrue(RadTaskHelper.jumpToMyApp(info));
            Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            assertEquals("tmast", opened.getData().getScheme());
            assertEquals("com.example.game", opened.getData().getQueryParameter("pname"));
        } finally {
            application.set(null, earlierApplication);
        }
    }
}
