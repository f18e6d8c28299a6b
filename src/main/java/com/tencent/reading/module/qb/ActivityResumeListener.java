/*
 * Adapts ActivityLifecycleCallbacks so that subclasses implement only onActivityResumed, while the
 * other six callbacks stay empty.
 */
package com.tencent.reading.module.qb;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * Activity lifecycle callbacks that only hear resumes: the other callbacks do nothing.
 */
public abstract class ActivityResumeListener implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * Redeclared abstract so that every subclass must implement it; an instance registered with
     * the Application is then told of each resume.
     */
    @Override
    public abstract void onActivityResumed(Activity activity);

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
