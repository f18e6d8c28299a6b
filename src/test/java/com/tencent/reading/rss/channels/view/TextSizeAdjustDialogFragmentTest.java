package com.tencent.reading.rss.channels.view;

import android.app.Activity;
import android.os.Looper;

import com.tencent.reading.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextSizeAdjustDialogFragmentTest {

    private int closes;

    // The text size dialog, closed by a touch outside it, tells its opener it has closed, as its close button does.
    @Test
    public void aTouchOutsideTellsTheOpener() throws Exception {
        // Each test is a new process: AppGlobals keeps the first application it saw.
        Field application = AppGlobals.class.getDeclaredField("sApplication");
        application.setAccessible(true);
        Object earlierApplication = application.get(null);
        application.set(null, null);
        try {
            Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
            TextSizeAdjustDialogFragment.show(screen, null, () -> closes++);
            shadowOf(Looper.getMainLooper()).idle();

            ShadowDialog.getLatestDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(1, closes);
        } finally {
            application.set(null, earlierApplication);
        }
    }
}
