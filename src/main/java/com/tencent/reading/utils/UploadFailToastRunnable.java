/*
 * Shows an error toast with a fixed message through ToastManager.
 */
package com.tencent.reading.utils;

import com.tencent.reading.utils.ToastManager;

final class UploadFailToastRunnable implements Runnable {
    @Override // java.lang.Runnable
    public void run() {
        ToastManager.getInstance().showError("日志上传失败");
    }
}
