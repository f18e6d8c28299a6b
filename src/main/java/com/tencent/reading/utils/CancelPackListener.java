/*
 * Cancel button for the packing dialog: disposes the packing subscription that PackObserver stored
 * on the DownloadObserver, if one was stored, and then closes the dialog.
 */
package com.tencent.reading.utils;

import android.content.DialogInterface;

class CancelPackListener implements DialogInterface.OnClickListener {
    final PackObserver packObserver;

    CancelPackListener(PackObserver packObserver) {
        this.packObserver = packObserver;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (packObserver.downloadObserver.packSubscription != null) {
            packObserver.downloadObserver.packSubscription.dispose();
        }
        dialog.cancel();
    }
}
