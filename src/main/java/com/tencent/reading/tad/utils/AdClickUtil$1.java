/*
 * Runnable that shows one fixed text toast through ToastManager when run.
 */
package com.tencent.reading.tad.utils;

import com.tencent.reading.utils.ToastManager;

final class AdClickUtil$1 implements Runnable {
    AdClickUtil$1() {
    }

    @Override
    public void run() {
        ToastManager.getInstance().showToast("您还没有安装浏览器");
    }
}
