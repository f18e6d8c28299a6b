/*
 * Contract for redirect handlers: canHandle tests a news id and article type, and handle takes
 * over the route and reports whether it did.
 */
package com.tencent.thinker.bizmodule.redirect;

import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

public interface RedirectInterceptor {
    boolean handle(BaseInterceptor.IntentInterceptor intentInterceptor, RouteBuilder builder, String newsId, String articleType);

    boolean canHandle(String newsId, String articleType);
}
