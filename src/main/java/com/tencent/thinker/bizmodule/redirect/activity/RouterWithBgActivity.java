/*
 * RouterActivity variant that adds its own intent normalization and EventCollector reporting on
 * top of RouterActivity's, which already does both. As a result, each touch and configuration
 * change reaches the collector from both levels, and each intent is normalized twice before
 * routing.
 */
package com.tencent.thinker.bizmodule.redirect.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class RouterWithBgActivity extends RouterActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean result = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, result, false);
        return result;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        IntentHelper.normalizeIntent(getIntent());
        // The rejection check and all routing happen in RouterActivity.onCreate.
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        IntentHelper.normalizeIntent(intent);
        super.onNewIntent(intent);
    }

}
