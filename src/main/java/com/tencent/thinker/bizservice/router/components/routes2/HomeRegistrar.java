/*
 * Maps three paths in RouteHandlerTable the first time init() loads the class. /home goes to
 * ClearTopIntentHandler, /action/backtomain to BackToMainHandler and /action/bringtofront to
 * FinishActivityAction.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizmodule.home.entry.BackToMainHandler;
import com.tencent.thinker.bizmodule.home.entry.ClearTopIntentHandler;
import com.tencent.thinker.bizmodule.home.entry.FinishActivityAction;

public final class HomeRegistrar {

    static {
        RouteHandlerTable.routes.put("/home", new ClearTopIntentHandler());
        RouteHandlerTable.routes.put("/action/backtomain", new BackToMainHandler());
        RouteHandlerTable.routes.put("/action/bringtofront", new FinishActivityAction());
    }

    public static final void init() {
        // no-op
    }

}
