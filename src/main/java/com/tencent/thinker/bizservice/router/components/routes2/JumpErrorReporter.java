/*
 * Sends one BossReporter custom event named router_jump_error, with the route error code, the
 * message and a success flag as properties.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import android.content.Context;

import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.PropertiesSafeWrapper;

/**
 * Desc: 上报路由跳转错误
 */
class JumpErrorReporter {

    static void reportJumpError(Context context, boolean isSuccess, int code, String errorMsg) {
        PropertiesSafeWrapper props = new PropertiesSafeWrapper();
        props.put("code", code);
        props.put("msg", errorMsg);
        // success is stored as 0 when isSuccess is true and as -1 otherwise. The call in
        // RouteBuilder.dispatch passes false, so those reports carry -1.
        props.put("success", (isSuccess ? 0 : -1));
        BossReporter.trackCustomEventWithProps(context, "router_jump_error", props);
    }

}
