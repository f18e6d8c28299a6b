/*
 * Checks that startLoginWithBundle, handed the application rather than an activity, still starts
 * the login float dialog activity, read back from Robolectric's record of the next started
 * activity.
 */
package com.tencent.reading.utils;

import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LoginJumpHelperTest {

    @Test
    public void loginWithBundleOpensFromAnApplicationContext() {
        Application app = RuntimeEnvironment.getApplication();
        LoginJumpHelper.startLoginWithBundle(app, new Bundle());
        // If nothing was launched, started is null, and the getComponent call then fails the test
        // with a NullPointerException instead of an assertion error.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.tencent.reading.login.activity.LoginFloatDialogActivity", started.getComponent().getClassName());
    }
}
