/*
 * Runnable that shows the captured message as a normal toast through the shared ToastManager
 * instance when it runs.
 */
package com.tencent.reading.midas;

import com.tencent.reading.utils.ToastManager;

class MidasPay$1 implements Runnable {
    final MidasPay midasPay;
    final String msg;

    MidasPay$1(MidasPay midasPay, String str) {
        this.midasPay = midasPay;
        this.msg = str;
    }

    @Override
    public void run() {
        ToastManager.getInstance().showToast(this.msg);
    }
}
