package com.tencent.thinker.bizservice.router.components;

import com.tencent.thinker.bizservice.router.apis.BiConverter;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

import java.util.List;

/**
 * 路由组件解析
 */
public interface RouteResolver extends BiConverter<ComponentType, List<ComponentType>,
        RouteBuilder> {
}
