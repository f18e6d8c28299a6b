package com.tencent.vas.adsdk.broadcast;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.tencent.vas.adsdk.data.SdkInfoData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowApplication;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PackageInstallReceiverTest {

    // Two download cards wait for their apps; when one card leaves, the other's install is still heard,
    // and the shared receiver goes only when the last card leaves.
    @Test
    public void theReceiverStaysWhileAnyPackageStillWaits() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowApplication shadow = shadowOf(app);
        Intent installB = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.b"));

        PackageInstallReceiver.INSTANCE.register(app, "com.example.a", new SdkInfoData());
        PackageInstallReceiver.INSTANCE.register(app, "com.example.b", new SdkInfoData());
        PackageInstallReceiver.INSTANCE.unregister(app, "com.example.a");
        assertTrue(shadow.getReceiversForIntent(installB).contains(PackageInstallReceiver.INSTANCE));

        PackageInstallReceiver.INSTANCE.unregister(app, "com.example.b");
        assertFalse(shadow.getReceiversForIntent(installB).contains(PackageInstallReceiver.INSTANCE));
    }
}
