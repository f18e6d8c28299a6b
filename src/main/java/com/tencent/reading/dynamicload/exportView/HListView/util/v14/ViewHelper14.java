/*
 * Default view helper whose horizontal scroll and hardware-acceleration check go straight to the
 * wrapped View's own methods, which the platform offers from API 14 and API 11.
 */
package com.tencent.reading.dynamicload.exportView.HListView.util.v14;

import android.annotation.TargetApi;
import android.view.View;

import com.tencent.reading.dynamicload.exportView.HListView.util.ViewHelperFactory;

/**
 * API 14 implementation of ViewHelper that leverages API 14 capabilities.
 */
public class ViewHelper14 extends ViewHelperFactory.ViewHelperDefault {

    public ViewHelper14(View view) {
        super(view);
    }
    @TargetApi(14)
    @Override
    public void setScrollX(int value) {
        view.setScrollX(value);
    }

    @TargetApi(11)
    @Override
    public boolean isHardwareAccelerated() {
        // Reports whether the view is attached to a hardware-accelerated window.
        return view.isHardwareAccelerated();
    }



}
