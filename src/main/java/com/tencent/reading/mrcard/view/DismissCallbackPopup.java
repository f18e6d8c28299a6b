/*
 * Popup that, on dismiss, also removes its pending dismiss task from the handler, but only when a
 * handler has been set.
 */
package com.tencent.reading.mrcard.view;

import android.os.Handler;

import com.tencent.reading.ui.view.AnchoredPopup;

public class DismissCallbackPopup extends AnchoredPopup {
    private Handler handler;
    private Runnable dismissTask;

    protected DismissCallbackPopup() {
        super(null, null);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (handler != null) {
            handler.removeCallbacks(dismissTask);
        }
    }
    
}
