package com.tencent.thinker.bizservice.router.base;

/**
 * 定义拦截器之间的责任链的接口
 */
public interface InterceptChain {

    /**
     * 执行下一个拦截器
     */
    void next();

    /**
     * 结束执行所有的拦截器
     *
     * @param status  结束状态
     * @param message 结束描述
     */
    void end(int status, String message);
}
