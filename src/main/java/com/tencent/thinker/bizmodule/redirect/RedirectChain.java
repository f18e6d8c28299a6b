/*
 * Holds one eagerly created, shared chain of redirect handlers, DetailRouteInterceptor followed by
 * ItemRedirectHandler. It forwards each call to the first handler whose canHandle accepts the news
 * id and article type.
 */
package com.tencent.thinker.bizmodule.redirect;

import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.ArrayList;
import java.util.List;

public class RedirectChain implements RedirectInterceptor {
    private static final RedirectChain INSTANCE = new RedirectChain();

    private List<RedirectInterceptor> handlers = new ArrayList<>();

    private RedirectChain() {
        handlers.add(new DetailRouteInterceptor());
        handlers.add(new ItemRedirectHandler());
    }

    public static RedirectChain getInstance() {
        return INSTANCE;
    }

    @Override
    public boolean handle(BaseInterceptor.IntentInterceptor intentInterceptor, RouteBuilder builder, String newsId, String articleType) {
        // Only the first matching handler runs and its result is returned as is; a later handler
        // is not tried even if that one returns false.
        for (RedirectInterceptor handler : handlers) {
            if (handler.canHandle(newsId, articleType)) {
                return handler.handle(intentInterceptor, builder, newsId, articleType);
            }
        }
        return false;
    }

    @Override
    public boolean canHandle(String newsId, String articleType) {
        // True if any handler matches; ItemRouteInterceptor checks this before calling handle.
        for (RedirectInterceptor handler : handlers) {
            if (handler.canHandle(newsId, articleType)) {
                return true;
            }
        }
        return false;
    }
}
