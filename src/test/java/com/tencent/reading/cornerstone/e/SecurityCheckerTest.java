/*
 * Checks that the loaded-package checker accepts an APK whose signatures match those the package
 * manager reports for the running app.
 */
package com.tencent.reading.cornerstone.e;

import android.app.Application;

import com.tencent.reading.utils.SignatureUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SecurityCheckerTest {

    // A loaded package signed with the key that the installed app carries passes the signature check.
    @Test
    public void aPackageSignedWithTheAppsOwnKeyPasses() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File apk = new File("src/test/resources/signedapk/reading-signed.apk");
        // The shadow package manager's record for the app is given the APK's own signatures. The
        // app and the APK then carry the same key, so the check must pass.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                SignatureUtils.getSignatures(apk);

        assertTrue(Checker.PROVIDER.create().checkApk(app, apk));
    }
}
