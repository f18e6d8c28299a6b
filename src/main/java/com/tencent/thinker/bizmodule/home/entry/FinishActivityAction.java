package com.tencent.thinker.bizmodule.home.entry;

import android.app.Activity;
import android.content.Context;

import com.tencent.thinker.bizservice.router.components.routes2.BaseActionHandler;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.framework.base.ActivityStack;

public class FinishActivityAction extends BaseActionHandler {
    @Override
    protected int doAction(RouteBuilder rb) {
        Context context = rb.getContext();
        if (context instanceof Activity) {
            // Only the root activity calls next(), so the route continues only there. Other
            // activities are just finished, and a context that is not an Activity finishes
            // nothing.
            if (ActivityStack.isRootActivity((Activity) context)) {
                next();
            }
            ((Activity) rb.getContext()).finish();
        }
        return 200;
    }
}
