/*
 * Runs a one-time registration of this module's router components and then its adapters, the first
 * time the class is initialized.
 */
package com.tencent.thinker.bizmodule.qa;

import com.tencent.thinker.bizservice.router.core.adapters.RouterAdapterRegistry;
import com.tencent.thinker.bizservice.router.components.ComponentRegistry;

public final class Init {
    // 类加载时注册本模块的路由组件与适配器
    static {
        ComponentRegistry.register();
        RouterAdapterRegistry.register();
    }
}
