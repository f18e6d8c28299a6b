/*
 * Singleton route registry whose only role is to supply its own static HashMap as the storage used
 * by the inherited RouteRegistryImpl logic.
 */
package com.tencent.thinker.bizservice.router.routes;

import com.tencent.thinker.bizservice.router.components.ComponentRegistry;
import com.tencent.thinker.bizservice.router.intercept.RouteRegistry;
import com.tencent.thinker.bizservice.router.intercept.RouteRegistryImpl;

import java.util.HashMap;
import java.util.Map;

/**
 * APP所有页面跳转关系在框架内部存放的实现
 */
public class RouteTable extends RouteRegistryImpl {
    /**
     * Declared before instance, so the map already exists when the constructor runs during static
     * initialization.
     */
    private static final HashMap<String, ComponentRegistry> routes = new HashMap<>(80);
    private static final RouteRegistry instance = new RouteTable();

    public static RouteRegistry getInstance() {
        return instance;
    }

    @Override
    protected Map<String, ComponentRegistry> getRoutes() {
        return routes;
    }
}
