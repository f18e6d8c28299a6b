/*
 * Single-method contract for opening a route target, with the ComponentType telling the
 * implementation what kind of target it is.
 */
package com.tencent.thinker.bizservice.router.components.starter;

import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

/**
 * 启动路由目标：按目标类型打开页面，返回状态码(200成功，4xx失败)
 */
public interface RouterStarter {

    int start(RouteBuilder builder, ComponentType type);
}
