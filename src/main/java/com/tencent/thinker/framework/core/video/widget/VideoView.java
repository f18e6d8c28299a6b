/*
 * Hosts a video's render surface and a swappable controller view in a black FrameLayout. Player
 * callbacks reach the controller's presenter only when both are present, and the playback
 * presenter is stored so that any later controller receives it. The layout's placeholder view is
 * replaced by the first controller attached, and that controller then becomes the view the next
 * swap removes. A CloneVideoHandler can hide the render surface and stop the controller, and only
 * that same handler can show and resume them again.
 */
package com.tencent.thinker.framework.core.video.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.thinker.basecomponent.widget.sliding.CloneVideoHandler;
import com.tencent.thinker.framework.core.video.model.VideoPlayInfo;
import com.tencent.thinker.framework.core.video.player.VideoPlayer;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.libs.video.player.renderview.RenderView;

public class VideoView extends FrameLayout implements CloneVideoHandler.CloneVideo, VideoPlayer.PlayerView {

    /**
     * Stored so that a controller attached after setPresenter still gets the same presenter.
     */
    protected VideoPlayer.PlaybackPlayer mIPresenter;
    protected ControllerContracts.ControllerView mControllerView;
    protected RenderView mRenderView;
    protected int mScaleType;
    /**
     * Starts as the layout's place_holder view, then holds the attached controller as a View.
     * setControllerView only swaps while this view has a parent.
     */
    private View mPlaceHolderControllerView;
    private boolean isCoverVisibleBeforeStop;
    /**
     * The handler that last stopped this view; resumeCloneVideo ignores any other.
     */
    private CloneVideoHandler mCurrentVideoHandler;

    public VideoView(Context context) {
        super(context);
        init();
    }

    public VideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Any exception is swallowed, including the NullPointerException when v is null, for example
     * when no render view exists.
     */
    private static void safeSetVisibility(View v, int val) {
        try {
            v.setVisibility(val);
        } catch (Exception e) {
            /* ignored */
        }
    }

    @Override
    public void bindItem(VideoPlayInfo item) {
        if (mControllerView != null) {
            mControllerView.bindItem(item);
        }
    }

    @Override
    public ControllerContracts.ControllerView getControllerView() {
        return mControllerView;
    }

    /**
     * Subclasses may override this; a value of 0 or less skips inflation, and then the render_view
     * and place_holder lookups in init find nothing unless a layout supplied them.
     */
    protected int getLayoutId() {
        return R.layout.video_container_toutiao;
    }

    @Override
    public RenderView getRenderView() {
        return mRenderView;
    }

    @Override
    public int getScaleType() {
        return mScaleType;
    }

    /**
     * Called from every constructor, so subclass overrides of getLayoutId or init run before the
     * subclass's own field initializers.
     */
    protected void init() {
        if (getLayoutId() > 0) {
            inflate(getContext(), getLayoutId(), this);
        }

        setBackgroundColor(Color.BLACK);
        // The cast requires the layout's render_view to implement RenderView.
        mRenderView = (RenderView) findViewById(R.id.render_view);
        mPlaceHolderControllerView = findViewById(R.id.place_holder);
    }

    protected void initListener() {

    }

