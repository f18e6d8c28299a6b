/*
 * Debug screen that, on creation, shows one debug toast for each entry of layoutIds; configuration
 * changes are forwarded to the event collector.
 */
package com.tencent.reading.debug;

import android.content.res.Configuration;
import android.os.Bundle;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.toast.ToastHelper;

public class ImportantResActivity extends BaseActivity {
    private static final int[] layoutIds = {
            R.layout.a2g
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int i = 0;
        while (i < layoutIds.length) {
            // The id is shown as its plain integer value, not as a resource name.
            ToastHelper.getInstance().showDebugToast("" + layoutIds[i++]);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
