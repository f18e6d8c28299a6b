/*
 * Checks that ShareImagePreparer, asked to prepare an image from a data URL with no payload, shows
 * a preparing dialog and then dismisses it.
 */
package com.tencent.reading.share;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShareImagePreparerTest {

    // A page's image share whose data URL can't be decoded ends the preparing dialog, which
    // does not stay on screen.
    @Test
    public void undecodableImageClosesThePreparingDialog() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The data URL has a media type but no comma and no data after it, so there is nothing to
        // decode.
        new ShareImagePreparer(activity, null, false, "", null).showPreparing("data:image/png;base64");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog can close after work that ends later on the main looper, so the loop
        // alternates 20 ms sleeps with idling that looper, for at most 100 rounds, about two
        // seconds.
        for (int i = 0; i < 100 && dialog.isShowing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertFalse(dialog.isShowing());
    }
}
