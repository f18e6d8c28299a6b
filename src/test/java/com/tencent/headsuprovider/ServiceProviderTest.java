package com.tencent.headsuprovider;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceProviderTest {

    @After
    public void clearChecker() {
        HeadsUpConfig.getInstance().enableChecker = null;
    }

    private static boolean forwarded(Application app, String marker) {
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        for (Intent intent : sent) {
            if (marker.equals(intent.getStringExtra("marker"))) {
                return true;
            }
        }
        return false;
    }

    // Once created, the provider forwards a feedback broadcast only when it is a plain feedback action
    // aimed at no component of this app, and only while heads-up is switched off.
    @Test
    public void theCreatedProviderForwardsOnlyValidFeedbackWhileHeadsUpIsOff() {
        Application app = RuntimeEnvironment.getApplication();
        String pkg = app.getPackageName();
        Robolectric.setupContentProvider(ServiceProvider.class);
        assertEquals(pkg, HeadsUpConfig.getInstance().packageName);
        HeadsUpConfig.getInstance().enableChecker = new HeadsUpConfig.EnableChecker() {
            @Override
            public boolean isEnabled() {
                return false;
            }
        };

        Intent valid = new Intent(pkg + ".ServiceDispatch.feedback").putExtra("marker", "valid");
        app.sendBroadcast(new Intent(pkg + ".ServiceDispatch.broadcast").putExtra("feedback", valid));
        Intent ownPackage = new Intent(pkg + ".ServiceDispatch.feedback").setPackage(pkg).putExtra("marker", "own");
        app.sendBroadcast(new Intent(pkg + ".ServiceDispatch.broadcast").putExtra("feedback", ownPackage));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(forwarded(app, "valid"));
        assertFalse(forwarded(app, "own"));
    }
}
