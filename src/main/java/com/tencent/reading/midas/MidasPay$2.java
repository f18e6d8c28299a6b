/*
 * Runnable that shows the captured message through the shared ToastManager's error display rather
 * than as a normal toast.
 */
package com.tencent.reading.midas;

import com.tencent.reading.utils.ToastManager;

class MidasPay$2 implements Runnable {
    final MidasPay midasPay;
    final String msg;

    MidasPay$2(MidasPay midasPay, String str) {
        this.midasPay = midasPay;
        this.msg = str;
    }

    @Override
    public void run() {
        ToastManager.getInstance().showError(this.msg);
    }
}
