/*
 * Router action handler that, whatever the route, calls NotifyUtil.openNotifySwitch on the
 * application with a null second argument.
 */
package com.tencent.reading.push;

import com.tencent.reading.push.notify.NotifyUtil;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.components.routes2.BaseActionHandler;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;

public class PushRouteHandler extends BaseActionHandler {
    @Override // com.tencent.thinker.bizservice.router.components.routes2.BaseActionHandler
    protected int doAction(RouteBuilder routeBuilder) {
        NotifyUtil.openNotifySwitch(AppGlobals.getApplication(), null);
        // 200 is returned unconditionally; this handler never produces another code.
        return 200;
    }
}
