/*
 * Drives a versioned remote config plus its downloadable files. checkVersion compares the cached
 * version with a server one, then either fetches new data over HTTP or reuses the cache; both
 * paths hand the data to subclasses, which queue file downloads. An HTTP response is accepted only
 * if it belongs to the request currently held; it is then stored, cached under cacheKey and sent
 * to callbacks before downloads start. Downloads run on executor threads and are counted down by
 * pendingCount. When the last one succeeds, every file is re-verified, and ResultListener.onFinish
 * fires only if all pass; the loading flag blocks overlapping rounds until reset clears it.
 */
package com.tencent.reading.datacache;

import android.text.TextUtils;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.download.skin.tiny.FileDownloadTask;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.Consumer2;
import com.tencent.reading.utils.PrefStore;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.io.StoragePaths;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.Priority;

import java.io.File;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * 资源加载模块</p> 版本号变化时通过网络加载数据</p>
 * </p> 版本号一致时使用本地缓存数据更新资源</p>
 */
public abstract class ResourceLoader<T> implements HttpCallback {
    protected String logTag = getClass().getSimpleName();
    protected String cacheKey = null;
    protected ResultListener loadListener;
    protected T data;
    private Object lock = new Object();
    /**
     * Holds the downloads queued by collectResources for the current round. It is guarded by lock
     * while filled and walked, and cleared by reset. DownloadTask has no equals or hashCode, so
     * each addResource call is a separate entry, even for a repeated URL.
     */
    private HashSet<DownloadTask> tasks = new HashSet<DownloadTask>();
    /**
     * True from the start of load or loadWithCache until reset. While it is set, further load and
     * loadWithCache calls return without doing anything.
     */
    private AtomicBoolean loading = new AtomicBoolean(false);
    /**
     * Created fresh for each download round with the task count. Every download callback
     * decrements it, and only the one that reaches zero carries on.
     */
    private AtomicInteger pendingCount;
    /**
     * The request in flight; a response for any other object is treated as stale.
     */
    private HttpRequest3 request;
    private CallbackList<T> callbacks;

    public ResourceLoader(String key) {
        cacheKey = key;
        callbacks = new CallbackList<T>();
    }

    public void addCallback(CallbackList.Callback cb) {
        callbacks.add(cb);
    }

    public void removeCallback(CallbackList.Callback cb) {
        callbacks.remove(cb);
    }

    protected void notifySuccess(T result) {
        callbacks.dispatchSuccess(result);
    }

    protected void notifyFailure(String message) {
        callbacks.dispatchFailure(message);
    }

    public void setListener(ResultListener listener) {
        loadListener = listener;
    }

    public void setTag(String tag) {
        this.logTag = tag;
    }

    public void checkVersion(String newVersion) {
        String version = getVersion();
        // An empty or null local version means nothing is cached, so it loads. If only newVersion
        // is empty, nothing happens.
        if (TextUtils.isEmpty(version) || TextUtils.isEmpty(newVersion)) { // 第一次启动，需要加载
            if (TextUtils.isEmpty(version)) {
                load();
            }
        } else if (!version.equals(newVersion)) { // 版本号不一致，加载资源
            clearStaleData();
            load();
        } else { // 版本号一致，使用缓存
            // Same version: the cached data is reused and the file downloads are run again from
            // it.
            loadWithCache();
        }
    }

    public synchronized void load() {
        // Fails fast without touching the loading flag, so a later call can retry.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            notifyFailure(" network is not available");
            return;
        }
        if (isLoading()) { // 正在加载
            return;
        }
        // Clears the previous round's tasks and request before the flag is set.
        reset();