    @Override
    public void onBufferingEnd() {
        // Each forwarding callback has the same guard: an event that arrives before a controller
        // and its presenter are attached is dropped, not queued.
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onBufferingEnd();
        }
    }

    @Override
    public void onBufferingStart() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onBufferingStart();
        }
    }

    @Override
    public void onCompletion() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onCompletion();
        }
    }

    @Override
    public void onError(int what, int extra) {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onError(what, extra);
        }
    }

    @Override
    public void onLifecycleResume() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onLifecycleResume();
        }
    }

    @Override
    public void onLifecycleStop() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onLifecycleStop();
        }
    }

    @Override
    public void onOpen() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onOpen();
        }
    }

    @Override
    public void onPause(boolean transientLoss) {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onPause(transientLoss);
        }
    }

    @Override
    public void onRelease() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onRelease();
        }
    }

    @Override
    public void onRenderFirstFrame() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onRenderFirstFrame();
        }
    }

    @Override
    public void onReset() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onReset();
        }
    }

    @Override
    public void onResume() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onResume();
        }
    }

    @Override
    public void onStart(boolean playWhenReady) {
        // A render view hidden as GONE, for example by stopCloneVideo, is made visible again
        // before the start is forwarded.
        if (mRenderView instanceof View && ((View) mRenderView).getVisibility() == GONE) {
            ((View) mRenderView).setVisibility(VISIBLE);
        }
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onStart(playWhenReady);
        }
    }

    @Override
    public void onStop() {
        if (mControllerView != null && mControllerView.getControllerPresenter() != null) {
            mControllerView.getControllerPresenter().onStop();
        }
    }

    @Override
    public void resumeCloneVideo(CloneVideoHandler handler) {
        // Only the handler that last stopped this view may resume it.
        if (mCurrentVideoHandler != handler) {
            return;
        }

        safeSetVisibility((View) mRenderView, VISIBLE);
        onLifecycleResume();
    }

    @Override
    public void setControllerMode(int mode) {
        if (mControllerView != null) {
            mControllerView.setControllerMode2(mode);
        }
    }

    public void setControllerView(ControllerContracts.ControllerView controllerView) {
        // Defaults to the visible path, which adds the controller to the layout.
        setControllerView(controllerView, true);
    }
    @Override
    public void setControllerView(ControllerContracts.ControllerView controllerView, boolean visible) {

        if (visible) {
            // The swap runs only while the current placeholder or controller is attached and the
            // new controller is non-null; otherwise nothing changes.
            if (mPlaceHolderControllerView != null && mPlaceHolderControllerView.getParent() != null) {
                if (controllerView != null) {
                    removeView(mPlaceHolderControllerView);//移除掉之前的PlaceHolder
                    mControllerView = controllerView;
                    mControllerView.setPresenter(mIPresenter);
                    // The controller must be a View; it becomes the view that the next swap
                    // removes.
                    mPlaceHolderControllerView = (View) mControllerView;
                    addView(mPlaceHolderControllerView);
                }
            }
        } else {
            // Only records the controller; it is not added to the layout and gets no presenter.
            mControllerView = controllerView;
        }
    }

    @Override
    public void setPresenter(VideoPlayer.PlaybackPlayer presenter) {
        mIPresenter = presenter;
        if (mControllerView != null) {
            mControllerView.setPresenter(presenter);
        }
    }

    public void setRenderView(RenderView renderView) {
        // The old view is removed only when attached. The new one goes in at index 0 so it draws
        // beneath the controller, and the cast requires it to be a View.
        if (mRenderView instanceof View && ((View) mRenderView).getParent() != null) {
            removeView((View) mRenderView);
        }

        mRenderView = renderView;

        addView((View) mRenderView, 0);
    }

    /**
     * Does nothing here; setRenderView(RenderView) is the overload that swaps surfaces.
     */
    @Override
    public void setRenderView(boolean resetTextureView) {

    }

    @Override
    public void setRenderView(boolean disableHardwareAccelerate, String where) {

    }

    @Override
    public void setScaleType(int scaleType) {
        // Stored even with no render view, but setRenderView does not apply it to a new surface.
        mScaleType = scaleType;
        if (mRenderView != null) {
            mRenderView.setScaleType(mScaleType);
        }
    }

    /**
     * Remembers the handler, hides the surface and forwards a lifecycle stop. It returns the
     * negation of isCoverVisibleBeforeStop.
     */
    @Override
    public boolean stopCloneVideo(CloneVideoHandler handler) {
        mCurrentVideoHandler = handler;
        safeSetVisibility((View) mRenderView, GONE);
        onLifecycleStop();
        return !isCoverVisibleBeforeStop;
    }

    @Override
    public void toggleBar() {
        if (mControllerView != null) {
            mControllerView.toggleVisibility();
        }
    }
}
