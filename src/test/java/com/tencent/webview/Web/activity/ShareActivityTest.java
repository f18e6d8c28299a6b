package com.tencent.webview.Web.activity;

import android.app.DialogFragment;
import android.os.Looper;

import com.tencent.webview.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareActivityTest {

    // The share screen shows its dialog of channels; picking one closes the dialog.
    @Test
    public void pickingAChannelClosesTheShareDialog() {
        ShareActivity activity = Robolectric.buildActivity(ShareActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment dialog = (DialogFragment) activity.getFragmentManager().findFragmentByTag("share_dialog_fragment");
        assertNotNull(dialog);

        dialog.getDialog().findViewById(ResourceIds.ViewIds.share_qq_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        assertNull(activity.getFragmentManager().findFragmentByTag("share_dialog_fragment"));
    }

    // Turning the device while the dialog is open keeps one share dialog, the restored one.
    @Test
    public void recreatingTheScreenKeepsOneShareDialog() {
        ActivityController<ShareActivity> controller = Robolectric.buildActivity(ShareActivity.class).setup();
        shadowOf(Looper.getMainLooper()).idle();

        controller.recreate();
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, controller.get().getFragmentManager().getFragments().size());
    }
}
