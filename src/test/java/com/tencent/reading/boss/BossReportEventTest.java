package com.tencent.reading.boss;

import com.tencent.reading.utils.PropertiesSafeWrapper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BossReportEventTest {

    // The channel bar's exposure report (ChannelItem.reportExposure) names its tab and action id;
    // each value set through a with-method is sent under its own key.
    @Test
    public void eachValueSetOnTheBuilderIsReportedUnderItsOwnKey() {
        PropertiesSafeWrapper properties = BossReportEvent.newBuilder(RuntimeEnvironment.getApplication())
                .withCurrentTab("tab")
                .withCurrentChannel("channel")
                .withCurrentArea("area")
                .withActionId("channel_bar")
                .withDuration("5")
                .build()
                .buildProperties();

        assertEquals("tab", properties.get("current_tab"));
        assertEquals("channel", properties.get("current_channel"));
        assertEquals("area", properties.get("current_area"));
        assertEquals("channel_bar", properties.get("action_id"));
        assertEquals("5", properties.get("duration"));
    }
}
