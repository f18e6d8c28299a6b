/*
 * Deletes old entries from the download directory, at most once every three days, and records the
 * time of the last successful sweep in shared preferences. cleanIfNeeded compares the current time
 * in seconds with the stored time. When more than 259200 seconds have passed, it starts
 * cleanExpiredFiles on a named Rx scheduler and returns without waiting. The sweep gets its
 * directory from getDownloadDirectory and deletes each top-level entry that is at least three days
 * old. Only a sweep that completes writes the new time; a thrown error is logged and leaves the
 * old time in place, so the next call tries again.
 */
package com.tencent.reading.module.download.helper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import com.tencent.reading.common.rx.schedulers.RxSchedulers;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil;
import com.tencent.tmassistantbase.util.TMLog;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;

public class DownloadCacheCleaner {
    /**
     * Saves seconds since the epoch under "tm_last_clean_time" in the private "sp_download"
     * preferences.
     */
    private static void saveLastCleanTime(long j) {
        SharedPreferences.Editor editorEdit = AppGlobals.getApplication().getSharedPreferences("sp_download", 0).edit();
        editorEdit.putLong("tm_last_clean_time", j);
        AppSharedPrefs.commitEditor(editorEdit);
    }

    /**
     * Defaults to 0 when nothing has been saved, so the first cleanIfNeeded call always starts a
     * sweep, because the current time in seconds is far above 259200.
     */
    private static long getLastCleanTime() {
        return AppGlobals.getApplication().getSharedPreferences("sp_download", 0).getLong("tm_last_clean_time", 0L);
    }

    public static void cleanIfNeeded() {
        // times are in seconds; 259200 s is three days
        if ((System.currentTimeMillis() / 1000) - getLastCleanTime() > 259200) {
            cleanExpiredFiles();
        }
    }

    private static void cleanExpiredFiles() {
        Completable.fromAction(new Action() {
            @Override
            public void run() throws Exception {
                File[] fileArrListFiles;
                String downloadDirectory = DownloadCacheCleaner.getDownloadDirectory();
                if (!TextUtils.isEmpty(downloadDirectory)) {
                    File file = new File(downloadDirectory);
                    // listFiles returns null on an I/O error or a non-directory, and in that case
                    // the loop is skipped.
                    if (file.exists() && file.isDirectory() && (fileArrListFiles = file.listFiles()) != null) {
                        for (File file2 : fileArrListFiles) {
                            // Both times are whole seconds, and the test is >=, while
                            // cleanIfNeeded uses a strict >. An entry modified exactly 259200 s
                            // ago is deleted; one modified 259199 s ago is kept.
                            if ((System.currentTimeMillis() / 1000) - (file2.lastModified() / 1000) >= 259200) {
                                FileUtil.deleteRecursively(file2, true);
                            }
                        }
                    }
                }
            }
        }).subscribeOn(RxSchedulers.named("tm-download-clean")).subscribe(new Action() {
            @Override
            public void run() {
                UploadLogManager.debug("tm-download-cleaner", "clean success. last = " + DownloadCacheCleaner.getLastCleanTime());
                // Runs only when the action finishes without throwing, so a failed sweep never
                // moves the stored time forward.
                DownloadCacheCleaner.saveLastCleanTime(System.currentTimeMillis() / 1000);
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable th) throws Exception {
                UploadLogManager.error("tm-download-cleaner", "clean failed.", th);
            }
        });
    }

    /**
     * Returns null when there is no application. With external storage mounted, the base is the
     * external storage root below Android M, and the app's external files dir from M on. Either
     * base gets "/tencent/TMAssistantSDK/Download/<package name>" appended, or the method returns
     * null if the base could not be found. Without external storage, it uses the internal files
     * dir plus "/TMAssistantSDK/Download", with no package name.
     */
    public static String getDownloadDirectory() {
        Context applicationContext = AppGlobals.getApplication();
        if (applicationContext == null) {
            return null;
        }
        if (isExternalStorageMounted()) {
            File fileInvoke = null;
            String str = "/tencent/TMAssistantSDK/Download/" + applicationContext.getPackageName();
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
                fileInvoke = Environment.getExternalStorageDirectory();
            } else {
                try {
                    // Calls getExternalFilesDir by reflection with an empty type string; any
                    // exception is logged and leaves fileInvoke null.
                    fileInvoke = (File) applicationContext.getClass().getMethod("getExternalFilesDir", String.class).invoke(applicationContext, "");
                } catch (Exception e) {
                    TMLog.e("TMAssistantFile", "getExternalFilesDir Exception", e);
                }
            }
            if (fileInvoke != null) {
                return fileInvoke.getAbsolutePath() + str;
            }
            return null;
        }
        return applicationContext.getFilesDir().getAbsolutePath() + "/TMAssistantSDK/Download";
    }

    public static boolean isExternalStorageMounted() {
        String externalStorageState = Environment.getExternalStorageState();
        // "mounted" is the value of Environment.MEDIA_MOUNTED.
        return externalStorageState != null && externalStorageState.equals("mounted");
    }
}
