/*
 * Process-wide singleton that links model ids to in-flight stream callbacks so a cancel can abort
 * them, and keeps a cancel mark for ids with no tracked callback until the next request for that
 * id consumes it.
 */
package com.tencent.thinker.imagelib.glide.loader;

import com.tencent.thinker.imagelib.glide.options.LoadContext;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class RequestTracker {

    private static final RequestTracker INSTANCE = new RequestTracker();

    public static RequestTracker getInstance() {

        return INSTANCE;
    }

    private Map<String, WeakReference<ImageCallbacks.StreamCallback>> callbacks;
    private Map<String, Boolean> pending;

    private RequestTracker() {

        callbacks = new ConcurrentHashMap<String, WeakReference<ImageCallbacks.StreamCallback>>();
        // Weak references let tracked callbacks be collected; the pending map is not thread-safe,
        // so it is only touched under its own lock and keeps at most the 128 most recently
        // inserted marks.
        pending = new CountLimitedHashMap(100, 128);
    }

    public void track(String key, WeakReference<ImageCallbacks.StreamCallback> callback) {

        callbacks.put(key, callback);
    }

    public void untrack(String key) {

        callbacks.remove(key);
    }

    public void cancel(String key) {

        // A tracked entry whose callback was already collected does nothing and records no mark.
        WeakReference<ImageCallbacks.StreamCallback> callback = callbacks.get(key);
        if(callback != null) {

            ImageCallbacks.StreamCallback streamCallback = callback.get();
            if(streamCallback != null) {

                streamCallback.onAbort();
            }
        }else{

            //没有跟踪中的回调时，记录取消标记，供下次请求时检查
            markCancelled(key);
        }
    }

    public void markCancelled(String key) {

        synchronized (pending) {
            pending.put(key, false);
        }
    }

    public Boolean consumeFlag(String key) {

        synchronized (pending) {

            // Returns false for a recorded mark and null when there is none, removing the mark
            // either way.
            return pending.remove(key);
        }
    }

    /**
     * 检查请求是否被标记为取消
     */
    public void finishRequest(LoadContext imageOptions) {

        if (imageOptions != null) {

            //拿到这次请求的标记
            Boolean flag = consumeFlag(imageOptions.getModelId());
            //被标记取消时，关闭 skipCache
            if (flag != null && flag.booleanValue() == false) {
                imageOptions.withSkipCache(false);
            }

        }
    }

}
