package com.tencent.tmassistant.st;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.tencent.tmassistantbase.stat.StatCache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PackageInstallReceiverDownloadTest {

    private static void send(Context app, String action, String pkg) {
        app.sendBroadcast(new Intent(action, Uri.parse("package:" + pkg))
                .setComponent(new ComponentName(app, PackageInstallReceiverDownload.class)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    // An installed package is reported to the stat cache as one batch; a removal is not reported.
    @Test
    public void anInstalledPackageIsReportedOnceAndARemovalNot() {
        Context app = RuntimeEnvironment.getApplication();
        StatReportManager.getInstance();
        int before = StatCache.getInstance().putTimelyItems(new ArrayList<>());

        send(app, Intent.ACTION_PACKAGE_ADDED, "com.example.game");
        send(app, Intent.ACTION_PACKAGE_REMOVED, "com.example.old");

        assertEquals(before + 2, StatCache.getInstance().putTimelyItems(new ArrayList<>()));
    }
}
