/*
 * Interceptor that reports the custom event "boss_back_to_main" with the route's context, then
 * calls insert with a new ClearTopIntentHandler instead of calling next() itself.
 */
package com.tencent.thinker.bizmodule.home.entry;

import com.tencent.reading.report.BossReporter;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;

public class BackToMainHandler extends BaseInterceptor.IntentInterceptor {

    @Override
    public void handleIntent(RouteBuilder rb) {
        BossReporter.trackCustomEvent(rb.context, "boss_back_to_main");
        insert(new ClearTopIntentHandler());
    }
}
