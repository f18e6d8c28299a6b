package com.tencent.thinker.framework.base.share;

import android.app.Dialog;

/**
 * Told just before and just after the share dialog is shown.
 */
public interface ShareDialogInvokeListener {
    void onBeforeShow(Dialog dialog);

    void onAfterShow(Dialog dialog);
}
