/*
 * Carries an integer activity lifecycle state and the Activity it concerns as a BaseEvent2 event.
 * Both fields are public and mutable after construction, and toString prints them together for
 * logging.
 */
package com.tencent.thinker.framework.base;

import android.app.Activity;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * Activity Lifecycle event
 */

public class ActivityLifecycleEvent extends BaseEvent2 {

    public int activityState;
    public Activity activity;

    @interface ActivityState {}

    public ActivityLifecycleEvent(@ActivityState int activityState, Activity activity) {
        this.activityState = activityState;
        this.activity = activity;
    }

    @Override
    public String toString() {
        return "ActivityLifecycleEvent{" +
                "actviityState=" + activityState +
                ", activity=" + activity +
                '}';
    }
}
