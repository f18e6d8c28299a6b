/*
 * A singleton router whose routes sit in one static HashMap. Every *Routes class reaches it
 * through getInstance(), and getRoutes returns that same map rather than a copy. Static fields
 * initialize in textual order, so the map exists before INSTANCE is built.
 */
package com.tencent.thinker.bizservice.router.detail;

import java.util.HashMap;
import java.util.Map;

import com.tencent.thinker.bizservice.router.base.AbstractRouter;
import com.tencent.thinker.bizservice.router.base.Router;
import com.tencent.thinker.bizservice.router.components.ComponentRoute;

public class RouteRegistry extends AbstractRouter {
    private static final HashMap<String, ComponentRoute> routes = new HashMap<>(80);
    private static final Router INSTANCE = new RouteRegistry();

    public static Router getInstance() {
        return INSTANCE;
    }

    @Override
    protected Map<String, ComponentRoute> getRoutes() {
        return routes;
    }
}
