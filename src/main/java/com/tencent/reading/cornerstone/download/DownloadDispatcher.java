/*
 * Starts plugin APK downloads on a background executor, with at most one pending download per
 * source URL, over one OkHttpClient with 15-second connect and 30-second read timeouts. download()
 * drops invalid items and registers the URL in a synchronized pending list. It then builds a
 * TaskInfo whose listener chain is a CheckedDownloadListener wrapping an inner listener, which
 * clears the pending URL and then calls the caller's listener, and submits a DownloadTask. The
 * save directory comes from DirectoryProvider by package name and version, and the file is named
 * after the package.
 */
package com.tencent.reading.cornerstone.download;

import android.content.Context;

import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.directory.DirectoryProvider;
import com.tencent.reading.cornerstone.download.DownloadTask.TaskInfo;
import com.tencent.reading.task.TaskExecutor;

import java.io.File;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 插件下载分发器
 *
 */
public class DownloadDispatcher implements Downloader {

    /**
     * Class initialization runs once, on the first getInstance call, so the dispatcher and its
     * client are created only once.
     */
    private static final class DispatcherHolder {
        public static final DownloadDispatcher INSTANCE = new DownloadDispatcher();
    }

    /**
     * 获取插件下载器单例
     *
     */
    public static DownloadDispatcher getInstance() {
        return DispatcherHolder.INSTANCE;
    }

    private final OkHttpClient client;
    /**
     * Holds source URLs whose tasks have been submitted and not yet reported back; compound
     * check-and-add steps lock on the list itself.
     */
    private final List<String> pendingUrls = Collections.synchronizedList(new ArrayList<String>());

    private DownloadDispatcher() {
        client = new OkHttpClient.Builder()
                .connectTimeout(15, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build();
    }

    private TaskInfo createTask(Context context, DownloadConfig.ConfigItem item,
                                DownloadListener2 listener) throws MalformedURLException {
        final String saveDirPath = resolveSavePath(context, item.packageName, item.version);
        final String saveFileName = apkFileName(item.packageName);

        // The checked listener gets the full target path, e.g. a save dir plus com.foo.bar.apk, so
        // it can delete that file on an error.
        DownloadListener2 checkedListener = new CheckedDownloadListener(context, new File(saveDirPath, saveFileName).getPath(), listener);

        return new TaskInfo(item, saveDirPath, saveFileName, client, checkedListener);
    }

    private String resolveSavePath(Context context, String packageName, String version) {
        return DirectoryProvider.PROVIDER.create().resolvePath(context, packageName, version);
    }

    private String apkFileName(String packageName) {
        return packageName + ".apk";
    }

    @Override
    public void download(Context context, DownloadConfig.ConfigItem item, DownloadListener2 listener) {

        // Invalid items return at once and the listener is never called.
        if (!item.isValid()) {
            return;
        }

        // The unlocked contains check returns early in the common duplicate case; the locked
        // check-and-add below is what keeps one registration per URL.
        try {
            // Preverify
            if (pendingUrls.contains(item.srcUrl)) {
                // Already downloading.
                LoaderBridge.logDebug("DownloadDispatch", "Already downloading... " + item.srcUrl);
                return;
            }

            // Check
            synchronized (pendingUrls) {
                // Checked again under the list's lock, so two threads that both passed the earlier
                // check cannot add the same URL twice.
                if (pendingUrls.contains(item.srcUrl)) {
                    // Already downloading.
                    LoaderBridge.logDebug("DownloadDispatch", "Already downloading... " + item.srcUrl);
                    return;
                } else {
                    pendingUrls.add(item.srcUrl);
                }
            }

            // The URL leaves the pending list when the task ends, before the caller hears of it, so
            // the same package can be downloaded again.
            final TaskInfo info = createTask(context, item, new DownloadListener2() {
                @Override
                public void onSuccess(String url, DownloadConfig.ConfigItem configItem) {
                    pendingUrls.remove(configItem.srcUrl);
                    listener.onSuccess(url, configItem);
                }

                @Override
                public void onError(Exception e, DownloadConfig.ConfigItem configItem) {
                    pendingUrls.remove(configItem.srcUrl);
                    listener.onError(e, configItem);
                }
            });

            // The task runs on the executor, so download returns right after submitting.
            TaskExecutor.execute(new DownloadTask(info));

        } catch (Exception e) {
            // Exceptions here, such as a malformed URL from TaskInfo, are only printed and the
            // listener is not called.
            e.printStackTrace();
        }
    }
}
