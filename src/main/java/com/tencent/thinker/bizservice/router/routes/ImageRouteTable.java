/*
 * Registers key 1 for ImageDetailActivity, as kind 1, in RouteTable once, when init() first
 * initializes the class.
 */
package com.tencent.thinker.bizservice.router.routes;

public final class ImageRouteTable {

    static {
        RouteTable.getInstance().register("1", "com.tencent.thinker.bizmodule.image.ImageDetailActivity", 1, null);
    }

    public static final void init() {

    }
}
