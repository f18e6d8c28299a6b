package com.tencent.thinker.bizservice.router.intercept;

import com.tencent.thinker.bizservice.router.apis.BiConverter;
import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

import java.util.List;

/**
 * 中间件注册表
 */
public interface RouteRegistry {

    /**
     * 注册中间件
     *
     * @param resource 待注册的资源标识
     * @param host 待注册的ui组件标识
     * @param weight 组件权重
     * @param selector 元素选择器
     * @param interceptors 应用在ui组件上的中间件
     */
    void register(
            String resource,
            String host,
            int weight,
            BiConverter<ComponentType, List<ComponentType>, RouteBuilder> selector,
            Interceptor... interceptors
    );

    /**
     * 查找匹配当前uri的ui组件汇总
     * <p>
     *     ⚠️：查找过程不应该包含任何的业务判断
     * </p>
     * @return 查找结果
     */
    ComponentType match(String resource, BiConverter<ComponentType, List<ComponentType>, RouteBuilder> selector, RouteBuilder request);

    /**
     * True once any host has been registered for the resource. It runs no selector, so it does not
     * promise that match returns a component.
     */
    boolean contains(String resource);

}
