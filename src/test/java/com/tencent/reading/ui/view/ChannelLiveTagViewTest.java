/*
 * Checks that a ChannelLiveTagView given preview live data (live status 1 and a start time in
 * seconds) writes the formatted start time into its time_text view. The default time zone is
 * pinned, so the expected string does not depend on the machine running the test.
 */
package com.tencent.reading.ui.view;

import android.app.Application;
import android.widget.TextView;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.feeds.R;
import com.tencent.reading.live.model.LiveVideoInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.TimeZone;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelLiveTagViewTest {

    // A preview live's tag shows its start time as the device's clock reads it: 1714564800 s is 20:00 in Beijing.
    @Test
    public void previewTagShowsTheStartTimeInTheDevicesZone() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        TimeZone zone = TimeZone.getDefault();
        // TimeZone.setDefault is global to the JVM, so the old zone is saved first and put back in
        // finally; otherwise it would leak into later tests.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
        try {
            ChannelLiveTagView view = new ChannelLiveTagView(RuntimeEnvironment.getApplication());
            LiveVideoInfo info = new LiveVideoInfo();
            info.setLive_status(1);
            // Seconds, not milliseconds: 1714564800 is 12:00 UTC, which is 20:00 at Shanghai's
            // UTC+8.
            info.setStart_time(1714564800L);
            view.setData(info);
            assertEquals("5月1日 20:00", ((TextView) view.findViewById(R.id.time_text)).getText().toString());
        } finally {
            TimeZone.setDefault(zone);
        }
    }
}
