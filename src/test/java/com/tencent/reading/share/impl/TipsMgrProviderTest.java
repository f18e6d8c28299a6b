/*
 * Checks that the ITipsMgrProvider registered in AppManifest builds an ITipsMgr whose addition
 * animation puts a "+1" text view into the home root at the touched x position. The test supplies
 * its own HomeActivityInfo around a Robolectric activity with a FrameLayout root, plus an empty
 * exit listener.
 */
package com.tencent.reading.share.impl;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.kbcontext.home.ITipsMgr;
import com.tencent.reading.kbcontext.home.ITipsMgrProvider;
import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.module.home.core.MainExitListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TipsMgrProviderTest {

    /**
     * Two calls at the same point must leave a single child in the root, so a repeated touch must
     * not stack a second view.
     */
    @Test
    public void registeredProviderGivesTheHomeTipsThatFloatAPlusOneFromTheTouchedPoint() {
        ContextHolder.initAppContext(RuntimeEnvironment.getApplication());
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final FrameLayout root = new FrameLayout(activity);
        activity.setContentView(root);
        // getRoot returns the same FrameLayout set as content, so views the tips manager adds can
        // be counted on it. The flags describe a returning user started from the icon with the
        // splash already removed, and there is no float fragment.
        HomeActivityInfo home = new HomeActivityInfo() {
            public Activity getContext() { return activity; }
            public Fragment getFloatFragment() { return null; }
            public Handler getHandler() { return new Handler(Looper.getMainLooper()); }
            public Intent getIntentData() { return activity.getIntent(); }
            public ViewGroup getRoot() { return root; }
            public boolean isNewComer() { return false; }
            public boolean isSplashRemoved() { return true; }
            public boolean isStartFromIcon() { return true; }
        };
        // The exit listener is left empty, since nothing in this test expects it to fire.
        ITipsMgr tips = AppManifest.getInstance().queryService(ITipsMgrProvider.class)
                .createTipsMgr(home, new MainExitListener() {
                    public void onMainExit(boolean notParsedNotice, boolean showExitDialog) {
                    }
                });

        tips.showAdditionAnimation(120, 300);
        tips.showAdditionAnimation(120, 300);

        assertEquals(1, root.getChildCount());
        TextView plusOne = (TextView) root.getChildAt(0);
        assertEquals("+1", plusOne.getText().toString());
        assertEquals(View.VISIBLE, plusOne.getVisibility());
        // The first argument becomes the view's left margin: 120 goes in and leftMargin 120 comes
        // out.
        assertEquals(120, ((FrameLayout.LayoutParams) plusOne.getLayoutParams()).leftMargin);
    }
}
