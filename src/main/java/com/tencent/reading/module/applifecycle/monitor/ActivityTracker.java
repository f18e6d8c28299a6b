/*
 * Times each activity's visits using lifecycle callbacks. The listener keeps one StopWatch per
 * activity instance, keyed by the decimal string of its hash code. It starts that StopWatch on
 * creation and on any resume that does not directly follow a creation, and stops it on pause. Each
 * time it starts one, it also passes the activity to PageSessionListener if the activity supplies
 * a page id. The sessions map is shared with the public lookup methods and guarded by
 * synchronizing on the map itself.
 */
package com.tencent.reading.module.applifecycle.monitor;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.module.applifecycle.ActivityLifecycleBridge;
import com.tencent.thinker.framework.base.timing.StopWatch;

import java.util.LinkedHashMap;
import java.util.Map;

public class ActivityTracker {
    /**
     * Insertion-ordered and keyed by keyOf strings; entries stay until clearSessions, so a paused
     * activity's StopWatch is reused when it resumes.
     */
    public final Map<String, StopWatch> sessions = new LinkedHashMap<>();
    public final ActivityLifecycleBridge.ActivityLifecycleListener listener = new ActivityLifecycleBridge.ActivityLifecycleListener() {
        // Name of the most recently resumed activity, set before that resume's session starts.
        private String currentSessionKey;
        // True only between a create and the next resume, which is how the resume right after a
        // create is recognised.
        private boolean inForeground;
        // The first resume sets this to the activity's own name; later resumes set it to the name
        // that was current before.
        private String previousSessionKey;

        private void notifyPageListener(Activity activity) {
            if (activity instanceof PageSessionListener.PageIdProvider) {
                PageSessionListener.getInstance().handlePageEvent((PageSessionListener.PageIdProvider) activity);
            }
        }

        // A resume that directly follows creation does not start a second session.
        private void handleStateChange(Activity activity, String activityName, int activityHash, boolean isFirstStart) {
            // Trace: create gives notify=true and inForeground=true; the following resume gives
            // notify=false and inForeground=false; a later resume after a pause gives notify=true
            // again.
            boolean shouldNotify = isFirstStart || !this.inForeground;
            this.inForeground = isFirstStart;
            if (shouldNotify) {
                startSession(activityName, activityHash);
                notifyPageListener(activity);
            }
        }

        private void startSession(String activityName, int activityHash) {
            StopWatch session;
            String key = ActivityTracker.keyOf(activityHash);
            // Lookup and insert share one lock, so two concurrent starts for the same key cannot
            // create two StopWatch objects; start itself runs outside the lock.
            synchronized (ActivityTracker.this.sessions) {
                session = ActivityTracker.this.sessions.get(key);
                if (session == null) {
                    // On the create path this still holds the previously resumed activity's name,
                    // because the create callback runs before this activity's own resume.
                    StopWatch newSession = new StopWatch(activityName, key, this.currentSessionKey);
                    ActivityTracker.this.sessions.put(key, newSession);
                    session = newSession;
                }
            }
            session.start();
        }

        private void endSession(String activityName, int activityHash) {
            StopWatch session;
            synchronized (ActivityTracker.this.sessions) {
                session = ActivityTracker.this.sessions.get(ActivityTracker.keyOf(activityHash));
                // A pause for an activity with no entry, for example after clearSessions, is
                // ignored.
                if (session == null) {
                    return;
                }
            }
            session.stop();
        }

        @Override
        public void onActivityCreated2(Activity activity, Bundle bundle, String activityName, int activityHash) {
            handleStateChange(activity, activityName, activityHash, true);
        }

        @Override
        public void onActivityStarted2(Activity activity, String activityName, int activityHash) {
        }

        @Override
        public void onActivitySaveInstanceState2(Activity activity, Bundle outState, String activityName, int activityHash) {
        }

        @Override
        public void onActivityResumed2(Activity activity, String activityName, int activityHash) {
            // TextUtils.isEmpty is true for null as well as for "".
            if (TextUtils.isEmpty(this.previousSessionKey)) {
                this.previousSessionKey = activityName;
            } else {
                this.previousSessionKey = this.currentSessionKey;
            }
            this.currentSessionKey = activityName;
            handleStateChange(activity, activityName, activityHash, false);
        }

        @Override
        public void onActivityPaused2(Activity activity, String activityName, int activityHash) {
            endSession(activityName, activityHash);
        }

        @Override
        public void onActivityStopped2(Activity activity, String activityName, int activityHash) {
        }

        @Override
        public void onActivityDestroyed2(Activity activity, String activityName, int activityHash) {
        }
    };

    /**
     * Holder class defers creating the instance until getInstance first runs; the JVM's class
     * initialisation makes that creation happen once.
     */
    private static class SingletonHolder {
        public static final ActivityTracker instance = new ActivityTracker();
    }

    private ActivityTracker() {
    }

    public static ActivityTracker getInstance() {
        return SingletonHolder.instance;
    }

    static String keyOf(int activityHash) {
        return String.valueOf(activityHash);
    }

    /**
     * Produces the same key format as keyOf for use with getSession; a null activity gives "",
     * which never matches a key, because String.valueOf of an int is never empty.
     */
    public static String activityKey(Activity activity) {
        return activity != null ? String.valueOf(activity.hashCode()) : "";
    }

    public StopWatch getSession(String id) {
        StopWatch session;
        synchronized (this.sessions) {
            session = this.sessions.get(id);
        }
        return session;
    }

    public void clearSessions() {
        synchronized (this.sessions) {
            this.sessions.clear();
        }
    }

    public void flush() {
        synchronized (this.sessions) {
        }
    }
}
