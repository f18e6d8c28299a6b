/*
 * Keeps one shared helper that launches the recorder plugin's publish screen and passes upload and
 * FFmpeg requests to a controller set through setCVRecorderController. Until a controller is set,
 * each forwarding method returns a fixed fallback (0, false or -1) or does nothing, so callers
 * never need their own null check. isReady only asks DLPluginManager whether the plugin package is
 * known; it does not set a controller. The send, refreshImg, staticImgFilePath and uploadErr
 * fields are shared state that any caller holding the instance can read and write, with no
 * locking.
 */
package com.tencent.reading.dynamicload.pluginInterface.cvrecorder;

import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;

import com.tencent.reading.dynamicload.Lib.DLPluginManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.EventReporter;
import com.tencent.reading.system.Application;

public class CVRecorderHelper implements CVRecorderController {
    public static final String CVRECORDER_PACKAGE_NAME = "com.tencent.news.cvrecorder";
    public static final String CVRECORDER_PUBLISH_WRITE = "com.tencent.reading.write";
    public static final String CVRECORDER_PUBLISH_WRITE_CHANNEL = "com.tencent.reading.write.channel";
    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static CVRecorderHelper INSTANCE;
    /**
     * Stays null until setCVRecorderController is called; every forwarding method checks it before
     * use.
     */
    private CVRecorderController controller;
    private boolean refreshImg;
    private boolean send = false;
    /**
     * Starts as an empty string rather than null, so readers can call string methods before
     * anything is set.
     */
    private String staticImgFilePath = "";
    private boolean uploadErr;

    /**
     * The check and the creation run under the class lock, so two threads calling at once still
     * get the same instance.
     */
    public static synchronized CVRecorderHelper getInstance() {
        CVRecorderHelper cVRecorderHelper;
        synchronized (CVRecorderHelper.class) {
            if (INSTANCE == null) {
                INSTANCE = new CVRecorderHelper();
            }
            cVRecorderHelper = INSTANCE;
        }
        return cVRecorderHelper;
    }

    private CVRecorderHelper() {
    }

    public void setCVRecorderController(CVRecorderController controller) {
        this.controller = controller;
    }

    /**
     * The target is named by package plus a relative class name, which resolves to the plugin's
     * ui.PublishVideoView. A null item leaves out the item extra, but the channel key is always
     * put, even when null. The event is reported each time execution gets past the launch call.
     */
    public void startCVRecorder(Context context, Item item, String channelKey) {
        Intent intent = new Intent();
        intent.setClassName(CVRECORDER_PACKAGE_NAME, ".ui.PublishVideoView");
        if (null != item) {
            // The cast needs the runtime Item object to be Parcelable; otherwise a
            // ClassCastException is thrown before the launch.
            intent.putExtra(CVRECORDER_PUBLISH_WRITE, (Parcelable) item);
        }
        intent.putExtra(CVRECORDER_PUBLISH_WRITE_CHANNEL, channelKey);
        DLPluginManager.getInstance().startActivitySafty(context, intent);
        EventReporter.reportEvent(Application.getInstance(), "boss_cvrecorder_startrecord");
    }

    public boolean isReady() {
        return DLPluginManager.getInstance().getPackage(CVRECORDER_PACKAGE_NAME) != null;
    }

    @Override
    public int getUploadTaskSize() {
        // The field is read once into a local so that the null check and the call use the same
        // object, even if another thread replaces the controller in between.
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.getUploadTaskSize();
        }
        return 0;
    }

    @Override
    public boolean hasUploadTask(String localVideoUrl) {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.hasUploadTask(localVideoUrl);
        }
        return false;
    }

    @Override
    public boolean clearStopTask() {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.clearStopTask();
        }
        return false;
    }

    @Override
    public boolean isVideoUploading(String localVideoUrl) {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.isVideoUploading(localVideoUrl);
        }
        return false;
    }

    @Override
    public int getUploadProgress(String localVideoUrl) {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.getUploadProgress(localVideoUrl);
        }
        // Without a controller this returns -1, unlike getFFmpegProgress, which returns 0; callers
        // comparing against 0 must allow for this.
        return -1;
    }

    @Override
    public boolean reUploadVideo(String localVideoUrl, String localCoverUrl) {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.reUploadVideo(localVideoUrl, localCoverUrl);
        }
        return false;
    }

    @Override
    public boolean registerFFmpegCallback(FFmpenCallback ffmpenCallback) {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.registerFFmpegCallback(ffmpenCallback);
        }
        return false;
    }

    @Override
    public boolean unRegisterFFmpegCallback(FFmpenCallback ffmpenCallback) {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.unRegisterFFmpegCallback(ffmpenCallback);
        }
        return false;
    }

    @Override
    public int getFFmpegProgress(String vid) {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.getFFmpegProgress(vid);
        }
        return 0;
    }

    @Override
    public boolean isRunFFmpeg() {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            return cVRecorderController.isRunFFmpeg();
        }
        return false;
    }

    @Override
    public void addFFmpegTask(String srcPath, String descPath, String vid, long videoduration, String extra) {
        CVRecorderController cVRecorderController = this.controller;
        if (cVRecorderController != null) {
            // With no controller the task is dropped without an error or a return value to report
            // it.
            cVRecorderController.addFFmpegTask(srcPath, descPath, vid, videoduration, extra);
        }
    }

    public boolean isSend() {
        return this.send;
    }

    public void setSend(boolean send) {
        this.send = send;
    }

    public boolean isRefreshImg() {
        return this.refreshImg;
    }

    public void setRefreshImg(boolean refreshImg) {
        this.refreshImg = refreshImg;
    }

    public String getStaticImgFilePath() {
        return this.staticImgFilePath;
    }

    public void setStaticImgFilePath(String staticImgFilePath) {
        this.staticImgFilePath = staticImgFilePath;
    }

    public boolean isUploadErr() {
        return this.uploadErr;
    }

    public void setUploadErr(boolean uploadErr) {
        this.uploadErr = uploadErr;
    }
}
