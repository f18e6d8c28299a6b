package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizservice.router.base.Interceptor;

import java.util.HashMap;
import java.util.Map;

/**
 * 路由表，Action对应的具体处理位置
 */
public class RouteRegistry {

    /**
     * Filled by the static blocks of the *Routes classes and of routes2's Woodpecker, DeviceInfo and
     * NowLive registrars. A later put for the same path replaces the earlier handler.
     */
    public static final Map<String, Interceptor> routes = new HashMap<>(20);

    /**
     * 根据路由地址找到对应的处理类
     *
     * @param path 路由地址
     */
    public static Interceptor find(String path) {
        // Null when the path is unregistered or its routes class has not been initialized yet.
        return routes.get(path);
    }
}
