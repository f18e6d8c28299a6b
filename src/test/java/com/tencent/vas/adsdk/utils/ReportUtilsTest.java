package com.tencent.vas.adsdk.utils;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ReportUtilsTest {

    @Test
    public void exposuresAreReportedOnceWithinTheWindowWhileClicksAlwaysPass() {
        ReportUtils reports = ReportUtils.INSTANCE;

        assertTrue(reports.isRepeatReport("", "stat-empty", 1, "", "1"));

        assertFalse(reports.isRepeatReport("ad1", "stat1", 1, "", "1"));
        assertTrue(reports.isRepeatReport("ad1", "stat1", 1, "", "1"));
        assertFalse(reports.isRepeatReport("ad1", "stat1", 1, "", "2"));

        assertFalse(reports.isRepeatReport("ad1", "stat1", 0, "", "1"));
        assertFalse(reports.isRepeatReport("ad1", "stat1", 0, "", "1"));

        assertFalse(reports.isRepeatReport("ad2", "stat2", 1, "12", "1"));
        assertFalse(reports.isRepeatReport("ad2", "stat2", 1, "12", "1"));
    }

    @Test
    public void exposureMonitorUrlsAreTakenFromMmaDataThatHasNoClickUrl() {
        String sdkInfo = "{\"MmaData\":{\"api_exposure_monitor_url\":[\"https://mma.example/expose\"]}}";

        assertEquals(Collections.singletonList("https://mma.example/expose"),
                ReportUtils.INSTANCE.extractMonitorUrls(sdkInfo, 1, false));
    }
}