        setLoading(true);
        startRequest();
    }

    protected void startRequest() {
        request = createRequest();
        if (request != null) {
            request.setIsDataProcessOnUIThread(false);
            TaskExecutor.execute(request, this);
        }
    }

    /**
     * 使用本地缓存作为Data，尝试更新离线资源
     */
    public synchronized void loadWithCache() {
        if (isLoading()) { // 正在加载
            return;
        }
        reset();
        setLoading(true);
        // When shouldUseCache is false, the in-memory data is kept as it is, possibly null, and
        // notifySuccess still fires with it.
        if (shouldUseCache()) {
            data = readCache();
        }
        onBeforeNotify();
        notifySuccess(data);
        // There is no network check on this path; downloads are attempted from whatever data is
        // now set.
        downloadResources();
    }

    private boolean isLoading() {
        return loading.get();
    }

    protected void setLoading(boolean value) {
        loading.set(value);
    }

    protected void reset() {
        // Every success, failure and empty path ends its round here, so this is the only place the
        // loading flag drops.
        tasks.clear();
        request = null;
        setLoading(false);
    }

    /**
     * 加载静态资源
     */
    private void downloadResources() {
        TaskExecutor.execute(new NamedTask("startDownloadImage") {
            @Override
            public void run() {
                try {
                    // collectResources reads the data field, which onDataLoaded or loadWithCache
                    // set before this task was queued.
                    collectResources();
                    if (tasks.size() > 0) {
                        downloadFiles();
                    } else {
                        if (loadListener != null) {
                            loadListener.onFinish(getVersion());
                        }
                        reset();
                    }
                } catch (Exception e) {
                    UploadLogManager.error(logTag, "startDownloadImage error", e);
                }
                // While downloads are still pending, loading stays true and this is skipped, so
                // the round in flight keeps its tasks.
                if (!loading.get()) {
                    reset();
                }
            }
        }, 2);
    }

    private void downloadFiles() {
        synchronized (this.lock) {
            Iterator<DownloadTask> it = tasks.iterator();
            // The counter is set before any download starts, so a fast callback cannot reach zero
            // early. Example: 3 tasks start the counter at 3, and the third completion sees 0.
            pendingCount = new AtomicInteger(tasks.size());
            while (it.hasNext()) {
                final DownloadTask task = it.next();
                final String url = task.url;
                // The result of a kind 0 task is later found through the image library's own file
                // store, not through buildFilePath.
                if (task.kind == 0) { // 图片资源，通过图片库下载
                    ((ImageRequest) ImageManager.getInstance().createRequest(AppGlobals.getApplication().getApplicationContext())
                            .setUrl2(url)
                            .setPriority(Priority.LOW)
                            .setSkipMemoryCache(false)
                            .setAnimated(false))
                            .asFileObservable()
                            .subscribe(new BaseObserver() {
                                @Override
                                public void onNext(Object o) {
                                    handleFile((File) o);
                                }

                                public void handleFile(File file) {
                                    super.onNext(file);
                                    // Only the callback that brings the count to zero triggers the
                                    // final check.
                                    if (pendingCount.decrementAndGet() == 0) {
                                        processData();
                                    }
                                }

                                @Override
                                public void onError(Throwable e) {
                                    super.onError(e);

                                    // If the last callback to finish is a failure, the round ends
                                    // with reset and no onFinish, even when earlier files
                                    // succeeded.
                                    if (pendingCount.decrementAndGet() == 0) {
                                        reset();
                                    }
                                }
                            });
                    continue;
                }

                if (task.kind == 1) {
                    final String filePath = getFilePath(url);
                    // The file task gets the md5 and stores the file at buildFilePath(url), which
                    // is the same path processData derives again.
                    TaskExecutor.execute(new FileDownloadTask(filePath, url, task.md5) {
                        protected void onRecvOK(byte[] dataBytes, boolean statusIsOK) throws Exception {
                            super.onRecvOK(dataBytes, statusIsOK);
                            if (dataBytes != null && dataBytes.length > 0) {
                                new String(dataBytes);
                            }
                            if (pendingCount.decrementAndGet() == 0) {
                                processData();
                            }
                        }

                        protected void onRecvError(HttpCode error, String desc) {
                            super.onRecvError(error, desc);
                            if (pendingCount.decrementAndGet() == 0) {
                                reset();
                            }
                        }

                        protected void onRecvCancelled() {
                            super.onRecvCancelled();
                            if (pendingCount.decrementAndGet() == 0) {
                                reset();
                            }
                        }
                    });
                    continue;
                }

                if (task.kind == 2) {
                    // Each accept call counts down, whatever file it carries; processData then
                    // verifies the files.
                    UnifiedResDownloader.getInstance().download(task.url, task.md5, task.option, task.extra, 2, new Consumer2<File>() {
                        @Override
                        public void accept(File file) {
                            UploadLogManager.debug("D_Res_Download", "download one: " + (file == null ? "null" : (file + " " + file.exists())) + " " + pendingCount + " " + task.url);
                            if (pendingCount.decrementAndGet() == 0) {
                                processData();
                            }
                        }
                    });
                    continue;
                }

            }
        }
    }

    /**
     * 添加文件下载任务 其中文件存储方式内部化，图片使用原有的loader存储方式，使用文件名
     */
    protected void addResource(String url, String md5) {
        addResource(url, md5, 0);
    }

    /**
     * 添加文件下载任务 其中文件存储方式内部化，图片使用原有的loader存储方式，使用文件名
     */
    protected void addResource(String url, String md5, int kind) {
        addResource(url, md5, kind, -1, null);
    }

    protected void addResource(String url, String md5, int kind, int option, String extra) {
        // A null or empty URL queues nothing; there is no other deduplication.
        if (url == null || "".equals(url)) {
            return;
        }
        synchronized (lock) {
            tasks.add(new DownloadTask(url, md5, kind, option, extra));
        }
    }

    /**
     * 收集需要下载的资源
     */
    protected abstract void collectResources();

    /**
     * 检查是否有效的Data
     */
    protected abstract boolean isDataValid(T data);

    /**
     * 每次重新加载时创建新的Request对象
     */
    protected abstract HttpRequest3 createRequest();

    /**
     * 获取资源的本地路径
     */
    public String getFilePath(String fileName) {
        return buildFilePath(fileName);
    }

    public static String buildFilePath(String fileName) {
        // The same URL always maps to the same name, the md5 of the URL under rootDir/file/.
        // Download and verification therefore agree without storing the path.
        return StoragePaths.rootDir + "file/" + StringFormatUtils.md5(fileName);
    }

    /**
     * 获取资源版本号 如果返回null对应资源不做检查版本号
     */
    protected abstract String getVersion();

    public boolean isFileValid(String fileName, String url, String md5, String tag) {
        return verifyFile(fileName, url, md5, tag);
    }

    /**
     * 验证文件
     */
    public boolean isFileValid(File file, String fileName, String url, String md5, String tag) {
        return verifyFileMd5(file, fileName, url, md5, tag);
    }

    /**
     * 验证文件
     */
    private static boolean verifyFileMd5(File file, final String fileName, final String url, final String md5, final String tag) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        // An existing file is logged and deleted when its md5 differs or either md5 is null, so
        // the next round downloads it fresh. A missing file is simply invalid.
        if (file.exists()) {
            String fileMd5 = StringFormatUtils.fileMd5(file);
            if (md5 != null && fileMd5 != null && md5.equals(fileMd5)) {
                return true;
            }
            final StringBuilder desc = new StringBuilder();
            desc.append("processData check md5 fail: fileName:").append(fileName).append(" url:").append(url)
                    .append("\n fileMd5:").append(fileMd5).append(" md5:").append(md5);
            UploadLogManager.error(tag, desc.toString());
            file.delete();
        }
        return false;
    }

    /**
     * 验证文件
     */
    public static boolean verifyFile(String fileName, final String url, final String md5,
                                     final String tag) {
        if (TextUtils.isEmpty(fileName)) {
            return false;
        }

        File file = new File(fileName);
        return verifyFileMd5(file, fileName, url, md5, tag);
    }

    /**
     * 在资源下载完毕后，最终进行资源的可用性检查</p> 全部可用时回调加载完毕</p>
     */
    private void processData() {
        TaskExecutor.execute(new NamedTask("processData") {
            @Override
            public void run() {
                try {
                    // reset may already have cleared tasks; in that case nothing is checked and
                    // onFinish does not fire.
                    if (tasks.size() > 0) {
                        synchronized (lock) {
                            Iterator<DownloadTask> it = tasks.iterator();
                            int validCount = 0;
                            while (it.hasNext()) {
                                DownloadTask task = it.next();
                                String url = task.url;
                                if (task.kind == 1 || task.kind == 2) {
                                    String filePath = getFilePath(url);
                                    if (!isFileValid(filePath, url, task.md5, ResourceLoader.this.getClass().getSimpleName())
                                            || !validateResource(filePath, url, task.kind)) {
                                        continue;
                                    }
                                } else if (task.kind == 0) {
                                    // Asks the image library for its stored file for the URL; null
                                    // means the file is not cached.
                                    File downloadFile = ImageManager.getInstance().createRequest(AppGlobals.getApplication().getApplicationContext()).setUrl2(url).downloadFile();
                                    if (downloadFile == null
                                            || !isFileValid(downloadFile, downloadFile.getPath(), url, task.md5, ResourceLoader.this.getClass().getSimpleName())
                                            || !validateFile(downloadFile, url, task.kind)) {
                                        continue;
                                    }
                                } else {
                                    // Kinds 1 and 2 are checked at getFilePath(url) and kind 0 in
                                    // the image store. Any other kind counts as invalid, so
                                    // onFinish fires only when every task is of those kinds and
                                    // passes.
                                    continue;
                                }

                                validCount++;
                            }
                            // Every task must pass. Example: 3 tasks with 2 valid gives no
                            // onFinish.
                            if (validCount >= tasks.size() && loadListener != null) {
                                loadListener.onFinish(getVersion());
                            }
                        }
                    }
                } catch (Exception e) {
                    UploadLogManager.error(logTag, "processData error", e);
                }

                // Runs whatever the outcome, ending the round so the next load can start.
                reset();
            }
        }, 1);
    }

    /**
     * 可对资源包含文件进行检测，建议使用{@link ResourceLoader#isFileValid(String, String, String, String)}
     */
    protected boolean validateResource(String fileName, final String url, int kind) throws Exception {
        return true;
    }

    /**
     * 可对文件(图片)进行校验，建议使用{@link ResourceLoader#isFileValid(File, String, String, String, String)}
     */
    protected boolean validateFile(File file, final String url, int kind) throws Exception {
        return true;
    }

    /**
     * 在通知缓存数据前对数据进行操作，建议在有需要操作的数据时重写该方法
     */
    protected void onBeforeNotify() {
    }

    /**
     * 是否使用缓存数据，建议在有需要使用缓存数据的类中重写该方法
     */
    protected boolean shouldUseCache() {
        return true;
    }

    /**
     * 所有数据准备就绪，建议在有需要在数据准备就绪后做操作的类中重写该方法
     */
    protected void onDataReady() {
    }

    /**
     * 版本号变化时清理旧数据
     */
    protected abstract void clearStaleData();

    /**
     * 数据存储至内存、文件缓存
     */
    public void saveToCache(T data) {
        if (data != null) {
            // Null data is never stored, so readCache keeps returning the previous value.
            PrefStore.getInstance().put(cacheKey, data);
        }
    }

    /**
     * 读取存储至内存、文件的缓存数据
     */
    public T readCache() {
        try {
            // Any failure in reading or casting is swallowed and reported as null, the same as no
            // cache.
            return (T) PrefStore.getInstance().get(cacheKey);
        } catch (Exception e) {
        }
        return null;
    }

    public void clearCache() {
        try {
            AppSharedPrefs.removeKey(cacheKey);
        } catch (Exception e) {

        }
    }

    public void onHttpRecvOK(HttpRequest3 request, Object result) {
        // A response that arrives after reset cleared the request counts as an error.
        if (isCurrentRequest(request)) {
            if (isDataValid((T) result)) {
                // The order matters: onDataLoaded sets data before downloadResources queues
                // collectResources, which reads it.
                onDataLoaded((T) result);
                downloadResources();
                onDataReady();
            } else {
                reset();
                notifyFailure(" config error");
            }
        } else {
            reset();
            notifyFailure(" http request error");
        }
    }

    protected void setData(T data) {
        this.data = data;
    }

    public void onHttpRecvError(HttpRequest3 request, HttpCode errCode, String msg) {
        // Failure is reported even for stale requests, but only the current request ends the
        // round.
        if (isCurrentRequest(request)) {
            reset();
        }
        notifyFailure(" http request error:" + msg);
    }

    public void onHttpRecvCancelled(HttpRequest3 request) {
        if (isCurrentRequest(request)) {
            reset();
        }
        notifyFailure(" http request cancel");
    }

    protected boolean isCurrentRequest(HttpRequest3 request) {
        // Compares with equals on the request object; load creates a new object each time, so
        // older requests never match.
        return request != null && request.equals(this.request);
    }

    protected void onDataLoaded(T data) {
        setData(data);
        saveToCache(data);
        notifySuccess(data);
    }

    public interface ResultListener {
        /**
         * 加载资源成功
         *
         * @param version 本地缓存的资源的版本
         */
        public void onFinish(String version);
    }

    /**
     * url and md5 identify the file, and kind picks the downloader (0 image library, 1 file task,
     * 2 unified downloader). option and extra are passed only to kind 2.
     */
    private class DownloadTask {
        private final String url;
        private final String md5;
        private final int kind;
        private final String extra;
        private int option;

        public DownloadTask(String url, String md5, int kind, int option, String extra) {
            this.url = url;
            this.md5 = md5;
            this.kind = kind;
            this.option = option;
            this.extra = extra;
        }
    }
}
