/*
 * Gives the process one shared entry point that forwards GET and POST requests to an executor. On
 * the first execute it creates a DefaultHttpExecutor with a fresh RequestConfig. The holder class
 * delays building the singleton until getInstance first runs.
 */
package com.tencent.vas.adsdk.component.request;

import com.tencent.vas.adsdk.component.log.AdLog;
import com.tencent.vas.adsdk.component.callback.ResponseCallback;
import com.tencent.vas.adsdk.component.request2.GetRequest;
import com.tencent.vas.adsdk.component.request2.PostRequest;

public class HttpManager {
    private static final String TAG = HttpManager.class.getSimpleName();
    public static boolean DEBUG_ENABLED = true;
    private volatile HttpExecutor executor;

    private HttpManager() {
    }

    private static class SingletonHolder {
        private static final HttpManager INSTANCE = new HttpManager();
    }

    public static HttpManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    /**
     * Uses double-checked locking: the unlocked check skips the lock once an executor exists, and
     * the locked check makes sure only one executor is ever created.
     */
    private void ensureInit() {
        if (executor == null) {
            synchronized (HttpManager.class) {
                if (executor == null) {
                    AdLog.info(TAG, "ensureInit: --> ");
                    HttpExecutor created = new DefaultHttpExecutor();
                    created.init(new RequestConfig());
                    // The volatile field is assigned only after init finishes, so any thread that
                    // sees a non-null executor also sees it configured.
                    executor = created;
                }
            }
        }
    }

    public void execute(GetRequest request, ResponseCallback callback) {
        ensureInit();
        executor.execute(request, callback);
    }

    public void execute(PostRequest request, ResponseCallback callback) {
        ensureInit();
        executor.execute(request, callback);
    }



}
