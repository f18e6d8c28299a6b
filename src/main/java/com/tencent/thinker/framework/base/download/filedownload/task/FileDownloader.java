/*
 * Downloads one FDRequest over HTTP into tempPath, resuming from an existing partial file when
 * request.resumable is set, and returns an FDProgress whose state is 0 after a verified file, 1 on
 * failure and 2 on cancel. download() repeats doDownload until an attempt yields state 0 or the
 * retries run out. Each attempt calls prepareFile to size and open the partial file, then opens a
 * ranged connection and streams into the RandomAccessFile while reporting progress. finishDownload
 * then renames and verifies. The connection, streams and both size counters are fields shared by
 * these steps and reset per attempt. cancel() flips the volatile flag and closes the streams
 * elsewhere to unblock a pending read.
 */
package com.tencent.thinker.framework.base.download.filedownload.task;

import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.renews.network.http.debug.HttpDebugUtil;
import com.tencent.thinker.framework.base.download.filedownload.callback.DownloadProgressListener;
import com.tencent.thinker.framework.base.download.filedownload.connection.DownloadConnectionHelper;
import com.tencent.thinker.framework.base.download.filedownload.info.FDProgress;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

/**
 * Writes the response to the file at tempPath, then renames it to destPath once the expected size
 * is reached. Only cancel() is meant to be called from another thread.
 */
public class FileDownloader {
    private HttpURLConnection connection;
    private File file;
    private DownloadProgressListener progressListener;
    private RandomAccessFile randomAccessFile;
    private FDProgress result;
    private FDRequest request;
    private int expectedSize = 0;
    private int downloadedSize = 0;
    private InputStream inputStream = null;
    /**
     * Reset to 2 at each download() call, so one call makes at most two attempts.
     */
    private int retryCount = 2;
    /**
     * True when the server sends no Content-Length; expectedSize is then an estimate that grows
     * with the data.
     */
    private boolean unknownLength = false;
    private volatile boolean cancelled = false;

    public FileDownloader(FDRequest request) {
        this.request = request;
    }

    public void setProgressListener(DownloadProgressListener progressListener) {
        this.progressListener = progressListener;
    }

    public FDProgress download() {
        // The retry budget is restored per call, so a FileDownloader can be reused.
        this.retryCount = 2;
        this.result = new FDProgress();
        if (this.cancelled) {
            this.result.setState(2);
            return this.result;
        }
        while (true) {
            int i = this.retryCount;
            // Loop ends on an exhausted budget, cancel or thread interrupt; the last attempt's
            // result is returned.
            if (i > 0 && !this.cancelled && !Thread.currentThread().isInterrupted()) {
                this.result = doDownload();
                FDProgress fDProgress = this.result;
                // Only state 0 stops early; states 1 and 2 both consume a retry.
                if (fDProgress != null && fDProgress.getState() == 0) {
                    break;
                }
                this.retryCount--;
            } else {
                break;
            }
        }
        return this.result;
    }

