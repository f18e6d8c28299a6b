/*
 * Puts an AdLinkIntentHandler into RouteHandlerTable under /detail/ad/h5 when calling init() first
 * loads the class.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.ads.AdLinkIntentHandler;

public final class AdH5Registrar {

    static {
        RouteHandlerTable.routes.put("/detail/ad/h5", new AdLinkIntentHandler());
    }

    public static final void init() {
        // no-op
    }

}
