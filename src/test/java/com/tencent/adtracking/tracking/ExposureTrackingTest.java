/*
 * Drives exposure tracking under Robolectric: a URL added through ExplorerManager is reported once
 * and only once. A view that is never visible expires without a report after the configured
 * maximum duration.
 */
package com.tencent.adtracking.tracking;

import android.app.Application;
import android.view.View;

import com.tencent.adtracking.tracking.callback.ResultCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ExposureTrackingTest {

    @Test
    public void clickPathUrlIsReportedOnceThroughTheManager() throws Exception {
        final List<String> urls = new CopyOnWriteArrayList<>();
        final CountDownLatch reported = new CountDownLatch(1);
        ViewAbilityConfig config = new ViewAbilityConfig();
        // A short inspect interval lets the manager check exposure quickly, so the report arrives
        // well within the wait.
        config.setInspectInterval(10);
        ExplorerManager manager = new ExplorerManager(RuntimeEnvironment.getApplication(), new ResultCallback() {
            @Override
            public void onResult(String url) {
                urls.add(url);
                reported.countDown();
            }
        }, config);
        ViewAbilityStats stats = new ViewAbilityStats();
        stats.setURLExposeDuration("1");

        manager.addExplorer("https://ad.example/1", null, "k1", stats);

        // The latch only proves a first report came; the sleep gives any duplicate report time to
        // arrive before the list is compared.
        assertTrue(reported.await(5, TimeUnit.SECONDS));
        Thread.sleep(200);
        assertEquals(Collections.singletonList("https://ad.example/1"), urls);
    }

    @Test
    public void hiddenViewIsNeverReportedAndExpiresAfterMaxDuration() {
        final List<String> urls = new CopyOnWriteArrayList<>();
        ViewAbilityConfig config = new ViewAbilityConfig();
        // This view is never attached to a window, so it can never count as visible.
        View view = new View(RuntimeEnvironment.getApplication());
        ViewAbilityExplorer explorer = new ViewAbilityExplorer("k2", "https://ad.example/2", view, config, new ViewAbilityStats());
        explorer.setAbilityCallback(urls::add);

        explorer.onExplore(RuntimeEnvironment.getApplication());
        // The first inspection only starts tracking.
        assertEquals(AbilityStatus.EXPLORERING, explorer.getAbilityStatus());

        // Moves Robolectric's system clock past the maximum duration, treated here as seconds, so
        // the next inspection sees the explorer as expired.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(config.getMaxDuration() + 1));
        explorer.onExplore(RuntimeEnvironment.getApplication());

        assertEquals(AbilityStatus.INVALID, explorer.getAbilityStatus());
        assertTrue(urls.isEmpty());
    }
}
