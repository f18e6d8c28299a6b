/*
 * Process-wide router singleton whose route table is one static map, handed to AbstractRouter
 * through getRoutes.
 */
package com.tencent.thinker.bizservice.router.components;

import com.tencent.thinker.bizservice.router.base.AbstractRouter;
import com.tencent.thinker.bizservice.router.base.Router;

import java.util.HashMap;
import java.util.Map;

public class ComponentRouter extends AbstractRouter {

    private static final HashMap<String, ComponentRoute> routes = new HashMap<>(40);
    /**
     * Static fields initialize in textual order, so routes already exists when INSTANCE is built.
     */
    private static final Router INSTANCE = new ComponentRouter();

    public static Router getInstance() {
        return INSTANCE;
    }

    @Override
    protected Map<String, ComponentRoute> getRoutes() {
        return routes;
    }
}
