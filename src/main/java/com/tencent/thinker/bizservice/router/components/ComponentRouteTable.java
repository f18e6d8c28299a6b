/*
 * Backs the inherited registry logic with one static map shared by every instance, exposed through
 * a single eagerly created instance.
 */
package com.tencent.thinker.bizservice.router.components;

import com.tencent.thinker.bizservice.router.intercept.RouteRegistry;
import com.tencent.thinker.bizservice.router.intercept.RouteRegistryImpl;

import java.util.HashMap;
import java.util.Map;

public class ComponentRouteTable extends RouteRegistryImpl {

    private static final HashMap<String, ComponentRegistry> ROUTES = new HashMap<>(40);
    /**
     * Declared after ROUTES, so the map already exists should the superclass constructor call
     * getRoutes.
     */
    private static final RouteRegistry INSTANCE = new ComponentRouteTable();

    public static RouteRegistry getInstance() {
        return INSTANCE;
    }

    @Override
    protected Map<String, ComponentRegistry> getRoutes() {
        return ROUTES;
    }
}
