/*
 * Shared path-to-interceptor map. The registrar classes fill it from their static blocks, and
 * getRoute reads it, returning null for any unregistered path.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizservice.router.intercept.Interceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由路径到处理器的映射表
 */
public class RouteHandlerTable {

    static final Map<String, Interceptor> routes = new HashMap<>(20);

    public static Interceptor getRoute(String path) {
        return routes.get(path);
    }
}
