/*
 * Hosts one script module named Demo without a title bar, loading its view through the shared
 * engine manager and releasing it when the activity is destroyed. Touch dispatch and configuration
 * changes are also reported to the event collector.
 */
package com.tencent.mtt.hippy.qb;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public class DevActivity extends Activity{
    private QBHippyWindow mHippyView;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The collector is told about each touch twice: once before normal dispatch, and once
        // after it with the handled result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState){
        // This must come before any content is set, because Android rejects window feature
        // requests after setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        ModuleParams params = new ModuleParams.Builder()
                .setModuleName("Demo")
                .setComponentName("Demo")
                .setActivity(this)
                .setDemotionUrl("www.baidu.com")
                .build();
        mHippyView = QBHippyEngineManager.getInstance().loadModule(params);
        setContentView(mHippyView);
    }

    @Override
    protected void onDestroy(){
        // Passes the same window obtained in onCreate so the manager tears down exactly that
        // module.
        QBHippyEngineManager.getInstance().destroyModule(mHippyView);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
}
