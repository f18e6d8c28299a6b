/*
 * Builds the overlay that sits on a normal video player: it inflates a layout with a cover, two
 * top bars, a bottom bar, a loading view, a lock icon and a thin bottom progress bar, and shows or
 * hides them as the controls toggle. Each updateXxxVisibility method can post a delayed Runnable
 * that hides its element again after 5000 ms, but only if the presenter still reports playing;
 * release cancels them all. Touches go to a NormalVideoGestureListener and a
 * NormalVideoScaleListener created in initState. Double taps either drive a click-seek view or are
 * handed to the presenter's typed listener. The click-seek, scroll-seek and vertical-scroll views
 * are inflated from ViewStubs on first use, and the drag seek bar is switched on per item from a
 * config switch and RadAdHelper.
 */
package com.tencent.reading.video.controllerview.normalvideo.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.SeekBar;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.view.VibratorHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.ThrottledClickListener;
import com.tencent.reading.video.controllerview.normalvideo.gesture.NormalVideoGestureListener;
import com.tencent.reading.video.controllerview.normalvideo.gesture.NormalVideoScaleListener;
import com.tencent.reading.video.controllerview.normalvideo.view.CustomHorizontalSeekBar;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalBottomBar;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalClickSeekView;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalCover;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalLoadingView;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalPortraitInnerTopBar;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalScrollSeekView;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalTopBar;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalVerticalScrollView;
import com.tencent.thinker.basecomponent.widget.controller.listener.ActivityHelper;
import com.tencent.thinker.framework.core.video.model.VideoDefinition;
import com.tencent.thinker.framework.core.video.player.ui.controller.BaseVideoControllerView;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerUtils;

import java.util.List;

public class NormalVideoControllerView extends BaseVideoControllerView implements ActivityHelper.Listener {
    /**
     * Public so gesture and listener classes can reach the bars directly; null until initViews
     * inflates the layout.
     */
    public NormalBottomBar bottomBar;
    public NormalScrollSeekView scrollSeekView;
    protected NormalCover cover;
    protected NormalLoadingView loadingView;
    protected IconFont lockIcon;
    /**
     * Mirrors whether updateLockIconVisibility last left the lock icon VISIBLE or GONE.
     */
    protected boolean lockIconVisible;
    public NormalVerticalScrollView verticalScrollView;
    /**
     * 控制栏相关控件
     */
    public NormalTopBar topBar;
    public NormalPortraitInnerTopBar portraitTopBar;
    /**
     * While true, setBottomProgress ignores playback updates so a scroll-seek preview drawn on the
     * bar is not overwritten.
     */
    private boolean progressBarEnlarged;
    /**
     * Starts true but is replaced by setItem; it also decides whether dispatchTouchEvent blocks
     * ancestor interception.
     */
    private boolean canTotalSeek = true;
    /**
     * When false, onGestureEvent sends every double tap to the presenter's listener instead of
     * handleDoubleTap.
     */
    private boolean handleDoubleTapInternally = true;
    protected boolean screenLocked;
    protected VibratorHelper seekTipHelper = new VibratorHelper();
    protected NormalVideoGestureListener gestureListener;
    protected NormalVideoScaleListener scaleListener;
    protected NormalClickSeekView clickSeekView;
    /**
     * Index of the 5000-unit progress slice last reached during a scroll seek; -1 means no slice
     * yet, so the first change does not vibrate.
     */
    public int seekSegment = -1;
    private SeekBar bottomProgressBar;
    /**
     * 拖动控制栏
     */
    private CustomHorizontalSeekBar totalSeekBar;
    /**
     * 快进参数开关
     */
    private boolean fastForwardEnabled = false;

    /**
     * The five hiders share one rule: they only hide when a presenter exists and is playing, so
     * controls stay up while paused or before a presenter is set.
     */
    protected Runnable topBarHider = new Runnable() {
        @Override
        public void run() {
            if (playerPresenter != null && playerPresenter.isPlaying()) {
                setTopBarVisible(false);
            }
        }
    };

