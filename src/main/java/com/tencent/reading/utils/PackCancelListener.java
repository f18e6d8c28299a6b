/*
 * Negative button of the packing dialog. It disposes the packing subscription, when one was
 * stored, so no zip is delivered afterwards, then closes the dialog.
 */
package com.tencent.reading.utils;

import android.content.DialogInterface;

class PackCancelListener implements DialogInterface.OnClickListener {
    final PackResultObserver packObserver;

    PackCancelListener(PackResultObserver packObserver) {
        this.packObserver = packObserver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (this.packObserver.downloadObserver.packDisposable != null) {
            this.packObserver.downloadObserver.packDisposable.dispose();
        }
        dialog.cancel();
    }
}
