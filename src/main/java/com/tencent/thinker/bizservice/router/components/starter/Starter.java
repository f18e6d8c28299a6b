/*
 * Launch contract for route targets: start2 takes a builder and component type and returns an int
 * result code.
 */
package com.tencent.thinker.bizservice.router.components.starter;

import com.tencent.thinker.bizservice.router.components.ComponentType;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

/**
 * 目标类型，启动接口
 */
public interface Starter {

    int start2(RouteBuilder builder, ComponentType componentType);
}
