/*
 * Route interceptor that sets the host boolean "finish_activity" to true on the route and then
 * hands the route on down the chain.
 */
package com.tencent.reading.replugin.services.route;

import com.tencent.thinker.bizservice.router.base.BaseInterceptor.IntentInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

public class FinishActivityInterceptor extends IntentInterceptor {
    @Override
    public void handleIntent(RouteBuilder builder) {
        // shouldFinishActivity is a hook; a subclass that returns false leaves the flag unset.
        if (shouldFinishActivity()) {
            builder.putHostBoolean("finish_activity", true);
        }
        // next() runs whether or not the flag was set, so this interceptor never stops a route.
        next();
    }

    protected boolean shouldFinishActivity() {
        return true;
    }

}
