/*
 * When this class is first initialized, its static block runs three route registrations in a fixed
 * order: DeviceInfoRegistrar, then WoodPeckerRoutes, then DebugRoutes.
 */
package com.tencent.thinker.bizmodule.diagnose;

import com.tencent.thinker.bizservice.router.components.DebugRoutes;
import com.tencent.thinker.bizservice.router.components.WoodPeckerRoutes;
import com.tencent.thinker.bizservice.router.components.routes2.DeviceInfoRegistrar;

public final class Init {
    static {
        DeviceInfoRegistrar.init();
        WoodPeckerRoutes.load();
        DebugRoutes.init();
    }
}
