package com.tencent.webview.Web.activity;

import android.app.DialogFragment;
import android.os.Looper;

import com.tencent.webview.ResourceIds;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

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
}
