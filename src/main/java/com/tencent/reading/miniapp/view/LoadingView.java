/*
 * Loading view that times how long it is shown once it is given an EventTracker. Becoming visible
 * starts a loading_view time range, and becoming hidden ends it, before the base view handles the
 * change.
 */
package com.tencent.reading.miniapp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.tencent.reading.boss.tracking.EventTracker;
import com.tencent.reading.ui.componment.StatefulLoadingView;

public class LoadingView extends StatefulLoadingView {
    /**
     * Optional; while it is null the view records nothing.
     */
    private EventTracker performanceRecorder;

    public LoadingView(Context context) {
        super(context);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onVisibilityAggregated(boolean isVisible) {
        if (performanceRecorder != null) {
            if (isVisible) {
                performanceRecorder.eventStart("loading_view", EventTracker.TIME_RANGE);
            } else {
                performanceRecorder.eventEnd("loading_view");
            }
        }
        // Runs after the recording in both branches, so the base class still sees every visibility
        // change.
        super.onVisibilityAggregated(isVisible);
    }

    public void setPerformanceRecorder(EventTracker performanceRecorder) {
        this.performanceRecorder = performanceRecorder;
    }
}
