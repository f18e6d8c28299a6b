/*
 * Normalizes the route extras for a Viola page before the chain continues. It resolves the bundle
 * URL, copies the URI query parameters and the page parameter into the route, then calls next.
 */
package com.tencent.thinker.bizmodule.viola;

import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.HashMap;

public class ViolaRouteHandler extends BaseInterceptor.IntentInterceptor {
    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        String bundleUrl = UriParamUtils.getIntentParam(mOriginIntent, "bundle_url");
        // The intent parameter wins; the existing extra is used only when the intent gives an
        // empty value.
        if (StringUtils2.isEmpty(bundleUrl) && routeBuilder.extras.containsKey("bundle_url")) {
            bundleUrl = routeBuilder.extras.getString("bundle_url");
        }

        if (mOriginIntent != null) {//由Intent启动时，带上uri中的参数。
            routeBuilder.putSerializable("other_param", (HashMap) UriParamUtils.getUriParamMap(mOriginIntent.getData()));
        }

        //处理一下存在extra中的参数。
        if (routeBuilder.extras.containsKey("page_param")) {
            routeBuilder.putString("page_param", routeBuilder.extras.getString("page_param"));
        }

        // Written even when both sources were empty, so the key is set on the route whatever was
        // found.
        routeBuilder.putString("bundle_url", bundleUrl);
        next();
    }
}
