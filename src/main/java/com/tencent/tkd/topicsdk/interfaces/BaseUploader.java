/*
 * Abstract uploader: subclasses implement upload, cancel, pause, resume and resuming a task after
 * an app restart. The base class only stores one listener, which subclasses read back through the
 * final getter.
 */
package com.tencent.tkd.topicsdk.interfaces;

public abstract class BaseUploader {

    // 上传Listener
    private IUploadListener uploadListener;

    public abstract void upload(String srcPath);

    public abstract void cancel();

    public abstract void pause();

    public abstract void resume();

    // App挂了重启，继续任务
    public abstract void resumeFromAppRestart(String id);

    public final IUploadListener getUploadListener() {
        return uploadListener;
    }

    public final void setUploadListener(IUploadListener uploadListener) {
        this.uploadListener = uploadListener;
    }

}
