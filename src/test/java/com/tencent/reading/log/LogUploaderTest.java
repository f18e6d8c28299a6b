package com.tencent.reading.log;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LogUploaderTest {

    // Old-log cleanup counts only this process's daily files; another process of the app keeps its own.
    @Test
    public void cleanupLeavesOtherProcessesLogFiles() {
        String process = LogUploader.configProvider.getCurrentProcessName();
        LogUploader.ProcessLogFileFilter filter = new LogUploader.ProcessLogFileFilter();
        assertTrue(filter.accept(new File(process + "_2026.12.19.txt")));
        assertFalse(filter.accept(new File(process + ":push_2026.12.19.txt")));
    }
}
