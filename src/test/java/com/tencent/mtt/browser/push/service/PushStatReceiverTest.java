/*
 * Feeds notification-cancelled intents to PushStatReceiver and checks which push preference each
 * one turns off. dis_webapp_ps turns off push_webAppBtn and dis_push_setting turns off
 * push_lightAppBtn, each leaving the other alone.
 */
package com.tencent.mtt.browser.push.service;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.tencent.mtt.params.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PushStatReceiverTest {

    /**
     * Builds the cancelled-notification intent with a qb uri as its data and the given switch
     * extra set to true.
     */
    private static Intent cancelled(String uri, String switchExtra) {
        return new Intent("com.tencent.mtt.ACTION_NF_CANCELLED").setData(Uri.parse(uri)).putExtra(switchExtra, true);
    }

    @Test
    public void aCancelledNotificationSwitchesOffOnlyTheSettingItNames() {
        Context context = RuntimeEnvironment.getApplication();
        PrefsHelper prefs = PrefsHelper.getInstance();
        // Both switches start on, so each step can show which one the receiver turned off.
        prefs.putBoolean("push_lightAppBtn", true);
        prefs.putBoolean("push_webAppBtn", true);
        PushStatReceiver receiver = new PushStatReceiver();

        // An app id that is no number drops the intent.
        receiver.onReceive(context, cancelled("qb://app/34", "dis_push_setting"));
        assertTrue(prefs.getBoolean2("push_lightAppBtn", false));

        // With the numeric app id 12, the intent is acted on.
        receiver.onReceive(context, cancelled("qb://12/34", "dis_webapp_ps"));
        assertFalse(prefs.getBoolean2("push_webAppBtn", true));
        // Still on: the web-app extra does not touch the light-app switch.
        assertTrue(prefs.getBoolean2("push_lightAppBtn", false));

        // The same numeric app id with the other extra now turns the light-app switch off.
        receiver.onReceive(context, cancelled("qb://12/35", "dis_push_setting"));
        assertFalse(prefs.getBoolean2("push_lightAppBtn", true));
    }
}
