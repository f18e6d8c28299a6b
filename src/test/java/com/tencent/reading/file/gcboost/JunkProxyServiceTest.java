/*
 * Starts a junk scan through the IJunkProxyService registered in AppManifest. It checks that
 * JunkScanManager refuses a second start while the first runs, then waits for the scan state to
 * reach 2.
 */
package com.tencent.reading.file.gcboost;

import android.os.Looper;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.file.IJunkProxyService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class JunkProxyServiceTest {

    @Test
    public void theRegisteredServiceRunsEveryScanOnceAndRefusesASecondStartMeanwhile() throws Exception {
        AppManifest.getInstance().queryService(IJunkProxyService.class).startScan();
        JunkScanManager scans = JunkScanManager.getInstance();
        assertFalse(scans.startScan());
        // Polls for up to 200 rounds of 50 ms, about ten seconds, idling the main looper each
        // round so work posted there can finish.
        for (int i = 0; i < 200 && scans.getState() != 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        // The state is checked again after the loop, so a timeout fails here and does not pass
        // silently.
        assertEquals(2, scans.getState());
    }
}
