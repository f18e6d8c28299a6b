/*
 * Router action that asks the queried IPushService to open the notification permission
 * asynchronously for the application, passing a null second argument, and always returns 200.
 */
package com.tencent.reading.push;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bizservice.router.components.action.ActivityAction;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

public class OpenNotifyPermissionAction extends ActivityAction {
    @Override
    protected int doAction(RouteBuilder routeBuilder) {
        AppManifest.getInstance().queryService(IPushService.class).asyncOpenNotifyPermission(AppGlobals.getApplication(), null);
        return 200;
    }
}
