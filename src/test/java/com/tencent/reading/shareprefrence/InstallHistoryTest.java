package com.tencent.reading.shareprefrence;

import android.app.Application;

import com.tencent.mtt.ContextHolder;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallHistoryTest {

    // A new install's record, with the device's ids in it, is written to the app's own storage, which other apps
    // can't read.
    @Test
    public void aNewInstallIsRecordedInTheAppsOwnStorage() throws InterruptedException {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        InstallHistory.writeInstallInfo();
        ThreadPoolExecutor loggingPool = ThreadPoolHelper.getThreadPool(4);
        for (int i = 0; i < 200 && (loggingPool.getActiveCount() > 0 || !loggingPool.getQueue().isEmpty()); i++) {
            Thread.sleep(25);
        }
        File record = new File(AppGlobals.getApplication().getFilesDir(), "tencent/TencentReading/installhistory");
        assertTrue(record.length() > 0);
    }
}
