/*
 * Ad detail screen built on the shared rad base activity. It sets its own layout, relabels the
 * title bar's left button as close, and forwards touches and configuration changes to the
 * video-report event collector. It also records its creation time and reports ad usage times on
 * destroy.
 */
package com.tencent.reading.module.rad.ui;

import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.module.rad.report.events.AdTimesReporter;

public class RadDetailActivity extends RadBaseActivity {

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about each touch twice: before dispatch, and again afterwards with
        // whether any view consumed it.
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
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rad_detail_page);
        initAll();
        adTimes.activityInit = System.currentTimeMillis();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // An empty id is sent when no item is set, so the report still goes out.
        AdTimesReporter.reportAdUseTimes(this, adTimes, mItem != null ? mItem.id : "");
    }

    @Override
    protected void initViews() {
        super.initViews();

        titleBar.setLeftBtnText(R.string.action_close);
    }
}
