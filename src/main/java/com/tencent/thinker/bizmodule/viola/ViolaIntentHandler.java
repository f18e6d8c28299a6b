/*
 * Interceptor that gathers Viola page inputs into route extras: bundle_url, the original intent's
 * URI parameters as other_param, and page_param when present, then calls next().
 */
package com.tencent.thinker.bizmodule.viola;

import com.tencent.reading.utils.StringUtil;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;

import java.util.HashMap;

public class ViolaIntentHandler extends AbstractInterceptor.IntentInterceptor {
    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        String bundleUrl = UriParamUtils.getIntentParam(mOriginIntent, "bundle_url");
        // The intent value wins; the route arguments are used only when it is empty.
        if (StringUtil.isEmpty(bundleUrl) && routeBuilder.getArguments().containsKey("bundle_url")) {
            bundleUrl = routeBuilder.getArguments().getString("bundle_url");
        }
        // Without an original intent no other_param extra is added.
        if(mOriginIntent != null) {
            HashMap<String, String> urlMap = (HashMap<String, String>) UriParamUtils.getUriParamMap(mOriginIntent.getData());
            routeBuilder.putExtraSerializable("other_param",urlMap);
        }
        if (routeBuilder.getArguments().containsKey("page_param")) {
            routeBuilder.putExtraString("page_param", routeBuilder.getArguments().getString("page_param"));
        }
        // bundle_url is always put, even when neither source gave a value.
        routeBuilder.putExtraString("bundle_url", bundleUrl);
        next();
    }
}
