/*
 * Exercises the stored-callback path of the permission code. PermissionEntry.setCallback and
 * PermissionRequest.setCallback keep a callback under a request code.
 * PermissionDispatcher.dispatchPermissionResult and PermissionPrompts.showSettingsDialog then look
 * that callback up by the code and answer it. The first test shows that a grant is answered once
 * and the callback is then cleared, and that a result with empty arrays is reported as an
 * interruption. The second test shows that the negative button of the settings dialog answers the
 * denied callback.
 */
package com.tencent.thinker.bootloader.init.permission;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The activities hand each permission result that no self handler claims to
 * PermissionDispatcher.dispatchPermissionResult, which answers the callback stored for the code.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PermissionDispatcherTest {

    /**
     * Records each call as its kind followed by the request code, so the assertions check both
     * which method ran and which code it received.
     */
    private static class RecordingCallback extends PermissionEntry.PermissionCallback {
        final List<String> calls = new ArrayList<>();

        @Override
        public void onPermissionGrant(Context ctx, int requestCode) {
            calls.add("grant " + requestCode);
        }

        @Override
        public void onPermissionDenied(Context ctx, int requestCode) {
            calls.add("deny " + requestCode);
        }

        @Override
        public void onPermissionRequestInterrupted(int requestCode) {
            calls.add("interrupt " + requestCode);
        }
    }

    @Test
    public void grantAnswersTheStoredCallbackOnceAndInterruptionReachesItToo() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // DOWNLOAD_PIC is a shared constant; setting its callback stores it under
        // entry.requestCode, where dispatchPermissionResult looks for it.
        PermissionEntry entry = PermissionConstants.DOWNLOAD_PIC;
        String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        RecordingCallback callback = new RecordingCallback();
        entry.setCallback(callback);
        // A granted result returns true and answers the grant method of the stored callback.
        assertTrue(PermissionDispatcher.dispatchPermissionResult(activity, entry.requestCode, permissions,
                new int[]{PackageManager.PERMISSION_GRANTED}));
        assertEquals("grant " + entry.requestCode, callback.calls.get(0));
        // The callback fires once and is then cleared.
        assertNull(PermissionEntry.findCallback(entry.requestCode));

        RecordingCallback interrupted = new RecordingCallback();
        entry.setCallback(interrupted);
        // Empty permission and result arrays count as an interrupted request: the dispatcher
        // returns false and calls onPermissionRequestInterrupted on the newly stored callback.
        assertFalse(PermissionDispatcher.dispatchPermissionResult(activity, entry.requestCode, new String[0], new int[0]));
        assertEquals("interrupt " + entry.requestCode, interrupted.calls.get(0));
        // The first callback still holds one call, because it was cleared after the grant and so
        // missed the interruption.
        assertEquals(1, callback.calls.size());
    }

    @Test
    public void cancellingTheSettingsPromptAnswersTheDeniedCallback() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PermissionRequest request = PermissionGroups.PERM_BASIC;
        final List<String> calls = new ArrayList<>();
        // Only the denied method is overridden; the cancel path is expected to reach just this
        // one.
        PermissionRequest.PermissionCallback callback = new PermissionRequest.PermissionCallback() {
            @Override
            public void onPermissionDenied(Context ctx, int requestCode) {
                calls.add("deny " + requestCode);
            }
        };
        request.setCallback(callback);

        // The dialog is found by its request code and then taken from Robolectric's record of the
        // most recent alert dialog.
        PermissionPrompts.showSettingsDialog(activity, request.getCode());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // Idling the main looper runs any work the button click posted before the calls are
        // counted.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, calls.size());
        assertEquals("deny " + request.getCode(), calls.get(0));
    }
}
