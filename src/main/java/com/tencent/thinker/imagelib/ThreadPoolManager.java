/*
 * Lazily created singleton that owns the image library's thread pools and passes them to each new
 * request. The constructor builds four pools with bounded queues for dispatch, callbacks, sync
 * work and cache deletion, and wraps the first three as RxJava schedulers. Any task a full pool
 * rejects goes to a four-thread retry pool with an unbounded queue. Memory callbacks and
 * clearMemoryCache forward to Glide through ImageGlobals' context, and deleteDiskCache removes one
 * URL's entry from glideEngine.
 */
package com.tencent.thinker.imagelib;

import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.res.Configuration;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.tencent.thinker.imagelib.glide.GlideRequestFactory;
import com.tencent.thinker.imagelib.glide.ProgressDispatcherRegistry;
import com.tencent.thinker.imagelib.glide.cachekey.DataCacheKey;
import com.tencent.thinker.imagelib.thread.NamedThreadFactory;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionHandler;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class ThreadPoolManager implements ComponentCallbacks2 {

	public static final int cpuCount = Runtime.getRuntime().availableProcessors();

	private Executor callbackExecutor;
	private Executor dispatchExecutor;
	private Executor syncExecutor;
	private Executor deleteExecutor;

	private Scheduler callbackScheduler;
	private Scheduler dispatchScheduler;
	private Scheduler syncScheduler;

	/**
	 * Unbounded queue of the four-thread retry pool, which takes what the other pools reject;
	 * field initializers run before the constructor, so this pool exists before initExecutors
	 * creates the handlers that feed it.
	 */
	private LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
	/*default thread: core count:4*/
	public ThreadPoolExecutor retryExecutor = new ThreadPoolExecutor(4, 4, 0L, TimeUnit.SECONDS, this.workQueue);

	private ProgressDispatcherRegistry glideConfig;

	/**
	 * Never assigned in this class; while it is null, deleteDiskCache logs but deletes nothing.
	 */
	public com.bumptech.glide.load.engine.cache.DiskCache glideEngine;

	/**
	 * Double-checked locking; the volatile field makes the fully built manager visible to other
	 * threads.
	 */
	public static ThreadPoolManager getInstance() {
		if (instance == null) {
			synchronized (ThreadPoolManager.class) {
				if (instance == null) {
					instance = new ThreadPoolManager();
				}
			}
		}
		return instance;
	}

	private static volatile ThreadPoolManager instance;

	private ThreadPoolManager() {
		initExecutors();
	}

	private void initExecutors() {
		glideConfig = new ProgressDispatcherRegistry();
		// Each pool with a 10-slot queue works the same way: 2 threads run, up to 10 tasks wait,
		// then threads grow to the maximum (4 here), and extra threads that sit idle for 1 second
		// end. With 4 busy threads and 10 tasks queued, the 15th task goes through
		// RetryRejectedHandler to the retry pool.
		ArrayBlockingQueue<Runnable> dispatchQueue = new ArrayBlockingQueue<>(10);
		dispatchExecutor = new ThreadPoolExecutor(
				2,
				4,
				1,
				TimeUnit.SECONDS,
				dispatchQueue,
				new NamedThreadFactory("dispatch_image"),
				this.new RetryRejectedHandler());
		dispatchScheduler = Schedulers.from(dispatchExecutor);

		ArrayBlockingQueue<Runnable> callbackQueue = new ArrayBlockingQueue<>(10);
		// The maximum is cpuCount held between 4 and 8: 2 cores give 4, 6 cores give 6, and 12
		// cores give 8.
		callbackExecutor = new ThreadPoolExecutor(
				2,
				Math.max(Math.min(8, cpuCount), 4),
				1,
				TimeUnit.SECONDS,
				callbackQueue,
				new NamedThreadFactory("callback_image"),
				this.new RetryRejectedHandler());
		callbackScheduler = Schedulers.from(callbackExecutor);

		ArrayBlockingQueue<Runnable> syncQueue = new ArrayBlockingQueue<>(10);
		syncExecutor = new ThreadPoolExecutor(
				2,
				Math.max(Math.min(8, cpuCount), 4),
				1,
				TimeUnit.SECONDS,
				syncQueue,
				new NamedThreadFactory("syncwork_image"),
				this.new RetryRejectedHandler());
		syncScheduler = Schedulers.from(syncExecutor);

		// No scheduler wraps this pool; only deleteDiskCache uses it.
		ArrayBlockingQueue<Runnable> deleteQueue = new ArrayBlockingQueue<>(10);
		deleteExecutor = new ThreadPoolExecutor(
				1,
				2,
				1,
				TimeUnit.SECONDS,
				deleteQueue,
				new NamedThreadFactory("delete_image"),
				this.new RetryRejectedHandler());
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

	}

	/**
	 * ImageLoader2.onLowMemory2 also calls this directly.
	 */
	@Override
	public void onLowMemory() {
		// The library's context is ImageGlobals' (ImageLibInitializer sets it at the start).
		Glide.get(ImageGlobals.getContext())
				.onLowMemory();
	}

	@Override
	public void onTrimMemory(int level) {
		Glide.get(ImageGlobals.getContext())
				.onTrimMemory(level);
	}

	/**
	 * Builds a new factory per call, but every request shares this manager's three schedulers and
	 * its single ProgressDispatcherRegistry.
	 */
	public ImageRequest createImageLoader(Context context) {
		return new GlideRequestFactory(dispatchScheduler, this.glideConfig, this.callbackScheduler, this.syncScheduler).create(context);
	}

	/**
	 * The name under which some callers ask for a request.
	 */
	public ImageRequest with(Context context) {
		return createImageLoader(context);
	}

	public void clearMemoryCache() {
		Glide.get(ImageGlobals.getContext()).clearMemory();
	}

	/**
	 * Returns at once for null or empty URLs. Otherwise, on the delete pool, it builds a cache key
	 * from a GlideUrl of the URL and Glide's empty signature, deletes that key when glideEngine is
	 * set, and logs either way.
	 */
	public void deleteDiskCache(final String url) {
		if (TextUtils.isEmpty(url)) {
			return;
		}
		if (this.deleteExecutor == null) {
			return;
		}
		deleteExecutor.execute(new Runnable() {
			public void run() {
				com.bumptech.glide.load.model.GlideUrl gUrl = new com.bumptech.glide.load.model.GlideUrl(url);
				DataCacheKey key = new DataCacheKey(gUrl, com.bumptech.glide.signature.EmptySignature.obtain());
				if (ThreadPoolManager.this.glideEngine != null) {
					ThreadPoolManager.this.glideEngine.delete(key);
				}
				ImageLoader2.log("ImageLoader", "deleteDiskCache url: " + url, false);
			}
		});
	}

	/**
	 * Hands tasks rejected by a full pool over to the unbounded retry pool.
	 */
	public class RetryRejectedHandler implements RejectedExecutionHandler {

		/**
		 * The rejecting pool is ignored, and the task runs on a retry-pool thread, which has the
		 * default factory's name rather than the rejecting pool's.
		 */
		public void rejectedExecution(Runnable r, ThreadPoolExecutor executor) {
			ThreadPoolManager.this.retryExecutor.execute(r);
		}
	}
}
