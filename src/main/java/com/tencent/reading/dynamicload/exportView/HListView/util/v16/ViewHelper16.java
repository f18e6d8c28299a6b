/*
 * Extends the API 14 helper so that posting an action uses View.postOnAnimation, which runs it on
 * the next animation frame; scrolling and the acceleration check are inherited.
 */
package com.tencent.reading.dynamicload.exportView.HListView.util.v16;

import android.annotation.TargetApi;
import android.view.View;

import com.tencent.reading.dynamicload.exportView.HListView.util.v14.ViewHelper14;

/**
 * JellyBean ( v16 ) implementation of ViewHelper that leverages API 16 capabilities.
 */
public class ViewHelper16 extends ViewHelper14 {

    public ViewHelper16(View view) {
        super(view);
    }

    @TargetApi(16)
    @Override
    public void postOnAnimation(Runnable action) {
        view.postOnAnimation(action);
    }

}
