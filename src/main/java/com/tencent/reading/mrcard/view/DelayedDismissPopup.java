/*
 * Popup that, on dismiss, also removes any pending dismissTask from its handler, so a queued
 * dismiss cannot run after the popup has closed.
 */
package com.tencent.reading.mrcard.view;

import android.os.Handler;

import com.tencent.reading.ui.view.AnchoredPopup;

public class DelayedDismissPopup extends AnchoredPopup {

    private Handler handler;
    private Runnable dismissTask;

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacks(dismissTask);
        }
    }

    protected DelayedDismissPopup() {
        super(null, null);
    }
}
