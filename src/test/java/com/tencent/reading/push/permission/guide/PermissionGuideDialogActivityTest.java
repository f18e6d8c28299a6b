/*
 * Marks both permissions as not allowed in PermissionGuideState and runs
 * PermissionGuideDialogActivity through setup. It then checks the adapter's pages, the page-dot
 * view, the pending report flag and the skip button.
 */
package com.tencent.reading.push.permission.guide;

import android.view.View;

import com.tencent.reading.R;
import com.tencent.reading.push.permission.guide.a.LocationPermissionFragment;
import com.tencent.reading.push.permission.guide.a.NotificationPermissionFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class PermissionGuideDialogActivityTest {

    // Both permissions missing: the guide shows a page for each, notification first, with the page dots;
    // skip closes it.
    @Test
    public void theGuideShowsAPageForEachMissingPermissionAndSkipCloses() {
        // Static flags are read when the activity builds its pages. With both false, the adapter
        // holds two fragments in the order checked below.
        PermissionGuideState.notifyAllowed = false;
        PermissionGuideState.locationAllowed = false;
        PermissionGuideDialogActivity activity = Robolectric.buildActivity(PermissionGuideDialogActivity.class).setup().get();

        assertEquals(2, activity.mAdapter.getCount());
        assertTrue(activity.mAdapter.getItem(0) instanceof NotificationPermissionFragment);
        assertTrue(activity.mAdapter.getItem(1) instanceof LocationPermissionFragment);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.two_point).getVisibility());
        // Showing the guide leaves a report pending in the shared state.
        assertTrue(PermissionGuideState.reportPending);

        // performClick runs the skip view's listener synchronously, so isFinishing can be asserted
        // right after it.
        activity.findViewById(R.id.tv_skip).performClick();
        assertTrue(activity.isFinishing());
    }
}
