/*
 * Action that finishes the route's context when it is an Activity and always returns 200.
 */
package com.tencent.thinker.bizmodule.home.entry;

import android.app.Activity;
import android.content.Context;

import com.tencent.thinker.bizservice.router.components.action.ActivityAction;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.framework.base.ActivityStack;

public class FinishActivityAction extends ActivityAction {
    @Override
    protected int doAction(RouteBuilder rb) {
        Context context = rb.context;
        if (context instanceof Activity) {
            if (ActivityStack.isRootActivity((Activity) context)) {
                // Only a root activity lets the chain continue, and next() is called before
                // finish(); a non-root activity is simply finished, and a non-Activity context is
                // left untouched.
                next();
            }
            ((Activity) rb.context).finish();
        }
        return 200;
    }
}
