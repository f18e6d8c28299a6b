package com.tencent.mtt.hippy.qb.modules;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

import java.util.HashMap;
import java.util.Map;

/**
 * The native methods registered on one engine, by module and method name. QBNativeProxyModule hands
 * each script call to the one registered under its names.
 */
public class QBNativeProxy {
    private final Map<String, HippyJsCallBack> mCallBacks = new HashMap<>();

    private static String key(String module, String method) {
        return module + "." + method;
    }

    public synchronized void registNativeMethod(String module, String method, HippyJsCallBack callBack) {
        mCallBacks.put(key(module, method), callBack);
    }

    public synchronized void unRegistReactJsCallBack(String module, String method) {
        mCallBacks.remove(key(module, method));
    }

    public void callNativeMethod(String module, String method, HippyMap params, Promise promise) {
        HippyJsCallBack callBack;
        synchronized (this) {
            callBack = mCallBacks.get(key(module, method));
        }
        if (callBack != null) {
            callBack.onCallBack(params, promise);
        } else if (promise != null) {
            promise.reject("no native method registered for " + key(module, method));
        }
    }
}
