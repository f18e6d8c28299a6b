/*
 * Callback interface whose single method receives the dialog that was dismissed.
 */
package com.tencent.thinker.framework.base.share;

import android.content.DialogInterface;

public interface DialogDismissListener {
	void OnDlgdismiss(DialogInterface dialog);
}
