/*
 * Fragment version of the sliding page. onCreateView wraps the fragment's content in a
 * SlidingLayout and runs initSlidingLayout, which sets up the mask, shadow and slide config. It
 * then pauses, or only binds, the clone videos of the activity below. A completed swipe calls
 * performFinish. If the parent finish asks for it, the videos are resumed after the exit animation
 * duration. onDestroy also resumes them, and a single-trigger lock keeps this to once. onFinishEnd
 * chooses the finish transitions through createManager, based on whether the page left by swipe or
 * by a forced fast fade.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.qqlive.module.videoreport.inject.fragment.AndroidXFragmentCollector;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.thinker.basecomponent.widget.multiple.BaseActivityEventFragment;
import com.tencent.thinker.basecomponent.widget.multiple.FragmentUtils;
import com.tencent.thinker.framework.base.ActivityStackManager;

public abstract class SlidingBaseFragment extends BaseActivityEventFragment implements SlidingLayout.PanelSlideListener, SlidingHost, SlidingPanelProvider {
    protected ViewGroup mContentView;
    public ViewGroup mRootView;
    protected DimMaskView mMaskView;
    protected SlidingLayout mSlidingLayout;
    protected CloneVideoHandler mSlidingCloneVideoHandler = new CloneVideoHandler();
    /**
     * Must be set through disableSlidingLayout before onCreateView runs to take effect.
     */
    private boolean mDisableSlidingLayout;
    protected boolean mIsFinishFromSlide;
    protected boolean mIsDisableSlide;
    protected GradientDrawable mShadowDrawable;
    private boolean mIsOnlyLeftEdge;
    private boolean mDraggable = true;
    /**
     * Stays 0 when the sliding layout is skipped, so the delayed resume in finish runs with no
     * delay.
     */
    private int mAnimationExitDuration;
    /**
     * Read from the fade_out_fast_force bundle flag in onCreate. When true, onUserLeave picks the
     * swipe-style transitions.
     */
    private boolean mFadeOutFast = false;
    protected WebviewFragmentClient mWebviewFragmentClient = null;
    /**
     * Set on the first resumeSlidingCloneVideos call and never cleared, so the resume runs at most
     * once.
     */
    private boolean mSingleTriggerLock = false;

    private void loadLocalSlidingConfig() {
        if (null != mSlidingLayout) {
            // Either the global config or the local flag disables sliding. Each part is skipped
            // when its view or drawable does not exist yet.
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
            mShadowDrawable.setSize(SlidingConfig.getShadowWidth(), SlidingDimens.screenWidth);
        }
    }

    @Override
    public void composeStateListener(SlidingLayout.PanelSlideListener listener) {
        SlideListenerComposer.compose(this, listener);
    }

    @Override
    public void disableSlide(boolean disable) {
        if (null != mSlidingLayout) {
            // The flag is also stored so that a later loadLocalSlidingConfig keeps it.
            mSlidingLayout.mSlideDisabled = SlidingConfig.isSlidingDisabled() || disable;
        }
        mIsDisableSlide = disable;
    }

    public void disableSlidingLayout(boolean disable) {
        mDisableSlidingLayout = disable;
    }

    /**
     * Searches the fragment's own root view first. It falls back to the host activity's views only
     * when nothing is found there and the host is alive, and otherwise returns null.
     */
    public <T extends View> T findViewById(int id) {
        T t = null;
        if (mRootView != null) {
            t = mRootView.findViewById(id);
        }
        if (t == null && isHostAlive()) {
            t = (T) getActivity().findViewById(id);
        }
        return t;
    }

    @Override
    public boolean finish(boolean isFinishFragmentNow, boolean isFromDestroy, int requestCode) {
        // The parent's result decides whether finishing is deferred. Only in that case are the
        // previous page's videos resumed after the exit duration.
        boolean needDelayPendingTask = super.finish(isFinishFragmentNow, isFromDestroy, requestCode);
        if (needDelayPendingTask) {
            MainThreadUtils.postDelayed(new Runnable() {
                @Override
                public void run() {
                    resumeSlidingCloneVideos();
                }
            }, mAnimationExitDuration);
        }
        return needDelayPendingTask;
    }

    public Bundle getBundle() {
        // Fragment arguments take priority. Without them the host activity's intent extras are
        // used, and with no activity the result is null.
        return getArguments() != null ? getArguments() : (getActivity() != null ? getActivity().getIntent().getExtras() : null);
    }

    public View getMaskView() {
        return mMaskView;
    }

    public WebviewFragmentClient getWebviewFragmentClient() {
        return mWebviewFragmentClient;
    }

    /**
     * 侧滑退出或强制快速淡出时返回true
     */
    protected boolean onUserLeave() {
        return mIsFinishFromSlide || mFadeOutFast;
    }

    protected void initSlidingLayout() {
        // With no root view, nothing is wired and no videos are paused. The code assumes
        // layout_sliding_base contains a DimMaskView with id dial.
        if (mRootView == null) {
            return;
        }
        mMaskView = (DimMaskView) mRootView.findViewById(R.id.dial);
        mMaskView.updateCloneView();

        mSlidingLayout.setSliderFadeColor(0);
        mSlidingLayout.setPanelSlideListener(this);
        // The gradient fades from fully transparent (0) to a faint translucent black.
        mShadowDrawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{0, Color.parseColor("#20000000")});
        mSlidingLayout.setShadowDrawable(mShadowDrawable);
        mSlidingLayout.setMaskView(mMaskView);

        mAnimationExitDuration = this.getResources().getInteger(R.integer.sliding_exit_duration);

        loadLocalSlidingConfig();
        // Config is applied before the videos are handled, so flags set earlier are carried over.
        prepareCloneVideos();
    }

    public boolean isFinishFromSlide() {
        return mIsFinishFromSlide;
    }

    @Override
    public boolean isSlideDisable() {
        // Reports disabled when there is no SlidingLayout, for example after
        // disableSlidingLayout(true).
        return mSlidingLayout == null || mSlidingLayout.mSlideDisabled;
    }

    @Override
    public SlidingLayout.PanelSlideListener obtainSlideListener() {
        if (null != mSlidingLayout) {
            return mSlidingLayout.getPanelSlideListener();
        }
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The fast-fade flag is read once here, and it is false when there is no bundle.
        Bundle bd = getBundle();
        if (bd != null) {
            mFadeOutFast = bd.getBoolean("fade_out_fast_force", false);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Content comes from getViewMode first. If that is null and releaseAll returns a nonzero
        // layout id, it is inflated from that id instead. With both at their defaults, the content
        // stays null.
        mContentView = getViewMode();
        if (mContentView == null && releaseAll() != 0) {
            mContentView = (ViewGroup) inflater.inflate(releaseAll(), container, false);
        }
        if (!mDisableSlidingLayout) {
            // The sliding wrapper is built even when the content is null. In that case the
            // SlidingLayout is left empty.
            mRootView = (ViewGroup) inflater.inflate(R.layout.layout_sliding_base, container, false);
            mSlidingLayout = (SlidingLayout) mRootView.findViewById(R.id.root_sliding_layout);
            if (null != mContentView) {
                mSlidingLayout.addView(mContentView);
            }
            initSlidingLayout();
        } else {
            // Without sliding, the content itself is returned, and it may be null.
            mRootView = mContentView;
        }
        AndroidXFragmentCollector.onAndroidXFragmentViewCreated(this, mRootView);
        return mRootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resumes the videos here if the delayed post from finish has not already done so.
        resumeSlidingCloneVideos();
    }

    @Override
    public void onPanelClosed(View panel) {
    }

    @Override
    public void onPanelOpened(View panel, boolean isSlideToBack) {
        // When sliding was turned off, a completed panel open does not finish the fragment.
        if (!mDisableSlidingLayout) {
            mIsFinishFromSlide = isSlideToBack;
            onSlideFinishing();
            performFinish();
        }
    }

    @Override
    public void onPanelSlide(View panel, float slideOffset, int left, int top) {
    }

    @Override
    public void onPanelStartOpen(View view) {
        if (null != mMaskView) {
            // Dimming is turned on only when the fragment manager reports that this is the only
            // sliding fragment visible.
            this.mMaskView.dimEnabled = FragmentUtils.isOnlySlidingFragmentVisible(getFragmentManager());
        }
    }

    public void overridePendingTransition(int enterAnim, int exitAnim) {
        // Does nothing once the host activity is gone.
        if (!isHostAlive()) {
            return;
        }
        getActivity().overridePendingTransition(enterAnim, exitAnim);
    }

    public void resumeSlidingCloneVideos() {
        // 只执行一次
        if (mSingleTriggerLock) {
            return;
        } else {
            mSingleTriggerLock = true;
        }
        if (null != mMaskView) {
            // The dim mask is turned off before the previous page's videos resume.
            mMaskView.dimEnabled = false;
        }
        mSlidingCloneVideoHandler.resumeAllCloneVideos();
    }

    @Override
    public void setDraggable(boolean draggable) {
        if (null != mSlidingLayout) {
            mSlidingLayout.setDraggable(draggable);
        }
        // The value is cached so loadLocalSlidingConfig can apply it again after the layout is
        // built. setOnlyLeftEdge works the same way.
        mDraggable = draggable;
    }

    @Override
    public void setNeedDimMaskView(boolean needDimMaskView) {
        // setNeedDimMaskView, setPanelSlideListener and setSlideDirection keep no copy, so a call
        // made before onCreateView is dropped.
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

    public void setWebviewFragmentClient(WebviewFragmentClient client) {
        mWebviewFragmentClient = client;
    }

    protected int releaseAll() {
        return 0;
    }

    protected ViewGroup getViewMode() {
        return null;
    }

    @Override
    protected void onFinishEnd() {
        super.onFinishEnd();
        // Transitions are set only when createManager returns a manager. A swipe exit or fast fade
        // uses no enter animation. Its exit animation is 0 when DeviceUtils2.isEmuiOrColorOs() is
        // true and push_activity_finish_slent otherwise.
        if (createManager() != null) {
            if (onUserLeave()) {
                createManager().setFinishPendingTransition(0, DeviceUtils2.isEmuiOrColorOs() ? 0 : R.anim.push_activity_finish_slent);
            } else {
                createManager().setFinishPendingTransition(R.anim.slide_fragmentactivity_out_to_right, R.anim.slide_fragmentactivity_out);
            }
        }
    }

    /**
     * 侧滑关闭页面前回调，子类可重写
     */
    protected void onSlideFinishing() {
    }

    protected void prepareCloneVideos() {
        if (null != mMaskView) {
            Activity prevActivity = ActivityStackManager.findPreviousActivity(getActivity());
            Bundle bundle = getBundle();
            // A non-empty seamless_video_token only binds the previous activity with skipPause
            // true. Nothing is gathered or paused, so the later resume has nothing to do. Without
            // the token the previous page's videos are paused.
            if (bundle != null && !TextUtils.isEmpty(bundle.getString("seamless_video_token"))) {
                mSlidingCloneVideoHandler.bindActivityAndPause(prevActivity, true);
            } else {
                mSlidingCloneVideoHandler.pauseCloneVideos(prevActivity);
            }
        }
    }

}
