package com.tencent.mtt.hippy.qb;

import android.content.Intent;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DevActivityTest {

    // The developer screen shows the hippy window of the demo module, held by this screen.
    @Test
    public void theDeveloperScreenShowsTheDemoModulesWindow() {
        DevActivity activity = Robolectric.buildActivity(DevActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), DevActivity.class)).setup().get();

        ViewGroup content = activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof QBHippyWindow);
        QBHippyWindow window = (QBHippyWindow) content.getChildAt(0);
        assertEquals("Demo", window.mModuleParams.mModule);
        assertEquals("Demo", window.mModuleParams.mComponentName);
        assertSame(activity, window.mModuleParams.mActivity);
    }
}
