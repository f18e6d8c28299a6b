/*
 * Base class for interceptors that perform one route action and then end the chain. handleIntent
 * runs the subclass's doAction and, if finishActivity() allows it, sets the finish_activity flag
 * in the builder's shared arguments. It then calls end with the returned code, so a subclass only
 * returns a code and never calls end itself.
 */
package com.tencent.thinker.bizservice.router.components.routes2;

import com.tencent.thinker.bizservice.router.intercept.AbstractInterceptor;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;

/**
 * Desc: 路由执行handler
 */
public abstract class BaseActionHandler extends AbstractInterceptor.IntentInterceptor {

    public static final String FINISH_ACTIVITY = "finish_activity";

    @Override
    public void handleIntent(RouteBuilder builder) {
        int errorCode = doAction(builder);
        if (finishActivity()) {
            builder.putSharedBoolean(FINISH_ACTIVITY, true);
        }
        // Both 200 and 0 count as success and end with no message. Any other code, for example
        // 404, ends with whatever RouteCallback.sErrorMsg holds for that code.
        if (errorCode == 200 || errorCode == 0) {
            end(errorCode, null);
        } else {
            end(errorCode, RouteCallback.sErrorMsg.get(errorCode));
        }
    }

    /**
     * 路由跳转的处理方法，返回结果码
     */
    protected abstract int doAction(RouteBuilder builder);

    /**
     * 路由执行完成后是否需要关闭当前Activity
     */
    protected boolean finishActivity() {
        // Defaults to true, so every action requests the finish flag unless a subclass overrides
        // this.
        return true;
    }
}
