/*
 * Base Activity that, unless mDisableSlidingLayout is set, places the page inside a SlidingLayout
 * taken from a fixed container layout, with a DimMaskView and a shadow drawable, so dragging the
 * panel open finishes the activity. setContentView builds that structure, and initSlidingLayout
 * wires it and applies SlidingConfig values. The slide-disabled, only-left-edge and draggable
 * setters store their flag, so the value also reaches a layout created later. setNeedDimMaskView,
 * setPanelSlideListener and setSlideDirection act only when the layout already exists. Back
 * presses and finished slides both end in quitActivity, and onDestroy releases the mask and the
 * slide callbacks once.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

import android.app.Activity;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;

public abstract class SlidingBaseActivity extends Activity implements SlidingLayout.PanelSlideListener, SlidingListenerOwner {
    /**
     * Must be set before setContentView to keep the plain content layout; it also stops
     * onPanelOpened from finishing the activity.
     */
    public boolean mDisableSlidingLayout;
    public boolean mIsFinishFromSlide;
    private int mAnimDuration;
    protected GradientDrawable mShadowDrawable;
    protected DimMaskView mMaskView;
    protected SlidingLayout mSlidingLayout;
    protected boolean mSlideDisabled;
    private boolean mOnlyLeftEdge;
    private boolean mDraggable = true;
    /**
     * Emptied, with onRelease sent to each callback, in release.
     */
    protected SlideCallbackList mSlideCallbacks = new SlideCallbackList();
    private boolean mReleased = false;

    private void onCreateFinished() {
    }

    // 把滑动配置应用到滑动布局、遮罩和阴影
    private void applySlidingConfig() {
        if (mSlidingLayout != null) {
            // The global preference wins: sliding is off when either it or this activity's own
            // flag is set.
            mSlidingLayout.slideDisabled = SlidingConfig.isSlidingDisabled() || mSlideDisabled;
            mSlidingLayout.setMinVelocity(SlidingConfig.getMinVelocity());
            mSlidingLayout.setDragOffsetPercent(SlidingConfig.getOffsetPercent());
            mSlidingLayout.setSlideAngle(SlidingConfig.getSlideTan());
            mSlidingLayout.setOnlyLeftEdge(mOnlyLeftEdge);
            mSlidingLayout.setDraggable(mDraggable);
        }
        if (mMaskView != null) {
            mMaskView.setBaseAlpha(SlidingConfig.getMaskAlpha());
        }
        if (mShadowDrawable != null) {
            // Only the width comes from config; the height is fixed to the design height.
            mShadowDrawable.setSize(SlidingConfig.getShadowWidth(), SlidingDefaults.drawableHeight);
        }
    }

    private void release() {
        // The flag makes release run only once, even if called again.
        if (!mReleased) {
            mReleased = true;
            if (mMaskView != null) {
                // With dim off, DimMaskView.draw falls back to normal drawing, which ends its
                // clone redraw loop.
                mMaskView.dimEnabled = false;
            }
            mSlideCallbacks.clearAll();
        }
    }

    public void composeStateListener(SlidingLayout.PanelSlideListener listener) {
        // Chains listener after the current one, so both receive panel events. Before
        // setContentView there is no layout, so nothing is registered.
        SlidingListenerOwner.ListenerComposer.compose(this, listener);
    }

    public void disableSlide(boolean disable) {
        if (mSlidingLayout != null) {
            mSlidingLayout.slideDisabled = SlidingConfig.isSlidingDisabled() || disable;
        }
        mSlideDisabled = disable;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // The collector is told about the event before dispatch and again with the dispatch
        // result.
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean dispatchTouchEvent = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, dispatchTouchEvent, false);
        return dispatchTouchEvent;
    }

    public View getMaskView() {
        return mMaskView;
    }

    public boolean isFinishFromSlide() {
        return mIsFinishFromSlide;
    }

    public boolean isSlideDisable() {
        // Without a sliding layout, sliding counts as disabled.
        return mSlidingLayout == null || mSlidingLayout.slideDisabled;
    }

    @Override
    public SlidingLayout.PanelSlideListener obtainSlideListener() {
        if (mSlidingLayout != null) {
            return mSlidingLayout.getPanelSlideListener();
        }
        return null;
    }

    @Override
    public void onBackPressed() {
        // Sends back presses through quitActivity instead of the default, so the same exit
        // transition is used.
        quitActivity();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        EventCollector.getInstance().onActivityConfigurationChanged(this, configuration);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        overrideEnterTransition();
        onCreateFinished();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the mask and slide callbacks after the framework's own teardown.
        release();
    }

    @Override
    public void onPanelClosed(View view) {
    }

    @Override
    public void onPanelOpened(View view, boolean finishFromSlide) {
        if (!mDisableSlidingLayout) {
            // Stored before quitActivity, which reads it to choose the exit transition.
            this.mIsFinishFromSlide = finishFromSlide;
            onFinishBySlide();
            quitActivity();
        }
    }

    @Override
    public void onPanelSlide(View view, float slideOffset, int left, int top) {
    }

    @Override
    public void onPanelStartOpen(View view) {
    }

    public void quitActivity() {
        // overridePendingTransition runs after finish so it applies to this exit. A slide finish
        // uses no enter animation plus its own exit resource; other exits use
        // overrideExitTransition.
        finish();
        if (mIsFinishFromSlide) {
            overridePendingTransition(0, 2130772012);
        } else {
            overrideExitTransition();
        }
    }

    @Override
    public void setContentView(int layoutResId) {
        if (mDisableSlidingLayout) {
            super.setContentView(layoutResId);
        } else {
            // The container layout supplies the SlidingLayout and the mask view, both found by id;
            // the page layout is inflated as a child of the SlidingLayout.
            super.setContentView(2131558474);
            mSlidingLayout = (SlidingLayout) findViewById(2131364521);
            LayoutInflater.from(this).inflate(layoutResId, mSlidingLayout);
            initSlidingLayout();
        }
    }

    @Override
    public void setContentView(View view) {
        if (mDisableSlidingLayout) {
            super.setContentView(view);
        } else {
            super.setContentView(2131558474);
            mSlidingLayout = (SlidingLayout) findViewById(2131364521);
            mSlidingLayout.addView(view);
            initSlidingLayout();
        }
    }

    public void setDraggable(boolean draggable) {
        if (mSlidingLayout != null) {
            mSlidingLayout.setDraggable(draggable);
        }
        mDraggable = draggable;
    }

    public void setNeedDimMaskView(boolean need) {
        if (mSlidingLayout != null) {
            mSlidingLayout.setDimMaskView(need);
        }
    }

    public void setOnlyLeftEdge(boolean onlyLeftEdge) {
        if (mSlidingLayout != null) {
            mSlidingLayout.setOnlyLeftEdge(onlyLeftEdge);
        }
        mOnlyLeftEdge = onlyLeftEdge;
    }

    @Override
    public void setPanelSlideListener(SlidingLayout.PanelSlideListener panelSlideListener) {
        if (mSlidingLayout != null) {
            mSlidingLayout.setPanelSlideListener(panelSlideListener);
        }
    }

    public void setSlideDirection(int direction) {
        if (mSlidingLayout != null) {
            mSlidingLayout.setDragDirect(direction);
        }
    }

    protected void initSlidingLayout() {
        mMaskView = (DimMaskView) findViewById(2131363420);
        // Fetches the clone source now, so the mask has a view before the first drag.
        mMaskView.updateCloneView();
        mSlidingLayout.setSliderFadeColor(0);
        // The activity becomes the first panel listener; composeStateListener can add more
        // listeners after this.
        mSlidingLayout.setPanelSlideListener(this);
        // Left-to-right gradient from fully transparent to a translucent color, drawn as the
        // panel's edge shadow.
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0, Color.parseColor("#20000000")});
        mSlidingLayout.setShadowDrawable(mShadowDrawable);
        mSlidingLayout.setMaskView(mMaskView);
        mAnimDuration = 300;
        // Applies flags that were set before the layout existed, together with the config values.
        applySlidingConfig();
    }

    protected void overrideEnterTransition() {
        overridePendingTransition(2130772055, 2130772056);
    }

    protected void overrideExitTransition() {
        overridePendingTransition(2130772058, 2130772059);
    }

    protected void onFinishBySlide() {
    }
}
