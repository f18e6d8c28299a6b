/*
 * Keeps one floating video player per Activity in a static map keyed by that Activity, and each
 * player pairs a FloatVideoManager with a VideoController. getInstance, getManager and
 * getController create the player on first use for an Activity and return the same one afterwards.
 * For a context that is not an Activity and has no entry, they give null. release dismisses the
 * manager and drops the map entry, so the next lookup for that Activity builds a fresh pair.
 */
package com.tencent.thinker.framework.base.floatvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.tencent.thinker.framework.base.floatvideoplayer.controller2.FloatVideoManager;
import com.tencent.thinker.framework.base.floatvideoplayer.controller2.VideoController;

import java.util.HashMap;

/**
 * mode模式下的视频播放器容器
 */
public class FloatVideoPlayer {

    /**
     * Created by the first constructor call and never set back to null; entries leave only through
     * remove, which release calls.
     */
    private static HashMap<Context, FloatVideoPlayer> instances;

    FloatVideoManager manager;
    VideoController controller;

    /**
     * Returns at once when the context has no player, so tearing down never creates one; the
     * manager is dismissed before the entry is dropped.
     */
    public static void release(Context currentActivity) {
        if (!hasInstance(currentActivity)) {
            return;
        }
        FloatVideoManager manager = getManager(currentActivity);
        if (manager != null) {
            manager.dismiss();
        }
        remove(currentActivity);
    }

    /**
     * The constructor registers the new instance in the map itself, so obtain does not need to put
     * it.
     */
    private static FloatVideoPlayer obtain(Context context) {
        if (context != null && (context instanceof Activity)) {
            if (instances == null || instances.get(context) == null) {
                return new FloatVideoPlayer(context);
            } else {
                return instances.get(context);
            }
        }
        return null;
    }

    /**
     * Registering here means any new instance replaces the map entry for its context.
     */
    private FloatVideoPlayer(Context context) {
        if (instances == null) {
            instances = new HashMap<>();
        }
        instances.put(context, this);
        this.manager = new FloatVideoManager(context);
        this.controller = new VideoController();
    }

    private static void remove(Context context) {
        if (context != null && (context instanceof Activity) && instances != null) {
            instances.remove(context);
        }
    }

    private static boolean hasInstance(Context context) {
        return context != null && context instanceof Activity && instances != null && instances.get(context) != null;
    }

    /**
     * For a non-null context with no entry this falls through to obtain, which builds a player for
     * an Activity and returns null for anything else.
     */
    public static FloatVideoPlayer getInstance(Context context) {
        if (context == null) {
            return null;
        }
        if (instances == null || instances.get(context) == null) {
            return obtain(context);
        } else {
            return instances.get(context);
        }
    }

    public static FloatVideoManager getManager(Context context) {
        FloatVideoPlayer manager = getInstance(context);
        return manager != null ? manager.manager : null;
    }

    public static VideoController getController(Context context) {
        FloatVideoPlayer manager = getInstance(context);
        return manager != null ? manager.controller : null;
    }

}
