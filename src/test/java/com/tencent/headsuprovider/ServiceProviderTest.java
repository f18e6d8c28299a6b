package com.tencent.headsuprovider;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {

    // Created, the provider loads the app's CommercialInit by name, which switches heads-up on; the
    // feedback receiver it registers then forwards nothing, since feedback goes out only while heads-up is off.
    @Test
    public void theCreatedProviderAppliesTheAppsHeadsUpConfigAndHoldsFeedbackWhileHeadsUpIsOn() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        Robolectric.setupContentProvider(ServiceProvider.class);

        assertEquals(pkg, HeadsUpConfig.getInstance().packageName);
        assertNotNull(HeadsUpConfig.getInstance().enableChecker);
        assertTrue(HeadsUpConfig.getInstance().enableChecker.isEnabled());

        int before = shadowOf(app).getBroadcastIntents().size();
        Intent feedback = new Intent(pkg + ".ServiceDispatch.feedback");
        app.sendBroadcast(new Intent(pkg + ".ServiceDispatch.broadcast").putExtra("feedback", feedback));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(before + 1, shadowOf(app).getBroadcastIntents().size());
    }
}
