/*
 * upload sets the request's realtime flag and queues the rest on DefaultTaskExecutor. The worker
 * checks the daily cap, flushes LogWriter's buffer, packs the zip, sets the request's result
 * fields, and only then calls the listener and the callback. selectLogFiles works from file names
 * alone, so it can be tested against any folder.
 */
package com.tencent.mtt.log.internal.upload;

import com.tencent.mtt.log.api.StatusCallback;
import com.tencent.mtt.log.api.UploadListener;
import com.tencent.mtt.log.internal.command.UploadRequest;
import com.tencent.mtt.log.internal.limit.ReportLimiter;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.task.DefaultTaskExecutor;
import com.tencent.mtt.log.internal.write.LogWriter;
import com.tencent.mtt.log.util.DateUtils2;
import com.tencent.mtt.log.util.FileUtils2;
import com.tencent.mtt.log.util.StorageConfig;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Packs the logs an upload request asks for into one zip, "<requestId>.zip" in StorageConfig's
 * upload folder: the day files from bdateRatio days before the request's date to adateRatio days
 * after it, and the request's own files. Requests that are not realtime count against
 * ReportLimiter's daily cap. The log server is outside code: the package is left there for it,
 * and its path is what the listener and callback are told.
 */
public final class ReportUploader {

    public static final ReportUploader INSTANCE = new ReportUploader();

    /**
     * Packed: the zip exists and its path is reported.
     */
    public static final int STATUS_PACKED = 0;
    /**
     * Failed: there was nothing to pack, or writing the zip threw.
     */
    public static final int STATUS_FAILED = 1;
    /**
     * Limited: today's cap for non-realtime uploads was already used up, so nothing was packed.
     */
    public static final int STATUS_LIMITED = 2;

    /**
     * 86,400,000 ms, kept as a long so that multiplying by a ratio cannot overflow an int.
     */
    private static final long DAY_MS = 24L * 3600 * 1000;

    private ReportUploader() {
    }

    public void init() {
        // pack also creates the folder, so upload works even if init was not called.
        FileUtils2.ensureDir(StorageConfig.getUploadDir());
    }

    public void upload(UploadRequest request, UploadListener listener, boolean realtime) {
        upload(request, listener, null, realtime);
    }

    public void upload(final UploadRequest request, final UploadListener listener, final StatusCallback callback, final boolean realtime) {
        // A null request is ignored; neither the listener nor the callback is called.
        if (request == null) {
            return;
        }
        request.isRealtime = realtime;
        DefaultTaskExecutor.INSTANCE.execute(new Runnable() {
            @Override
            public void run() {
                int status;
                String path = null;
                // Realtime requests skip the cap and do not count toward it. Other requests use up
                // one of the day's slots before packing, even if packing then fails.
                if (!realtime && !ReportLimiter.tryAcquire()) {
                    status = STATUS_LIMITED;
                } else {
                    // Writes the buffered lines into today's day file first, so selectLogFiles
                    // finds them.
                    LogWriter.post(null);
                    File zip = pack(request);
                    status = zip == null ? STATUS_FAILED : STATUS_PACKED;
                    path = zip == null ? null : zip.getAbsolutePath();
                }
                request.isSuccess = status == STATUS_PACKED;
                // isUploaded only mirrors whether the package was made; nothing here sends it.
                request.isUploaded = request.isSuccess;
                LogFacade.info("LOGSDK_ReportUploader", "upload " + request.requestId + ", status: " + status);
                // Both notifications run on the executor's thread, not the caller's; path is null
                // unless the status is packed.
                if (listener != null) {
                    listener.onUploadFinished(request.isSuccess, path);
                }
                if (callback != null) {
                    callback.onStatus(status, path);
                }
            }
        });
    }

    /**
     * The day files of the request's window, oldest first.
     */
    static List<File> selectLogFiles(UploadRequest request, File logDir) {
        List<File> result = new ArrayList<File>();
        // A request with no date gets a window around the current time.
        long at = request.date == null ? System.currentTimeMillis() : request.date.getTime();
        // The ratios may be fractional: bdateRatio 1.5 goes back 36 hours, and the bound is the
        // yyyyMMdd day of that instant, its time cut off.
        String from = DateUtils2.formatSeconds(new Date(at - (long) (request.bdateRatio * DAY_MS))).substring(0, 8);
        String to = DateUtils2.formatSeconds(new Date(at + (long) (request.adateRatio * DAY_MS))).substring(0, 8);
        File[] files = logDir.listFiles();
        if (files == null) {
            return result;
        }
        // Day-file names are fixed-width yyyyMMdd, so sorting by name puts the oldest first.
        java.util.Arrays.sort(files);
        for (File f : files) {
            String name = f.getName();
            // Length 12 is eight date digits plus ".log", so other files in the folder are
            // skipped.
            if (f.isFile() && name.length() == 12 && name.endsWith(".log")) {
                String day = name.substring(0, 8);
                // Both ends are inclusive. Fixed-width digit strings compare in the same order as
                // the days they name.
                if (day.compareTo(from) >= 0 && day.compareTo(to) <= 0) {
                    result.add(f);
                }
            }
        }
        return result;
    }

    private File pack(UploadRequest request) {
        List<File> files = selectLogFiles(request, StorageConfig.getLogDir());
        // The request's own files come after the day files; paths that are not regular files are
        // skipped.
        for (String path : request.files) {
            File f = new File(path);
            if (f.isFile()) {
                files.add(f);
            }
        }
        // No zip is created; upload reports this as failed.
        if (files.isEmpty()) {
            LogFacade.warn("LOGSDK_ReportUploader", "pack, nothing to upload for " + request.requestId);
            return null;
        }
        File dir = StorageConfig.getUploadDir();
        FileUtils2.ensureDir(dir);
        // A zip left over from the same request id is overwritten.
        File zip = new File(dir, request.requestId + ".zip");
        ZipOutputStream out = null;
        byte[] buf = new byte[8192];
        try {
            out = new ZipOutputStream(new FileOutputStream(zip));
            Set<String> names = new HashSet<String>();
            for (File f : files) {
                String name = f.getName();
                // Zip entry names must be unique. A second "a.log" becomes "1_a.log"; a third
                // fails on "a.log" and "1_a.log", then becomes "2_a.log".
                for (int i = 1; !names.add(name); i++) {
                    name = i + "_" + f.getName();
                }
                out.putNextEntry(new ZipEntry(name));
                InputStream in = new FileInputStream(f);
                try {
                    int n;
                    while ((n = in.read(buf)) > 0) {
                        out.write(buf, 0, n);
                    }
                } finally {
                    in.close();
                }
                out.closeEntry();
                request.addSentFile(f.getAbsolutePath());
            }
            // The zip is closed before its length is read, so the size includes the whole finished
            // archive. Setting out to null keeps the finally block from closing it a second time.
            out.close();
            out = null;
            request.dataSize = zip.length();
            return zip;
        } catch (IOException e) {
            LogFacade.error("LOGSDK_ReportUploader", "pack failed", e);
            // A partly written zip is deleted, so nothing incomplete is left in the upload folder.
            zip.delete();
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
