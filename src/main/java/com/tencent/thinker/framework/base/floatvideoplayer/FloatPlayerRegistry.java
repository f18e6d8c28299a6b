/*
 * Keeps one registry per activity in a static map, each holding a FloatVideoPlayer built from that
 * activity and a fresh FloatVideoManager. Both getters go through getInstance, which builds and
 * registers an entry on the first request for an activity, so they return null only for a null or
 * non-activity context. release calls the player's release method and then drops the entry, so a
 * later lookup for the same activity builds a new pair.
 */
package com.tencent.thinker.framework.base.floatvideoplayer;

import android.app.Activity;
import android.content.Context;

import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoManager;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoPlayer;

import java.util.HashMap;

public class FloatPlayerRegistry {
    /**
     * Shared by all lookups and created by the first constructor call; keys are held strongly, so
     * a registered activity stays reachable until release removes it.
     */
    private static HashMap<Context, FloatPlayerRegistry> instances;
    FloatVideoPlayer playerManager;
    FloatVideoManager playerState;

    private FloatPlayerRegistry(Context context) {
        if (instances == null) {
            instances = new HashMap<>();
        }
        // The constructor registers itself, which is how the new instance from create lands in the
        // map without a put there.
        instances.put(context, this);
        this.playerManager = new FloatVideoPlayer(context);
        this.playerState = new FloatVideoManager();
    }

    public static FloatVideoManager getPlayerState(Context context) {
        FloatPlayerRegistry instance = getInstance(context);
        return instance != null ? instance.playerState : null;
    }

    public static FloatVideoPlayer getPlayerManager(Context context) {
        FloatPlayerRegistry instance = getInstance(context);
        return instance != null ? instance.playerManager : null;
    }

    public static FloatPlayerRegistry getInstance(Context context) {
        if (context == null) {
            return null;
        }
        // A context already in the map is returned as stored; create repeats the same lookup, so
        // only the first call per activity builds anything.
        if (instances == null || instances.get(context) == null) {
            return create(context);
        }
        return instances.get(context);
    }

    public static void release(Context context) {
        // Checked first so release never creates a registry: without it, getPlayerManager would
        // build a new player only to release it.
        if (isRegistered(context)) {
            FloatVideoPlayer playerManager = getPlayerManager(context);
            if (playerManager != null) {
                playerManager.release();
            }
            remove(context);
        }
    }

    private static boolean isRegistered(Context context) {
        return (context == null || !(context instanceof Activity) || instances == null || instances.get(context) == null) ? false : true;
    }

    // Only activities get a registry; other contexts yield null.
    private static FloatPlayerRegistry create(Context context) {
        if (context == null || !(context instanceof Activity)) {
            return null;
        }
        if (instances == null || instances.get(context) == null) {
            return new FloatPlayerRegistry(context);
        }
        return instances.get(context);
    }

    private static void remove(Context context) {
        if (context != null && (context instanceof Activity) && instances != null) {
            instances.remove(context);
        }
    }
}
