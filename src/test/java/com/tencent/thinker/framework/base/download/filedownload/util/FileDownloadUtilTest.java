package com.tencent.thinker.framework.base.download.filedownload.util;

import android.app.Application;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.SignatureUtils;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FileDownloadUtilTest {

    // An upgrade of the app signed with the key that the installed app carries passes the signature check and
    // goes to the installer (a refused one is deleted and answers false).
    @Test
    public void anUpgradeSignedWithTheAppsOwnKeyGoesToTheInstaller() throws Exception {
        // Each test is a new process: AppGlobals keeps the first application it saw.
        Field application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        Object earlierApplication = application.get(null);
        application.set(null, null);
        try {
            Application app = RuntimeEnvironment.getApplication();
            File apk = new File(app.getCacheDir(), "reading-upgrade.apk");
            Files.copy(Paths.get("src/test/resources/signedapk/reading-signed.apk"), apk.toPath(),
                    StandardCopyOption.REPLACE_EXISTING);
            shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                    SignatureUtils.getSignatures(apk);

            assertTrue(FileDownloadUtil.installApkFile(apk.getPath(), app.getPackageName(), new FDRequest()));
        } finally {
            application.set(null, earlierApplication);
        }
    }
}
