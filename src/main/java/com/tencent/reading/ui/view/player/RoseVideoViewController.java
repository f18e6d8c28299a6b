/*
 * Adds a landscape control layer to the inherited portrait controller: a LiveBottomPanel plus its
 * own seek bar, time labels and play button. onConfigurationChanged3 chooses which of the two
 * layers is visible and sets `landscape`. Most callbacks branch on that flag, driving
 * controlsLayer and controlPanel2 in landscape and otherwise delegating to the superclass. The
 * time, progress and play-state setters call super first and then copy the same values into the
 * landscape widgets. `danmuEnabled` keeps the landscape controls on screen, because
 * fadeOutControls restores full opacity instead of fading while it is true. The landscape widgets
 * are looked up once in initViews, and the other methods use them without null checks.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.content.res.Configuration;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.ui.view.player.control.LiveBottomPanel;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 视频 view, 包含 tvk control 和 弹幕 control;
 * 横屏之后显示弹幕自身的 controlView
 */
public class RoseVideoViewController extends CVideoViewController implements LiveBottomPanel.LiveHost {
    /**
     * Created in initViews over fullScreenLayer, with this controller passed as its LiveHost.
     */
    public LiveBottomPanel controlPanel2;// 弹幕自身的 control view 的 控制类实例
    /**
     * Assigned only in onConfigurationChanged3 from the configuration orientation; any orientation
     * other than landscape or portrait leaves it unchanged.
     */
    public boolean landscape;// 现在是不是横屏, 即用户是否点了全屏按钮
    /**
     * While true, the landscape controls stay visible: onFloatModeChanged keeps controlsLayer
     * VISIBLE and fadeOutControls snaps back to opaque instead of fading.
     */
    public boolean danmuEnabled = true;// 弹幕现在是否开启, 刚进入页面的时候, 弹幕状态默认是开启的

    protected SeekBar seekBar;
    protected TextView playButton2;
    protected TextView curTimeView2;
    protected TextView endTimeView2;
    protected View controlsLayer;
    private View fullScreenLayer;
    // 文本长度变化时置为 false, 表示需要重新测量时间 view 的宽度
    private String endTimeValue = "";
    /**
     * Starts empty, so the first non-null time has a different length (for example "00:00", length
     * 5 versus 0) and triggers a width measurement.
     */
    private String curTimeValue = "";
    /**
     * true means the width already fits the current text; false means a measurement is pending and
     * is done at the end of the setter.
     */
    private boolean endTimeNeedsMeasure = true;
    private boolean curTimeNeedsMeasure = true;
    /**
     * Stored by setOnClickEmptyArea and invoked from onTouchEvent with a null view.
     */
    private OnClickListener emptyAreaClickListener;

    public RoseVideoViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public RoseVideoViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseVideoViewController(Context context, int style) {
        super(context, style);
    }

