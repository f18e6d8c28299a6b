/*
 * Gathers diagnostics and uploads pending log files at most once per remote-config upload key.
 * upload subscribes to LogUploadBase events; each event runs doUpload on an io thread, which
 * checks shouldUpload, writes the app/process and running-service lists plus a line-limited logcat
 * dump into the log directory, then sends the block logs to the configured URL. Only a successful
 * upload stores the key in shared prefs, which is what makes later events with the same key skip.
 * Every exception along the way is caught and dropped, so a failing step ends that pass silently.
 */
package com.tencent.reading.log.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StorageDirs2;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class LogUploader {

    /**
     * Each call adds another subscription and the returned Disposable is not kept, so calling this
     * twice makes every event run doUpload twice, and nothing here ever unsubscribes.
     */
    public static void upload() {
        try {
            // observeOn moves the handler onto an io thread, so the file and process work never
            // runs on the thread that posted the event.
            EventBus.getInstance().toObservable(LogUploadBase.class)
                    .subscribeOn(Schedulers.io()).observeOn(Schedulers.io())
                    .subscribe(new Consumer<LogUploadBase>() {
                        @Override
                        public void accept(LogUploadBase event) {
                            handleEvent(event);
                        }

                        public void handleEvent(LogUploadBase event) {
                            doUpload();
                        }
                    });
        } catch (Throwable e) {
        }
    }

    //发起上传请求
    private static void doUpload() {
        try {
            // The gate runs before any file is written, so a skipped pass leaves the log directory
            // untouched.
            if (!shouldUpload()) {
                return;
            }
            // 将进程列表和logcat日志保存到本地
            writeProcessList();
            // Both local files are written before uploadLog so they are already on disk when the
            // upload starts.
            writeLogcat();
            com.tencent.mars.xlog.a_2.ʻ(true);
            // 开始上传
            uploadLog();
        } catch (Throwable e) {
        }
    }

    /**
     * Returns true only when the config exists, URL and key are both non-empty, the key differs
     * from the last successfully uploaded key, and at least one pending file exists; any failed
     * check returns false.
     */
    private static boolean shouldUpload() {
        INewsRemoteConfigHelper newsRemoteConfigHelper = (INewsRemoteConfigHelper) AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class);
        RemoteConfigV2 remoteConfig = (RemoteConfigV2) newsRemoteConfigHelper.getConfig();
        if (null == remoteConfig) {
            return false;
        }
        String url = remoteConfig.getUploadUrl();
        final String key = remoteConfig.getUploadKey();

        UploadLogManager.debug("AutoUpload", "url = " + url + " key = " + key);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return false;
        }
        // The stored key is set only in the success callback, so after a failed upload the same
        // key passes this check again on the next event.
        if (key.equals(AppSharedPrefs.getLogUploadKey())) {
            UploadLogManager.debug("AutoUpload", "Same upload key. return.");
            return false;
        }
        long filesCount = UploadLogManager.getPendingFileCount();
        // A count of zero, or a negative one, means nothing is waiting to be sent.
        if (0 >= filesCount) {
            return false;
        }

        return true;
    }

    /**
     * Reads the config again instead of receiving it from shouldUpload; the query string is built
     * by plain concatenation, so URL U and key K give U?key=K with K not encoded.
     */
    private static void uploadLog() {
        // 开始上传
        INewsRemoteConfigHelper newsRemoteConfigHelper = (INewsRemoteConfigHelper) AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class);
        RemoteConfigV2 remoteConfig = (RemoteConfigV2) newsRemoteConfigHelper.getConfig();
        String url = remoteConfig.getUploadUrl();
        final String key = remoteConfig.getUploadKey();
        StringBuilder builder = new StringBuilder();
        builder.append(url);
        builder.append("?");
        builder.append("key");
        builder.append("=");
        builder.append(key);

        UploadLogManager.uploadBlockLogs(builder.toString(), new HttpCallback() {

            @Override
            public void onHttpRecvOK(HttpRequest3 request, Object obj) {
                UploadLogManager.debug("AutoUpload", "upload Success. key = " + key);
                // Recording the key here is what makes shouldUpload reject this key from now on.
                AppSharedPrefs.setLogUploadKey(key);
            }

            @Override
            public void onHttpRecvError(HttpRequest3 request, HttpCode errCode, String errMsg) {
                // The key is not saved on failure, so the next event retries the upload.
                UploadLogManager.debug("AutoUpload", "upload Failed. msg = " + errMsg);
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 request) {
            }
        }, false);
    }

    /**
     * Overwrites app_process.txt in the log directory with the main service's app and process list
     * followed by the running-service list.
     */
    private static void writeProcessList() {
        FileWriter writer = null;
        try {
            IMainService mainService = AppManifest.getInstance().queryService(IMainService.class);
            String appListAndProcessList = mainService.getAppListAndProcessList();
            String serviceList = getRunningServiceList();

            File file = new File(StorageDirs2.getBaseDir() + UploadLogManager.logSubDir);
            File process = new File(file, "app_process.txt");

            writer = new FileWriter(process);
            // CRLF separates the first block from the service list, which uses CRLF between its
            // own lines as well.
            writer.write(appListAndProcessList + "\r\n");
            writer.write(serviceList);
        } catch (Throwable e) {
        } finally {
            // Flush and close each sit in their own try, so close still runs when flush throws.
            try {
                if (null != writer) {
                    try {
                        writer.flush();
                    } catch (Throwable e) {
                    }

                    try {
                        writer.close();
                    } catch (Throwable e) {
                    }
                }
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Builds one line per running service holding its process name, so a process hosting three
     * services appears three times; returns an empty string for a null or empty list, and whatever
     * was appended so far if an exception occurs mid-loop.
     */
    private static String getRunningServiceList() {
        StringBuilder builder = new StringBuilder();
        try {
            ActivityManager activityManager = (ActivityManager) AppGlobals.getApplication().getSystemService(Context
                    .ACTIVITY_SERVICE);
            // Integer.MAX_VALUE asks for every running service with no cap.
            List<ActivityManager.RunningServiceInfo> list = activityManager.getRunningServices(Integer.MAX_VALUE);

            if (null == list || 0 >= list.size()) {
                return builder.toString();
            }

            for (ActivityManager.RunningServiceInfo latestApp : list) {
                builder.append(latestApp.process);
                builder.append("\r\n");
            }

        } catch (Throwable e) {
        }
        return builder.toString();
    }

    /**
     * Gives the logcat line limit: -1 in the config disables logcat entirely, a positive value is
     * used as is, and 0 or any other negative keeps the default, so 500 gives 500, 0 gives 300 and
     * -1 gives -1.
     */
    private static int getUploadNum() {
        INewsRemoteConfigHelper newsRemoteConfigHelper = (INewsRemoteConfigHelper) AppManifest.getInstance()
                .queryService(INewsRemoteConfigHelper.class);
        RemoteConfigV2 remoteConfig = (RemoteConfigV2) newsRemoteConfigHelper.getConfig();
        int num = 300;
        if (null != remoteConfig) {
            if (-1 == remoteConfig.getUploadNum()) {
                // 总开关
                UploadLogManager.debug("AutoUpload", "logcat shutdown");
                return -1;
            } else if (0 < remoteConfig.getUploadNum()) {
                num = remoteConfig.getUploadNum();
            }

        }
        return num;
    }

    /**
     * Overwrites logcat.txt in the log directory with at most getUploadNum lines of the current
     * logcat buffer.
     */
    private static void writeLogcat() {

        int count = 0;
        FileWriter writer = null;
        BufferedReader reader = null;
        Process process = null;

        try {
            // 读取配置大小
            int size = getUploadNum();
            // Returning here happens before any file or process is opened, so the finally block
            // has nothing to release.
            if (-1 == size) {
                return;
            }

            File file = new File(StorageDirs2.getBaseDir() + UploadLogManager.logSubDir);
            File logcat = new File(file, "logcat.txt");
            if (!file.exists()) {
                // mkdir creates only the last directory level, so the base directory must already
                // exist for the FileWriter below to open.
                file.mkdir();
            }
            writer = new FileWriter(logcat);
            // logcat -d dumps the buffer and exits. Reading stops after the line limit is passed
            // or the output ends, and destroy in finally ends the process.
            process = Runtime.getRuntime().exec("logcat -d");
            InputStream inputStream = process.getInputStream();
            reader = new BufferedReader(new InputStreamReader(inputStream));

            String eachline;
            while ((eachline = reader.readLine()) != null) {
                // The pre-increment means with size 300 lines one to 300 are written and reading
                // the 301st line raises count to 301 and stops.
                if (++count > size) {
                    break;
                }
                // Each line is ended with CRLF whatever the platform's line separator is.
                writer.write(eachline + "\r\n");
            }
        } catch (Throwable e) {
        } finally {
            // Releases writer, reader and process in that order, each guarded on its own so one
            // failure does not skip the rest.
            try {
                if (null != writer) {
                    try {
                        writer.flush();
                    } catch (Throwable e) {
                    }
                    try {
                        writer.close();
                    } catch (Throwable e) {
                    }
                }

                if (null != reader) {
                    try {
                        reader.close();
                    } catch (Throwable e) {
                    }
                }

                if (null != process) {
                    try {
                        process.destroy();
                    } catch (Throwable e) {
                    }
                }
            } catch (Throwable throwable) {
            }
        }
    }
}
