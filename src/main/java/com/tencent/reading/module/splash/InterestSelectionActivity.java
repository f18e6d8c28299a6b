/*
 * Activity that shows the interest-selection layout with no open animation and closes itself when
 * its close button is tapped. The static start launches it from any context in a new task and logs
 * any launch failure instead of throwing it.
 */
package com.tencent.reading.module.splash;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.thinker.bizmodule.base.BaseBizActivity;

public class InterestSelectionActivity extends BaseBizActivity{
    public static void start(Context context) {
        try {
            Intent intent = new Intent(context, InterestSelectionActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            LogUploader.logError(InterestSelectionActivity.class.getSimpleName(), e.getMessage(), e);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touch events go to the collector before and after the base dispatch, the second time
        // with its result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        boolean ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_selection);
        unregisterLifecycleCallbacks();
        // No transition animation is played on entry.
        overridePendingTransition(0,0);
    }

    /**
     * Binds the close button to finish; it looks the button up, so it must run after
     * setContentView.
     */
    private void unregisterLifecycleCallbacks() {
        View closeView = findViewById(R.id.close_btn);
        closeView.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(View v) {
                finish();
            }
        });
    }
}
