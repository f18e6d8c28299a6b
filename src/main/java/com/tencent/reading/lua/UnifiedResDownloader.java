/*
 * Fetches remote resources to local files and delivers each result through a callback, sharing one
 * in-flight download among requests for the same url and md5. fetchRes builds a DownloadTask
 * subclass chosen by type, and enqueue moves main-thread calls onto a worker. process then either
 * serves a valid cached or copied file or hands a request to FileDownloadManager. The pendingTasks
 * list, guarded by its own lock, records every request still waiting for a result. completeTask
 * drains all equal entries when one finishes, copying the file to each subclass's own path when
 * needed, and reports timing and outcome to BossReporter.
 */
package com.tencent.reading.lua;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.lib.skin.util.SingletonHolder;
import com.tencent.reading.download.IDownloadProxy;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.FileUtil2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;
import com.tencent.thinker.framework.base.download.filedownload.listener.DownloadListener2;
import com.tencent.thinker.framework.base.download.filedownload.info.FDRequest;
import com.tencent.thinker.framework.base.download.filedownload.util.FileDownloadUtil;
import com.tencent.thinker.framework.base.download.filedownload.task.AbstractDownloadTask;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Properties;

public class UnifiedResDownloader implements IDownloadProxy {

    /**
     * One process-wide instance, created lazily by SingletonHolder; the private constructor keeps
     * callers on getInstance.
     */
    private final static SingletonHolder<UnifiedResDownloader> instanceHolder = new SingletonHolder<UnifiedResDownloader>() {
        @Override
        protected UnifiedResDownloader create() {
            return new UnifiedResDownloader();
        }
    };

    public static UnifiedResDownloader getInstance() {
        return instanceHolder.get();
    }


    /**
     * Holds every request waiting for a result, including requests that joined an existing
     * download. It is always accessed under a lock on the list itself, because process runs on
     * worker threads while completeTask may run on the UI thread.
     */
    private final List<DownloadTask> pendingTasks = new ArrayList<>();

    private UnifiedResDownloader() {

    }

    /**
     * Maps the numeric type to a storage strategy: 3 gives IoFileTask, 2 gives LuaResDownloader, 1
     * gives WxPkgTask, 4 gives ForceDeleteUrlTask, and any other value gives UrlTask. Priority is
     * assigned after construction, so every subclass receives it the same way.
     */
    private static DownloadTask createTask(String url, String md5, int type, String ext, int priority, ResultCallback2<File> callback) {
        DownloadTask task;
        switch (type) {
            case 3:
                task = new IoFileTask(url, md5, ext, callback);
                break;
            case 2:
                // For type 2 with no md5, takes the v_js_bundle_md5 query parameter of the url
                // instead, or an empty string when that parameter is absent.
                if (TextUtils.isEmpty(md5)) {
                    md5 = UriParamUtils.getUriParamOrDefault(Uri.parse(url), "v_js_bundle_md5", "");
                }
                task = new LuaResDownloader(url, md5, callback);
                break;
            case 1:
                task = new WxPkgTask(url, md5, ext, callback);
                break;
            case 4:
                task = new ForceDeleteUrlTask(url, md5, callback);
                break;
            default:
                task = new UrlTask(url, md5, callback);
                break;
        }
        task.priority = priority;
        return task;
    }

    private String describeFile(File file) {
        return file == null ? "null" : (file.getAbsolutePath() + " " + file.exists());
    }

    /**
     * Builds a throwaway task with no md5 and no callback only to compute where a url of this type
     * is stored; nothing is queued.
     */
    public static String resolveFilePath(String url, int type) {
        return createTask(url, null, type, null, -1, null).getFilePath();
    }

    @Override
    public void fetchRes(String url, String md5, int type, String ext, int priority, ResultCallback2<File> callback) {
        DownloadTask task = createTask(url, md5, type, ext, priority, callback);
        enqueue(task);
    }

    /**
     * startTime is taken before any thread change, so the reported duration includes time spent
     * waiting in the pool. A call from the main thread runs on a worker and is marked
     * callFromUiThread, so its result is posted back to the UI thread. A call from another thread
     * runs inline.
     */
    public void enqueue(DownloadTask task) {
        long startTime = System.currentTimeMillis();
        if (MainThreadUtils.isMainThread()) {
            ThreadPoolHelper.execute(new NamedTask("UnifiedResDownloader") {
                @Override
                public void run() {
                    task.callFromUiThread = true;
                    process(task, startTime);
                }
            }, 1);
        } else {
            process(task, startTime);
        }
    }

