/*
 * Exercises the settings screen's check-update row against two server setups. The first is the
 * example content. The second is a ContentServer restarted on the same port with
 * UpgradeDialogServedTest's upgrade jobs, stored back into ServedStart.server. The settings screen
 * is opened through the main service, and its captured intent is built by Robolectric. The row's
 * title, the toast and hasNewVersion show the first answer. The UpgradeDialog and a fresh settings
 * screen's title show the second.
 */
package com.tencent.reading.activity;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.R;
import com.tencent.reading.devserver.ContentServer;
import com.tencent.reading.module.upgrade.UpgradeDialog;
import com.tencent.reading.ui.SettingActivity;
import com.tencent.reading.ui.view.CheckUpdateView;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.URL;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CheckUpdateServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The example folder serves no newer version: the settings screen's check-update row, tapped, asks
    // checkAppVersionAndroid and reports that the app is up to date. Once the server offers a newer version, the row's
    // check shows the update dialog, and the settings screen opened again says that a new version is there.
    @Test
    public void theCheckUpdateRowReportsTheAppUpToDate() throws Exception {
        SplashActivity splash = ServedStart.start().get();
        // The intent is captured, not launched, so the same intent can build the settings screen
        // twice.
        AppManifest.getInstance().queryService(IMainService.class).startSettingActivity(splash, 0);
        Intent settingsIntent = shadowOf(splash).getNextStartedActivity();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        CheckUpdateView row = settings.findViewById(R.id.setting_checkupdate);
        assertTrue(row.isShown());
        assertEquals(settings.getString(R.string.setting_has_no_new_version), ((TextView) row.findViewById(R.id.title)).getText().toString());

        assertTrue(row.performClick());
        // The toast is polled for, since the check's answer arrives after the click returns.
        assertTrue(ServedStart.idleUntil(() -> ShadowToast.getLatestToast() != null));
        assertEquals(settings.getString(R.string.setting_check_update), ShadowToast.getTextOfLatestToast());
        assertTrue(!row.hasNewVersion);

        // The port is kept so the new server answers at the URL the app already uses.
        int port = new URL(ServedStart.server.getUrl()).getPort();
        ServedStart.server.stop();
        ServedStart.server = ContentServer.start(port, UpgradeDialogServedTest.UPGRADE_JOBS);
        // A second of main-looper time lets pending main-thread work run before the row is tapped
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(row.performClick());
        assertTrue(ServedStart.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof UpgradeDialog && ShadowDialog.getLatestDialog().isShowing()));
        settings.finish();
        // Built from the same intent after the first screen is finished. The title here must
        // reflect what the second check found.
        SettingActivity again = Robolectric.buildActivity(SettingActivity.class, settingsIntent).setup().get();
        TextView title = again.findViewById(R.id.setting_checkupdate).findViewById(R.id.title);
        assertEquals(settings.getString(R.string.setting_has_new_version), title.getText().toString());
    }
}
