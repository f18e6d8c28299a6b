/*
 * Opens the login screen in phone-only mode after a served start. The test fills in the number,
 * requests a code, then enters a full code without ticking the agreement. It checks that the
 * screen never finishes and that its loading dialog is not showing.
 */
package com.tencent.reading.activity;

import android.app.Dialog;
import android.content.Intent;

import com.tencent.reading.login.activity.LoginActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PhoneLoginAgreementServedTest {

    @BeforeClass
    public static void pointAtServer() throws Exception {
        ServedStart.pointAtServer();
    }

    @After
    public void drainIdlePool() throws Exception {
        ServedStart.drainIdlePool();
    }

    // The phone form signs nobody in while its agreement is not ticked, though the code is complete.
    @Test
    public void aCodeWithoutTheAgreementSignsNobodyIn() throws Exception {
        // The app is started only for its served setup, and the returned controller is not needed.
        ServedStart.start();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class)
                .putExtra("com.tencent.reading.show_phone_login_only", true);
        LoginActivity phoneLogin = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        phoneLogin.mPhoneNumberET.setText("138 0000 0000");
        phoneLogin.mSendCodeBtn.performClick();
        // Entering the code waits until the send's answer is stored in mVerifyCode, so the code
        // always follows a completed request.
        assertTrue(ServedStart.idleUntil(() -> phoneLogin.mVerifyCode != null));
        phoneLogin.mCodeET.setText("1234");
        // No sign-in starts: no loading dialog, and the form stays open.
        assertFalse(ServedStart.idleUntil(() -> phoneLogin.isFinishing()));
        // Reads the screen's loadingDialog field by reflection; setAccessible lifts Java's access
        // checks whatever the field's modifier.
        Field loading = LoginActivity.class.getDeclaredField("loadingDialog");
        loading.setAccessible(true);
        assertFalse(((Dialog) loading.get(phoneLogin)).isShowing());
    }
}
