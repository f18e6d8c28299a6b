/*
 * Runs on its own thread to save the capture task's DetailShareManager screenshot to
 * AppConfig.SCREENSHOT_PATH via BitmapUtils2.saveBitmap, passing 100.
 */
package com.tencent.reading.ui.view;

import com.tencent.reading.config.AppConfig;
import com.tencent.reading.utils.BitmapUtils2;

class ShareDialog$3$1 implements Runnable {
    final /* synthetic */ ShareDialog$3 this$1;

    ShareDialog$3$1(ShareDialog$3 captureTask) {
        this.this$1 = captureTask;
    }

    public void run() {
        BitmapUtils2.saveBitmap(this.this$1.detailShareManager.screenshot, AppConfig.SCREENSHOT_PATH, 100);
    }
}
