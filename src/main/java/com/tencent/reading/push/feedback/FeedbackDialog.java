/*
 * Hosts the feedback panel at the top of the screen, at a given Y offset, and forwards its show
 * and dismiss to one Listener. The listener hears onShow after super.show() and onDismiss before
 * super.dismiss().
 */
package com.tencent.reading.push.feedback;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.reading.mainbase.MainBaseResources;

public class FeedbackDialog extends Dialog {
    private Listener listener;

    public FeedbackDialog(Context context) {
        super(context, MainBaseResources.StyleRes.MMTheme_DislikeDialog);
    }

    /**
     * Reads only viewLocation[1], the screen Y, so the array needs at least two entries. Cancel on
     * back and on outside touch is set only when the window is non-null.
     */
    public void positionAt(int[] viewLocation) {
        final Window window = this.getWindow();
        if (window != null) {
            final WindowManager.LayoutParams lp = window.getAttributes();
            if (lp != null) {
                lp.gravity = Gravity.TOP;
                lp.y = viewLocation[1];
                window.setAttributes(lp);
            }
            this.setCancelable(true);
            this.setCanceledOnTouchOutside(true);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public void show() {
        super.show();
        if (listener != null)
            listener.onShow();
    }

    @Override
    public void dismiss() {
        if (listener != null)
            listener.onDismiss();
        super.dismiss();
    }

    public interface Listener {
        void onShow();
        void onDismiss();
    }
}
