/*
 * Wraps a download listener so that a finished file reaches the delegate only after a security
 * check, and a file that fails the check or the download is deleted first. On success the default
 * Checker checks the file against the item's MD5 and package name. A pass forwards onSuccess
 * unchanged; a failure deletes the file and reports onError with a RuntimeException instead. On a
 * download error the path given to the constructor is deleted and the original exception is
 * forwarded.
 */
package com.tencent.reading.cornerstone.download;

import android.content.Context;
import android.os.Looper;

import com.tencent.reading.cornerstone.LoaderLog;
import com.tencent.reading.cornerstone.e.Checker;
import com.tencent.reading.cornerstone.util.ApkFileUtils;

public class SecureDownloadDispatch implements DownloadListener2 {

    private Context context;
    private String filePath;
    private DownloadListener2 delegate;

    SecureDownloadDispatch(Context context, String filePath, DownloadListener2 delegate) {
        this.context = context;
        this.filePath = filePath;
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String filePath, DownloadConfig.ConfigItem item) {
        // The check runs on whichever thread delivers onSuccess, and it hashes and reads the whole
        // archive before the delegate hears anything.
        if (checkFile(context, filePath, item.md5, item.packageName)) {
            delegate.onSuccess(filePath, item);
        } else {
            deleteFileOnSecurityFail(filePath);
            delegate.onError(new RuntimeException("Security check failed."), item);
        }
    }

    @Override
    public void onError(Exception e, DownloadConfig.ConfigItem item) {
        deleteFileOnDownloadFail(filePath);
        delegate.onError(e, item);
    }

    private boolean checkFile(Context context, String filePath, String md5, String packageName) {
        // A main-thread call throws only in debug mode; otherwise the check still runs there.
        if (Looper.myLooper() == Looper.getMainLooper() && LoaderLog.isDebugMode()) {
            throw new RuntimeException("Don't checkSecurity in main thread");
        }
        return Checker.PROVIDER.create()
                .checkFile(context, filePath, md5, packageName);
    }

    private void deleteFileOnSecurityFail(String filePath) {
        if (ApkFileUtils.deleteFile(filePath)) {
            LoaderLog.logWarning("DownloadDispatch", "Security check failed. delete file = " + filePath);
        } else {
            LoaderLog.logWarning("DownloadDispatch", "Security check failed. delete file failed. file = " + filePath);
        }
    }

    private void deleteFileOnDownloadFail(String filePath) {
        if (ApkFileUtils.deleteFile(filePath)) {
            LoaderLog.logWarning("DownloadDispatch", "Download failed. delete file = " + filePath);
        } else {
            LoaderLog.logWarning("DownloadDispatch", "Download failed. delete file failed. file = " + filePath);
        }
    }

}
