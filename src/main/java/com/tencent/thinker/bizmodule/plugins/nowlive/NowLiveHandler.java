/*
 * Interceptor that looks up nowsdkparam, emits it as the argument of a doAction event, then ends
 * the route.
 */
package com.tencent.thinker.bizmodule.plugins.nowlive;

import android.text.TextUtils;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * @detail: 直播插件处理类
 */
public class NowLiveHandler extends BaseInterceptor.IntentInterceptor {

    @Override
    public void handleIntent(RouteBuilder builder) {
        String nowLiveParam = UriParamUtils.getIntentParam(mOriginIntent, "nowsdkparam");
        if (TextUtils.isEmpty(nowLiveParam)) {
            // 原始 intent 里没有时，从 uri 里取
            nowLiveParam = UriParamUtils.getUriParam(builder.getUri(), "nowsdkparam");
        }
        // Nothing checks the value after the URI lookup, so the event is emitted with whatever the
        // lookup returned.
        EventEmiter.getDefault().obtain("com.tencent.reading.NowLiveEntry.doAction")
                .arg(nowLiveParam)
                .emit();
        // Finishes with status 200 and no data instead of calling next().
        end(200, null);
    }
}
