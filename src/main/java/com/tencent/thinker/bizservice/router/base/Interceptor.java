/*
 * Interceptor contract: handle a route request, and steer the chain through the inherited next and
 * end.
 */
package com.tencent.thinker.bizservice.router.base;

/**
 * 拦截器
 */
public interface Interceptor extends InterceptChain {

    /**
     * 拦截当前路由请求
     */
    void intercept(RouteRequest request, InterceptChain chain);

    interface Condition {
        boolean isSatisfied();
    }
}
