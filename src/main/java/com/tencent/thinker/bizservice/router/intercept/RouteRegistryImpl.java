/*
 * Register and lookup logic over a route map that subclasses supply through getRoutes. Each
 * resource key maps to one ComponentRegistry, and match leaves the choice among its candidates to
 * that registry's select.
 */
package com.tencent.thinker.bizservice.router.intercept;

import com.tencent.thinker.bizservice.router.apis.BiConverter;
import com.tencent.thinker.bizservice.router.components.ComponentRegistry;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

import java.util.List;
import java.util.Map;

public abstract class RouteRegistryImpl implements RouteRegistry {

    @Override
    public void register(String uri, String host, int weight,
            BiConverter<ComponentType, List<ComponentType>, RouteBuilder> selector, Interceptor... interceptors) {
        ComponentRegistry registry = getRoutes().get(uri);
        final ComponentType componentType = ComponentType.create(host, weight);
        // The first registration for a key fixes its selector and interceptors; later ones only
        // add a host and weight candidate, and their selector and interceptors are not stored.
        if (registry == null) {
            registry = new ComponentRegistry(componentType, selector, interceptors);
        } else {
            registry.candidates.add(componentType);
        }
        getRoutes().put(uri, registry);
    }

    @Override
    public ComponentType match(
            String uri, BiConverter<ComponentType, List<ComponentType>, RouteBuilder> selector, RouteBuilder request) {
        final ComponentRegistry registry = getRoutes().get(uri);
        // An unregistered resource gives null rather than a default component.
        if (registry == null) return null;
        return registry.select(selector, request);
    }

    @Override
    public boolean contains(String uri) {
        return getRoutes().containsKey(uri);
    }

    protected abstract Map<String, ComponentRegistry> getRoutes();

}
