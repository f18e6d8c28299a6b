/*
 * Runs a subclass's doAction on a route and by default sets the host flag "finish_activity" in
 * hostExtras. It then ends the interception with the code that doAction returned.
 */
package com.tencent.thinker.bizservice.router.components.action;

import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.base.BaseInterceptor;

/**
 * 执行动作后默认结束Activity的行为
 */
public abstract class ActivityAction extends BaseInterceptor.IntentInterceptor {

    protected abstract int doAction(final RouteBuilder builder);

    protected boolean finishActivity() {
        return true;
    }

    @Override
    public void handleIntent(RouteBuilder builder) {
        int result = doAction(builder);
        if (finishActivity()) {
            builder.putHostBoolean("finish_activity", true);
        }

        String msg = null;
        // Codes 0 and 200 end with a null message; any other code, such as 404, ends with
        // ICallback.sErrorMsg.get(404).
        if (result != 200 && result != 0) {
            msg = ICallback.sErrorMsg.get(result);
        }
        end(result, msg);
    }
}
