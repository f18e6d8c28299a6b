/*
 * Downloads one FDRequest over HTTP into its temp file and moves the file to destPath when it is
 * complete. execute calls doDownload at most twice until it gets state 0. doDownload uses
 * prepareFile to find the resume offset from the temp file's length and a total length stored in
 * the file at request.mimeType. It then opens a ranged connection, streams 64 KiB chunks into a
 * RandomAccessFile and reports progress. finishDownload renames the file and verifies it. The
 * connection, streams, sizes and result are fields shared by these methods and by cancel. cancel
 * sets a volatile flag and closes the streams on a pool thread. States are 0 for success, 1 for
 * failure and 2 for cancelled.
 */
package com.tencent.thinker.framework.base.download.filedownload.task;

import com.tencent.reading.log.LogUploader;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.debug.DebugConnectionUtils;
import com.tencent.thinker.framework.base.download.filedownload.callback.DownloadProgressListener;
import com.tencent.thinker.framework.base.download.filedownload.connection.HttpConnectionHelper;
import com.tencent.thinker.framework.base.download.filedownload.info.FDProgress;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

public class DownloadWorker {
    /**
     * Must be set before execute, because doDownload calls onProgress without a null check.
     */
    public DownloadProgressListener listener;
    private FDRequest request;
    private HttpURLConnection connection;
    private File tempFile;
    private RandomAccessFile output;
    private InputStream input;
    private FDProgress result;
    private int downloadedSize;
    private int totalSize;
    /**
     * execute resets this to 2, so each execute makes at most two attempts.
     */
    private int retryCount = 2;
    private volatile boolean cancelled;
    /**
     * True when the server sends no Content-Length; totalSize is then a placeholder that grows
     * with the data.
     */
    private boolean unknownLength;

    public DownloadWorker(FDRequest request) {
        this.request = request;
    }

