/*
 * Registers user routes once, from the static initializer.
 */
package com.tencent.thinker.bizmodule.user;

import com.tencent.thinker.bizservice.router.components.action.UserRoutes;

public final class Init {

    static {
        // 用户相关路由初始化
        UserRoutes.init();
    }

}
