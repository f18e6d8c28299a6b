/*
 * Base activity that wraps its content in a SlidingLayout so the user can swipe the page away.
 * setContentView inflates layout_sliding_base, puts the real content inside the SlidingLayout and
 * runs initSlidingLayout. That wires the mask view, the edge shadow and the slide config, then
 * pauses clone videos in the previous activity. When a swipe completes, onPanelOpened calls
 * quitActivity, which finishes with matching transitions. Once the exit animation duration has
 * passed, it resumes those videos. A single-trigger lock makes that resume happen at most once,
 * whether it comes from the delayed post or from onDestroy.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.lib.skin.base.BaseFragmentActivity;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.framework.base.ActivityStackManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

public abstract class SlidingBaseActivity extends BaseFragmentActivity implements SlidingLayout.PanelSlideListener, SlidingHost, SlidingPanelProvider {
    protected DimMaskView mMaskView;
    protected SlidingLayout mSlidingLayout;
    /**
     * Owns the previous activity's paused clone videos from initSlidingLayout until
     * resumeSlidingCloneVideos.
     */
    protected CloneVideoHandler mSlidingCloneVideoHandler = new CloneVideoHandler();
    protected boolean mIsDisableSlide;
    private boolean mDisableSlidingLayout;
    protected GradientDrawable mShadowDrawable;
    /**
     * mIsOnlyLeftEdge and mDraggable are cached so loadLocalSlidingConfig can reapply them even if
     * their setters ran before the SlidingLayout existed.
     */
    private boolean mIsOnlyLeftEdge;
    private boolean mDraggable = true;
    /**
     * Stays 0 when setContentView skips the sliding layout, so the delayed resume in quitActivity
     * then runs with no delay.
     */
    private int mAnimationExitDuration;
    /**
     * Set on the first resumeSlidingCloneVideos call and never cleared, so later calls return
     * early.
     */
    private boolean mSingleTriggerLock = false;

    public boolean mIsFinishFromSlide;

    /**
     * Runs in onCreate after super.onCreate, so a setContentView called earlier never sees this
     * intent flag. The flag is read only when the extra is present, so a value set through
     * disableSlidingLayout is otherwise kept.
     */
    private void handleSlidingParams() {
        try {
            if (getIntent().hasExtra("params_disable_sliding")) {
                mDisableSlidingLayout = getIntent().getBooleanExtra("params_disable_sliding", false);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void composeStateListener(SlidingLayout.PanelSlideListener listener) {
        SlideListenerComposer.compose(this, listener);
    }

    @Override
    public void disableSlide(boolean disable) {
        if (null != mSlidingLayout) {
            // The global config and the local flag are OR-ed: either one disables sliding. The
            // local flag is also stored below, so a later loadLocalSlidingConfig keeps it.
            mSlidingLayout.mSlideDisabled = SlidingConfig.isSlidingDisabled() || disable;
        }
        mIsDisableSlide = disable;
    }

    protected void disableSlidingLayout(boolean disable) {
        mDisableSlidingLayout = disable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret;
        // Reported both before and after dispatch. The second report carries the dispatch result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, false, true);
        // 将touch先向上层分发
        ret = super.dispatchTouchEvent(ev);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, ev, ret, false);
        return ret;
    }

    public View getMaskView() {
        return mMaskView;
    }

    public SlidingLayout getSlidingLayout() {
        return mSlidingLayout;
    }

    /**
     * Only runs when initSlidingLayout found the mask view. It pauses the CloneVideo views of the
     * activity below this one in the stack.
     */
    protected void handleSurfaceNativeCrash() {
        if (null != mMaskView) {
            Activity prevActivity = ActivityStackManager.findPreviousActivity(this);
            mSlidingCloneVideoHandler.pauseCloneVideos(prevActivity);
        }
    }

    /**
     * Called from both setContentView overloads after the SlidingLayout is in place. It assumes
     * the layout contains a DimMaskView with id dial. The gradient fades from fully transparent
     * (0) to a faint translucent black.
     */
    protected void initSlidingLayout() {
        mMaskView = (DimMaskView) this.findViewById(R.id.dial);
        mMaskView.updateCloneView();

        mSlidingLayout.setSliderFadeColor(0);
        mSlidingLayout.setPanelSlideListener(this);
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0, Color.parseColor("#20000000")});
        mSlidingLayout.setShadowDrawable(mShadowDrawable);
        mSlidingLayout.setMaskView(mMaskView);

        // Read here so that quitActivity can wait this long before resuming the previous page's
        // videos.
        mAnimationExitDuration = this.getResources().getInteger(R.integer.sliding_exit_duration);

        // Config is applied before the pause, so flags set before setContentView are carried over.
        loadLocalSlidingConfig();
        handleSurfaceNativeCrash();
    }

    public boolean isFinishFromSlide() {
        return mIsFinishFromSlide;
    }

    @Override
    public boolean isSlideDisable() {
        // Reports disabled when there is no SlidingLayout, for example after sliding was turned
        // off through the intent extra.
        return mSlidingLayout == null || mSlidingLayout.mSlideDisabled;
    }

    /**
     * Public so that debug builds can call it again from the SlidingFinishEvent subscription. Each
     * part is skipped when its view or drawable is not built yet.
     */
    public void loadLocalSlidingConfig() {
        if (mSlidingLayout != null) {
            mSlidingLayout.mSlideDisabled = SlidingConfig.isSlidingDisabled() || mIsDisableSlide;
            mSlidingLayout.setMinVelocity(SlidingConfig.getMinVelocity());
            mSlidingLayout.setDragOffsetPercent(SlidingConfig.getOffsetPercent());
            mSlidingLayout.setSlideAngle(SlidingConfig.getSlideTan());
            mSlidingLayout.setOnlyLeftEdge(mIsOnlyLeftEdge);
            mSlidingLayout.setDraggable(mDraggable);
        }
        if (null != mMaskView) {
            mMaskView.setBaseAlpha(SlidingConfig.getMaskAlpha());
        }
        if (mShadowDrawable != null) {
            // The shadow is sized with the config width and the screen's long side, so it covers
            // the full height in either orientation.
            mShadowDrawable.setSize(SlidingConfig.getShadowWidth(), SlidingDimens.screenWidth);
        }
    }

    @Override
    public SlidingLayout.PanelSlideListener obtainSlideListener() {
        if (null != mSlidingLayout) {
            return mSlidingLayout.getPanelSlideListener();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Back goes through quitActivity, so it also uses the finish transitions and the delayed
        // video resume.
        quitActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter transition is set right after super.onCreate.
        setCreatePendingTransition();
        handleSlidingParams();

        // Only debuggable builds listen for SlidingFinishEvent. The subscription ends at DESTROY,
        // and each event reloads the slide config.
        if (DeviceUtils2.isDebuggable()) {
            EventBus.getInstance()
                    .toObservable(SlidingFinishEvent.class)
                    .compose(lifecycleProvider.<SlidingFinishEvent>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Consumer<SlidingFinishEvent>() {
                        @Override
                        public void accept(SlidingFinishEvent slidingFinishEvent) throws Exception {
                            handleFinishEvent(slidingFinishEvent);
                        }

                        public void handleFinishEvent(SlidingFinishEvent event) {
                            loadLocalSlidingConfig();
                        }
                    });
        }
    }

    @Override
    protected void onDestroy() {
        // If the delayed resume from quitActivity has not run yet, the videos are resumed here,
        // and the lock stops the later post from doing it again.
        super.onDestroy();
        resumeSlidingCloneVideos();
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    @Override
    public void onPanelOpened(View panel, boolean isSlideToBack) {
        // When sliding was turned off, a completed panel open does not finish the activity.
        if (!mDisableSlidingLayout) {
            mIsFinishFromSlide = isSlideToBack;
            // mIsFinishFromSlide is set first, so both the onSlideFinishing hook and quitActivity
            // see how the page is leaving.
            onSlideFinishing();
            quitActivity();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset, int from, int to) {
    }

    @Override
    public void onPanelStartOpen(View view) {
    }

    protected void onSlideFinishing() {
    }

    /**
     * Calls the parent onCreate directly, skipping this class's enter transition, intent flag
     * handling and debug subscription.
     */
    protected void originOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public void quitActivity() {
        finish();
        // A swipe exit uses no enter animation. Its exit animation is 0 when
        // DeviceUtils2.isEmuiOrColorOs() is true and push_activity_finish_slent otherwise. Other
        // exits use setFinishPendingTransition.
        if (mIsFinishFromSlide) {
            overridePendingTransition(0, DeviceUtils2.isEmuiOrColorOs() ? 0 : R.anim.push_activity_finish_slent);
        } else {
            setFinishPendingTransition();
        }
        // Waits for the exit animation before resuming the previous page's videos.
        MainThreadUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                resumeSlidingCloneVideos();
            }
        }, mAnimationExitDuration);
    }

    public void resumeSlidingCloneVideos() {
        // 只执行一次
        if (mSingleTriggerLock) {
            return;
        } else {
            mSingleTriggerLock = true;
        }
        if (mMaskView != null) {
            // The dim mask is turned off before the previous page's videos resume.
            mMaskView.dimEnabled = false;
        }
        mSlidingCloneVideoHandler.resumeAllCloneVideos();
    }

    @Override
    public void setContentView(int layoutResID) {
        if (mDisableSlidingLayout) {
            super.setContentView(layoutResID);
        } else {
            // Content is inflated straight into the SlidingLayout inside layout_sliding_base.
            // disableSlidingLayout therefore has to be called before this for the plain layout to
            // be used.
            super.setContentView(R.layout.layout_sliding_base);
            mSlidingLayout = (SlidingLayout) findViewById(R.id.root_sliding_layout);
            LayoutInflater.from(this).inflate(layoutResID, mSlidingLayout);
            initSlidingLayout();
        }
    }

    @Override
    public void setContentView(View content) {
        if (mDisableSlidingLayout) {
            super.setContentView(content);
        } else {
            super.setContentView(R.layout.layout_sliding_base);
            mSlidingLayout = (SlidingLayout) findViewById(R.id.root_sliding_layout);
            // Same wrapping as the resource overload, but the given view is added as the
            // SlidingLayout's child.
            mSlidingLayout.addView(content);
            initSlidingLayout();
        }
    }

    /**
     * 进入动画
     */
    protected void setCreatePendingTransition() {
        overridePendingTransition(R.anim.slide_fragmentactivity_in, R.anim.slide_fragmentactivity_out_to_left);
    }

    @Override
    public void setDraggable(boolean draggable) {
        // The value is applied now if the layout exists and cached for loadLocalSlidingConfig
        // either way.
        if (null != mSlidingLayout) {
            mSlidingLayout.setDraggable(draggable);
        }
        mDraggable = draggable;
    }

    /**
     * 退出动画
     */
    protected void setFinishPendingTransition() {
        overridePendingTransition(R.anim.slide_fragmentactivity_out_to_right, R.anim.slide_fragmentactivity_out);
    }

    /**
     * Not cached, unlike draggable and left-edge. A call made before setContentView builds the
     * SlidingLayout is dropped.
     */
    protected void setLeftEdgeMaxX(int maxX) {
        if (mSlidingLayout != null) {
            mSlidingLayout.setLeftEdgeMaxX(maxX);
        }
    }

    @Override
    public void setNeedDimMaskView(boolean needDimMaskView) {
        // setNeedDimMaskView, setPanelSlideListener and setSlideDirection keep no copy either, so
        // they only work once the layout exists.
        if (null != mSlidingLayout) {
            mSlidingLayout.setDimMaskView(needDimMaskView);
        }
    }

    @Override
    public void setOnlyLeftEdge(boolean isOnlyLeftEdge) {
        if (null != mSlidingLayout) {
            mSlidingLayout.setOnlyLeftEdge(isOnlyLeftEdge);
        }
        mIsOnlyLeftEdge = isOnlyLeftEdge;
    }

    @Override
    public void setPanelSlideListener(SlidingLayout.PanelSlideListener listener) {
        if (null != mSlidingLayout) {
            mSlidingLayout.setPanelSlideListener(listener);
        }
    }

    @Override
    public void setSlideDirection(int slideDirection) {
        if (null != mSlidingLayout) {
            mSlidingLayout.setDragDirect(slideDirection);
        }
    }

}
