/*
 * Periodically deletes stale entries from the assistant SDK download folder. cleanIfExpired
 * compares the current time in seconds with the last clean time stored in the "sp_download"
 * preferences. Once more than MAX_DIFF_TM seconds (259200 = 3 × 86400) have passed, it starts
 * cleanOldFiles on a background scheduler. That task finds the folder through getDownloadDir and
 * deletes every top-level entry whose last modification is at least that old. Only on success does
 * it store the new clean time; a failure is logged and keeps the old time, so the next check tries
 * again.
 */
package com.tencent.reading.module.download.e;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.ThreadPoolSchedulers;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.tmassistantbase.util.TMLog;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.lang.reflect.Method;

public class DownloadCacheCleaner {

    /**
     * 三天清理一次存量的文件
     */
    private final static long MAX_DIFF_TM = 259200;
    public static long getLastCleanTime() {
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_download", Context.MODE_PRIVATE);
        // Returns 0 when nothing has been stored, so the first cleanIfExpired call always cleans.
        // Stored values are seconds since the epoch.
        return sharedPreferences.getLong("tm_last_clean_time", 0);
    }

    /**
     * 得到完整的下载路径
     */
    public static String getDownloadDir() {
        Context context = AppGlobals.getApplication();
        // Returns null when the application object is unavailable. It also returns null below when
        // the external directory cannot be resolved, and the cleaner treats null or empty as
        // nothing to clean.
        if (context == null) {
            return null;
        }
        String filePath = null;
        if (isExternalStorageMounted()) {
            File toPath;
            String subPath = "/tencent/TMAssistantSDK/Download/"
                    + context.getPackageName();

            // Before Android M the path hangs off the shared external storage root. From M on it
            // comes from the app-specific external files directory, fetched by reflection with an
            // empty type name, and any reflection failure leaves toPath null.
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                toPath = Environment.getExternalStorageDirectory();
            } else {
                toPath = null;
                try {
                    Method method =  context.getClass().getMethod(
                            "getExternalFilesDir", String.class);
                    toPath = (File) method.invoke(context, "");
                } catch (Exception e) {
                    TMLog.e("TMAssistantFile", "getExternalFilesDir Exception", e);
                }
            }
            if (toPath == null) {
                return null;
            }
            filePath = toPath.getAbsolutePath() + subPath;
        } else {
            // Without mounted external storage the internal files directory is used, and no
            // package name is appended to it.
            filePath = context.getFilesDir().getAbsolutePath()
                    + "/TMAssistantSDK/Download";
        }
        return filePath;
    }

    public static void cleanIfExpired() {
        // Both sides are in seconds. For example, last = 1000 and current = 260201 gives 259201 >
        // 259200, so cleaning runs; a difference of exactly 259200 does not.
        long current = System.currentTimeMillis() / 1000;
        long last = getLastCleanTime();
        if (current - last > MAX_DIFF_TM) {
            cleanOldFiles();
        }
    }

    public static void setLastCleanTime(long value) {
        SharedPreferences sharedPreferences = AppGlobals.getApplication().getSharedPreferences("sp_download", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong("tm_last_clean_time", value);
        ConfigPrefs.commitEditor(editor);
    }

    public static boolean isExternalStorageMounted() {
        String status = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(status);
    }

    private static void cleanOldFiles() {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                String downloadDir = getDownloadDir();
                if (TextUtils.isEmpty(downloadDir)) {
                    return;
                }
                File folder = new File(downloadDir);
                if (!folder.exists() || !folder.isDirectory()) {
                    return;
                }

                File[] files = folder.listFiles();
                if(files == null) {
                    return;
                }

                // Only direct children are checked. A child directory is judged by its own
                // modification time and is removed together with its contents.
                for (File file : files) {
                    // clear last modified 3 days ago
                    if (System.currentTimeMillis() / 1000 - file.lastModified() / 1000 < MAX_DIFF_TM) {
                        continue;
                    }
                    FileUtil2.deleteFileOrDir(file, true);
                }
            }
        }).subscribeOn(ThreadPoolSchedulers.namedScheduler("tm-download-clean"))
                .subscribe(new Action() {
                    @Override
                    public void run() {
                        LogUploader.logDebug("tm-download-cleaner", "clean success. last = " + getLastCleanTime());
                        // The log line above reads the previous clean time before this call
                        // overwrites it.
                        setLastCleanTime(System.currentTimeMillis() / 1000);
                    }
                },
                new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        onCleanFailed((Throwable) o);
                    }

                    public void onCleanFailed(Throwable e) {
                        LogUploader.logError("tm-download-cleaner", "clean failed.", e);
                    }
                });
    }
}
