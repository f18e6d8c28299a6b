package com.tencent.reading.push.inhost;

import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.push.ConnectionStateListener;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.push.bridge.BridgeInitializer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushServiceImplTest {

    // The comment notice's settings button asks the push service to open the notification switch
    // and waits for the states on its listener, which the push bridge runs off the main thread.
    @Test
    public void openingTheNotifySwitchAnswersTheListener() throws Exception {
        BridgeInitializer.registerProviders();
        final CountDownLatch answered = new CountDownLatch(1);

        AppManifest.getInstance().queryService(IPushService.class).asyncOpenNotifyPermission(RuntimeEnvironment.getApplication(), new ConnectionStateListener() {
            @Override
            public void onStateChanged(boolean pushEnabled, boolean notifyEnabled) {
                answered.countDown();
            }
        });
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(answered.await(5, TimeUnit.SECONDS));
    }
}
