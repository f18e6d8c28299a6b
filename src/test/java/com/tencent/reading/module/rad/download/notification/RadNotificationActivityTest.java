package com.tencent.reading.module.rad.download.notification;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;

import com.tencent.renews.network.http.common.NetStatusReceiver;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RadNotificationActivityTest {

    @After
    public void forgetTheNetwork() {
        NetStatusReceiver.networkType = 0;
    }

    // The download notification's start button (operation 1) on mobile data asks the user before using it.
    @Test
    public void startingADownloadOnMobileDataAsksFirst() {
        // The connection type the connectivity receiver keeps: 2, mobile data.
        NetStatusReceiver.networkType = 2;
        Intent intent = new Intent("com.tencent.reading.action.rad.notification")
                .setClass(RuntimeEnvironment.getApplication(), RadNotificationActivity.class)
                .putExtra("rad_task_id", "42").putExtra("operation", 1);

        Robolectric.buildActivity(RadNotificationActivity.class, intent).setup();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("使用流量提醒", String.valueOf(shadowOf((AlertDialog) dialog).getTitle()));
    }

    // On Wi-Fi the download starts without a dialog, and the screen, which shows nothing itself, closes.
    @Test
    public void startingADownloadOnWifiClosesTheScreen() {
        NetStatusReceiver.networkType = 1;
        Intent intent = new Intent("com.tencent.reading.action.rad.notification")
                .setClass(RuntimeEnvironment.getApplication(), RadNotificationActivity.class)
                .putExtra("rad_task_id", "42").putExtra("operation", 1);

        assertTrue(Robolectric.buildActivity(RadNotificationActivity.class, intent).setup().get().isFinishing());
    }
}
