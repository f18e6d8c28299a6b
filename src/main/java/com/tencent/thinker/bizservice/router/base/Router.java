package com.tencent.thinker.bizservice.router.base;

import com.tencent.thinker.bizservice.router.apis.Resolver;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.List;

/**
 * In AbstractRouter, route returns null for an unknown path. Registering a path again adds
 * components to the route that already exists.
 */
public interface Router {

    /**
     * 注册拦截器和组件路由规则到路由表中。其中 path 将会作为 {@link android.net.Uri} 的一部分被使用
     *
     * @param path         作为一个 {@link String} 的路由
     * @param componentUrl 组件动作 url
     * @param type         组件执行类型
     * @param strategy     选择策略
     * @param interceptors 拦截器
     */
    void register(String path,
            String componentUrl,
            int type,
            Resolver<ComponentType, List<ComponentType>, RouteBuilder> strategy,
            Interceptor... interceptors);


    /**
     * 从当前匹配的路由中查找并组装出用于实际执行的组件类型 {@link ComponentType}
     *
     * @param path    用于匹配的路由地址
     * @param picker  从匹配到的组件列表中选择出最终执行的组件类型
     * @param builder 路由的包装类
     * @return 当前匹配到的组件对象
     */
    ComponentType route(String path, Resolver<ComponentType,
            List<ComponentType>, RouteBuilder> picker, RouteBuilder builder);

    /**
     * 判断当前路由表中是否存在 path 对应的组件信息
     *
     * @param path 路由表中对应的 path 字段
     * @return true 则当前路由表中存在
     */
    boolean hasRoute(String path);
}
