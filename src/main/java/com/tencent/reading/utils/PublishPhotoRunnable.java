package com.tencent.reading.utils;

import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.ToastManager;

import java.io.File;

/**
 * Submits a comment picture upload, or shows an error toast if the file is gone.
 */
class PublishPhotoRunnable implements Runnable {
    final PublishManager publishManager;
    final String path;

    PublishPhotoRunnable(PublishManager publishManager, String path) {
        this.publishManager = publishManager;
        this.path = path;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (new File(this.path).exists()) {
            // No duration applies to pictures, so an empty string is passed.
            TaskManager.submit(ApiRequestFactory.getInstance().buildPicRequest(this.path, "picture", "pic", ""), this.publishManager);
        } else {
            ToastManager.getInstance().showError("评论图片丢失");
        }
    }
}
