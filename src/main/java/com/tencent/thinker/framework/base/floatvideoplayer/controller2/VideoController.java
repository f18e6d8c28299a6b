/*
 * Shared playback-control state for one Activity's floating player: a tag naming the item in
 * control, the current StateListenerHost, and a PlayerStateCallback to which pause, resume and
 * stop forward. Hosts are also kept in a map by tag, and bindCallback attaches the callback to the
 * current host. FloatVideoManager.finishPlayback calls reset when the tag equals its item key.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.controller2;

import android.text.TextUtils;

import com.tencent.thinker.framework.base.floatvideoplayer.controller.PlayerStateCallback;
import com.tencent.thinker.framework.base.floatvideoplayer.controller.StateListenerHost;
import com.tencent.thinker.framework.base.floatvideoplayer.controller.VideoLayoutListener;

import java.util.HashMap;

/**
 * 视频播放控制 管理
 */
public class VideoController {

    String tag;
    StateListenerHost currentTarget;
    PlayerStateCallback callback;

    HashMap<String, StateListenerHost> targets;

    VideoLayoutListener helper;

    public VideoController() {
        helper = new VideoLayoutListener(this);
        targets = new HashMap<>();
    }

    /** 视频播放逻辑*/
    public void setCallback(PlayerStateCallback callback) {
        this.callback = callback;
    }

    public PlayerStateCallback getCallback() {
        return callback;
    }

    /**
     * 设置当前操作控制的视频对象
     */
    public void setCurrentTarget(StateListenerHost target) {
        // When no callback has been set the call is ignored, so a target set before setCallback is
        // lost. Clearing with null also tells the callback that playback is no longer active.
        if (callback == null) {
            return;
        }
        this.currentTarget = target;
        if (target == null) {
            callback.setPlaybackActive(false);
        }
    }

    /** 视频播放标识*/
    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    /**
     * A null or empty argument never matches, even when the stored tag is also null.
     */
    public boolean isTag(String tag) {
        return !TextUtils.isEmpty(tag) && tag.equals(this.tag);
    }

    public boolean isCurrentTarget(StateListenerHost target) {
        return target != null && (currentTarget == target);
    }

    public void clearCurrentTarget() {
        setCurrentTarget(null);
    }

    /**
     * Because setCurrentTarget is ignored without a callback, reset then clears only the tag and
     * leaves currentTarget as it was.
     */
    public void reset() {
        setTag(null);
        setCurrentTarget(null);
    }

    /**
     * A later registration under the same tag replaces the earlier host.
     */
    public void registerTarget(String tag, StateListenerHost target) {
        if (TextUtils.isEmpty(tag) || target == null || targets == null) {
            return;
        }
        targets.put(tag, target);
    }

    public void unregisterTarget(String tag, StateListenerHost target) {
        if (TextUtils.isEmpty(tag) || target == null || targets == null) {
            return;
        }
        // Removes the entry only when it is the same instance, so a stale host cannot unregister a
        // newer one under that tag.
        if (targets.get(tag) == target) {
            targets.remove(tag);
        }
    }

    public void bindCallback() {
        // Needs both a current target and a callback, otherwise nothing is attached.
        if (currentTarget != null && callback != null) {
            currentTarget.attachCallback(callback);
        }
    }

    /** 视频播放状态*/
    public void pause() {
        if (callback == null) {
            return;
        }
        callback.pause();
    }

    public void resume() {
        if (callback == null) {
            return;
        }
        callback.resume();
    }

    public void stop() {
        if (callback == null) {
            return;
        }
        callback.stop();
    }

}
