/*
 * Pre-inflates layouts on a four-thread pool so that a later caller can collect the finished view
 * by a string key, or else inflate it on its own thread. requestInflate stores the request and a
 * one-count latch under its key, then queues the work. A worker marks the request inflating,
 * inflates it and counts the latch down. obtainView uses up the entry: it returns a finished view
 * at once, waits up to 100 ms if inflation is running, and otherwise cancels the request and
 * inflates synchronously. A view that is handed out gets the caller's context as its base when its
 * own context is a MutableContextWrapper.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.MutableContextWrapper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.thinker.imagelib.thread.NamedThreadFactory;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 异步加载View单例类。
 */
public class AsyncViewInflater {

    /**
     * Core and maximum are both four, so the keep-alive of zero never applies, and the unbounded
     * deque queues extra requests instead of rejecting them.
     */
    private ExecutorService executor = new ThreadPoolExecutor(4, 4, 0, TimeUnit.MILLISECONDS,
            new LinkedBlockingDeque<Runnable>(), new NamedThreadFactory("AsyncInflateManager"));

    /**
     * obtainView removes the entry it reads, so each pre-inflated view is handed out at most once.
     */
    private ConcurrentHashMap<String, InflateRequest> requestCache = new ConcurrentHashMap<>();

    /**
     * Holds one latch per key, created together with the request entry and removed together with
     * it.
     */
    private ConcurrentHashMap<String, CountDownLatch> latches = new ConcurrentHashMap<>();


    private AsyncViewInflater() {
    }


    /**
     * The holder class is initialised on the first call, and JVM class initialisation makes this
     * lazy creation thread-safe.
     */
    public static AsyncViewInflater getInstance() {
        return AsyncViewInflater.SingletonHolder.INSTANCE;
    }

    private static final class SingletonHolder {
        public static final AsyncViewInflater INSTANCE = new AsyncViewInflater();
    }


    public View obtainView(Context context, int layoutRes, ViewGroup root,
                           String key, LayoutInflater inflater) {
        // A null or empty key skips the cache and goes straight to synchronous inflation.
        if (!TextUtils.isEmpty(key) && requestCache.containsKey(key)) {//根据key尝试获取view
            InflateRequest request = requestCache.get(key);
            CountDownLatch latch = latches.get(key);
            // Another thread may remove the entry between containsKey and get, so the request can
            // be null here.
            if (null != request) {
                View cache = request.view;
                if (null != cache) {//缓存中已经有，直接返回view
                    // The entry is removed before returning, so the same View is never given to
                    // two callers.
                    removeEntry(key);
                    rebindContext(cache, context);
                    return cache;
                }
                // The caller only waits once a worker has actually started; a request that is
                // still queued is cancelled at once.
                if (request.inflating && null != latch) {//如果等待过程中返回则直接使用
                    try {
                        // The wait is bounded at 100 ms, and both a timeout and an interrupt fall
                        // through to reading the view field.
                        latch.await(100, TimeUnit.MILLISECONDS);
                    } catch (Exception ignore) {
                    }
                    // The view field is volatile and the worker writes it before counting down, so
                    // a completed inflation is visible here.
                    cache = request.view;
                    removeEntry(key);
                    if (null != cache) {//异步加载完成
                        rebindContext(cache, context);
                        return cache;
                    }
                }
                // 异步加载还没有完成，取消此次请求
                request.cancelled = true;
                // The cancelled flag stops a worker that has not yet started. A worker already
                // inflating finishes its job, but its view is dropped because the entry is gone.
                removeEntry(key);
            }
        }
        // The view is not attached to root; root only supplies layout params.
        return inflater.inflate(layoutRes, root, false);//降级为同步加载
    }

    /**
     * This only has an effect when the view was inflated with a MutableContextWrapper; otherwise
     * the view keeps its inflation context.
     */
    private void rebindContext(View view, Context context) {
        if (null != view && null != context) {
            Context viewContext = view.getContext();
            if (viewContext instanceof MutableContextWrapper) {
                ((MutableContextWrapper) viewContext).setBaseContext(context);
            }
        }
    }

    private void removeEntry(String key) {
        requestCache.remove(key);
        latches.remove(key);
    }


    public void requestInflate(final Context context, final AsyncViewInflater.InflateRequest request) {
        // Layout id 0 is treated as no layout, and a key already cached is ignored, so only the
        // first request per key runs until it is consumed. The key must be non-null because
        // ConcurrentHashMap rejects null keys.
        if (null != request && 0 != request.layoutRes && !requestCache.containsKey(request.key) && !request.cancelled && !request.inflating) {
            // The request is cached before it is submitted, so obtainView can find both the entry
            // and the latch while the work is still queued.
            cacheRequest(request);//先进行缓存
            inflateInBackground(context, request);
        }
    }

    /**
     * The checks are repeated on the worker thread because obtainView may cancel the request while
     * it waits in the queue.
     */
    private void inflateInBackground(final Context context, final AsyncViewInflater.InflateRequest request) {
        if (null != request && !request.inflating && !request.cancelled) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    if (null != request && !request.inflating && !request.cancelled) {
                        try {
                            // The flag is set before inflating so that obtainView knows to wait
                            // rather than cancel.
                            setInflating(request);
                            // The view is inflated with the context given to requestInflate and
                            // with request.parent for layout params, without being attached.
                            request.view = LayoutInflater.from(context).inflate(request.layoutRes, request.parent, false);
                            onInflated(request, true);
                            return;
                        } catch (RuntimeException ignore) {
                        }
                    }
                    // A failed or skipped inflation still releases the latch, so a waiting caller
                    // resumes early and falls back to synchronous inflation.
                    onInflated(request, false);
                }
            });
        } else {
            // A request rejected before submission also releases its latch.
            onInflated(request, false);
        }
    }

    private void cacheRequest(InflateRequest request) {
        // putIfAbsent keeps the first request and latch stored for a key.
        requestCache.putIfAbsent(request.key, request);
        latches.putIfAbsent(request.key, new CountDownLatch(1));
    }


    public void setInflating(AsyncViewInflater.InflateRequest request) {
        if (null != request) {
            request.inflating = true;
        }
    }


    public void onInflated(AsyncViewInflater.InflateRequest request, boolean success) {
        request.inflating = false;
        // The entry may already have been removed by obtainView, and in that case there is nothing
        // to release.
        CountDownLatch latch = latches.get(request.key);
        if (null != latch) {
            latch.countDown();
        }
    }


    /**
     * The flags and the view are volatile because the UI thread and the pool threads read and
     * write them. The caller sets parent before calling requestInflate.
     */
    public static class InflateRequest {
        public volatile boolean cancelled;
        public volatile boolean inflating;
        final String key;
        final int layoutRes;
        volatile View view;
        ViewGroup parent;

        public InflateRequest(String key, int layoutRes) {
            this.key = key;
            this.layoutRes = layoutRes;
        }
    }

}