    public void process(DownloadTask task, long startTime) {
        int downloadStatus;
        // The status is decided under the lock by comparing the new task with each pending task. A
        // strict match stops the scan with 1, while a url/md5 match that is not strict only marks
        // 2 and the scan continues. Example: with a pending task at priority 3, a new task at
        // priority 2 gives 1 and one at priority 5 gives 2. The new task is added in every case,
        // so completeTask can serve it later.
        synchronized (pendingTasks) {
            downloadStatus = 3; //当前没有在下载
            for (DownloadTask pendingTask : pendingTasks) {
                if (task.equalsStrictly(pendingTask)) {
                    downloadStatus = 1; //正在下载
                    break;
                } else if (task.equals(pendingTask)) {
                    downloadStatus = 2;  //正在下载相同url不同优先级的任务
                }
            }
            pendingTasks.add(task);
            // A strictly matching download is already running, so this request only waits in
            // pendingTasks for that download's result.
            if (downloadStatus == 1) {
                return;
            }
        }
        final String filePath = task.getFilePath();
        final File file = new File(filePath);
        // Subclasses that force deletion remove an existing file at their path before the cache
        // check runs.
        if (task.forceDelete() && file.exists()) {
            FileUtil2.deleteFileOrDir(file, true);
        }
        if (task.validate(file, false)) {
            dispatchResult(task, file, startTime, "cache");
        } else {
            // With no valid cached file, tries to copy a valid file from the type-0 default path
            // before downloading; only subclasses that enable copyFromDefault do this.
            File copyDefFile = task.handleCopyFrom(null);
            if (copyDefFile != null) {
                dispatchResult(task, copyDefFile, startTime, "copy");
            } else {
                // The url serves as the request key and the referer, which is the key
                // FileDownloadManager uses for both the task and its listener. An md5 check is
                // requested only when an md5 is known.
                FDRequest request = new FDRequest(task.url, task.url, task.md5, "0",
                        filePath, task.getFileTempPath(),
                        FileDownloadUtil.getConfigPath(filePath), true, task.needMd5Check());
                request.referer = task.url;
                AbstractDownloadTask downloadTask = new com.tencent.thinker.framework.base.download.filedownload.task.DownloadTask(request.requestId, request, FileDownloadManager.getInstance());
                FileDownloadManager.getInstance().addTask(request.referer, downloadTask, task.priority);
                // Only the first request for a url/md5 registers a listener. A status-2 request
                // re-adds the download with its own priority but depends on the first request's
                // listener, and that request's completion serves every equal pending task.
                if (downloadStatus == 3) {
                    FileDownloadManager.getInstance().putListener(request.referer, new DownloadListener2() {
                        @Override
                        public void onDownloadProgress(String resReferer, int what, int arg, String extra) {
                            // 772: 下载完成; 770、776: 下载失败
                            if (what == 776 || what == 770) {
                                dispatchResult(task, null, startTime, "download fail " + what);
                            } else if (what == 772) {
                                dispatchResult(task, file, startTime, "download success");
                            } else {
                                return;
                            }
                            FileDownloadManager.getInstance().removeListener(request.referer);
                        }
                    });
                }
            }
        }
    }

