package com.tencent.mtt.browser.push;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.tencent.mtt.browser.push.external.account.JobschedulService;
import com.tencent.mtt.browser.push.pushchannel.vivo.PushMessageReceiverImpl;
import com.tencent.mtt.browser.push.pushchannel.vivo.VivoPushChannel;
import com.tencent.mtt.browser.push.service.PushEngine;
import com.tencent.mtt.browser.push.service.PushEventReciever;
import com.tencent.mtt.params.PrefsHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushManifestJobsTest {

    // The push engine lives in the push process; each of these jobs meets a process that has no engine yet.
    private static void newPushProcess() throws Exception {
        Field instance = PushEngine.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    // The heartbeat alarm's broadcast starts the engine in the push process and records the start.
    @Test
    public void heartbeatBroadcastStartsThePushEngine() throws Exception {
        newPushProcess();
        Context app = RuntimeEnvironment.getApplication();

        app.sendBroadcast(new Intent("com.tencent.mtt.service.ACTION_HEARTBEAT")
                .setComponent(new ComponentName(app, PushEventReciever.class)));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(PushEngine.isInstanceCreated());
        assertTrue(PushEngine.getInstance().getPrefs().getLong("push_started_at", 0) > 0);
        assertFalse(PushEngine.getInstance().isConnectionReady());
    }

    // The scheduled job starts the engine when the push process has none, and asks for no more time.
    @Test
    public void scheduledJobStartsThePushEngineAndEnds() throws Exception {
        newPushProcess();
        JobschedulService job = Robolectric.buildService(JobschedulService.class).create().get();

        assertFalse(job.onStartJob(null));
        assertTrue(PushEngine.isInstanceCreated());
        assertTrue(PushEngine.getInstance().getPrefs().getLong("push_started_at", 0) > 0);
    }

    // The vivo SDK hands the registration id to the receiver, which gives it to the vivo channel the push
    // start set up: the channel keeps the token it reports.
    @Test
    public void vivoRegistrationIdReachesTheChannelAsItsToken() {
        Context app = RuntimeEnvironment.getApplication();
        new VivoPushChannel().init(app);

        new PushMessageReceiverImpl().onReceiveRegId(app, "vivo-reg-1");

        assertEquals("vivo-reg-1", PrefsHelper.getInstance().getString2("push_cache_report_token", ""));
    }
}
