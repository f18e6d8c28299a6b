/*
 * Pass-through step that sets the builder's clear-top mode and adds
 * Intent.FLAG_ACTIVITY_CLEAR_TOP, then continues the chain with next().
 */
package com.tencent.thinker.bizmodule.home.entry;

import android.content.Intent;

import com.tencent.thinker.bizservice.router.base.BaseInterceptor;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;

public class ClearTopIntentHandler extends BaseInterceptor.PassThroughInterceptor {
    @Override
    public void handleIntent(RouteBuilder rb) {
        rb.setModeClearTop();
        rb.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        next();
    }
}
