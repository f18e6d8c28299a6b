/*
 * Routing step that runs the base handling first, adds a fixed "url" string extra to the route
 * builder, then passes control on with next().
 */
package com.tencent.thinker.bizmodule.diagnose;

import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.intent.IntentHandler;

public class DeviceInfoIntentHandler extends IntentHandler {
    @Override
    public void handleIntent(RouteBuilder rb) {
        super.handleIntent(rb);
        rb.putExtraString("url", "http://cdn.example/res/deviceInfo.html");
        next();
    }
}
