package com.tencent.reading.module.rad.sdk.bridge;

import android.os.Looper;

import com.tencent.vas.adsdk.download.DownloadCallback;
import com.tencent.vas.adsdk.download.DownloadInfo2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdDownloadBridgeTest {

    // The ad SDK asks for the download of an app that was never downloaded: it is told there is none.
    @Test
    public void queryForAnAppNeverDownloadedAnswersNone() throws Exception {
        final AtomicBoolean answered = new AtomicBoolean();
        final AtomicReference<DownloadInfo2> answer = new AtomicReference<>(new DownloadInfo2());
        new AdDownloadBridge(RuntimeEnvironment.getApplication()).queryDownloadInfo("com.example.never",
                new DownloadCallback() {
                    @Override
                    public void onDownloadInfo(DownloadInfo2 info) {
                        answer.set(info);
                        answered.set(true);
                    }
                });

        // The lookup runs on the io thread and answers on the main one.
        for (int i = 0; i < 250 && !answered.get(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(answered.get());
        assertNull(answer.get());
    }
}
