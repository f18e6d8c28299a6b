/*
 * Launches the login proxy activity with a quick-login extra and checks that it has ended itself
 * once queued main-thread work has run.
 */
package com.tencent.mtt.account.login;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginProxyActivityTest {

    // A QB id login that the sign-in service can't complete ends the proxy that hosts it.
    @Test
    public void aQbIdLoginThatFailsClosesTheProxy() {
        // The only extra is the int 1 under quick_login_bundle; nothing else in the test sets up
        // the login.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginProxyActivity.class)
                .putExtra("quick_login_bundle", 1);
        LoginProxyActivity activity = Robolectric.buildActivity(LoginProxyActivity.class, intent).setup().get();
        // Idling lets callbacks posted during setup run before the finish check.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
    }
}
