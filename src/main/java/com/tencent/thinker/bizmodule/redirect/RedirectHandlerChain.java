/*
 * Singleton that offers its handlers in list order, ArticleRedirectHandler before ArticleRedirect.
 * canHandle is true if any handler accepts, and handle delegates to the first handler that
 * accepts, so an earlier handler shadows a later one for the same id and type.
 */
package com.tencent.thinker.bizmodule.redirect;

import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;

import java.util.ArrayList;
import java.util.List;

public class RedirectHandlerChain implements RedirectHandler {

    private static final RedirectHandlerChain instance = new RedirectHandlerChain();

    public static RedirectHandlerChain getInstance() {
        return instance;
    }

    /**
     * Filled only by the private constructor; list position sets priority.
     */
    private List<RedirectHandler> handlers = new ArrayList<>();

    private RedirectHandlerChain() {
        handlers.add(new ArticleRedirectHandler());
        handlers.add(new ArticleRedirect());
    }

    @Override
    public boolean canHandle(String id, String type) {
        for (RedirectHandler handler : handlers) {
            if (handler.canHandle(id, type)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean handle(AbstractInterceptor.IntentInterceptor interceptor, RouteBuilder builder, String id, String type) {
        for (RedirectHandler handler : handlers) {
            if (handler.canHandle(id, type)) {
                return handler.handle(interceptor, builder, id, type);
            }
        }
        // false means no handler accepted, and the interceptor is left untouched.
        return false;
    }
}
