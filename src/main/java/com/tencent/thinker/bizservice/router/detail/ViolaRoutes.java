/*
 * Registers key 1_ to ViolaActivity under 1; DetailFragmentRoutes gives the same key to
 * ViolaFragment.
 */
package com.tencent.thinker.bizservice.router.detail;

public final class ViolaRoutes {
    public static final void load() {
    }

    static {
        RouteRegistry.getInstance().register("1_", "com.tencent.thinker.bizmodule.viola.ViolaActivity", 1, null);
    }
}