    @Override
    public void changeDanmu(boolean enable) {
        danmuEnabled = enable;
        if (!danmuEnabled) {
            setIsShowing(false);
            uiHandler.removeMessages(0);
            showControllerDefault();
        } else {
            showControllerDefault();
            uiHandler.removeMessages(0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public View.OnClickListener getBackListener() {
        // The LiveBottomPanel's back action reuses the inherited fullscreen toggle listener.
        return fullScreenClickListener;
    }

    @Override
    public String getChl_from() {
        return videoPlayer != null ? videoPlayer.getSourceTitle() : null;
    }

    @Override
    public PlayerViewControl getIPlayerController() {
        return videoPlayer;
    }

    @Override
    public Item getItem() {
        return videoPlayer != null ? videoPlayer.getPlayingItem() : null;
    }

    @Override
    public ShareController getLiveShareManager() {
        return shareDialog;
    }

    @Override
    public String getLiveType() {
        return "2";
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {// 在这里处理 如果用户点击了空白处的话, 就捕获这个 click 事件
        if (landscape) {
            if (!danmuEnabled) {// 弹幕关闭时交给默认处理
                return super.onTouchEvent(event);
            } else {
                // Fires only on ACTION_DOWN, so one tap calls the listener once, before super sees
                // the event.
                if (event.getAction() == MotionEvent.ACTION_DOWN && emptyAreaClickListener != null) {
                    emptyAreaClickListener.onClick(null);
                }
            }
        }
        // Reached in portrait and in landscape with danmu on; super still processes the event (for
        // example gestures), but its return value is ignored.
        super.onTouchEvent(event);
        return true;// 消费事件, 不再传给其他 view
    }

    @Override
    public void setAllowDanmu(boolean allowDanmu) {
        // Only changes the panel's visibility; danmuEnabled is not touched.
        controlPanel2.setPanelVisible(allowDanmu);
    }

    @Override
    protected void setCurTime(String time) {
        super.setCurTime(time);
        if (time != null && !time.equals(this.curTimeValue)) {
            if (time.length() != this.curTimeValue.length()) {
                curTimeNeedsMeasure = false;
            }
            this.curTimeValue = time;
            curTimeView2.setText(time);
        }

        // The width becomes the ceiling of the text's pixel width plus 6dp. For example, 40.3px of
        // text at a density where 6dp is 12px gives 41 + 12 = 53px. Same-length updates such as
        // "01:23" to "01:24" skip this step, so regular ticks cause no new layout.
        if (!curTimeNeedsMeasure) {
            int measuredWidth = (int) Math.ceil(curTimeView2.getPaint().measureText(curTimeValue)) + DeviceUtils2.dipToPx(6);
            ViewGroup.LayoutParams layoutParams = curTimeView2.getLayoutParams();
            layoutParams.width = measuredWidth;
            curTimeView2.setLayoutParams(layoutParams);
            curTimeNeedsMeasure = true;
        }
    }

    @Override
    protected void setEndTime(String time) {
        // Same flow as setCurTime, applied to the total-time label.
        super.setEndTime(time);
        if (time != null && !time.equals(this.endTimeValue)) {
            if (time.length() != this.endTimeValue.length()) {
                endTimeNeedsMeasure = false;
            }
            endTimeView2.setText(time);
            endTimeValue = time;
        }

        if (!endTimeNeedsMeasure) {
            int measuredWidth = (int) Math.ceil(endTimeView2.getPaint().measureText(endTimeValue)) + DeviceUtils2.dipToPx(6);
            ViewGroup.LayoutParams layoutParams = endTimeView2.getLayoutParams();
            layoutParams.width = measuredWidth;
            endTimeView2.setLayoutParams(layoutParams);
            endTimeNeedsMeasure = true;
        }
    }

    @Override
    public void setIsLive(boolean isLive) {
        live = isLive;
        // The panel gets the live flag as its full-screen state; live playback hides the seek bar,
        // both time labels and the play button of the landscape layer.
        controlPanel2.setFullScreen(live);
        int visiblity = live ? View.GONE : View.VISIBLE;
        seekBar.setVisibility(visiblity);
        endTimeView2.setVisibility(visiblity);
        curTimeView2.setVisibility(visiblity);
        playButton2.setVisibility(visiblity);
    }

    @Override
    public void setLockScreenBtnState(boolean isLocked) {
    }

    @Override
    public void setOnClickEmptyArea(View.OnClickListener onClickEmptyArea) {
        emptyAreaClickListener = onClickEmptyArea;
    }

    @Override
    protected void setPlayButton(int state) {
        // Text mapping: state 0 shows the play label, 1 or 2 show the pause label, and any other
        // state leaves the text as it was.
        super.setPlayButton(state);
        switch (state) {
            case 0:
                playButton2.setText(R.string.player_play);
                break;
            case 1:
            case 2:
                playButton2.setText(R.string.player_pause);
                break;
        }
    }

    @Override
    public void setSeekBarProgress(long progress) {
        super.setSeekBarProgress(progress);
        // The seek bar's max is 1000 (set in initViews), so progress is read on a 0–1000 scale,
        // and SeekBar clamps larger values to the max.
        seekBar.setProgress((int) progress);
    }

    @Override
    protected void setSeekBarSecondaryProgress(int position) {
        super.setSeekBarSecondaryProgress(position);
        seekBar.setSecondaryProgress(position);
    }

    @Override
    public void onBecomeVisible() {
        // The panel's presenter is released whenever this callback fires.
        controlPanel2.releasePresenter();
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // 设置自己的手势识别器
        gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    @Override
    public void onConfigurationChanged3(Configuration newConfig) {// 横竖屏切换之后, 分别设置 fullScreenLayer 和 controllerView 的显示状态
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            controllerView.setVisibility(View.INVISIBLE);
            // Portrait sets fullScreenLayer INVISIBLE, so it keeps its layout space, while
            // initViews starts it as GONE.
            fullScreenLayer.setVisibility(View.VISIBLE);
            landscape = true;
        } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            controllerView.setVisibility(View.VISIBLE);
            fullScreenLayer.setVisibility(View.INVISIBLE);
            landscape = false;
        }
    }

    @Override
    public void setVideoPlayer(VideoPlayManager videoPlayController) {
        super.setVideoPlayer(videoPlayController);
        // Reads videoPlayer right after super.setVideoPlayer without a null check, so a non-null
        // player is expected.
        controlPanel2.initPresenter(controllerChangedListener, videoPlayer.getVideoView());
    }

    @Override
    public void onFloatModeChanged(boolean isShowing) {
        if (landscape) {
            // In landscape the controls hide only when the float mode is not showing and danmu is
            // off; either condition being true keeps them VISIBLE.
            controlsLayer.setVisibility(isShowing ? View.VISIBLE : (danmuEnabled ? View.VISIBLE : View.GONE));
        } else {
            super.onFloatModeChanged(isShowing);
        }
    }

    @Override
    protected void showLikeLoading(boolean like, boolean addLike) {
        super.showLikeLoading(like, addLike);
        // updateLikeIcon takes addLike first and like second; `like` is also sent to the player's
        // output mute when a player is attached.
        updateLikeIcon(addLike, like);
        if (videoPlayer != null) {
            videoPlayer.setOutputMute(like);
        }
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    protected void initViews(Context context) {
        super.initViews(context);
        LayoutInflater.from(context).inflate(R.layout.rose_control, this, true);
        // Relies on the controller view and the fullscreen layer being the first two children
        // after inflation.
        controllerView = getChildAt(0);
        fullScreenLayer = getChildAt(1);
        // Stays hidden until a landscape configuration makes it VISIBLE.
        fullScreenLayer.setVisibility(View.GONE);
        controlPanel2 = new LiveBottomPanel(fullScreenLayer, this);
        controlsLayer = fullScreenLayer.findViewById(R.id.player_video_control);// 弹幕自身的 control view
        curTimeView2 = fullScreenLayer.findViewById(R.id.current_time);
        endTimeView2 = fullScreenLayer.findViewById(R.id.total_time);
        seekBar = fullScreenLayer.findViewById(R.id.player_control_seek);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        seekBar.setMax(1000);
        seekBar.setPadding(DeviceUtils2.dipToPx(15)
                , DeviceUtils2.dipToPx(10)// 增大 seekBar 的点击响应区域
                , DeviceUtils2.dipToPx(15)
                , DeviceUtils2.dipToPx(10));
        playButton2 = fullScreenLayer.findViewById(R.id.rose_video_start_pause);
        playButton2.setOnClickListener(playClickListener);
        // The click-to-seek view is set up only when the fast-forward optimize switch in the video
        // config is on.
        if (VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optFastForward()) {
            initClickSeekView();
        }
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // Set to 0 here and to 1 in onInnerModeChanged, in both orientations.
        screenType = 0;
        if (landscape) {
            // Either condition shows the controls at full opacity, and the share and play buttons
            // are restored only for non-live playback. Otherwise the fade starts only when the
            // layer is currently VISIBLE, so an already hidden layer is not animated again.
            if (isFullScreen || danmuEnabled) {
                controlsLayer.setVisibility(View.VISIBLE);
                controlsLayer.setAlpha(1F);
                if (!live) {
                    playButton2.setVisibility(View.VISIBLE);
                    playButton2.setAlpha(1F);
                    controlPanel2.shareBottom.setVisibility(View.VISIBLE);
                    controlPanel2.shareBottom.setAlpha(1F);
                }
            } else {
                if (controlsLayer.getVisibility() == View.VISIBLE) {
                    fadeOutControls();
                }
            }
        } else {
            super.onFullScreenChanged(isFullScreen);
        }
    }

    @Override
    public void onInnerModeChanged(boolean playing) {
        screenType = 1;
        if (landscape) {// 这里如果是已经横屏了, 那么 控制的 view 就是弹幕自身的 控制实例
            // Same rule as onFullScreenChanged, but the share button is left as it is.
            if (playing || danmuEnabled) {
                controlsLayer.setVisibility(View.VISIBLE);
                controlsLayer.setAlpha(1F);
                if (!live) {
                    playButton2.setVisibility(View.VISIBLE);
                    playButton2.setAlpha(1F);
                }
            } else {
                if (controlsLayer.getVisibility() == View.VISIBLE) {
                    fadeOutControls();
                }
            }
        } else {
            super.onInnerModeChanged(playing);
        }
    }

    @Override
    public void onEnterFullScreen() {
        super.onEnterFullScreen();
        // scrollView may be absent; when present it is told to update the volume internally once
        // fullscreen is entered.
        if (scrollView != null) {
            scrollView.setUpdateVolumeInner(true);
        }
    }

    @Override
    public void onVisibilityToggled(boolean visible) {
        if (landscape) {
            controlPanel2.setPanelMode(visible);
        } else {
            controlPanel2.setPanelMode(false);
        }
    }

    @Override
    protected void togglePlayPause() {
        // Play/pause toggling is ignored only in landscape during live playback.
        if (!landscape || !live) {
            super.togglePlayPause();
        }
    }

    @Override
    public void onPlayerReady() {
        // The panel is set to landscape mode when the player is ready and switched out of it again
        // in onStartPlay.
        controlPanel2.setPanelLandscape(true);
    }

    @Override
    public void onStartPlay() {
        controlPanel2.setPanelLandscape(false);
    }

    /**
     * Runs a 1000 ms alpha animation on controlsLayer. Each frame checks danmuEnabled, so turning
     * danmu on mid-fade snaps everything back to opaque and visible and clears the animation.
     * Otherwise alpha is 1 - t (t = 0.25 gives 0.75); share and play fade only for non-live
     * playback.
     */
    public void fadeOutControls() {
        Animation fadeOut = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (danmuEnabled) {
                    controlsLayer.setAlpha(1);
                    controlPanel2.shareBottom.setAlpha(1);
                    playButton2.setAlpha(1);

                    controlsLayer.setVisibility(View.VISIBLE);
                    if (!live) {
                        controlPanel2.shareBottom.setVisibility(View.VISIBLE);
                        playButton2.setVisibility(View.VISIBLE);
                    }
                    controlsLayer.clearAnimation();
                } else {
                    controlsLayer.setAlpha(1f - interpolatedTime);
                    if (!live) {
                        controlPanel2.shareBottom.setAlpha(1f - interpolatedTime);
                        playButton2.setAlpha(1f - interpolatedTime);
                    }
                }
            }

            @Override
            public boolean willChangeBounds() {
                return false;
            }
        };

        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Makes the faded views visible at the start, so the fade is seen even if they
                // were hidden before.
                controlsLayer.setVisibility(View.VISIBLE);
                if (!live) {
                    controlPanel2.shareBottom.setVisibility(View.VISIBLE);
                    playButton2.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // When danmu is off, the views end GONE; share and play alpha are reset to 1 while
                // hidden so they appear opaque next time. controlsLayer's alpha is reset by the
                // callers that show it.
                if (danmuEnabled) {
                    controlsLayer.setAlpha(1);
                    controlPanel2.shareBottom.setAlpha(1);
                    playButton2.setAlpha(1);

                    controlsLayer.setVisibility(View.VISIBLE);
                    if (!live) {
                        controlPanel2.shareBottom.setVisibility(View.VISIBLE);
                        playButton2.setVisibility(View.VISIBLE);
                    }
                    controlsLayer.clearAnimation();
                } else {
                    controlsLayer.setVisibility(View.GONE);
                    if (!live) {
                        controlPanel2.shareBottom.setVisibility(View.GONE);
                        controlPanel2.shareBottom.setAlpha(1);
                        playButton2.setVisibility(View.GONE);
                        playButton2.setAlpha(1);
                    }
                }
            }
        });
        fadeOut.setDuration(1000);
        controlsLayer.startAnimation(fadeOut);
    }

    public class GestureListener extends AbsPlayerController.GestureListener {

        @Override
        public boolean onDoubleTap(MotionEvent e) {// 横屏时屏蔽双击
            // Returning true consumes the double tap, so the superclass's handling is skipped.
            if (landscape) {
                return true;
            }
            return super.onDoubleTap(e);
        }
    }
}
