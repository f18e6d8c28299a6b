/*
 * A chain link that is also handed each request together with the chain driving it.
 */
package com.tencent.thinker.bizservice.router.intercept;

/**
 * 对链接处理过程进行介入
 */
public interface Interceptor extends Chain {

    void intercept(RouteRequest request, Chain chain);

    interface Condition {

        boolean isSatisfied();

    }

}
