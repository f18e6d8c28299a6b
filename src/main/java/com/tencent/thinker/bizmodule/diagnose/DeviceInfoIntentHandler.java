package com.tencent.thinker.bizmodule.diagnose;

import com.tencent.thinker.bizservice.router.impl.NewsIntentHandler;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

public class DeviceInfoIntentHandler extends NewsIntentHandler {
    @Override
    public void handleIntent(RouteBuilder rb) {
        // The base handling runs first, and the url extra is set after it.
        super.handleIntent(rb);
        rb.putExtraString("url", "http://cdn.example/res/deviceInfo.html");
        // Passes the route on to the next handler in the chain.
        next();
    }
}
