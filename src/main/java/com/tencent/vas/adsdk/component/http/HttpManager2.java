/*
 * Process-wide entry point that creates one HttpEngineImpl with fresh RequestOptions on the first
 * get or post, then forwards each call to it. Creation uses double-checked locking on the volatile
 * engine field, so concurrent first calls share one engine. Because the engine runs requests on
 * the calling thread, get and post return only after the engine has finished handling the request.
 */
package com.tencent.vas.adsdk.component.http;

import com.tencent.vas.adsdk.component.http.a.ResponseCallback;
import com.tencent.vas.adsdk.component.http.c.GetRequest;
import com.tencent.vas.adsdk.component.http.c.PostRequest;
import com.tencent.vas.adsdk.component.log.AdLog;

public class HttpManager2 {

    private final static String TAG = HttpManager2.class.getSimpleName();
    /**
     * Read by the request and callback classes: when true, they log query parameters, full URLs,
     * header values and JSON results.
     */
    public static boolean debugEnabled = true;

    private volatile RequestExecutor engine;


    private HttpManager2() {
    }


    public static HttpManager2 getInstance() {
        return SingletonHolder.INSTANCE;
    }


    // 初始化最底层的实现
    private void ensureInit() {
        // 第一次初始化
        if (engine == null) {
            synchronized (HttpManager2.class) {
                if (engine == null) {
                    AdLog.info(TAG, "ensureInit: --> ");
                    RequestExecutor created = new HttpEngineImpl();
                    created.setOptions(new RequestOptions());
                    engine = created;
                }
            }
        }
    }


    public void get(final GetRequest getRequest, final ResponseCallback requestCallback) {
        ensureInit();
        engine.executeGet(getRequest, requestCallback);
    }


    public void post(PostRequest postRequest, ResponseCallback responseCallback) {
        ensureInit();
        engine.executePost(postRequest, responseCallback);
    }


    private static class SingletonHolder {
        public static final HttpManager2 INSTANCE = new HttpManager2();
    }
}
