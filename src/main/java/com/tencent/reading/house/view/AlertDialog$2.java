/*
 * Runnable that dismisses its AlertDialog2 when run, and does nothing if the dialog is already
 * hidden.
 */
package com.tencent.reading.house.view;

class AlertDialog$2 implements Runnable {
    final AlertDialog2 this$0;

    AlertDialog$2(AlertDialog2 alertDialog2) {
        this.this$0 = alertDialog2;
    }

    @Override
    public void run() {
        if (this.this$0.isShowing()) {
            this.this$0.dismiss();
        }
    }
}
