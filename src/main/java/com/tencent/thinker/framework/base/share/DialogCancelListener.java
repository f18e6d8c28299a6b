/*
 * Callback that receives a dialog when it is cancelled.
 */
package com.tencent.thinker.framework.base.share;

import android.content.DialogInterface;

public interface DialogCancelListener {
    void onDialogCancelled(DialogInterface dialog);
}
