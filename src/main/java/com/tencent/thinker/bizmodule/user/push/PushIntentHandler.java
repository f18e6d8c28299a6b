/*
 * Adds push-tracking values from the route URI to the route's extras, but only when the route
 * scope is "push". Control then passes to the next interceptor.
 */
package com.tencent.thinker.bizmodule.user.push;

import android.net.Uri;
import android.text.TextUtils;

import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor.IntentInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * 推送跳转拦截器
 */

public class PushIntentHandler extends IntentInterceptor {
    @Override
    public void handleIntent(RouteBuilder builder) {
        if (TextUtils.equals("push", builder.routeScope)) {
            Uri uri = builder.getUri();
            if (uri == null) {
                next();
                return;
            }
            String param = UriParamUtils.getUriParam(uri, "pid");
            String pushSystem = UriParamUtils.getUriParam(uri, "pushsystem");

            // Either value is null if the URI lacks it, and pid is stored under push_seq_num.
            builder.putString("push_seq_num", param).putString("pushsystem", pushSystem);
        }
        // Reached for every scope, so other routes pass through unchanged.
        next();
    }
}
