/*
 * Gives the app access to the ffmpeg plugin and to video upload. On the first instance() call it
 * registers an upload listener and loads the plugin's own FFmpegManager class by reflection,
 * calling its static instance() to get the real controller. exec and destroy forward to that
 * controller. If the plugin was not loaded at construction, plugin stays null and exec does
 * nothing for the life of this singleton. upload bypasses the plugin and goes through
 * UploadManager, whose events the shared listener passes on to the most recently set callback.
 */
package com.tencent.reading.dynamicload.pluginInterface.ffmpeg;

import android.text.TextUtils;

import com.tencent.qqlive.uploadsdk.upload.IUploadModelListener;
import com.tencent.qqlive.uploadsdk.upload.UploadTask;
import com.tencent.reading.dynamicload.Lib.DLPluginManager;
import com.tencent.reading.pubweibo.upload.UploadManager;
import com.tencent.reading.utils.ReflectUtils;

import java.io.File;

public class FFmpegManager implements IFFmpegController {

    public static final String PLUGIN_PACKAGE_NAME = "com.tencent.reading.ffmpegsdk";
    private IFFmpegController plugin;
    private UploadListener uploadListener = new UploadListener();

    private FFmpegManager() {
        initPlugin();
    }

    public static FFmpegManager instance() {
        return InstanceHolder.INSTANCE;
    }

    public boolean isReady() {
        // Checks the package each time it is called, separately from whether initPlugin found the
        // class at construction.
        return DLPluginManager.getInstance().getPackage(PLUGIN_PACKAGE_NAME) != null;
    }

    private void initPlugin() {
        UploadManager.getInstance().addUploadListener(uploadListener);
        // The plugin class is named after the package, for example
        // com.tencent.reading.ffmpegsdk.FFmpegManager.
        Class<?> clazz = DLPluginManager.getInstance().getPluginClass(PLUGIN_PACKAGE_NAME, PLUGIN_PACKAGE_NAME+".FFmpegManager");
        if (clazz != null) {
            plugin = (IFFmpegController) ReflectUtils.invokeMethod(clazz, "instance", null, null, null);
        }
    }


    @Override
    public void exec(String cmd, IFFmpegCallback callback) {
        if (plugin != null) {
            plugin.exec(cmd, callback);
        }
    }

    @Override
    public void upload(File file, IUploadCallback callback) {
        // Replaces any earlier callback; the listener does not filter by task, so events from
        // overlapping uploads all reach the latest callback.
        uploadListener.setCallback(callback);
        UploadManager.getInstance().startUpload(file.getAbsolutePath());
    }


    @Override
    public void destroy() {
        UploadManager.getInstance().removeUploadListener(uploadListener);
        if (plugin != null) {
            plugin.destroy();
        }
    }

    private static class UploadListener implements IUploadModelListener {

        /**
         * volatile so a callback set on one thread is seen by listener calls made on another.
         */
        private volatile IUploadCallback callback;

        public void setCallback(IUploadCallback callback) {
            this.callback = callback;
        }

        private IUploadCallback getCallback() {
            return callback;
        }

        @Override
        public void onInitingMessageChanged(UploadTask uploadTask) {

        }

        @Override
        public void onUploadProgressChanged(UploadTask uploadTask) {
            IUploadCallback callback = getCallback();
            if (callback != null) {
                // Multiplying before dividing keeps whole-number precision; for example, 512 of
                // 2048 bytes gives 512*100/2048 = 25.
                long progress = uploadTask.mUploadedBytes * 100L / uploadTask.mTotalBytes;
                callback.onProgress(progress);
            }
        }

        @Override
        public void onUploadFinished(UploadTask task, Exception exception) {
            IUploadCallback callback = getCallback();
            if (callback != null) {
                String err = task.mErrorMessage;
                // The task's own error message wins, and the exception's message is used only when
                // that is empty.
                if (TextUtils.isEmpty(err) && exception != null) {
                    err = exception.getMessage();
                }
                // Success needs a non-empty vid and no error text; otherwise onError gets err,
                // which may be empty or null.
                if (!TextUtils.isEmpty(task.mVid) && TextUtils.isEmpty(err)) {
                    callback.onComplete(task.mVid);
                } else {
                    callback.onError(err);
                }
            }
        }

        @Override
        public void onPlayerEvent(UploadTask uploadTask, int i, long l, long l1) {

        }
    }

    private static class InstanceHolder {

        private static final FFmpegManager INSTANCE = new FFmpegManager();
    }
}