    /**
     * Each attempt starts from zero; prepareFile may then set downloadedSize to the temp file's
     * length so the download resumes.
     */
    private FDProgress doDownload() {
        result = new FDProgress();

        unknownLength = false;
        totalSize = 0;
        downloadedSize = 0;

        try {
            prepareFile();
            if (cancelled) {
                result.state = 2;
                return result;
            }

            // For example, 1000 bytes already on disk give "bytes=1000-", so the server sends only
            // the rest; with 0 bytes no range is sent.
            String range = downloadedSize > 0 ? "bytes=" + downloadedSize + "-" : null;

            ArrayList<String> urlList = new ArrayList<String>();
            DebugConnectionUtils.ConnectionWrapper wrapper = HttpConnectionHelper.getHttpConnection(
                    request.url, true, true, 30000,
                    30000, range, true, urlList);

            connection = wrapper.connection;
            request.urlList = urlList;
            request.extra = wrapper.connection.getURL().getRef();

            // A gzip body is decompressed before it is written, so the counts below are decoded
            // bytes.
            boolean gzipped = "gzip".equalsIgnoreCase(connection.getHeaderField("Content-Encoding"));

            int newSize = connection.getContentLength();
            LogUploader.logInfo("dev_FDownloader", "开始下载文件... RequestID:" + request.requestId
                    + " RequestURL:" + request.url
                    + " RequestNotificationType:" + request.retryCount
                    + " DownloadingSize:" + newSize);

            if (newSize == -1) {
                unknownLength = true;
                // Placeholder total, used by the storage check and by progress until the real
                // length is known.
                totalSize = 20971520;
            } else if (!request.resumable) {
                // Non-resumable: prepareFile deleted the temp file, so this is normally just the
                // body length.
                totalSize = downloadedSize + newSize;
            } else if (totalSize != (downloadedSize + newSize)) {
                //文件长度改变,文件已过期
                if (tempFile != null && tempFile.exists()) {
                    //删除已下载文件
                    tempFile.delete();
                }
                result.state = 1;
                return result;
            }

            if (cancelled) {
                result.state = 2;
                return result;
            }

            // 判断文件大小及sdcard剩余空间
            if (totalSize > 0) {
                long availableSize = FileDownloadUtil.getAvailableStorageBytes();
                if (availableSize < totalSize) {
                    result.state = 1;
                    return result;
                }
            }

            // Decorator
            input = gzipped ? new GZIPInputStream(wrapper.getInputStream(),
                    65536) : wrapper.getInputStream();
            byte[] buffer = new byte[65536];

            // The loop ends at end of stream, on cancel or on thread interrupt. A stream closed by
            // cancel from another thread can also make read throw, which the catch below absorbs.
            while (!cancelled && !Thread.currentThread().isInterrupted()) {
                int bytesRead = input.read(buffer);
                if (bytesRead == -1) {
                    break;
                }

                output.write(buffer, 0, bytesRead);
                downloadedSize += bytesRead;

                // Once the count reaches the placeholder, each chunk also grows the total, so the
                // total stays ahead of the downloaded count.
                if (unknownLength && downloadedSize >= totalSize) {
                    totalSize += bytesRead;
                }
                listener.onProgress(downloadedSize, totalSize);
            }

            if (!cancelled && !Thread.currentThread().isInterrupted()) {
                if (unknownLength) {
                    // A full read of unknown length makes the total equal the real count, so the
                    // completion check below passes.
                    totalSize = downloadedSize;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            try {
                closeStreams();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Completion is judged by the counts, not by how the loop ended. For example, a total of
        // 5000 with 5000 written leads to finishDownload even if an exception came after the last
        // write.
        if (totalSize > 0 && downloadedSize >= totalSize) {
            finishDownload();
        } else if (cancelled || Thread.currentThread().isInterrupted()) {
            result.state = 2;
        } else {
            result.state = 1;
        }

        result.downloadedBytes = downloadedSize;
        result.totalBytes = totalSize;
        LogUploader.logInfo("dev_FDownloader", "下载文件结束 RequestID:"
                + request.requestId
                + " RequestURL:" + request.url
                + " RequestNotificationType:" + request.retryCount
                + " CurSize:" + downloadedSize + " mSize:" + totalSize
                + " ResultCode:" + result.state);

        return result;
    }

    /**
     * For resumable requests this reads the stored total and probes the remote length with an
     * unranged connection. An unknown or changed length discards the temp file, so the download
     * restarts from zero. On return, output is open at the end of the temp file.
     */
    private void prepareFile() throws Exception {
        tempFile = new File(request.tempPath);
        if (!tempFile.exists()) {
            removeFromCache();
        }

        if (!request.resumable) {
            if (tempFile.exists()) {
                tempFile.delete();
            }
        } else {
            if (tempFile != null && tempFile.exists()) {
                downloadedSize = (int) tempFile.length();
            }

            String tmpLength = FileDownloadUtil.readFileContentSafely(request.mimeType);
            // A missing or empty stored value gives a total of 0.
            totalSize = (!(tmpLength == null || tmpLength.equals(""))) ? Integer.valueOf(tmpLength) : 0;

            DebugConnectionUtils.ConnectionWrapper wrapper = HttpConnectionHelper.getHttpConnection(
                    request.url, true, true, 30000,
                    30000, null, true, null);
            connection = wrapper.connection;
            int newSize = wrapper.connection.getContentLength();
            LogUploader.logInfo("dev_FDownloader", "Init文件... RequestID:" + request.requestId
                    + " RequestURL:" + request.url
                    + " RequestNotificationType:" + request.retryCount
                    + " RemoteFileSize:" + newSize);

            // The probe connection is closed at once; only its length is used.
            closeStreams();

            if (newSize == -1) {
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            } else if (newSize > 0 && newSize != totalSize) {
                totalSize = newSize;
                FileDownloadUtil.saveStringToFile(request.mimeType, String.valueOf(totalSize));
                if (tempFile.exists()) {
                    tempFile.delete();
                }
            }
        }

        if (tempFile == null || !tempFile.exists()) {
            tempFile = FileDownloadUtil.createFileWithParents(request.tempPath);
        }
        // Read again after any delete or create, so the offset matches what is on disk (0 for a
        // new file).
        downloadedSize = (int) tempFile.length();
        // Mode "rwd" writes file content through to storage on every write.
        output = new RandomAccessFile(tempFile, "rwd");
        output.seek(downloadedSize);
    }

    private void removeFromCache() {
        FileDownloadUtil.deleteDownloadedFiles(request.cookie);
    }

    /**
     * If the temp file is gone, result.state is left unchanged.
     */
    private void finishDownload() {
        try {
            File from = new File(request.tempPath);
            if (from.exists()) {
                File file = new File(request.mimeType);
                if (file.exists()) {
                    file.delete();
                }

                File to = new File(request.destPath);
                if (to.exists()) {
                    to.delete();
                }

                // The return value of renameTo is not checked; verifyFile then decides between
                // state 0 and state 1.
                from.renameTo(to);

                if (FileDownloadUtil.verifyFile(request.destPath, request.md5, request.silent, request.autoRedirect)) {
                    result.state = 0;
                } else {
                    result.state = 1;
                }
            }
        } catch (Exception e) {
            // On an exception the destination is removed and the download counts as failed.
            new File(request.destPath).delete();
            result.state = 1;
        }
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public long getTotalSize() {
        return totalSize;
    }

    /**
     * 最多请求两次
     */
    public FDProgress execute() {
        retryCount = 2;
        result = new FDProgress();
        if (cancelled) {
            result.state = 2;
            return result;
        }

        do {
            FDProgress tmp = null;
            if (cancelled || Thread.currentThread().isInterrupted()) {
                break;
            }
            tmp = doDownload();
            result = tmp;

            if (tmp != null && tmp.state == 0) {
                break;
            }
        } while (--retryCount > 0);

        return result;
    }

    /**
     * 取消任务，关闭任务相关资源，等conn and socket
     */
    public void cancel() {
        // The flag stops the read loop at its next check. Closing the streams on a pool thread can
        // end a read that is blocked on the network, without making the caller wait.
        cancelled = true;
        // 在线程池中执行关闭操作
        ThreadPoolHelper.execute(new NamedTask("FDownloader_cancel") {
            @Override
            public void run() {
                try {
                    closeStreams();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }, 3);
    }

    /**
     * 基础关闭动作
     */
    public void closeStreams() throws Exception {
        // Each resource is set to null after closing, so later calls from doDownload, prepareFile
        // or cancel skip what is already closed.
        if (input != null) {
            input.close();
            input = null;
        }
        if (output != null) {
            output.close();
            output = null;
        }
        if (connection != null) {
            connection.disconnect();
            connection = null;
        }
    }
}
