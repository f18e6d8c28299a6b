/*
 * Keeps the jump screen only until routing is done: handleIntent starts the dispatch with
 * FROM_INNER as its source, and both callback outcomes, like the early null case, end in release,
 * which drops the activity reference.
 */
package com.tencent.reading.module.route;

import android.app.Activity;
import android.content.Intent;

import com.tencent.thinker.bizmodule.redirect.RedirectUtils;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.base.RouteDispatcher;

/**
 * 跳转页把启动它的intent交给路由：路由成功或失败后关闭跳转页。
 */
public class RouteHandler {

    private Activity activity;

    public RouteHandler(Activity activity) {
        this.activity = activity;
    }

    public void handleIntent(Intent intent) {
        Activity source = this.activity;
        // Without an activity or an intent there is nothing to route, so the screen closes at once
        // instead of staying open.
        if (source == null || intent == null) {
            release();
            return;
        }
        RouteDispatcher.dispatch(source, intent, RedirectUtils.FROM_INNER)
                .setCallback(new ICallback() {
                    @Override
                    public void onSuccess() {
                        release();
                    }

                    @Override
                    public void onError(int status, String message) {
                        release();
                    }
                })
                .start();
    }

    /**
     * Closes the jump screen once; later calls do nothing.
     */
    public void release() {
        Activity source = this.activity;
        // Clearing the field first means a callback's later release finds null and cannot reach
        // the finished activity.
        this.activity = null;
        if (source != null && !source.isFinishing()) {
            source.finish();
        }
    }
}
