/*
 * Keeps one shared registry of the download tasks that are running, keyed by model string, and a
 * bounded map of cancel flags for models with no running task. cancel() either forwards to the
 * live task or records a false flag. A later request then consumes that flag through
 * applyCancelFlag, which lifts cache-only mode for that request. The fetcher registers a task when
 * a load starts and removes it in each callback.
 */
package com.tencent.thinker.imagelib.glide.loader;

import com.tencent.thinker.imagelib.glide.request.RequestContext;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class FetchRegistry {
    /**
     * Weak references let a finished or abandoned task be collected even if its entry is never
     * removed.
     */
    private Map<String, WeakReference<ImageDownloader.Task>> weakFetchers = new ConcurrentHashMap<>();
    /**
     * Every read and write of this map happens under a lock on the map itself.
     */
    private Map<String, Boolean> cancelFlags = new CountLimitedHashMap<>(100, 128);
    private static final FetchRegistry INSTANCE = new FetchRegistry();

    private FetchRegistry() {

    }

    public static FetchRegistry getInstance() {
        return INSTANCE;
    }

    /**
     * Removing the entry means each recorded flag is applied at most once; null means nothing was
     * recorded.
     */
    public Boolean consumeCancelFlag(String key) {
        synchronized (cancelFlags) {
            return cancelFlags.remove(key);
        }
    }

    public void applyCancelFlag(RequestContext context) {
        if (null != context) {
            String modelStr = context.getModelString();
            Boolean cancelled = consumeCancelFlag(modelStr);
            // Only a recorded false flag has an effect, turning off cache-only mode; a null or
            // true flag leaves the context as it was.
            if (cancelled != null && !cancelled) {
                context.setOnlyRetrieveFromCache(false);
            }
        }
    }

    public void removeFetcher(String key) {
        weakFetchers.remove(key);
    }

    public void putFetcher(String key, WeakReference<ImageDownloader.Task> value) {
        weakFetchers.put(key, value);
    }

    public void cancel(String id) {
        WeakReference<ImageDownloader.Task> ref = weakFetchers.get(id);
        // If the reference exists but its task was already collected, the cancel does nothing and
        // records no flag.
        if (null != ref) {
            ImageDownloader.Task loader = ref.get();
            if (null != loader) {
                loader.onCancelRequested();
            }
        } else {
            // No running fetcher: remember the flag for the next request of this model
            clearCancelFlag(id);
        }
    }

    public void clearCancelFlag(String modelString) {
        synchronized (cancelFlags) {
            cancelFlags.put(modelString, false);
        }
    }
}
