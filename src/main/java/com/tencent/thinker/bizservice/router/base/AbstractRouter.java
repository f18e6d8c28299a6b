/*
 * Keeps a uri-to-ComponentRoute table supplied by the subclass through getRoutes. route resolves
 * the component for a uri through the stored route, and register adds components to that table.
 * Lookups use the exact uri string as the key.
 */
package com.tencent.thinker.bizservice.router.base;

import com.tencent.thinker.bizservice.router.apis.Resolver;
import com.tencent.thinker.bizservice.router.components.ComponentRoute;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.List;
import java.util.Map;

public abstract class AbstractRouter implements Router {

    @Override
    public ComponentType route(String uri,
            Resolver<ComponentType, List<ComponentType>, RouteBuilder> picker,
            RouteBuilder builder) {

        final ComponentRoute route = getRoutes().get(uri);

        // 找不到匹配的路由对象
        if (route == null) {
            // An unregistered uri yields null rather than a default component.
            return null;
        }
        return route.resolve(picker, builder);
    }

    @Override
    public boolean hasRoute(String uri) {
        return getRoutes().containsKey(uri);
    }

    @Override
    public void register(String uri,
            String className,
            int mode,
            Resolver<ComponentType, List<ComponentType>, RouteBuilder> picker,
            Interceptor... interceptors) {

        ComponentRoute route = getRoutes().get(uri);
        ComponentType c = ComponentType.create(className, mode);

        // Only the first registration for a uri keeps its picker and interceptors. Later calls
        // with the same uri only append their component, so the picker and interceptors they pass
        // are ignored.
        if (route == null) {
            route = new ComponentRoute(c, picker, interceptors);
        } else {
            route.components.add(c);
        }
        getRoutes().put(uri, route);
    }

    /**
     * 获取持有路由对象的 {@link Map} 结构数据
     *
     * @return <uri, data> 结构的数据
     */
    protected abstract Map<String, ComponentRoute> getRoutes();
}
