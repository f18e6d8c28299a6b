/*
 * Abstract base for the legacy players that keeps one listener adapter per callback kind. A
 * wrapping player can hand those adapters to the player it wraps, so events come back to the
 * listener its own callers registered. SelfAdaptivePlayer does this by calling these setters and
 * then registering the matching adapter with its inner player. Each adapter type is named after
 * the single callback method of the interface it serves, not after the setter. OnStartListener
 * declares onRelease, so startHandler is a ReleaseListenerAdapter, and OnInfoListener declares
 * onError, so infoHandler is an ErrorListenerAdapter.
 */
package com.tencent.thinker.framework.core.video.legacy;

import com.tencent.thinker.framework.core.video.legacy.listener.PlayerListeners;

/**
 * Each listener setter binds the given listener to its adapter field, with this player as the source.
 */
@Deprecated
public abstract class DelegatingVideoPlayer implements VideoPlayer {

    /**
     * Each adapter object is created with the player and not reassigned in this class, so calling
     * a setter again binds into the same object that an inner player may already hold.
     */
    protected PlayerListeners.ReleaseListenerAdapter startHandler = new PlayerListeners.ReleaseListenerAdapter();
    protected PlayerListeners.StartListenerAdapter seekCompleteHandler = new PlayerListeners.StartListenerAdapter();
    protected PlayerListeners.TrackListenerAdapter trackHandler = new PlayerListeners.TrackListenerAdapter();
    protected PlayerListeners.CompletionListenerAdapter completionHandler = new PlayerListeners.CompletionListenerAdapter();
    protected PlayerListeners.InfoListenerAdapter preparedHandler = new PlayerListeners.InfoListenerAdapter();
    protected PlayerListeners.ErrorListenerAdapter infoHandler = new PlayerListeners.ErrorListenerAdapter();
    protected PlayerListeners.InterceptListenerAdapter errorHandler = new PlayerListeners.InterceptListenerAdapter();
    protected PlayerListeners.SizeListenerAdapter sizeChangedHandler = new PlayerListeners.SizeListenerAdapter();
    protected PlayerListeners.ObjectListenerBase dataSourceHandler = new PlayerListeners.ObjectListenerBase();
    protected PlayerListeners.InfoListenerBase markerHandler = new PlayerListeners.InfoListenerBase();

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        completionHandler.bind(listener, this);
    }

    @Override
    public void setOnInfoListener(OnInfoListener listener) {
        infoHandler.bind(listener, this);
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        errorHandler.bind(listener, this);
    }

    @Override
    public void setOnTrackListener(OnTrackListener listener) {
        trackHandler.bind(listener, this);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekCompleteHandler.bind(listener, this);
    }

    @Override
    public void setOnStartListener(OnStartListener listener) {
        startHandler.bind(listener, this);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        preparedHandler.bind(listener, this);
    }

    @Override
    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        sizeChangedHandler.bind(listener, this);
    }

    @Override
    public void setOnMarkerListener(MarkerListener listener) {
        markerHandler.bind(listener, this);
    }
}
