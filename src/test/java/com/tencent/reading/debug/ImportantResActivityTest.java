/*
 * Checks that the important-resource screen shows a toast whose text includes the number of layout
 * R.layout.a2g. This happens when the app is debuggable and the screen is the top task. The app's
 * flags and the activity manager's tasks are changed for the run and put back in a finally block.
 * The toast's view tree is then walked to collect the text of each TextView.
 */
package com.tencent.reading.debug;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.utils.AppGlobals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ImportantResActivityTest {

    // In a debuggable build, with the app on top, the screen toasts the number of each layout it checks.
    @Test
    public void debuggableBuildToastsTheLayoutIdNumber() {
        // The app's globals keep the first Application they saw, so the flags and tasks go there.
        Application app = AppGlobals.getApplication();
        // The flag is ORed in so the other flags stay as they were, and the finally block clears
        // just this bit.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
        top.topActivity = new ComponentName(app, ImportantResActivity.class);
        ActivityManager am = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        // The shadow activity manager now reports one running task, and its top activity is this
        // screen.
        shadowOf(am).setTasks(Collections.singletonList(top));

        try {
            Robolectric.buildActivity(ImportantResActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), ImportantResActivity.class)).setup();
            // Idling the main looper runs the posted work, so the toast has been shown before it
            // is read.
            shadowOf(Looper.getMainLooper()).idle();
        } finally {
            // Both changes are undone even if building the screen throws, since the Application
            // held by AppGlobals can outlast this test.
            app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
            shadowOf(am).setTasks(Collections.<ActivityManager.RunningTaskInfo>emptyList());
        }

        List<String> texts = new ArrayList<>();
        collectTexts(ShadowToast.getLatestToast().getView(), texts);
        // The layout id is matched as its decimal text, the form String.valueOf gives.
        assertTrue(texts.toString(), texts.contains(String.valueOf(R.layout.a2g)));
    }

    /**
     * Walks the view tree depth first. A TextView adds its text, a ViewGroup recurses into each
     * child in order, and any other view adds nothing.
     */
    private static void collectTexts(View view, List<String> texts) {
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
