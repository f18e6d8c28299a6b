package com.tencent.reading.kkvideo.player;

import com.tencent.reading.kkvideo.model.KkWatchRecord;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class WatchRecordManagerTest {

    // A record saved as VideoPlayManager saves it still resumes the video after the manager's
    // background run, which the first save schedules.
    @Test
    public void aSavedRecordOutlivesTheBackgroundRun() {
        KkWatchRecord record = new KkWatchRecord();
        record.setVid("v1");
        record.setStrTime(42000);
        WatchRecordManager.getInstance().saveRecord(record);

        WatchRecordManager.getInstance().run();

        assertSame(record, WatchRecordManager.getInstance().getRecord("", "v1"));
    }
}
