/*
 * Loads the player's native libraries once and broadcasts the result as a PlayerStateEvent, 0 for
 * ready and -1 for failure. initPlayer moves state from 0 to 1 and loads on a background task,
 * ending at 3 on success or back at 0 on failure. The plugin callback sets 2 once a downloaded
 * package passes its version check, then loadNativeLibs loads from the unzip folder. The loader
 * handed to the player routes every library request into initPlayer. Timing and retry fields feed
 * VideoSoReporter, with event types offset from reportEventBase by 1 to 4.
 */
package com.tencent.reading.video;

import android.text.TextUtils;

import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.utils.LogUtils;
import com.tencent.common.utils.QBSoLoader;
import com.tencent.reading.module.videolog.VideoUploadLog;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.thinker.bizmodule.declaim.plugin.EmptyPluginCallback;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.event.PlayerStateEvent;
import com.tencent.thumbplayer.api.ITPModuleLoader;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class VideoSoPluginManager {

    private ITPModuleLoader moduleLoader;
    public long downloadStartTime;
    public long loadStartTime;
    public int reportEventBase;
    public int retryCount;
    // 0是没启动过，1是加载中，2是插件准备完成，3是so加载完成
    public AtomicInteger state;

    public VideoSoPluginManager() {
        state = new AtomicInteger(0);
        retryCount = 0;
    }

    public ITPModuleLoader getModuleLoader() {
        if (moduleLoader == null) {
            // libName and libPath are ignored; any request from the player triggers the whole
            // load.
            moduleLoader = new ITPModuleLoader() {
                @Override
                public void loadLibrary(String libName, String libPath) throws Throwable {
                    VideoUploadLog.e("VideoSoPluginManager", "getModuleLoader, libName:" + libName);
                    initPlayer();
                }
            };
        }
        return moduleLoader;
    }

    public void initPlayer() {
        // When already loaded, the success event is posted again instead of loading a second time.
        if (isLoaded()) {
            LogUtils.d("VideoSoPluginManager", "isInit true ,start !!");
            EventBus.getInstance().post(new PlayerStateEvent(0));
            return;
        }
        // States 1 and 2 mean a load is under way, so this call returns with no event and the
        // caller gets the one the running load posts.
        if (state.get() > 0) {
            return;
        }
        // Set before the task is submitted, so calls made while it is queued already see 1.
        state.set(1);
        ThreadPoolHelper.execute(new NamedTask("video_so_installer") {
            @Override
            public void run() {
                loadLocalLibraries();
            }
        }, 3);
    }

    public void loadLocalLibraries() {
        try {
            // Counts every attempt, failed or not, and is reported as retryTimes.
            retryCount++;
            // 如果加载不OK,会走到下面的catch
            System.loadLibrary("DownloadProxy");
            // Either loadLibrary failing throws into the catch below, leaving state 0 and posting
            // -1.
            System.loadLibrary("TPCore-master");
            LogUtils.d("VideoSoPluginManager", "加载成功");
            state.set(3);
            EventBus.getInstance().post(new PlayerStateEvent(0));
        } catch (Throwable t) {
            LogUtils.d("VideoSoPluginManager", "播放器加载报错了" + t.getMessage());
            // Going back to 0 lets a later initPlayer call try again.
            state.set(0);
            EventBus.getInstance().post(new PlayerStateEvent(-1));
        }
    }

    EmptyPluginCallback downloadListener = new EmptyPluginCallback() {
        @Override
        public void onPrepareFinished(String pluginName, final QBPluginItemInfo info, int state,
                                      int errorCode) {

            LogUtils.d("VideoSoPluginManager", "downPlugin...onPrepareFinished。status=" + state);
            super.onPrepareFinished(pluginName, info, state, errorCode);
            loadStartTime = System.currentTimeMillis();
            // Elapsed time since downloadStartTime, cut to int; e.g. a start of 1000 and a finish
            // of 4500 give 3500.
            int costTime = (int) (loadStartTime - downloadStartTime);
            // Loading goes ahead only for state 0 and a version that parses above 1; anything else
            // is a failure.
            if (state == 0 && isVersionValid(info)) {
                VideoSoPluginManager.this.state.set(2);
                VideoUploadLog.e("VideoSoPluginManager", "onPrepareFinished , plugin version = " + info.mVersion);
                VideoSoReporter.reportDownloadEvent(reportEventBase + 1, retryCount, costTime, null);
                // The libraries are loaded on a pool task rather than on the callback's thread.
                ThreadPoolHelper.execute(new NamedTask("video_so_installer") {
                    @Override
                    public void run() {
                        final String unzipDir = info.mUnzipDir;
                        LogUtils.d("VideoSoPluginManager", "downPlugin...onPrepareFinished。mUnzipDir="
                                + unzipDir + ",currentThread = " + Thread
                                .currentThread().getName());
                        loadNativeLibs(unzipDir);
                    }
                }, 3);

            } else {
                EventBus.getInstance().post(new PlayerStateEvent(-1));
                // The failure report carries the plugin state and error code as its message.
                VideoSoReporter.reportDownloadEvent(reportEventBase + 2, retryCount, costTime, "插件加载出错：state = " + state + ", errorCode = " + errorCode);
                VideoSoPluginManager.this.state.set(0);
            }

        }

        @Override
        public void onDownloadProgress(String pluginName, int totalSize, final int percent) {
            super.onDownloadProgress(pluginName, totalSize, percent);
            LogUtils.d("VideoSoPluginManager", "onDownloadProgress。pkgName=" + pluginName + ",loadedSize=" + totalSize + ",progress=" + percent);
        }

        @Override
        public void onDownloadSuccessed(String pkgName, String path) {
            super.onDownloadSuccessed(pkgName, path);
            LogUtils.d("VideoSoPluginManager", "onDownloadSuccessed。pkgName=" + pkgName + ",filePath=" + path);
        }

    };

    void loadNativeLibs(String dir) {

        try {
            // Here TPCore-master loads before DownloadProxy, the reverse of the order in
            // loadLocalLibraries.
            File file = new File(dir, "libTPCore-master.so");
            // When tinkerSoLoadPath returns an empty path, the plain file path in the unzip folder
            // is loaded instead.
            String path = QBSoLoader.tinkerSoLoadPath(file.getAbsolutePath());
            if (TextUtils.isEmpty(path)) {
                System.load(file.getAbsolutePath());
            } else {
                System.load(path);
            }

            file = new File(dir, "libDownloadProxy.so");
            path = QBSoLoader.tinkerSoLoadPath(file.getAbsolutePath());
            if (TextUtils.isEmpty(path)) {
                System.load(file.getAbsolutePath());
            } else {
                System.load(path);
            }

            // State reaches 3 only after both loads succeed; if the second one fails, state goes
            // back to 0.
            state.set(3);
            // Measured from loadStartTime, which onPrepareFinished sets, so this covers loading
            // only and not the download.
            int costTime = (int) (System.currentTimeMillis() - loadStartTime);
            VideoUploadLog.e("VideoSoPluginManager", "mIsInited true");
            VideoSoReporter.reportDownloadEvent(reportEventBase + 3, retryCount, costTime, null);
            EventBus.getInstance().post(new PlayerStateEvent(0));
        } catch (UnsatisfiedLinkError e) {
            e.printStackTrace();
            VideoUploadLog.e("VideoSoPluginManager", "mIsInited false");
            int costTime = (int) (System.currentTimeMillis() - loadStartTime);
            VideoSoReporter.reportDownloadEvent(reportEventBase + 4, retryCount, costTime, null);
            state.set(0);
            EventBus.getInstance().post(new PlayerStateEvent(-1));
        } catch (Throwable e) {
            VideoUploadLog.e("VideoSoPluginManager", "mIsInited false");
            e.printStackTrace();
            int costTime = (int) (System.currentTimeMillis() - loadStartTime);
            VideoSoReporter.reportDownloadEvent(reportEventBase + 4, retryCount, costTime, null);
            state.set(0);
            EventBus.getInstance().post(new PlayerStateEvent(-1));
        }
    }

    public boolean isLoaded() {
        return state.get() == 3;
    }


    /**
     * e.g. "2" gives true and "1" gives false; a version that won't parse, or a null info, throws
     * inside the try and yields false.
     */
    public boolean isVersionValid(QBPluginItemInfo info) {
        boolean result = false;
        try {
            int version = Integer.parseInt(info.mVersion);
            if (version > 1) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

}
