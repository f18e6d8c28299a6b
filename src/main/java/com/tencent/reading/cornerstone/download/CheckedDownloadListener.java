package com.tencent.reading.cornerstone.download;

import android.content.Context;
import android.os.Looper;

import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.e.Checker;
import com.tencent.reading.cornerstone.util.ApkFileUtils;

/**
 * 下载完成会顺带进行安全检测，如果安全检测不通过会删除文件，并回调onError。
 *
 */
public class CheckedDownloadListener implements DownloadListener2 {

    private Context context;
    private String filePath;
    private DownloadListener2 listener;

    /**
     * The wrapped listener is called without null checks, so it must be non-null.
     */
    CheckedDownloadListener(Context context, String filePath, DownloadListener2 listener) {
        this.context = context;
        this.filePath = filePath;
        this.listener = listener;
    }

    private void deleteOnSecurityFailure(String filePath) {
        if (ApkFileUtils.deleteFile(filePath)) {
            LoaderBridge.logFailure("DownloadDispatch",
                    "Security check failed. delete file = " + filePath);
        } else {
            LoaderBridge.logFailure("DownloadDispatch",
                    "Security check failed. delete file failed. file = " + filePath);
        }
    }

    private boolean checkSecurity(Context context, String filePath, String md5, String packageName) {
        // This guard throws only in debug mode. Release builds run the check on whatever thread
        // calls it. DownloadTask calls onSuccess from its executor thread.
        if (Looper.myLooper() == Looper.getMainLooper() && LoaderBridge.isDebug2()) {
            throw new RuntimeException("Don't checkSecurity in main thread");
        }
        return Checker.PROVIDER.create().checkFile(context, filePath, md5, packageName);
    }

    private void deleteOnDownloadFailure(String filePath) {
        if (ApkFileUtils.deleteFile(filePath)) {
            LoaderBridge.logFailure("DownloadDispatch",
                    "Download failed. delete file = " + filePath);
        } else {
            LoaderBridge.logFailure("DownloadDispatch",
                    "Download failed. delete file failed. file = " + filePath);
        }
    }

    @Override
    public void onError(Exception e, DownloadConfig.ConfigItem configItem) {
        // Deletes the path given at construction, not one reported by the task, then forwards the
        // error.
        deleteOnDownloadFailure(filePath);
        listener.onError(e, configItem);
    }

    @Override
    public void onSuccess(String filePath, DownloadConfig.ConfigItem configItem) {
        // Checks the file at the path the task reports against the item's md5 and packageName. On
        // failure that file is deleted and the caller gets onError instead of onSuccess.
        if (checkSecurity(context, filePath, configItem.md5, configItem.packageName)) {
            listener.onSuccess(filePath, configItem);
        } else {
            deleteOnSecurityFailure(filePath);
            listener.onError(new RuntimeException("Security check failed."), configItem);
        }
    }
}
