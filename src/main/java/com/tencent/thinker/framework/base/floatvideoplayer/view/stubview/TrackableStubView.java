/*
 * Placeholder layout that registers itself, under trackId, as a play request with the
 * FloatVideoManager found for its context. Attaching, or finishing a temporary detach, starts the
 * tracker and registers. Detaching, or starting one, stops the tracker and withdraws. Visibility
 * changes of the view or its ancestors enable or disable the tracker through a set of hidden
 * views. Layout and size changes ask the manager to attach its controller once the tracker reports
 * the stub attached. Requests are added and removed under the trackId current at each call, so
 * changing it while registered makes the later removal use the new id.
 */
package com.tencent.thinker.framework.base.floatvideoplayer.view.stubview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.thinker.framework.base.floatvideoplayer.FloatPlayerRegistry;
import com.tencent.thinker.framework.base.floatvideoplayer.controller.ContainerCallback;
import com.tencent.thinker.framework.base.floatvideoplayer.controller.PlayRequest;
import com.tencent.thinker.framework.base.floatvideoplayer.controller.VisibilityTracker;
import com.tencent.thinker.framework.base.floatvideoplayer.manager.FloatVideoManager;

import java.util.HashSet;

public class TrackableStubView extends FrameLayout implements PlayRequest {

    protected FloatVideoManager trackManager;

    /**
     * Created during field initialisation, before the constructor body runs; the null checks below
     * matter only if a subclass clears this field.
     */
    protected VisibilityTracker<TrackableStubView> exposureTracker
            = new VisibilityTracker<>(this);
    protected String trackId;
    /**
     * Views whose last reported visibility was not VISIBLE; the stub counts as visible only while
     * this set is empty.
     */
    private HashSet<View> hiddenViews;

    public TrackableStubView(Context context) {
        this(context, null);
    }

    public TrackableStubView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public TrackableStubView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        hiddenViews = new HashSet<>();
        // Manager is looked up from the context here and can be swapped later with
        // setTrackManager.
        setTrackManager(FloatPlayerRegistry.getPlayerState(context));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startTracking();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTracking();
    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
        // Pairs with onStartTemporaryDetach: tracking resumes and the request is added again.
        startTracking();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // A layout pass may move the stub, so exposure is rechecked each time.
        checkExposure();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        checkExposure();
    }

    @Override
    public void onStartTemporaryDetach() {
        super.onStartTemporaryDetach();
        stopTracking();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);

        // Fields are assigned only after the superclass constructor returns, so a callback fired
        // before then would see this set as null.
        if (hiddenViews == null) {
            hiddenViews = new HashSet<>();
        }

        // 记录不可见的视图，全部恢复可见时才视为可见
        if (visibility != View.VISIBLE) {
            // Example: a parent goes GONE, the set becomes that parent and the stub reports
            // invisible; when the parent is VISIBLE again the set empties and onVisible runs.
            hiddenViews.add(changedView);
        } else {
            hiddenViews.remove(changedView);

        }

        // Every visibility callback reports again, so repeated calls in the same state reach the
        // manager again.
        if (hiddenViews.isEmpty()) {
            onVisible();
        } else {
            onInvisible();
        }
    }

    public void setTrackId(String trackId) {
        this.trackId = trackId;
        if (exposureTracker != null) {
            // Keeps the tracker's tag in step with the id used for manager registration.
            exposureTracker.videoTag = trackId;
        }
    }

    public void setTrackManager(FloatVideoManager playerManager) {
        trackManager = playerManager;
    }

    public void reset() {
        if (exposureTracker == null) {
            return;
        }

        exposureTracker.updatePlayback();
    }

    @Override
    public void handleEvent(ContainerCallback containerCallback) {
        if (exposureTracker == null) {
            return;
        }

        // Container callbacks are forwarded to the tracker and dropped when there is none.
        exposureTracker.applyCallback(containerCallback);
    }

    public void startTracking() {
        if (exposureTracker == null) {
            return;
        }
        // The tracker starts before the request is registered; stopTracking mirrors this by
        // stopping it before removal.
        exposureTracker.onStart();
        reportShown();
    }

    public void stopTracking() {
        if (exposureTracker == null) {
            return;
        }
        exposureTracker.onStop();
        reportHidden();
    }

    public void onVisible() {
        if (exposureTracker == null) {
            return;
        }

        exposureTracker.enable();
        reportShown();
    }

    public void onInvisible() {
        if (exposureTracker == null) {
            return;
        }

        exposureTracker.disable();
        reportHidden();
    }

    public void reportShown() {
        if (trackManager != null) {
            // Without a manager, shown and hidden reports are silently dropped.
            trackManager.addRequest(trackId, this);
        }
    }

    public void reportHidden() {
        if (trackManager != null) {
            trackManager.removeRequest(trackId, this);
        }
    }

    protected void checkExposure() {
        // Nothing happens until the tracker reports the stub attached and a manager exists.
        if (exposureTracker == null || !exposureTracker.isStubAttached()) {
            return;
        }

        if (trackManager == null) {
            return;
        }

        trackManager.attachController();
    }
}
