/*
 * Drives the re-login page under Robolectric: setting it up shows an alert dialog, its positive
 * button is clicked, the main looper is drained, and the test then reads the next started activity
 * and the page's finishing flag.
 */
package com.tencent.reading.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.utils.MobileUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ReLoginActivityTest {

    // The expired-account dialog's re-login button opens the login screen and the page waits for
    // its result, which resends the pending comment.
    @Test
    public void reLoginWaitsForTheLoginResult() {
        // Called once before the activity is built, as the live preview test also does; its return
        // value is unused.
        MobileUtil.dp2px(1);
        ReLoginActivity page = Robolectric.buildActivity(ReLoginActivity.class).setup().get();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs anything the button click posted to the main looper before the started activity is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // The page stays open after starting login, so it is still there to receive the result.
        assertFalse(page.isFinishing());
    }
}
