/*
 * Tracks which play request and video id currently own the floating player, and keeps a map of
 * pending requests keyed by video id. Playback commands and hiding go to the attached controller.
 * Each of them does nothing while no controller is set, and in that case `setCurrentRequest` also
 * leaves the old request in place. `reset` always clears the current video id. It is what the
 * player calls when playback of that id stops.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.manager;

import android.text.TextUtils;

import com.tencent.thinker.framework.base.floatvideoplayer.controller.ContainerCallback;
import com.tencent.thinker.framework.base.floatvideoplayer.controller.PlayRequest;
import com.tencent.thinker.framework.base.floatvideoplayer.controller.ViewChangeListener;

import java.util.HashMap;

public class FloatVideoManager {


    /**
     * Compared by identity in `isCurrent`, so an equal but distinct request object is not treated
     * as current.
     */
    public PlayRequest currentRequest;

    /**
     * While this is null, pause, resume, stop, `attachController` and `setCurrentRequest` all
     * return without doing anything.
     */
    public ContainerCallback videoController;

    // id of the video being played
    public String currentVideoId;

    /**
     * Built with this manager, so it can reach the fields above.
     */
    public ViewChangeListener managerHelper = new ViewChangeListener(this);

    // requests keyed by video id
    HashMap<String, PlayRequest> pendingRequests = new HashMap<String, PlayRequest>();

    public void clear() {
        setCurrentRequest(null);
    }

    // sets the current request; a null request hides the player
    public void setCurrentRequest(PlayRequest request) {
        // Without a controller the request is not stored either, so `clear()` and `reset()` leave
        // any previous `currentRequest` in place.
        if (null == videoController)
            return;
        currentRequest = request;
        if (null == currentRequest)
            videoController.setIsVisible(false);
    }

    /**
     * Empty ids and null requests are ignored; a later request for the same id replaces the
     * earlier one.
     */
    public void addRequest(String videoId, PlayRequest request) {
        if (TextUtils.isEmpty(videoId) || request == null) {
            return;
        }
        if (null != pendingRequests) {
            pendingRequests.put(videoId, request);
        }
    }

    public boolean isCurrent(PlayRequest request) {
        return request != null && currentRequest == request;
    }

    public  boolean isCurrentVideoId(String videoId){
        return !TextUtils.isEmpty(videoId) && videoId.equals(currentVideoId);
    }

    /**
     * The id is cleared even when no controller is attached, though the request then stays set.
     */
    public void reset() {
        currentVideoId = null;
        setCurrentRequest(null);
    }


    public void removeRequest(String videoId, PlayRequest request) {
        if (TextUtils.isEmpty(videoId) || request == null) {
            return;
        }
        // The entry is removed only if it is the same instance. A caller holding an older request
        // cannot drop a newer one registered under the same id.
        if (null != pendingRequests &&
                request == pendingRequests.get(videoId)) {
            pendingRequests.remove(videoId);
        }
    }


    /**
     * Lets the current request act on the controller; it needs both a current request and a
     * controller.
     */
    public void attachController() {
        if (null != currentRequest && null != videoController)
            currentRequest.handleEvent(videoController);
    }


    public void pause() {
        if (null == videoController)
            return;
        videoController.pause();
    }

    public void resume() {
        if (null == videoController)
            return;
        videoController.resume();
    }

    public void stop() {
        if (null == videoController)
            return;
        videoController.stop();
    }


}