    private FDProgress doDownload() {
        // Every attempt starts from clean counters; prepareFile then fills them from disk and the
        // stored total.
        this.result = new FDProgress();
        this.unknownLength = false;
        this.expectedSize = 0;
        this.downloadedSize = 0;
        try {
            prepareFile();
            if (this.cancelled) {
                this.result.setState(2);
                return this.result;
            }
            // For a 1000-byte partial file this yields "bytes=1000-", so contentLength below
            // counts only the remaining bytes.
            String start = this.downloadedSize > 0 ? "bytes=" + this.downloadedSize + "-" : null;
            ArrayList<String> urls = new ArrayList<>();
            HttpDebugUtil.ConnectionWrapper connectionWrapper = DownloadConnectionHelper.getHttpConnection2(this.request.url, true, true, 30000, 30000, start, true, urls);
            this.connection = connectionWrapper.getConnection();
            // The helper fills urls while connecting; extra receives the fragment of the final
            // connection URL.
            this.request.urlList = urls;
            this.request.extra = connectionWrapper.getConnection().getURL().getRef();
            boolean isGzipEncoding = "gzip".equalsIgnoreCase(this.connection.getHeaderField("Content-Encoding"));
            int contentLength = this.connection.getContentLength();
            UploadLogManager.info("jdoe_FDownloader", "开始下载文件... RequestID:" + this.request.requestId + " RequestURL:" + this.request.url + " RequestNotificationType:" + this.request.retryCount + " DownloadingSize:" + contentLength);
            if (contentLength == -1) {
                // Unknown length: assume 20 MB and grow the estimate while reading
                this.unknownLength = true;
                this.expectedSize = 20971520;
            } else if (!this.request.resumable) {
                this.expectedSize = this.downloadedSize + contentLength;
            } else if (this.expectedSize != this.downloadedSize + contentLength) {
                if (this.file != null && this.file.exists()) {
                    this.file.delete();
                }
                this.result.setState(1);
                return this.result;
            }
            if (this.cancelled) {
                this.result.setState(2);
                return this.result;
            }
            // Refuses the attempt when free storage is below the expected total, before any body
            // is read.
            if (this.expectedSize > 0 && FileDownloadUtil.getAvailableStorageBytes() < this.expectedSize) {
                this.result.setState(1);
                return this.result;
            }
            this.inputStream = isGzipEncoding ? new GZIPInputStream(connectionWrapper.getInputStream(), 65536) : connectionWrapper.getInputStream();
            byte[] buf = new byte[65536];
            while (true) {
                if (this.cancelled || Thread.currentThread().isInterrupted()) {
                    break;
                }
                int len = this.inputStream.read(buf);
                if (len == -1) {
                    break;
                }
                this.randomAccessFile.write(buf, 0, len);
                this.downloadedSize += len;
                // With the 20971520-byte estimate, once downloaded reaches it each chunk raises
                // the estimate by its own length, so downloaded never exceeds the reported total.
                if (this.unknownLength && this.downloadedSize >= this.expectedSize) {
                    this.expectedSize += len;
                }
                // setProgressListener must be called before download(); the listener is called on
                // this download thread.
                this.progressListener.onProgress(this.downloadedSize, this.expectedSize);
            }
            if (!this.cancelled && !Thread.currentThread().isInterrupted()) {
                if (this.unknownLength) {
                    // A fully read body of unknown length sets the total to the bytes actually
                    // received, so the completion check below passes.
                    this.expectedSize = this.downloadedSize;
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                closeStreams();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        int i = this.expectedSize;
        // Completion is judged only by sizes: enough bytes leads to rename and verify, otherwise
        // state 1 if still running or 2 if cancelled or interrupted.
        if (i > 0 && this.downloadedSize >= i) {
            finishDownload();
        } else if (!this.cancelled && !Thread.currentThread().isInterrupted()) {
            this.result.setState(1);
        } else {
            this.result.setState(2);
        }
        this.result.setDownloaded(this.downloadedSize);
        this.result.setTotal(this.expectedSize);
        UploadLogManager.info("jdoe_FDownloader", "下载文件结束 RequestID:" + this.request.requestId + " RequestURL:" + this.request.url + " RequestNotificationType:" + this.request.retryCount + " CurSize:" + this.downloadedSize + " mSize:" + this.expectedSize + " ResultCode:" + this.result.getState());
        return this.result;
    }

    public void cancel() {
        this.cancelled = true;
        // Closing on another thread makes a read blocked on the download thread fail, and the
        // catch in doDownload absorbs that.
        TaskExecutor.execute(new NamedTask("FDownloader_cancel") {
            @Override // java.lang.Runnable
            public void run() {
                try {
                    FileDownloader.this.closeStreams();
                } catch (Exception ignore) {
                    ignore.printStackTrace();
                }
            }
        }, 3);
    }

    /**
     * Each field is nulled after closing, so a second call from cancel() or the finally block
     * skips it.
     */
    private void closeStreams() throws Exception {
        InputStream inputStream = this.inputStream;
        if (inputStream != null) {
            inputStream.close();
            this.inputStream = null;
        }
        RandomAccessFile randomAccessFile = this.randomAccessFile;
        if (randomAccessFile != null) {
            randomAccessFile.close();
            this.randomAccessFile = null;
        }
        HttpURLConnection httpURLConnection = this.connection;
        if (httpURLConnection != null) {
            httpURLConnection.disconnect();
            this.connection = null;
        }
    }

    private void prepareFile() throws Exception {
        // If the partial file is missing, clearTarget deletes the cache for cookie.
        this.file = new File(this.request.tempPath);
        if (!this.file.exists()) {
            clearTarget();
        }
        // Outside the resumable branch, any existing partial file is deleted before downloading.
        if (!this.request.resumable) {
            File file = this.file;
            if (file != null && file.exists()) {
                this.file.delete();
            }
        } else {
            File file2 = this.file;
            if (file2 != null && file2.exists()) {
                // The partial file's length is the resume offset.
                this.downloadedSize = (int) this.file.length();
            }
            String storeSize = FileDownloadUtil.readFileContentSafely(this.request.mimeType);
            // The total from an earlier run is stored under mimeType. It is empty or absent on
            // the first run.
            this.expectedSize = (storeSize == null || storeSize.equals("")) ? 0 : Integer.valueOf(storeSize).intValue();
            // A probe request without a Range header, used only to learn the full remote size.
            HttpDebugUtil.ConnectionWrapper connectionWrapper = DownloadConnectionHelper.getHttpConnection2(this.request.url, true, true, 30000, 30000, null, true, null);
            this.connection = connectionWrapper.getConnection();
            int fileLength = connectionWrapper.getConnection().getContentLength();
            UploadLogManager.info("jdoe_FDownloader", "Init文件... RequestID:" + this.request.requestId + " RequestURL:" + this.request.url + " RequestNotificationType:" + this.request.retryCount + " RemoteFileSize:" + fileLength);
            // The probe connection is closed here; doDownload opens its own ranged connection.
            closeStreams();
            // An unknown remote size cannot be matched to a partial file, so the partial file is
            // discarded.
            if (fileLength == -1) {
                File file3 = this.file;
                if (file3 != null && file3.exists()) {
                    this.file.delete();
                }
            } else if (fileLength > 0 && fileLength != this.expectedSize) {
                this.expectedSize = fileLength;
                FileDownloadUtil.saveStringToFile(this.request.mimeType, String.valueOf(this.expectedSize));
                File file4 = this.file;
                if (file4 != null && file4.exists()) {
                    this.file.delete();
                }
            }
        }
        File file5 = this.file;
        if (file5 == null || !file5.exists()) {
            this.file = FileDownloadUtil.createFileWithParents(this.request.tempPath);
        }
        // Recomputed after the deletions above, so it is 0 whenever the partial file was
        // discarded.
        this.downloadedSize = (int) this.file.length();
        this.randomAccessFile = new RandomAccessFile(this.file, "rwd");
        // Writing starts at the end of existing data, appending to a resumed file.
        this.randomAccessFile.seek(this.downloadedSize);
    }

    private void clearTarget() {
        // Deletes by request.cookie, called when tempPath holds no partial file.
        FileDownloadUtil.deleteDownloadedFiles(this.request.cookie);
    }

    /**
     * Removes the mimeType file and any old destPath file before renaming. The renameTo result is
     * unchecked, so verifyFile decides between state 0 and 1.
     */
    private void finishDownload() {
        try {
            File file = new File(this.request.tempPath);
            if (file.exists()) {
                File descFileTmp = new File(this.request.mimeType);
                if (descFileTmp.exists()) {
                    descFileTmp.delete();
                }
                File descFile = new File(this.request.destPath);
                if (descFile.exists()) {
                    descFile.delete();
                }
                file.renameTo(descFile);
                // State 0 only when verifyFile accepts destPath after the rename; a file missing
                // at tempPath leaves the state unchanged.
                if (FileDownloadUtil.verifyFile(this.request.destPath, this.request.md5, this.request.silent, this.request.autoRedirect)) {
                    this.result.setState(0);
                } else {
                    this.result.setState(1);
                }
            }
        } catch (Exception e) {
            // On any exception the target is removed so no partly renamed file remains at
            // destPath.
            new File(this.request.destPath).delete();
            this.result.setState(1);
        }
    }

    /**
     * Read by FileDownloadTask.cancel() from another thread while a download may still be writing
     * it.
     */
    public long getDownloadedSize() {
        return this.downloadedSize;
    }

    public long getExpectedSize() {
        return this.expectedSize;
    }
}
