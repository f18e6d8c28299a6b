/*
 * Normal news intent handler: runs the inherited NewsIntentHandler processing, then always
 * continues to the next handler in the chain.
 */
package com.tencent.thinker.bizmodule.news.normal;

import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.impl.NewsIntentHandler;

public class NewsNormalIntentHandler extends NewsIntentHandler {

    @Override
    public void handleIntent(RouteBuilder routeBuilder) {
        super.handleIntent(routeBuilder);
        //走后续的链条
        next();
    }
}
