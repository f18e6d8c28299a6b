/*
 * Writes a tree listing of the requested paths into the log under the "#FILEINSPECTOR" tag, then
 * has it uploaded. inspect checks that the request has files and a search tag. If SdkLauncher
 * reports ready, it hands an InspectReportTask to DefaultTaskExecutor; otherwise it posts a
 * DelayedInspectTask on the main looper to run 15 seconds later. The task calls inspectFiles,
 * which walks each path with inspectRecursive and inspectSingleFile and sends every line through
 * log.
 */
package com.tencent.mtt.log.internal.file;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.mtt.log.internal.SdkLauncher;
import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.task.DefaultTaskExecutor;
import com.tencent.mtt.log.internal.command.UploadRequest;
import com.tencent.mtt.log.internal.write.LogWriter;
import com.tencent.mtt.log.util.CollectionUtils;

import java.io.File;
import java.util.List;

/**
 * 将传入的文件数组在线程池线程中检查目录结构、文件状态，最后将结果打到日志，上报
 */
public enum FileInspector {

    INSTANCE;

    /**
     * Delay in milliseconds before the postponed task runs while the SDK is still initialising.
     */
    private static final int DALAY_MILLS = 15000;
    /**
     * Bound to the main looper, so delayed tasks run on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Prints one line per entry, indented with "|  " per depth level and marked "+-" for the last
     * sibling or "|-" otherwise; begin and end markers appear only at depth 0.
     */
    private static void inspectRecursive(File f, final int depth, final int maxDepth,
                                         boolean isLast) {
        if (f == null) {
            log("### file is null!");
            return;
        }
        if (!f.exists()) {
            log("### file not exist: " + f.getAbsolutePath());
            return;
        }
        if (depth == 0) {
            log("### begin inspect file: " + f.getAbsolutePath());
        }

        if (f.isDirectory()) {
            // listFiles returns null on an I/O error or when the path cannot be listed as a
            // directory.
            final File files[] = f.listFiles();
            if (files == null) {
                log("### no files inside dir: " + f.getAbsolutePath());
                return;
            }
            final String fileName = f.getName();
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                sb.append("|  ");
            }
            sb.append((isLast ? "+-" : "|-")).append(fileName)
                    .append("\t[").append(files.length)
                    .append(" files inside]");
            log(sb.toString());
            // The folder line with its entry count is still printed at the limit and only its
            // children are skipped, so maxDepth 0 shows just the root line.
            if (depth >= maxDepth) {
                log("### skip inspect this folder cause depth reaches limit");
            } else {
                final int length = files.length;
                for (int i = 0; i < length; i++) {
                    inspectRecursive(files[i], depth + 1, maxDepth, i == length - 1);
                }
            }
        } else {
            inspectSingleFile(f, depth, isLast);
        }

        if (depth == 0) {
            log("### end inspect file: " + f.getAbsolutePath());
        }
    }

    private static void inspectSingleFile(File f, int depth, boolean isLast) {
        if (f.isFile()) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < depth; i++) {
                sb.append("|  ");
            }
            sb.append((isLast ? "+-" : "|-")).append(f.getName())
                    .append(", ").append(f.length());
            log(sb.toString());
        } else {
            log("### not a normal file: " + f.getName());
        }
    }

    private static void log(final String msg) {
        LogWriter.INSTANCE.write(5, "#FILEINSPECTOR", 3, "FileInspector", msg);
    }


    /**
     * depth is the maximum recursion depth. Empty paths are skipped, and an exception on one path
     * is logged without stopping the rest. Top-level entries get isLast false, so each is drawn
     * with "|-".
     */
    static void inspectFiles(List files, int depth) {
        int len = files.size();
        for (int i = 0; i < len; i++) {
            String path = (String) files.get(i);
            if (TextUtils.isEmpty(path)) {
                continue;
            }
            try {
                inspectRecursive(new File(path), 0, depth, false);
            } catch (final Exception e) {
                log("### inspectFilesInternal, error: " + e.getMessage());
            }
        }
    }

    static void inspectAsync(final List files, final UploadRequest request,
                             final String searchTag) {
        DefaultTaskExecutor.INSTANCE.execute(new InspectReportTask(files, request, searchTag));
    }

    public void inspect(final UploadRequest request) {
        final List files = request.sentFiles;
        final String searchTag = request.info;

        if (CollectionUtils.isNullOrEmpty(files)) {
            LogFacade.error("FileInspector", "inspect file list is empty");

        } else if (TextUtils.isEmpty(searchTag)) {
            LogFacade.error("FileInspector", "searchTag is empty");

        } else if (SdkLauncher.isReady()) {
            inspectAsync(files, request, searchTag);

        } else {
            // 如果SDK还没有完成初始化，延迟 15s 再检查
            LogFacade.warn("FileInspector", "delay inspectFilesAndDoReport cause sdk init not finished yet");

            handler.postDelayed(new DelayedInspectTask(this, files, request, searchTag), DALAY_MILLS);
        }
    }
}
