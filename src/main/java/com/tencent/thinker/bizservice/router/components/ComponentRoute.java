/*
 * Holds the candidate ComponentType entries for one route and picks one of them per request.
 * resolve passes the components list and the request's RouteBuilder to a Resolver: the one given
 * to resolve, else the route's own, which falls back to DEFAULT_RESOLVER. The static helpers find
 * an entry by class name and type, or create one.
 */
package com.tencent.thinker.bizservice.router.components;

import android.text.TextUtils;

import com.tencent.thinker.bizservice.router.apis.Resolver;
import com.tencent.thinker.bizservice.router.base.Interceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ComponentRoute {
    public final List<ComponentType> components = new ArrayList<>();
    public final List<Interceptor> extras;

    /**
     * Null or empty lists give null. With a builder, type 2 is wanted when hasContainer and
     * allowBack are both true, else type 1, and the first entry of that type wins; e.g. entries of
     * types 1 and 2 give the type 2 entry only when both flags are true. With no builder or no
     * entry of that type, the first entry is returned.
     */
    private static final Resolver<ComponentType, List<ComponentType>, RouteBuilder> DEFAULT_RESOLVER
            = new Resolver<ComponentType, List<ComponentType>, RouteBuilder>() {
        @Override
        public ComponentType resolve(List<ComponentType> list, RouteBuilder builder) {
            if (list == null || list.isEmpty()) {
                return null;
            }

            // 如果指定了跳转到 Fragment 形态，优先选 Fragment
            if (null != builder) {
                int targetType = builder.hasContainer && builder.allowBack ? 2 : 1;

                for (ComponentType component : list) {
                    if (component.type == targetType) {
                        return component;
                    }
                }
            }

            // 默认取第一个
            return list.get(0);
        }
    };

    private final Resolver<ComponentType, List<ComponentType>, RouteBuilder> resolver;

    public ComponentRoute(ComponentType component,
                          Resolver<ComponentType, List<ComponentType>, RouteBuilder> resolver,
                          Interceptor... extras) {
        this.components.add(component);
        this.resolver = resolver != null ? resolver : DEFAULT_RESOLVER;
        // Empty varargs give an empty fixed-size list; only an explicit null array leaves extras
        // null.
        this.extras = extras == null ? null : Arrays.asList(extras);
    }


    public static ComponentType findComponent(List<ComponentType> components, String className, int type) {
        for (ComponentType component : components) {
            if (null != component
                    && component.type == type
                    && TextUtils.equals(className, component.className)) {
                return component;
            }
        }
        return null;
    }

    /**
     * A created component is not added to the list.
     */
    public static ComponentType findOrCreateComponent(List<ComponentType> components, String className, int type) {
        ComponentType component = findComponent(components, className, type);
        if (null == component) {
            component = ComponentType.create(className, type);
        }
        return component;
    }

    public ComponentType resolve(Resolver<ComponentType, List<ComponentType>, RouteBuilder> resolver,
                                 RouteBuilder request) {
        // Never null here, since the constructor replaces a null resolver with DEFAULT_RESOLVER.
        Resolver<ComponentType, List<ComponentType>, RouteBuilder> r = null == resolver ? this.resolver : resolver;
        return r.resolve(components, request);
    }
}