    /**
     * Results go back to the UI thread only for tasks that entered from it; otherwise completeTask
     * runs on the current thread.
     */
    public void dispatchResult(DownloadTask task, File file, long startTime, String from) {
        if (!task.callFromUiThread || MainThreadUtils.isMainThread()) {
            completeTask(task, file, startTime, from);
        } else {
            MainThreadUtils.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    completeTask(task, file, startTime, from);
                }
            });
        }
    }

    /**
     * Under the lock, removes this task and every equal pending task. An equal task whose own path
     * matches the file receives the file directly; otherwise it receives a copy at its own path,
     * or null if the file is invalid or the copy fails. The other tasks' callbacks run while the
     * lock is held, and this task's callback runs after it is released.
     */
    public void completeTask(DownloadTask task, File file, long startTime, String from) {
        DownloadTask pairTask = null;
        File otherFile = null;
        synchronized (pendingTasks) {
            for (Iterator<DownloadTask> it = pendingTasks.iterator(); it.hasNext(); ) {
                DownloadTask ref = it.next();
                if (task != ref && task.equals(ref)) {
                    if (!ref.validate(file, true)) {
                        otherFile = ref.handleCopyFrom(file);
                        if (otherFile != null) {
                            ref.onResult(otherFile);
                        } else {
                            ref.onResult(null);
                        }
                    } else {
                        ref.onResult(file);
                    }
                    it.remove();
                    // If several equal tasks were served, pairTask and otherFile keep only the
                    // last one, and they are used only in the report.
                    pairTask = ref;
                } else if (task == ref) {
                    it.remove();
                }
            }
        }
        task.onResult(file);
        Properties properties = new PropertiesSafeWrapper();
        properties.put("downloadInfo", task + "__" + pairTask);
        properties.put("fileInfo", describeFile(file) + "__" + describeFile(otherFile));
        properties.put("takes", System.currentTimeMillis() - startTime);
        properties.put("from", from);
        // Reflects only this task's own file, so a download that failed and passed a null file
        // reports 0.
        properties.put("success", (file != null && file.exists()) ? 1 : 0);
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_unified_download", properties);
    }

    /**
     * A task's identity (equals and hashCode) is its url and md5; priority and subclass are not
     * part of it. A WxPkgTask and a UrlTask for the same url and md5 are therefore equal and share
     * one download. Priority starts at 3 unless createTask sets it.
     */
    public static abstract class DownloadTask {
        protected String url;
        protected String md5;
        public boolean callFromUiThread;
        public int priority = 3;
        ResultCallback2<File> callback;

        public DownloadTask(String url, String md5, ResultCallback2<File> callback) {
            this.url = url;
            this.md5 = md5;
            this.callback = callback;
        }

        boolean needMd5Check() {
            return !StringUtils2.isEmpty(md5);
        }

        /**
         * With checkDefPath true, the file must also be at this task's own path; completeTask uses
         * this to decide between handing over the file and making a copy. When the file does not
         * exist, an empty path is passed to verifyFile.
         */
        boolean validate(File file, boolean checkDefPath) {
            if (file == null) {
                return false;
            }
            if (checkDefPath && !file.getAbsolutePath().equals(getFilePath())) {
                return false;
            }
            return FileDownloadUtil.verifyFile(file.exists() ? file.getAbsolutePath() : "", md5, needMd5Check(), false);
        }

        /**
         * @param defFile 不空的时候是别的任务下载好的
         */
        public File handleCopyFrom(File defFile) {
            // Copies when defFile is given or the subclass enables copyFromDefault. With no defFile,
            // the source is the plain url default path (type 0). Returns the copy at this task's own
            // path, or null.
            if (defFile != null || copyFromDefault()) {
                if (defFile == null) {
                    defFile = new File(resolveFilePath(url, 0));
                }
                if (validate(defFile, false)) {
                    File target = new File(getFilePath());
                    if (FileUtil2.copyFile(defFile, target)) {
                        return target;
                    }
                }
            }
            return null;
        }

        protected abstract String getFilePath();

        protected abstract String getFileTempPath();

        protected boolean forceDelete() {
            return false;
        }

        protected boolean copyFromDefault() {
            return false;
        }

        protected void onResult(File file) {
            callback.onResult(file);
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (!(o instanceof DownloadTask)) {
                return false;
            }
            DownloadTask ref = (DownloadTask) o;
            return Objects.equals(url, ref.url)
                    && Objects.equals(md5, ref.md5);
        }

        /**
         * Matches on url and md5 when this task's priority number is no greater than the other's.
         * Unlike equals this test is not symmetric: priorities 2 and 3 match in one direction
         * only.
         */
        public boolean equalsStrictly(DownloadTask ref) {
            if (this == ref) {
                return true;
            } else if (ref == null) {
                return false;
            }
            return priority <= ref.priority
                    && Objects.equals(url, ref.url)
                    && Objects.equals(md5, ref.md5);
        }

        @Override
        public int hashCode() {
            return Objects.hash(url, md5);
        }

        @Override
        public String toString() {
            return getClass().getName() + "{"
                    + "url='" + url + '\''
                    + ", md5='" + md5 + '\''
                    + "priority=" + priority
                    + '}';
        }
    }

    /**
     * Stores under FileDownloadUtil's default resource and temp paths, which are derived from the
     * url alone; this is also the type-0 path that handleCopyFrom copies from.
     */
    public static class UrlTask extends DownloadTask {

        public UrlTask(String url, String md5, ResultCallback2<File> callback) {
            super(url, md5, callback);
        }

        @Override
        protected String getFilePath() {
            return FileDownloadUtil.getResDefaultPath(url);
        }

        @Override
        protected String getFileTempPath() {
            return FileDownloadUtil.getResTmpDefaultPath(url);
        }
    }

    public static class ForceDeleteUrlTask extends UrlTask {

        public ForceDeleteUrlTask(String url, String md5, ResultCallback2<File> callback) {
            super(url, md5, callback);
        }

        @Override
        protected boolean forceDelete() {
            return true;
        }
    }

    /**
     * Saves under AppPaths.unifiedDir using the ext argument as the file name, with ".tmp"
     * appended for the partial download, and deletes any existing file before each fetch.
     */
    public static class IoFileTask extends DownloadTask {

        private final String fileName;

        public IoFileTask(String url, String md5, String ext, ResultCallback2<File> callback) {
            super(url, md5, callback);
            this.fileName = ext;
        }

        @Override
        protected boolean forceDelete() {
            return true; //总是先删除
        }

        @Override
        protected String getFilePath() {
            return AppPaths.unifiedDir + fileName;
        }

        @Override
        protected String getFileTempPath() {
            return AppPaths.unifiedDir + fileName + ".tmp";
        }

    }

    /**
     * Stores under a path built from the url, the ext argument and the ".wxapkg" suffix.
     */
    public static class WxPkgTask extends DownloadTask {
        private final String fileName;

        public WxPkgTask(String url, String md5, String ext, ResultCallback2<File> callback) {
            super(url, md5, callback);
            this.fileName = ext;
        }

        @Override
        protected String getFilePath() {
            return FileDownloadUtil.getResPath(url, fileName, ".wxapkg");
        }

        @Override
        protected String getFileTempPath() {
            return FileDownloadUtil.getResTmpPath(url, fileName);
        }

    }
}
