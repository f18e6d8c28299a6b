/*
 * Registers an RmpViolaIntentProcessor in RouteHandlerTable under /action/viola_popup when init()
 * first loads the class.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.reading.viola.RmpViolaIntentProcessor;

public final class ViolaPopupRegistrar {

    static {
        RouteHandlerTable.routes.put("/action/viola_popup", new RmpViolaIntentProcessor());
    }

    public static final void init() {
        // no-op
    }

}
