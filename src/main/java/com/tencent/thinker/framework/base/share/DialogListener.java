/*
 * Callbacks that receive a dialog when it is shown and when it is dismissed.
 */
package com.tencent.thinker.framework.base.share;

import android.app.Dialog;

public interface DialogListener {
    void onDialogShown(Dialog dialog);

    void onDialogDismissed(Dialog dialog);
}
