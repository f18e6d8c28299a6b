/*
 * Uploads the app's log directory to a remotely configured endpoint once per remote upload key.
 * register subscribes to UploadEvent on EventBus and runs upload on the io scheduler. upload first
 * checks shouldUpload, then writes a running-service list and a capped logcat dump into the log
 * directory, and finally posts the logs with the key appended to the URL. Only a successful
 * response stores the key in ConfigPrefs, so a failure is retried on the next event, while a
 * success suppresses further uploads until the remote key changes. Every step swallows its own
 * exceptions.
 */
package com.tencent.reading.log.upload;

import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StorageUtils;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.InputStreamReader;
import java.util.List;

/**
 * 自动上传xlog、logcat
 */

public class AutoUploader {

    /**
     * 获取logcat最大上传行数：远程配置为-1时不拉取logcat，大于0时使用配置值，否则默认300行。
     *
     * @return 最大上传行数
     */
    private static int getUploadLimit() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (null != config) {
            if (-1 == config.getUploadNum()) {
                LogUploader.logDebug("AutoUpload", "logcat shutdown");
                return -1;
            } else if (config.getUploadNum() > 0) {
                return config.getUploadNum();
            }
        }
        // Reached when config is null or its upload count is 0 or below -1; for example, -5 yields
        // 300.
        return 300;
    }

    /**
     * 获取正在运行的服务
     *
     * @return 正在运行服务列表
     */
    private static String getRunningProcesses() {
        StringBuilder builder = new StringBuilder();
        try {
            ActivityManager am = (ActivityManager) AppGlobals.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
            // Each running service contributes its process name, so a process hosting several
            // services appears once per service.
            List<ActivityManager.RunningServiceInfo> pids = am.getRunningServices(Integer.MAX_VALUE);
            if (pids != null && pids.size() > 0) {
                for (ActivityManager.RunningServiceInfo proc : pids) {
                    builder.append(proc.process).append("\r\n");
                }
            }
        } catch (Throwable e) {
        }
        return builder.toString();
    }

    /**
     * Each call adds another subscription, so calling it twice makes every UploadEvent trigger
     * upload twice.
     */
    public static void register() {
        try {
            EventBus.getInstance().toObservable(UploadEvent.class)
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Consumer<Object>() {

                        @Override
                        public void accept(Object event) throws Exception {
                            onUploadEvent((UploadEvent) event);
                        }

                        public void onUploadEvent(UploadEvent event) {
                            upload();
                        }
                    });
        } catch (Throwable e) {
        }
    }

    private static boolean shouldUpload() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (null == config) {
            return false;
        }

        String url = config.getUploadUrl();
        String key = config.getUploadKey();
        LogUploader.logDebug("AutoUpload", "url = " + url +" key = " + key);
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return false;
        }

        String localKey = ConfigPrefs.getLogUploadKey();
        // The stored key is written only after a successful upload, so one remote key yields at
        // most one successful upload.
        if (key.equals(localKey)) {
            LogUploader.logDebug("AutoUpload", "Same upload key. return.");
            return false;
        }

        int count = LogUploader.countLogFiles();
        // A count of 0 returns false, so upload writes no extra files and posts nothing.
        return count > 0;
    }

    public static void upload() {
        try {
            if (!shouldUpload()) {
                return;
            }

            // Both files go into the LogUploader.logDirName directory before postLogs runs.
            writeProcessList();

            writeLogcat();

            com.tencent.mars.xlog.a_2.ʻ(true);

            postLogs();

        } catch (Throwable e) {
        }
    }


    /**
     * Reads the config again instead of reusing the one from shouldUpload; if it has become null,
     * the resulting exception is caught in upload.
     */
    private static void postLogs() {
        RemoteConfigV2 config = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        String url = config.getUploadUrl();
        String key = config.getUploadKey();
        // The key is appended as-is; for example, url U and key abc give U?key=abc.
        String path = url + "?key=" + key;

        LogUploader.uploadAllLogs(path, new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest signedRequest) {

            }

            @Override
            public void onHttpRecvError(SignedRequest signedRequest, HttpCode resultCode, String errMsg) {
                LogUploader.logDebug("AutoUpload", "upload Failed. msg = " + errMsg);
            }

            @Override
            public void onHttpRecvOK(SignedRequest signedRequest, Object result) {
                LogUploader.logDebug("AutoUpload", "upload Success. key = " + key);
                // Persisting only on success means errors and cancellations leave the key
                // unstored, and the next event retries.
                ConfigPrefs.setLogUploadKey(key);
            }
        }, false);
    }

    private static void writeProcessList() {
        FileWriter writer = null;
        try {
            String procList = getRunningProcesses();
            File dir = new File(StorageUtils.getStoragePath() + LogUploader.logDirName);
            // FileWriter replaces any earlier app_process.txt, whose content starts with an empty
            // line before the service list.
            File destFile = new File(dir, "app_process.txt");

            writer = new FileWriter(destFile);
            writer.write("" + "\r\n");
            writer.write(procList);
        } catch (Throwable e) {
        } finally {
            if (writer != null) {
                try {
                    writer.flush();
                } catch (Throwable e) {
                }
                try {
                    writer.close();
                } catch (Throwable e) {
                }
            }
        }
    }

    private static void writeLogcat() {
        FileWriter writer = null;
        BufferedReader reader = null;
        Process process = null;
        try {
            int limit = getUploadLimit();

            // 远程配置为-1时不拉取logcat
            if (-1 == limit) {
                return;
            }
            File dir = new File(StorageUtils.getStoragePath() + LogUploader.logDirName);
            File destFile = new File(dir, "logcat.txt");

            if (!dir.exists()) {
                // mkdir creates only the last path segment, so this relies on the storage path
                // already existing.
                dir.mkdir();
            }

            writer = new FileWriter(destFile);

            String cmd = "logcat -d";

            process = Runtime.getRuntime().exec(cmd);

            reader = new BufferedReader(new InputStreamReader(process.getInputStream()));

            String line;
            int count = 0;
            // ++count is evaluated only after a line is read, so at most limit lines are written.
            // With a limit of 300, the 301st line is read, discarded, and the loop ends. With -d,
            // logcat exits after dumping its buffer, so a shorter buffer ends the loop at end of stream.
            while ((line = reader.readLine()) != null && ++count <= limit) {
                writer.write(line + "\r\n");
            }
        } catch (Throwable e) {
        } finally {
            // Cleanup also runs after the early return for -1, when all three are still null and
            // nothing is closed.
            if (writer != null) {
                try {
                    writer.flush();
                } catch (Throwable e) {
                }
                try {
                    writer.close();
                } catch (Throwable e) {
                }
            }

            if (reader != null) {
                try {
                    reader.close();
                } catch (Throwable ignored) {

                }
            }

            if (null != process) {
                try {
                    // Ends the logcat process in case the loop stopped at the limit before the
                    // process finished writing.
                    process.destroy();
                } catch (Throwable e) {
                }
            }
        }
    }
}
