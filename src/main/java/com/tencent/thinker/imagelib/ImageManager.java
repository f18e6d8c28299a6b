/*
 * Lazily created singleton that owns the thread pools behind image requests and forwards memory
 * and cache calls to Glide. The constructor builds dispatch, callback and sync pools, each wrapped
 * as an RxJava Scheduler and handed to a new GlideRequestFactory on every createRequest, plus a
 * delete pool that only deleteDiskCache uses. Each pool has a ten-slot queue, and a task that
 * finds both the queue and the maximum thread count full goes to a fixed four-thread fallback
 * pool. Per-url deletion only works once setDiskCache has supplied a DiskCache.
 */
package com.tencent.thinker.imagelib;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.tencent.thinker.imagelib.thread.NamedThreadFactory;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ImageManager implements ComponentCallbacks2 {

    /**
     * volatile is needed for the double-checked locking in getInstance, so that no thread sees a
     * partly constructed instance.
     */
    private static volatile ImageManager instance;

    private Scheduler dispatchScheduler;
    private Scheduler callbackScheduler;
    private Scheduler syncScheduler;
    private com.tencent.thinker.imagelib.glide.ProgressDispatcherRegistry glideConfig;
    private LinkedBlockingQueue<Runnable> fallbackQueue = new LinkedBlockingQueue<>();
    /**
     * Four core and four maximum threads with an unbounded queue, so this pool never grows and
     * queues any overflow instead of rejecting it.
     */
    private ThreadPoolExecutor fallbackExecutor = new ThreadPoolExecutor(4, 4, 0,
        TimeUnit.SECONDS, fallbackQueue);
    private Executor dispatchExecutor;
    private Executor callbackExecutor;
    private Executor syncExecutor;
    private Executor deleteExecutor;

    public static final int CPU_COUNT = Runtime.getRuntime().availableProcessors();
    private com.bumptech.glide.load.engine.cache.DiskCache diskCache;

    private ImageManager() {
        initExecutors();
    }

    private void initExecutors() {
        glideConfig = new com.tencent.thinker.imagelib.glide.ProgressDispatcherRegistry();
        ArrayBlockingQueue<Runnable> dispatchQueue = new ArrayBlockingQueue<Runnable>(10);
        // Extra threads start only when the queue is full. For example, with two core threads, a
        // maximum of four and ten slots, tasks 1 and 2 start threads, tasks 3 to 12 queue, tasks
        // 13 and 14 start the third and fourth threads, and task 15 goes to the fallback pool.
        dispatchExecutor = new ThreadPoolExecutor(2, 4,
                1, TimeUnit.SECONDS, dispatchQueue, new NamedThreadFactory("dispatch_image"),
                new QueueingRejectionHandler());
        dispatchScheduler = Schedulers.from(dispatchExecutor);
        ArrayBlockingQueue<Runnable> callbackQueue = new ArrayBlockingQueue<Runnable>(10);
        // The maximum is clamped to the range 4 to 8. For example, 2 CPUs give 4, 6 give 6, and 12
        // give 8.
        callbackExecutor = new ThreadPoolExecutor(2, Math.max(Math.min(8, CPU_COUNT), 4),
                1, TimeUnit.SECONDS, callbackQueue, new NamedThreadFactory("callback_image"),
                new QueueingRejectionHandler());
        callbackScheduler = Schedulers.from(callbackExecutor);
        ArrayBlockingQueue<Runnable> syncQueue = new ArrayBlockingQueue<Runnable>(10);
        syncExecutor = new ThreadPoolExecutor(2, Math.max(Math.min(8, CPU_COUNT), 4),
                1, TimeUnit.SECONDS, syncQueue, new NamedThreadFactory("syncwork_image"),
                new QueueingRejectionHandler());
        syncScheduler = Schedulers.from(syncExecutor);
        ArrayBlockingQueue<Runnable> deleteQueue = new ArrayBlockingQueue<Runnable>(10);
        deleteExecutor = new ThreadPoolExecutor(1, 2,
                1, TimeUnit.SECONDS, deleteQueue, new NamedThreadFactory("delete_image"),
                new QueueingRejectionHandler());
    }

    /**
     * Hands tasks rejected by a full pool over to the unbounded fallback executor.
     */
    public class QueueingRejectionHandler implements RejectedExecutionHandler {
        @Override
        public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
            // Runs the task on the fallback pool, so the caller's execute returns normally; the
            // task may run before tasks still waiting in the original pool.
            fallbackExecutor.execute(r);
        }
    }

    public static ImageManager getInstance() {
        if (instance == null) {
            synchronized (ImageManager.class) {
                if (instance == null) {
                    instance = new ImageManager();
                }
            }
        }

        return instance;
    }

    /**
     * Each call builds a new factory, but every factory gets the same schedulers and glideConfig,
     * so all requests share one set of pools.
     */
    public ImageRequest createRequest(Context context) {
        com.tencent.thinker.imagelib.glide.GlideRequestFactory factory = new com.tencent.thinker.imagelib.glide.GlideRequestFactory(dispatchScheduler,
                glideConfig, callbackScheduler, syncScheduler);
        return factory.create(context);
    }

    /**
     * The names under which some callers ask for a request.
     */
    public ImageRequest with(Context context) {
        return createRequest(context);
    }

    public ImageRequest createImageLoader(Context context) {
        return createRequest(context);
    }

    @Override
    public void onTrimMemory(int level) {
        // Glide.get needs the app context that ImageGlobals.init stored.
        com.bumptech.glide.Glide.get(ImageGlobals.getContext()).onTrimMemory(level);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onLowMemory() {
        com.bumptech.glide.Glide.get(ImageGlobals.getContext()).onLowMemory();
    }

    /**
     * Delete disk cache by url.
     *
     * @param url url of the image whose disk cache entry is deleted
     */

    public void deleteDiskCache(final String url) {
        // A null or empty url returns at once without queuing a task.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (deleteExecutor == null) {
            return;
        }
        deleteExecutor.execute(new Runnable() {
            @Override
            public void run() {
                // The key is rebuilt from the url with an empty signature, so only an entry stored
                // under an equal key is deleted.
                com.bumptech.glide.load.model.GlideUrl glideUrl = new com.bumptech.glide.load.model.GlideUrl(url);
                com.tencent.thinker.imagelib.glide.cache.DataCacheKey key = new com.tencent.thinker.imagelib.glide.cache.DataCacheKey(glideUrl, com.bumptech.glide.signature.EmptySignature.obtain());
                // Until setDiskCache is called, nothing is deleted, but the log line below still
                // runs.
                if (diskCache != null) {
                    diskCache.delete(key);
                }

                ImageGlobals.log("ImageLoader", "deleteDiskCache url: " + url, false);
            }
        });
    }

    public void clearDiskCache() {
        // Runs on the caller's thread, and Glide requires a disk-cache clear to run off the main
        // thread.
        com.bumptech.glide.Glide.get(ImageGlobals.getContext()).clearDiskCache();
    }

    public void setDiskCache(com.bumptech.glide.load.engine.cache.DiskCache diskCache) {
        this.diskCache = diskCache;
    }
}
