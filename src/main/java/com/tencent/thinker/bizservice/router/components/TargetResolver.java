/*
 * Fixes Resolver's three type parameters to ComponentType, List<ComponentType> and RouteBuilder;
 * JumpInterceptor reads one from builder.windowOptions.
 */
package com.tencent.thinker.bizservice.router.components;

import com.tencent.thinker.bizservice.router.apis.Resolver;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

import java.util.List;

public interface TargetResolver extends Resolver<ComponentType, List<ComponentType>, RouteBuilder> {
}
