package com.tencent.mtt.hippy.qb.modules;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.modules.Promise;

/**
 * A native method that a page's script calls by module and method name through QBNativeProxyModule;
 * it answers through the promise.
 */
public interface HippyJsCallBack {
    void onCallBack(HippyMap params, Promise promise);
}
