package com.tencent.reading.shareprefrence;

import android.app.Application;
import android.os.Environment;

import com.tencent.mtt.ContextHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InstallHistoryTest {

    // A new install's record, with the device's ids in it, is written to the app's own storage, which other apps
    // can't read.
    @Test
    public void aNewInstallIsRecordedInTheAppsOwnStorage() throws InterruptedException {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        VersionCodePrefs.saveVersionCode(1); // no version saved yet: a new install
        InstallHistory.writeInstallInfo();
        File record = new File(InstallHistory.installHistoryFile);
        for (int i = 0; i < 200 && record.length() == 0; i++) {
            Thread.sleep(25); // written on the logging pool
        }
        assertTrue(record.length() > 0);
        assertFalse(InstallHistory.installHistoryFile.startsWith(Environment.getExternalStorageDirectory().getPath()));
    }
}
