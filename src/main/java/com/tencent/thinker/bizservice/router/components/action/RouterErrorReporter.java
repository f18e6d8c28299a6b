package com.tencent.thinker.bizservice.router.components.action;

import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.IBossProxy;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * Router 错误上报器
 */
class RouterErrorReporter {

    /**
     * 上报 Router 错误
     *
     * @param context Context
     * @param success 是否成功
     * @param code    错误码
     * @param error   错误信息
     */
    static void reportRouterError(Context context, boolean success, int code, String error) {
        PropertiesSafeWrapper params = new PropertiesSafeWrapper();
        params.put("code", code);
        params.put("msg", error);
        params.put("success", success ? 0 : -1);

        IBossProxy proxy = AppManifest.getInstance().queryService(IBossProxy.class);
        proxy.trackCustomEvent(context, "router_jump_error", params);
    }
}
