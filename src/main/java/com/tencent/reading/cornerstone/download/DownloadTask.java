/*
 * Downloads one file over HTTPS with OkHttp into saveDir/fileName and reports success or failure
 * through the TaskInfo's listener. run() first checks the TaskInfo and the network, then executes
 * the request synchronously on the current thread. A successful body is streamed into the file,
 * and the download counts as done only if the file then exists and is non-empty. After copying,
 * the file path is registered with TransactionStore; the finally block removes it and closes the
 * response and both streams whatever the outcome.
 */
package com.tencent.reading.cornerstone.download;

import android.text.TextUtils;

import com.tencent.reading.cornerstone.LoaderBridge;
import com.tencent.reading.cornerstone.util.TransactionStore;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 下载任务
 *
 */
class DownloadTask implements Runnable {

    private TaskInfo info;

    DownloadTask(TaskInfo info) {
        this.info = info;
    }

    /**
     * Creates the save directory and an empty target file if either is absent; failure throws a
     * RuntimeException that run() reports through notifyFailure.
     */
    private void prepareFile() throws IOException {
        File dirFile = new File(info.saveDir);
        if (!dirFile.exists()) {
            if (!dirFile.mkdirs()) {
                // Create directory failed.
                throw new RuntimeException("Create file " + info.saveDir + " failed.");
            }
        }
        File file = new File(info.saveDir, info.fileName);
        if (!file.exists()) {
            if (!file.createNewFile()) {
                // Create failed.
                throw new RuntimeException("Create file " + info.saveDir + " failed.");
            }
        }
    }

    /**
     * Copies through a 1 KB buffer until read returns no more bytes, then registers the file path
     * once the copy ends.
     */
    private void copyStream(InputStream is, OutputStream os) throws IOException {
        byte[] bytes = new byte[1024];
        int count;
        while ((count = is.read(bytes)) > 0) {
            os.write(bytes, 0, count);
        }

        TransactionStore.addTransaction(info.getFilePath());

        LoaderBridge.logInfo("DownloadTask", "Download complete. Container Path: " + info.getFilePath());
    }

    private void notifyFailure(Exception e) {
        if (info.listener != null) {
            info.listener.onError(e, info.configItem);
        }
    }

    private void notifySuccess(String filePath) {
        if (info.listener != null) {
            info.listener.onSuccess(filePath, info.configItem);
        }
    }

    /**
     * Closes the response first, then the input stream, then flushes and closes the output;
     * IOExceptions are printed and not rethrown, so every close is attempted.
     */
    private void closeAll(Response response,
                          InputStream is, OutputStream os) {
        // Stop connection.
        if (response != null) {
            response.close();
        }

        // Close ISs and OSs.
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        if (os != null) {
            try {
                os.flush();
                os.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private boolean checkNetwork() {
        if (NetStatusReceiver.isNetworkAvailable()) {
            return true;
        } else {
            LoaderBridge.logDebug("DownloadTask", "No connectivity is available. Download failed!");
            return false;
        }
    }

    /**
     * An existing zero-length file counts as not downloaded.
     */
    private boolean isDownloaded() {
        File dstFile = info.getFile();
        return dstFile.exists() && dstFile.length() > 0;
    }

    @Override
    public void run() {

        // A null info, a non-https URL or no connectivity fails at once with a message-less
        // exception, before any request is made.
        if (info == null || !info.isValid() || !checkNetwork()) {
            notifyFailure(new RuntimeException());
            return;
        }

        Response response = null;
        InputStream is = null;
        OutputStream os = null;

        try {
            final Request request = new Request.Builder().url(info.url).build();
            final Call call = info.client.newCall(request);
            // execute() blocks until the response headers arrive; HTTP error codes come back as
            // unsuccessful responses and not as exceptions.
            response = call.execute();

            LoaderBridge.logInfo("DownloadTask", "A connection was set up: " + info.url.toString());

            if (response != null && response.isSuccessful()) {
                is = new BufferedInputStream(response.body().byteStream());

                // Prepare directory and file.
                prepareFile();

                // Opening without append truncates any earlier content at the path.
                os = new FileOutputStream(info.getFilePath());

                copyStream(is, os);

                if (isDownloaded()) {
                    notifySuccess(info.getFilePath());
                } else {
                    notifyFailure(new RuntimeException("Dst File length = 0"));
                }
            } else {
                notifyFailure(new RuntimeException("Execute Response failed. " + (response != null ? response.toString() : " response == null")));
            }
        } catch (Exception e) {
            e.printStackTrace();
            LoaderBridge.logFailure("DownloadTask", "download failed. url = " + info.url);
            notifyFailure(e);
        } finally {
            // Runs on every exit from the try, including paths where addTransaction was never
            // reached.
            TransactionStore.removeTransaction(info.getFilePath());
            closeAll(response, is, os);
        }
    }


    // 定义一个内部的保存下载信息的类
    static class TaskInfo {
        /**
         * The item whose srcUrl, md5 and packageName are handed back to the listener.
         */
        public DownloadConfig.ConfigItem configItem;
        public URL url;
        public String saveDir;
        public String fileName;
        public OkHttpClient client;
        public DownloadListener2 listener;

        TaskInfo(DownloadConfig.ConfigItem configItem, String saveDir, String fileName,
                 OkHttpClient client, DownloadListener2 listener) throws MalformedURLException {

            this.configItem = configItem;
            // new URL throws MalformedURLException for an unparseable srcUrl, so the constructor
            // fails and no TaskInfo is built.
            this.url = new URL(configItem.srcUrl);

            this.saveDir = saveDir;
            this.fileName = fileName;

            this.client = client;
            this.listener = listener;
        }

        /**
         * Builds a new File each call from saveDir and fileName, so later changes to either field
         * are reflected.
         */
        public File getFile() {
            return new File(saveDir, fileName);
        }

        public String getFilePath() {
            return new File(saveDir, fileName).getPath();
        }

        /**
         * Only https passes; for example, an http URL fails here and is logged with the save
         * directory.
         */
        public boolean isValid() {
            if (url == null
                    || TextUtils.isEmpty(saveDir)
                    || TextUtils.isEmpty(fileName)
                    || !url.getProtocol().equals("https")) {

                LoaderBridge.logFailure("DownloadTask", "downloadRemoteResource failed. url = " + url + " localURI = "
                        + saveDir);
                return false;
            }

            return true;
        }
    }
}
