/*
 * Shows an info toast with a fixed message through ToastManager.
 */
package com.tencent.reading.utils;

import com.tencent.reading.utils.ToastManager;

final class UploadSuccessToastRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        ToastManager.getInstance().showInfo("日志上传完毕");
    }
}
