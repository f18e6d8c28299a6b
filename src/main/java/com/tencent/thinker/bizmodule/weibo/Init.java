/*
 * Registers both Weibo route tables once, when this class is first initialized.
 */
package com.tencent.thinker.bizmodule.weibo;

import com.tencent.thinker.bizservice.router.components.WeiboRoutes;

public final class Init {

    static {
        WeiboRoutes.init();
        com.tencent.thinker.bizservice.router.detail.WeiboRoutes.load();
    }
}
