/*
 * Hosts a NewPlayerVideoView and a hidden play button in a FrameLayout, and moves the player
 * between three LayoutState presets: mode 0 is full width at a fixed height, mode 1 is a
 * float-window box at the bottom right, and mode 2 fills the container. setLayoutState records
 * currentState and either applies it at once or posts the apply to the main thread handler.
 * applyLayoutState then pushes that state's layout params, view state, scroll and button rule onto
 * the player. rememberStateAndHide stores the current state in pendingState before going to mode
 * 2, and restorePendingState returns to it, or to normalState when nothing is stored. For
 * container type 1, setItem rebuilds normalState from the video's own width and height.
 */
package com.tencent.reading.ui.view.videoalbum;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.video.VideoInfo;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.NewPlayerVideoView;
import com.tencent.reading.ui.view.player.PlayerViewControl;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;

/**
 * <p>该控件包括主要包括PlayerVideoView 以及相关的布局
 * 可设置三种模式：正常，小窗和全屏
 */
public class FloatVideoContainer
        extends FrameLayout
{
    /**
     * 0.5625 is 9/16, so a 1080 px short side gives (int) 607.5 = 607 px.
     */
    public static final int videoHeight = (int) (DeviceUtils2.getScreenShortSide() * 0.5625f);
    protected NewPlayerVideoView playerView;
    protected Item item;
    protected ImageView playButton;
    protected View followControllerView;
    // 关联的视频控制器
    protected PlayerViewControl playerController;
    protected Rect hitRect = new Rect();
    // 容器类型
    protected int type;
    protected boolean enableFollowVisibility = true;
    protected LayoutState normalState;
    protected LayoutState smallState;
    protected LayoutState fullState;
    protected LayoutState currentState;
    /**
     * State to return to after rememberStateAndHide; restorePendingState clears it.
     */
    LayoutState pendingState;
    /**
     * Offsets replayed when a state keeps its scroll, and by restoreLayout; this class only reads
     * them.
     */
    protected int scrollX;
    protected int scrollY;
    /**
     * Read only by adjustLayoutToVideo, so changing it takes effect on the next setItem.
     */
    private boolean tvMode;

    public FloatVideoContainer(Context context)
    {
        super(context);
        // Each constructor calls initView, which a subclass may override, so that override runs
        // before the subclass's own field initializers.
        initView(context);
    }

    public FloatVideoContainer(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initView(context);
    }

    public FloatVideoContainer(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Rebuilds normalState with the height the video's aspect ratio needs at screen width, then
     * posts it as the current state. It returns without any change when the item, channel, video
     * or either dimension is missing or zero.
     */
    private void adjustLayoutToVideo()
    {
        if (item == null || item.getVideo_channel() == null)
        {
            return;
        }
        VideoInfo videoInfo = item.getVideo_channel().getVideo();
        if (videoInfo == null)
        {
            return;
        }
        int w = 0;
        int h = 0;
        try
        {
            w = StringUtils2.toIntSafe(videoInfo.getWidth());
            h = StringUtils2.toIntSafe(videoInfo.getHeight());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        if (w == 0 || h == 0)
        {
            return;
        }
        // Dividing as float before multiplying keeps the fraction, e.g. short side 1080, w 640, h
        // 360 gives 1080 / 640 * 360 = 607.
        int realHeight = (int) ((float) DeviceUtils2.getScreenShortSide() / w * h);
        LayoutParams lp;
        if (tvMode)
        {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, DeviceUtils2.getScreenLongSide());
        }
        else
        {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, realHeight);
        }
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // Replacing normalState means later restoreLayout and restorePendingState calls also use
        // this derived height.
        normalState = new LayoutState(0, lp, true, false, 0, -1);
        setLayoutState(normalState, true);
    }

    public Item getItem()
    {
        return item;
    }

    public NewPlayerVideoView getPlayerView()
    {
        return playerView;
    }

    public int getType()
    {
        return type;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        // In small or full mode the touch is never intercepted here.
        if (currentState != null && (currentState.mode == 2 || 1 == currentState.mode))
        {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            float y = event.getY();
            float x = event.getX();
            float rawY = event.getY();
            playerView.getHitRect(hitRect);
            // 触摸落在播放器区域内时决定是否拦截
            if (hitRect.contains((int) x, (int) rawY))
            {
                // Inside the player with no controller, or a muted one, the DOWN is consumed only
                // for container type 0; other types return false and let it pass on.
                if (playerController == null || playerController.isMute())
                {
                    return type == 0;
                }
                else
                {
                    return super.onTouchEvent(event);
                }
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAbsControllerType(int type)
    {
        playerView.setAbsControllType(type);
    }

    /**
     * 设置 当切换播放控制器时，是否自动修改 follow view 的可见性
     */
    public void setEnableChangeFollowViewVisibility(boolean enable)
    {
        enableFollowVisibility = enable;
    }

    /**
     * 视频切换播放模式时，隐藏/显示其对应的View
     */
    public void setFollowControllerView(View view)
    {
        followControllerView = view;
    }

    public void setItem(Item item)
    {
        this.item = item;
        // Only type 1 sizes itself to the video; the other types keep the fixed videoHeight.
        if (1 == type)
        {
            adjustLayoutToVideo();
        }
    }

    public void setPlayerController(PlayerViewControl controller)
    {
        playerController = controller;
    }

    /**
     * 电视模式：视频高度使用屏幕长边
     */
    public void setTVMode(boolean isTvMode)
    {
        tvMode = isTvMode;
    }

    public void setType(int type)
    {
        this.type = type;
    }

    // 恢复至正常布局
    public void restoreLayout()
    {
        // 当前为正常状态时，仅在播放器视图状态一致时恢复滚动位置
        if (currentState != null && currentState.mode == 0)
        {
            // Already in normal mode: only the scroll is replayed, and only when the player's view
            // state still matches the state's viewState.
            if (playerView != null && playerView.getViewState() == currentState.viewState)
            {
                scrollToPosition(scrollX, scrollY);
            }
        }
        else
        {
            // Any other mode, or no state yet, reposts normalState.
            setLayoutState(normalState, true);
        }
    }

    protected void scrollToPosition(int x, int y)
    {
        scrollTo(x, y);
    }

    protected void initView(Context context)
    {
        // Must run before addView, because the player is added with normalState's layout params.
        createLayoutStates();
        playerView = new NewPlayerVideoView(context);
        addView(playerView, normalState.layoutParams);
        // Added after the player, so FrameLayout draws the button container above it.
        initPlayButton(context);
        setLayoutState(normalState, true);
    }

    protected void setLayoutState(LayoutState state, boolean sync)
    {
        // currentState changes at once, so onTouchEvent and restoreLayout see the new mode even
        // while a posted apply is pending.
        currentState = state;
        if (sync)
        {
            // The posted runnable reads currentState when it runs, so two quick calls both end up
            // applying the later state.
            MainThreadHandler.getInstance().post(new Runnable()
            {
                @Override
                public void run()
                {
                    applyLayoutState();
                }
            });
        }
        else
        {
            applyLayoutState();
        }
    }

    public boolean isPlayerActive()
    {
        // True when a controller exists and it is muted, full screen, or showing its controls.
        return playerController != null && (playerController.isMute() || playerController.isFullScreen() ||
                playerController.isControlsVisible());
    }

    //隐藏当前播放，切换为全屏模式 从全屏返回时会恢复之前的布局
    public void rememberStateAndHide()
    {
        // Returning early keeps pendingState from being overwritten with fullState; otherwise
        // restorePendingState would stay full screen.
        if (currentState != null && currentState.mode == 2)
        {
            return;
        }
        pendingState = currentState;
        setLayoutState(fullState, false);
    }

    protected void initPlayButton(Context context)
    {
        FrameLayout buttonContainer = new FrameLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // The button box uses the same size and corner as smallState, so it lines up with the
        // float window.
        lp.width = ScrollVideoHolderView.floatWindowWidth;
        lp.height = ScrollVideoHolderView.floatWindowHeight;
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        playButton = new ImageView(context);
        playButton.setImageResource(R.drawable.icon_xw_play_btn);
        playButton.setVisibility(GONE);

        playButton.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (playerController != null)
                {
                    // Clicking hides the button, releases the controller and returns to the normal
                    // layout; with no controller only the click report runs.
                    playButton.setVisibility(GONE);
                    playerController.release();
                    restoreLayout();
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        buttonContainer.addView(playButton, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams
                .WRAP_CONTENT));
        addView(buttonContainer, lp);
    }

    //恢复布局大小
    public void restorePendingState()
    {
        if (pendingState != null)
        {
            setLayoutState(pendingState, false);
            // Cleared so a second call falls back to normalState.
            pendingState = null;
        }
        else
        {
            setLayoutState(normalState, false);
        }
    }

    protected void applyLayoutState()
    {
        if (currentState != null && playerView != null)
        {
            playerView.setLayoutParams(currentState.layoutParams);
            // -1 in viewSubState or viewState means leave the player's current value as it is.
            if (currentState.viewSubState != -1)
            {
                playerView.setViewSubState(currentState.viewSubState);
            }
            // The view state is applied only when it differs from the player's current one.
            if (currentState.viewState != -1 && playerView.getViewState() != currentState.viewState)
            {
                playerView.applyViewState(currentState.viewState, false, false);
            }
            if (currentState.keepScroll)
            {
                scrollToPosition(scrollX, scrollY);
            }
            else
            {
                scrollToPosition(0, 0);
            }
            if (playButton != null)
            {
                // showButton false hides the button, but true never makes it visible; that is left
                // to other code.
                if (!currentState.showButton)
                {
                    playButton.setVisibility(GONE);
                }
            }
        }
    }

    protected void createLayoutStates()
    {
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, videoHeight);
        lp.gravity = Gravity.LEFT | Gravity.TOP;
        // Argument order is mode, params, keepScroll, showButton, viewState, viewSubState.
        normalState = new LayoutState(0, lp, true, false, 0, -1);

        LayoutParams smallLp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        smallLp.width = ScrollVideoHolderView.floatWindowWidth;
        smallLp.height = ScrollVideoHolderView.floatWindowHeight;
        smallLp.gravity = Gravity.RIGHT | Gravity.BOTTOM;

        // The small window resets the scroll to 0,0, allows the button, and sets player view state
        // 2 with sub state 21.
        smallState = new LayoutState(1, smallLp, false, true, 2, 21);

        LayoutParams fullLp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        fullLp.gravity = Gravity.LEFT | Gravity.TOP;

        // Full mode changes neither the view state nor the sub state.
        fullState = new LayoutState(2, fullLp, false, false, -1, -1);
    }

    /**
     * A mutable holder; each apply passes the same LayoutParams instance to the player.
     */
    public static class LayoutState
    {
        public int mode;
        public LayoutParams layoutParams;
        public boolean keepScroll;
        public boolean showButton;
        public int viewState;
        public int viewSubState;

        public LayoutState(int mode, LayoutParams lp, boolean keepScroll, boolean showButton, int viewState, int
                viewSubState)
        {
            this.mode = mode;
            this.layoutParams = lp;
            this.keepScroll = keepScroll;
            this.showButton = showButton;
            this.viewState = viewState;
            this.viewSubState = viewSubState;
        }
    }
}
