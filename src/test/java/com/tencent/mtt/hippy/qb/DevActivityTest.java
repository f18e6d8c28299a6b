/*
 * Starts the hippy developer activity and checks what it places in its content view: a
 * QBHippyWindow set up for the Demo module and component, whose module params point back at the
 * activity. A second test finds the WebView inside that window and checks that destroying the
 * activity calls destroy on it.
 */
package com.tencent.mtt.hippy.qb;

import android.content.Intent;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DevActivityTest {

    // The developer screen shows the hippy window of the demo module, held by this screen.
    @Test
    public void theDeveloperScreenShowsTheDemoModulesWindow() {
        DevActivity activity = Robolectric.buildActivity(DevActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DevActivity.class)).setup().get();

        // android.R.id.content is the frame that setContentView fills, so its child 0 is the
        // activity's root view.
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof QBHippyWindow);
        QBHippyWindow window = (QBHippyWindow) content.getChildAt(0);
        assertEquals("Demo", window.mModuleParams.mModule);
        assertEquals("Demo", window.mModuleParams.mComponentName);
        // assertSame checks that the params hold this very activity and not some other context.
        assertSame(activity, window.mModuleParams.mActivity);
    }

    // The demo module does not start here, so the window falls back to its web page; closing the
    // screen destroys that page.
    @Test
    public void closingTheDeveloperScreenDestroysItsFallbackPage() {
        ActivityController<DevActivity> controller = Robolectric.buildActivity(DevActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DevActivity.class)).setup();
        // Child 0 of the content frame is the window itself, whose children are searched next for
        // the page.
        ViewGroup window = (ViewGroup) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0);
        WebView page = null;
        // If several children are WebViews the loop keeps the last one; if there are none, page
        // stays null.
        for (int i = 0; i < window.getChildCount(); i++) {
            if (window.getChildAt(i) instanceof WebView) {
                page = (WebView) window.getChildAt(i);
            }
        }

        // Destroy runs the activity's onDestroy.
        controller.destroy();

        // The shadow records whether destroy was called on the WebView.
        assertTrue(shadowOf(page).wasDestroyCalled());
    }
}
