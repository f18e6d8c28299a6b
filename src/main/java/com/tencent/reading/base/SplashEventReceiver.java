/*
 * Shows the offline dialog over the current activity when a splash-removed event arrives, through
 * a lazily created process-wide singleton.
 */
package com.tencent.reading.base;

import com.tencent.common.manifest.EventMessage;
import com.tencent.thinker.framework.base.ActivityStackManager;

import java.util.Objects;

public class SplashEventReceiver {
    public boolean enabled;
    private boolean hasFinished;

    private static class InstanceHolder {
        public static final SplashEventReceiver INSTANCE = new SplashEventReceiver();
    }

    public static SplashEventReceiver getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void onSplashRemoved(EventMessage eventMessage) {
        showOfflineDialog();
    }

    public void showOfflineDialog() {
        // hasFinished is set only after show() returns and is never reset, so the dialog appears
        // at most once per process; with no current activity, requireNonNull throws and a later
        // call tries again.
        if (!this.hasFinished) {
            new OfflineDialog(Objects.requireNonNull(ActivityStackManager.getCurrentActivityDirect()), 2131820916).show();
            this.hasFinished = true;
        }
    }
}