    protected Runnable bottomBarHider = new Runnable() {
        @Override
        public void run() {
            if (playerPresenter != null && playerPresenter.isPlaying()) {
                setBottomBarVisible(false);
            }
        }
    };

    /**
     * Goes through onFocusChanged(false), which hides only the cover's play icon and does not
     * restart the timer.
     */
    protected Runnable coverHider = new Runnable() {
        @Override
        public void run() {
            if (playerPresenter != null && playerPresenter.isPlaying()) {
                NormalVideoControllerView.this.onFocusChanged(false);
            }
        }
    };

    protected Runnable iconHider = new Runnable() {
        @Override
        public void run() {
            if (playerPresenter != null && playerPresenter.isPlaying()) {
                setLockIconVisible(false);
            }
        }
    };

    protected Runnable portraitBarHider = new Runnable() {
        @Override
        public void run() {
            if (playerPresenter != null && playerPresenter.isPlaying()) {
                setPortraitTopBarVisible(false);
            }
        }
    };

    public NormalVideoControllerView(Context context) {
        this(context, null);
    }

    public NormalVideoControllerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NormalVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Runs after super() returns and after field initializers, so the `fastForwardEnabled =
        // false` initializer cannot overwrite the value read here.
        readFastForwardSwitch();
    }

    /**
     * Walks up the parent chain recursively and returns the first RecyclerView above touchView, or
     * null once a parent is missing or is not a View, such as the root of the hierarchy.
     */
    private View findRecyclerAncestor(View touchView) {
        if (touchView.getParent() == null || !(touchView.getParent() instanceof View)) {
            return null;
        }
        boolean isRecycler = touchView.getParent() instanceof RecyclerView;
        View current = (View) touchView.getParent();
        if (isRecycler) {
            return current;
        } else {
            return findRecyclerAncestor(current);
        }
    }

    @Override
    public void onGestureEvent(MotionEvent event) {
        // The base class handles the event first; this method then routes it either to the
        // presenter's listener or to handleDoubleTap.
        super.onGestureEvent(event);
        if (!handleDoubleTapInternally) {
            // use listener
            if (getControllerPresenter() != null && getControllerPresenter().getTypedListener() != null) {
                getControllerPresenter().getTypedListener().onDoubleTapManually(event);
            }
        } else {
            handleDoubleTap(event);
        }
    }

    @Override
    public void notifyWidgetsReset() {
        super.notifyWidgetsReset();
    }

    /**
     * Only the portrait inner top bar reacts to enabling; the other widgets keep their state.
     */
    @Override
    public void onEnabledChanged(boolean enabled) {
        if (portraitTopBar != null) {
            portraitTopBar.setShowPortraitInnerBar(enabled);
        }
    }

    @Override
    public void setItem(Item item) {
        super.setItem(item);
        boolean canTotalSeek = !RadAdHelper.isRadAd(item) && fastForwardEnabled;
        setCanTotalSeekProgressBar(canTotalSeek);
        setHandleDoubleTapInternally(canTotalSeek);
    }

    @Override
    public void bindPlayItem(VideoDefinition definition, List definitions, boolean isUserSelected) {
        super.bindPlayItem(definition, definitions, isUserSelected);
        if (getBottomBar() != null) {
            getBottomBar().setDefinitions(definition, definitions, isUserSelected);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Runs on every event while drag seeking is on. It asks the parent of the nearest
        // RecyclerView, or this view's own parent when there is none, not to intercept, so a
        // horizontal drag on the seek bar is not taken over by list scrolling.
        if (canTotalSeek) {
            View recyclerView = findRecyclerAncestor(this);
            android.view.ViewParent parent = recyclerView != null && recyclerView.getParent() != null ? recyclerView.getParent() : getParent();
            parent.requestDisallowInterceptTouchEvent(true);
        }
        return super.dispatchTouchEvent(ev);
    }

    public NormalBottomBar getBottomBar() {
        return bottomBar;
    }

    @Override
    public NormalVideoController getControllerPresenter() {
        return (NormalVideoController) super.getControllerPresenter();
    }

    public NormalCover getCover() {
        return cover;
    }

    @Override
    public int getLayoutId() {
        return R.layout.controller_normal;
    }

    @Override
    public void onVisibilityChanged(boolean visible, boolean immediately) {
        // Passes the visibility straight to the cover, which decides how to animate it from the
        // immediately flag.
        if (getCover() != null) {
            getCover().setCoverVisible(visible, immediately);
        }
    }

    /**
     * A new playback clears the play icon, zeroes both progress displays and dismisses any
     * click-seek indicator left from earlier.
     */
    public void onPlayStart() {
        if (getCover() != null) {
            getCover().setPlayIconState(false);
        }
        resetProgress();
        if (clickSeekView != null) {
            clickSeekView.dismissSeek();
        }
    }

    public void setBottomBarVisible(boolean visible) {
        updateBottomBarVisibility(visible, false);
    }

    public void setBottomProgress(long progress, long total) {
        if (progressBarEnlarged) {
            return;
        }
        setBottomProgressInner(progress, total);
    }

    /**
     * Scales progress to the bar's range of 1000 that initViews sets, for example 30000 of 120000
     * gives 1000*30000/120000 = 250. A total of 0 or less gives 0, and a progress of 0 leaves the
     * bar as it is; resetProgress is what sets it back to 0.
     */
    public void setBottomProgressInner(long progress, long total) {
        if (bottomProgressBar != null) {
            // The multiply happens in long before the divide, so integer division keeps three
            // digits of precision without int overflow.
            long ratio = total > 0 ? 1000 * progress / total : 0;
            if (progress != 0) {
                bottomProgressBar.setProgress((int) ratio);
            }
        }
    }

    /**
     * Stores the flag even before the layout exists; the seek bar's visibility is only set once
     * totalSeekBar has been found.
     */
    public void setCanTotalSeekProgressBar(boolean can) {
        canTotalSeek = can;
        if (totalSeekBar != null) {
            totalSeekBar.setVisibility(can ? VISIBLE : GONE);
        }
    }

    @Override
    protected void setControllerModeInner(int controllerMode) {
        // Re-applies the showing state after a mode change so the per-mode rules in the update
        // methods (for example, which top bar shows) take effect at once.
        if (isControllerVisible()) {
            setControllerShowing(true, false);
        }
    }

    @Override
    public void setCover(Bitmap coverBitmap) {
        super.setCover(coverBitmap);
        cover.setCoverBitmap(coverBitmap);
    }

    @Override
    public void setHandleEventInnerMode(boolean handle) {
        super.setHandleEventInnerMode(handle);
        if (gestureListener != null) {
            // The gesture listener reads gestureEnabled, so turning inner handling off also mutes
            // gesture-driven actions.
            gestureListener.gestureEnabled = handle;
        }
    }

    public NormalVideoControllerView setHandleDoubleTapInternally(boolean doubleTapInternally) {
        handleDoubleTapInternally = doubleTapInternally;
        return this;
    }

    public void setLoadingVisible(boolean visible) {
        if (loadingView != null) {
            if (visible) {
                loadingView.show();
            } else {
                loadingView.hide();
            }
        }
    }

    public void setLockIconVisible(boolean iconVisible) {
        updateLockIconVisibility(iconVisible, false);
    }

    /**
     * Only swaps the lock icon's glyph; the change is reported to the presenter's listener by
     * notifyLockScreenClick, which the click handler calls afterwards.
     */
    public void setLockScreenState(boolean lock) {
        screenLocked = lock;
        if (!lock) {
            lockIcon.setIconCode(AppGlobals.getApplication().getResources().getString(R.string.icon_lock_screen),
                    AppGlobals.getApplication().getResources().getString(R.string.icon_lock_screen));
        } else {
            lockIcon.setIconCode(AppGlobals.getApplication().getResources().getString(R.string.icon_lock_screen_use),
                    AppGlobals.getApplication().getResources().getString(R.string.icon_lock_screen_use));
        }
    }

    public void setPortraitTopBarVisible(boolean visible) {
        updatePortraitTopBarVisibility(visible, false);
    }

    /**
     * Grows the bottom bar from 2 dp to 4 dp while seeking. setMaxHeight exists only from API 29,
     * and on those versions the bar's maximum height would otherwise cap the drawn height below
     * the new layout height.
     */
    public void setProgressBarHeight(boolean enlarged) {
        if (bottomProgressBar != null) {
            // Set only when the bar exists, so without a bar setBottomProgress keeps updating as
            // usual.
            progressBarEnlarged = enlarged;
            int height = DeviceUtils2.dipToPx(enlarged ? 4 : 2);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                bottomProgressBar.setMaxHeight(height);
            }
            ViewGroup.LayoutParams params = bottomProgressBar.getLayoutParams();
            params.height = height;
            bottomProgressBar.setLayoutParams(params);
        }
    }

    @Override
    public void setShareIfVisible(boolean visible) {
        if (topBar != null) {
            topBar.setShareIfVisible(visible);
        }
    }

    public void setTopBarVisible(boolean visible) {
        updateTopBarVisibility(visible, false);
    }

    @Override
    public void setLocked(boolean locked) {
        setLockScreenState(locked);
    }

    /** Drops the pending auto-hides, so that nothing of a released controller runs later. */
    public void release() {
        MainThreadUtils.removeCallbacks(topBarHider);
        MainThreadUtils.removeCallbacks(bottomBarHider);
        MainThreadUtils.removeCallbacks(coverHider);
        MainThreadUtils.removeCallbacks(iconHider);
        MainThreadUtils.removeCallbacks(portraitBarHider);
    }

    @Override
    public void setVoiceState(boolean isVoiceOn, boolean isFromUser) {
        if (getBottomBar() != null) {
            getBottomBar().setVoiceState(isVoiceOn, isFromUser);
        }
    }

    /**
     * Inflates the stub once and then reuses the same view; the new view receives the current
     * presenter and mode, because it is not part of the layout that initViews wired up.
     */
    public void showClickSeekView() {
        if (clickSeekView == null) {
            clickSeekView = (NormalClickSeekView) ((ViewStub) findViewById(R.id.as)).inflate();
            clickSeekView.setControllerPresenter(getControllerPresenter());
            clickSeekView.setControllerMode2(getControllerMode());
        }
        setClickSeekVisible(true);
    }

    @Override
    public ControllerContracts.ControllerPresenter createPresenter() {
        return newControllerPresenter();
    }

    public NormalVideoController newControllerPresenter() {
        return new NormalVideoController(this);
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    /**
     * 初始化各个view，这部分交给子类完成
     */
    @Override
    protected void initViews() {
        int layoutId = getLayoutId();
        // A layout id of 0 or less skips inflation, leaving every widget field null; the update
        // methods check for null, but bindListeners uses lockIcon directly.
        if (layoutId > 0) {
            inflate(getContext(), getLayoutId(), this);
            cover = (NormalCover) findViewById(R.id.a82);
            topBar = (NormalTopBar) findViewById(R.id.a87);
            bottomBar = (NormalBottomBar) findViewById(R.id.a7y);
            loadingView = (NormalLoadingView) findViewById(R.id.a83);
            lockIcon = (IconFont) findViewById(R.id.a84);
            portraitTopBar = (NormalPortraitInnerTopBar) findViewById(R.id.a88);
            bottomProgressBar = (SeekBar) findViewById(R.id.a85);
            // A range of 1000 matches the per-mille ratio computed in setBottomProgressInner, and
            // disabling the bar makes it display-only so the user cannot drag it.
            bottomProgressBar.setMax(1000);
            bottomProgressBar.setEnabled(false);
            // Both bars start hidden; as these calls pass false for the timer flag, no auto-hide
            // is posted here.
            setBottomBarVisible(false);
            setTopBarVisible(false);
            totalSeekBar = (CustomHorizontalSeekBar) findViewById(R.id.a89);
        }
    }

    /**
     * 初始化各个响应事件监听器，这部分交给子类完成
     */
    @Override
    protected void bindListeners() {
        // The throttled listener filters rapid repeat clicks; each accepted click flips
        // screenLocked, updates the icon and then tells the presenter's listener.
        lockIcon.setOnClickListener(new ThrottledClickListener() {
            @Override
            public void onSingleClick(android.view.View view) {
                boolean lock = !screenLocked;
                setLockScreenState(lock);
                notifyLockScreenClick(lock);
            }
        });

        //绑定 拖动控制栏

        if (totalSeekBar != null) {
            bindTotalSeekBarListener();
        }

    }

    /**
     * 拖动控制栏
     */
    private void bindTotalSeekBarListener() {
        totalSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting and stopping a drag both clear the slice index, so the first progress
                // change of the next seek sets a slice without vibrating.
                seekSegment = -1;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Ends the gesture, shrinks the bar back to its normal height, clears the slice
                // and reports the touch end to the EventCollector reporting library.
                if (gestureListener != null) {
                    gestureListener.resetGesture();
                }
                setProgressBarHeight(false);
                seekSegment = -1;
                EventCollector.getInstance().onStopTrackingTouch(seekBar);
            }
        });
    }

    /**
     * 初始化状态，这部分交给子类完成
     */
    @Override
    protected void initState() {
        // The listeners keep a back reference to this view, and the detectors are stored in fields
        // inherited from the base class, which feeds touches to them.
        gestureListener = new NormalVideoGestureListener();
        gestureListener.controllerView = this;
        gestureDetector = new GestureDetector(getContext(), gestureListener);
        scaleListener = new NormalVideoScaleListener();
        scaleListener.controllerView = this;
        scaleDetector = new ScaleGestureDetector(getContext(), scaleListener);

        if (totalSeekBar != null) {
            // The drag seek bar gets the same detector and listener, so a drag on it is treated
            // like a seek gesture on the video area.
            totalSeekBar.setGestureDetector(gestureDetector);
            totalSeekBar.setSeekListener(gestureListener);
        }
    }

    @Override
    public boolean setControllerMode2(int mode) {
        // Changes follow only when the base class accepts the mode. In mode 0 the lock icon is
        // hidden and the thin bar is shown while the controls are hidden; in fullscreen modes the
        // thin bar is hidden and the lock icon is shown if controls are up.
        boolean success = super.setControllerMode2(mode);
        if (success) {
            if (getControllerMode() == 0) {
                setLockIconVisible(false);
                if (!controlsShowing) {
                    setProgressBarVisible(true);
                }
            } else if (ControllerUtils.isFullscreenMode(getControllerMode())) {
                if (controlsShowing) {
                    setLockIconVisible(true);
                }
                setProgressBarVisible(false);
            }
        }
        return success;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN reaches the vertical scroll view here, and ACTION_UP ends any gesture
        // in progress, before the base class handles the event as usual.
        if (verticalScrollView != null && event.getAction() == MotionEvent.ACTION_DOWN) {
            verticalScrollView.onTouchEvent(event);
        }
        if (gestureListener != null && event.getAction() == MotionEvent.ACTION_UP) {
            gestureListener.resetGesture();
        }
        return super.onTouchEvent(event);
    }

    /**
     * Splits the width at 0.382 and 0.618. With a width of 1000: x = 200 gives index 1, x = 500
     * dismisses the seek and forwards the tap to the listener, and x = 800 keeps index 0 and shows
     * the indicator.
     */
    public void handleDoubleTap(MotionEvent event) {
        showClickSeekView();
        if (clickSeekView != null) {
            int index = 0;
            if (event.getX() <= 0.382f * getWidth()) {
                index = 1;
            } else if (event.getX() <= 0.618f * getWidth()) {
                clickSeekView.dismissSeek();
                if (getControllerPresenter() != null && getControllerPresenter().getTypedListener() != null) {
                    getControllerPresenter().getTypedListener().onDoubleTapManually(event);
                }
                return;
            }
            clickSeekView.prepareSeek();
            clickSeekView.showSeekIndicatorAuto(index);
        } else {
            if (getControllerPresenter() != null && getControllerPresenter().getTypedListener() != null) {
                getControllerPresenter().getTypedListener().onDoubleTapManually(event);
            }
        }
    }

    private void readFastForwardSwitch() {
        fastForwardEnabled = VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optFastForward();
    }

    /**
     * 打开滑动控制
     */
    public void inflateScrollSeekView() {
        if (scrollSeekView == null) {
            scrollSeekView = (NormalScrollSeekView) ((ViewStub) findViewById(R.id.a8_)).inflate();
            scrollSeekView.setControllerPresenter(getControllerPresenter());
            scrollSeekView.setControllerMode2(getControllerMode());
            bindScrollSeekListener();
        }
    }

    /**
     * 滑动进度变化时更新底部进度条，每跨过一段提示一次
     */
    private void bindScrollSeekListener() {
        scrollSeekView.setProgressBarChangeListener(new NormalScrollSeekView.OnProgressChangeListener() {
            @Override
            public void onProgressChanged(int progress, long total) {
                // Each 5000 units of progress is one slice, for example 9999 is slice 1 and 10000
                // is slice 2. Moving between slices vibrates once, except for the first slice set
                // after the -1 reset.
                int segment = progress / 5000;
                if (seekSegment != segment) {
                    if (seekSegment != -1) {
                        seekTipHelper.vibrate(getContext());
                    }
                    seekSegment = segment;
                }
                // Enlarging sets progressBarEnlarged, which blocks playback updates, and the
                // preview is then drawn through the inner setter that ignores that flag.
                setProgressBarHeight(true);
                setBottomProgressInner(progress, total);
            }
        });
    }

    public void setModeButtonHidden(boolean hidden) {
        if (getBottomBar() != null) {
            getBottomBar().setModeButtonHidden(hidden);
        }
    }

    /**
     * 打开竖向滑动控制
     */
    public void inflateVerticalScrollView() {
        // Same lazy ViewStub pattern as the other seek views; onTouchEvent forwards ACTION_DOWN to
        // this view once it exists.
        if (verticalScrollView == null) {
            verticalScrollView = (NormalVerticalScrollView) ((ViewStub) findViewById(R.id.a8a)).inflate();
            verticalScrollView.setControllerPresenter(getControllerPresenter());
            verticalScrollView.setControllerMode2(getControllerMode());
        }
    }

    @Override
    public void onFocusChanged(boolean focus) {
        updateCoverVisibility(focus, false);
    }

    public void resetProgress() {
        if (getBottomBar() != null) {
            getBottomBar().resetProgress();
        }
        if (bottomProgressBar != null) {
            bottomProgressBar.setProgress(0);
        }
    }

    public void notifyLockScreenClick(boolean lock) {
        if (getControllerPresenter() != null && getControllerPresenter().getTypedListener() != null) {
            getControllerPresenter().getTypedListener().onLockScreenClick(lock);
        }
    }

    protected void setClickSeekVisible(boolean visible) {
        if (clickSeekView != null) {
            clickSeekView.setVisibility(visible ? VISIBLE : GONE);
        }
    }

    public void setProgressBarVisible(boolean visible) {
        if (bottomProgressBar != null) {
            // Only mode 0 may show the thin bar; in every other mode it is forced GONE whatever
            // the caller asks.
            if (getControllerMode() == 0) {
                bottomProgressBar.setVisibility(visible ? VISIBLE : GONE);
            } else {
                bottomProgressBar.setVisibility(GONE);
            }
        }
    }

    /**
     * The flag restarts a 5000 ms auto-hide; plain setTopBarVisible passes false, so no timer is
     * posted. A visible request shows the bar in fullscreen modes, hides it in mode 0, and leaves
     * it as it is in any other mode.
     */
    protected void updateTopBarVisibility(boolean visible, boolean isEnterOrQuitMode) {
        if (topBar != null) {
            if (visible) {
                if (isEnterOrQuitMode) {
                    MainThreadUtils.removeCallbacks(topBarHider);
                    MainThreadUtils.postDelayed(topBarHider, 5000);
                }
                if (ControllerUtils.isFullscreenMode(getControllerMode())) {
                    topBar.show();
                } else if (getControllerMode() == 0) {
                    topBar.hide();
                }
            } else {
                topBar.hide();
            }
        }
    }

    /**
     * Works as the inverse of the top bar: when visible is requested it hides in fullscreen modes
     * and shows in mode 0, so only one of the two top bars is up at a time.
     */
    protected void updatePortraitTopBarVisibility(boolean visible, boolean isEnterOrQuitMode) {
        if (portraitTopBar != null) {
            if (visible) {
                if (isEnterOrQuitMode) {
                    MainThreadUtils.removeCallbacks(portraitBarHider);
                    MainThreadUtils.postDelayed(portraitBarHider, 5000);
                }
                if (ControllerUtils.isFullscreenMode(getControllerMode())) {
                    portraitTopBar.hide();
                } else if (getControllerMode() == 0) {
                    portraitTopBar.show();
                }
            } else {
                portraitTopBar.hide();
            }
        }
    }

    /**
     * Unlike the top bars, the bottom bar shows in every mode; the flag only decides whether its
     * 5000 ms auto-hide is restarted.
     */
    protected void updateBottomBarVisibility(boolean visible, boolean isEnterOrQuitMode) {
        if (getBottomBar() != null) {
            if (visible) {
                if (isEnterOrQuitMode) {
                    MainThreadUtils.removeCallbacks(bottomBarHider);
                    MainThreadUtils.postDelayed(bottomBarHider, 5000);
                }
                getBottomBar().show();
            } else {
                getBottomBar().hide();
            }
        }
    }

    @Override
    public void toggleVisibility() {
        // While the loading view is up, taps do not toggle the controls, so they are not shown
        // over the spinner.
        if (loadingView != null && loadingView.shown) {
            return;
        }
        super.toggleVisibility();
    }

    @Override
    public void updateControllerUi(boolean visible, boolean hasDel) {
        // One visibility value drives every widget with the same timer flag, and the thin progress
        // bar takes the opposite state so it only shows while the controls are hidden.
        updateTopBarVisibility(visible, hasDel);
        updatePortraitTopBarVisibility(visible, hasDel);
        updateBottomBarVisibility(visible, hasDel);
        updateCoverVisibility(visible, hasDel);
        updateLockIconVisibility(visible, hasDel);
        setProgressBarVisible(!visible);
        if (getControllerPresenter().getTypedListener() != null) {
            getControllerPresenter().getTypedListener().onControllerShow(visible);
        }
    }

    protected void updateCoverVisibility(boolean visible, boolean withDel) {
        if (getCover() != null) {
            if (visible) {
                if (withDel) {
                    MainThreadUtils.removeCallbacks(coverHider);
                    MainThreadUtils.postDelayed(coverHider, 5000);
                }
                getCover().setPlayIconVisible(true);
            } else {
                getCover().setPlayIconVisible(false);
            }
        }
    }

    /**
     * Hiding returns early without touching the timer; showing may restart the 5000 ms hide and
     * then shows the icon only in fullscreen modes, hides it in mode 0, and leaves other modes as
     * they are.
     */
    protected void updateLockIconVisibility(boolean visible, boolean withDel) {
        if (lockIcon != null) {
            if (!visible) {
                lockIcon.setVisibility(GONE);
                lockIconVisible = false;
                return;
            }
            if (withDel) {
                MainThreadUtils.removeCallbacks(iconHider);
                MainThreadUtils.postDelayed(iconHider, 5000);
            }
            if (ControllerUtils.isFullscreenMode(getControllerMode())) {
                lockIcon.setVisibility(VISIBLE);
                lockIconVisible = true;
            } else if (getControllerMode() == 0) {
                lockIcon.setVisibility(GONE);
                lockIconVisible = false;
            }
        }
    }
}
