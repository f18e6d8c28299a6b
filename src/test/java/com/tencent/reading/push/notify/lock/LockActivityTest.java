package com.tencent.reading.push.notify.lock;

import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LockActivityTest {

    // The lock-screen push shows over the keyguard; when another app halts lock-screen pushes, the sender's
    // force-close ends the shown screen. (Its rows' layout, NotifyConfig's notifyLayoutId, is the other build's
    // number 0x7f0d002c: the screen catches that and shows no rows.)
    @Test
    public void lockScreenShowsOverTheKeyguardUntilItIsHalted() {
        LockActivity screen = Robolectric.buildActivity(LockActivity.class).setup().get();

        int flags = screen.getWindow().getAttributes().flags;
        assertTrue((flags & WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED) != 0);
        assertTrue((flags & WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD) != 0);
        assertTrue(LockActivity.sIsShowing);

        assertTrue(LockActivity.tryForceClose());
        assertTrue(screen.isFinishing());
        assertFalse(LockActivity.tryForceClose());
    }
}
