/*
 * Runs image loads on a background pool and hands each resulting bitmap to the load's listener.
 * loadImage creates the tracking queue and the pool lazily and records every load; stop cancels
 * recorded loads and shuts the pool down, and a later loadImage builds a fresh pool.
 */
package com.tencent.ads.service;

import android.graphics.Bitmap;

import com.tencent.ads.utility.ImageCache;

import java.util.Queue;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class LoadService {

	private static final LoadService mAdService = new LoadService();
	private ThreadPoolExecutor executor;
	private Queue<ImageLoad> queue;

	public static synchronized LoadService getInstance() {
		return mAdService;
	}

	private LoadService() {
		
	}
	
	private void cancelAllTasks() {
		if (queue != null) {
			for (ImageLoad load : queue) {
				load.cancel();
			}
		}
	}

	public void loadImage(final ImageLoad load) {
		// Every offered load stays in this queue until its task finishes, so stop() cancels all pending ones.
		if (queue == null) {
			// non-blocking lock free queue
			queue = new ConcurrentLinkedQueue<ImageLoad>();
		}
		queue.offer(load);
		
		if (executor == null || executor.isShutdown()) {
			// One core thread, up to 3 threads, 2-second keep-alive and room for 10 waiting tasks;
			// extra threads start only once 10 tasks are waiting, and beyond that the oldest
			// waiting task is dropped.
			executor = new ThreadPoolExecutor(1, 3, 2, TimeUnit.SECONDS,
					new ArrayBlockingQueue<Runnable>(10),
					new ThreadPoolExecutor.DiscardOldestPolicy());
		}

		Runnable runnable = new Runnable() {
			@Override
			public void run() {
				try {
				String url = load.getUrl();
				if (!load.isCanceled()) {
					Bitmap bitmap = ImageCache.loadImage(url);
					ImageLoad.LoadListener listener = load.getLoadListener();
					// Cancellation is checked again after the download, so a cancel during
					// ImageCache.loadImage suppresses the callback.
					if (listener != null && !load.isCanceled()) {
						listener.onReceived(bitmap);
					}
				}
				} finally {
					// Runs even if loading throws, so the load leaves the queue.
					queue.remove(load);
				}
			}
		};
		executor.execute(runnable);
	}

	public void stop() {
		cancelAllTasks();
		if (executor != null) {
			executor.shutdownNow();
		}
	}

}
