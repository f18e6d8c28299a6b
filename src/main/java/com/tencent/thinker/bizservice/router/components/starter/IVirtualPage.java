package com.tencent.thinker.bizservice.router.components.starter;

import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * 虚拟页面需要自己实现Router，提供跳转
 */
public interface IVirtualPage {

    /**
     * 提供自定义的入口，自行实现参数读取逻辑
     */
    void start(RouteBuilder builder);
}
