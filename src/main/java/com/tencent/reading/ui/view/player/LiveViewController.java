/*
 * Drives the control overlay of a video or live-stream player. It inflates a layout with a seek
 * bar, current and total time labels, a centre play button and a Lottie volume toggle, and
 * switches them by the live flag and by showControls. onPlayerReady sets showControls to true and
 * onStartPlay sets it to false. onTouchEvent, onInnerModeChanged, onFullScreenChanged,
 * onFloatModeChanged and setMuteStateInner all read it to decide whether the overlay stays up or
 * fades out. Time labels are resized to their measured text width only when their character count
 * changes, and clicking the volume toggle flips the player's output mute, plays the matching
 * animation and reports the new state.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.graphics.Color;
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

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.config2.video.VideoConfigHolder;
import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.rss.channels.util.ChannelRssUtils;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;

import java.util.ArrayList;

public class LiveViewController extends AbsPlayerController {

    /**
     * 播放 seekbar
     */
    protected SeekBar seekBar;

    /**
     * 时间区域(总时长)
     */
    protected TextView endTimeText;

    /**
     * 播放时间区域(当前进度)
     */
    protected TextView curTimeText;
    /**
     * Overlay root that is shown, faded and hidden as a whole; hideWithFade drives its alpha to 0
     * and leaves it GONE.
     */
    public View controlLayer;

    /**
     * 上次设置的总时长和当前进度文本
     */
    private String lastEndTime = "";
    private String lastCurTime = "";

    /**
     * A false value means the matching label must be re-measured on the next set call, and each
     * set method puts it back to true after resizing. Because the last texts start empty, the
     * first non-empty time always has a different length and triggers a resize.
     */
    private boolean endTimeNeedsResize = true;
    private boolean curTimeNeedsResize = true;
    /**
     * Context given to initViews, where it is checked for ImmersiveHost to decide the container
     * padding.
     */
    private Context hostContext;

    /**
     * 点击空白区域的回调函数
     */
    private OnClickListener emptyAreaClickListener;

    /**
     * 中心播放/暂停 按钮
     */
    public TextView playButton;

    /**
     * True from onPlayerReady until onStartPlay. While true, the overlay is kept visible and
     * touches on empty space are consumed and reported to emptyAreaClickListener.
     */
    public boolean showControls = true;
    private ViewGroup containerView;

    /**
     * 声音开关
     */
    private LottieAnimationView volumeAnimation;

    /**
     * Each constructor builds the base controller first and then inflates and wires the views
     * through initViews, so all view fields are set once construction returns.
     */
    public LiveViewController(Context context, int sourceType) {
        super(context, sourceType);
        initViews(context);
    }

    public LiveViewController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LiveViewController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // Replaces the detector with one using this class's GestureListener, so double taps are
        // consumed without any action.
        this.gestureDetector = new GestureDetector(getContext(), new GestureListener());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When the controls are not pinned, touch handling and the return value are left entirely
        // to the base class.
        if (!showControls) {
            return super.onTouchEvent(event);
        }
        // Only ACTION_DOWN fires the empty-area callback, which receives null rather than a view.
        // Returning true afterwards keeps this view as the target for the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (emptyAreaClickListener != null) {
                    emptyAreaClickListener.onClick(null);
                }
                break;
        }
        super.onTouchEvent(event);
        return true;
    }

    /**
     * 全屏后的一些操作
     *
     * @param isFullScreen 是否是全屏
     */
    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // Leaving full screen while the controls are not pinned fades the overlay out, but only if
        // it is visible, so a hidden overlay is not animated again. Every other case forces it
        // visible at full alpha, undoing the zero alpha that hideWithFade leaves behind.
        if (!isFullScreen && !showControls) {
            if (controlLayer.getVisibility() == VISIBLE) {
                hideWithFade();
            }
        } else {
            controlLayer.setVisibility(VISIBLE);
            controlLayer.setAlpha(1);
            // Live streams keep the play button hidden, matching setIsLive.
            if (!live) {
                playButton.setVisibility(VISIBLE);
                playButton.setAlpha(1f);
            }
        }
    }

    @Override
    protected void onLayoutChanged() {

    }

    /**
     * 继承 GestureListener，收到双击事件的时候不做处理。
     */
    public class GestureListener extends AbsPlayerController.GestureListener {
        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // do nothing
            return true;
        }
    }

    @Override
    protected void setEndTime(String endTime) {
        // A null or unchanged value skips the text update. The width step below still runs, but it
        // does nothing unless a length change has flagged a resize.
        if (endTime != null && !endTime.equals(lastEndTime)) {
            // 当时间长度位数改变的时候, 需要进行按钮view大小的更改
            if (endTime.length() != lastEndTime.length()) {
                endTimeNeedsResize = false;
            }
            endTimeText.setText(endTime);
            lastEndTime = endTime;
        }
        // 当大小需要改变时, 更改时间按钮文字区域大小
        if (!endTimeNeedsResize) {
            // Width is the measured text rounded up plus 6 dp. For example, going from "59:59" to
            // "1:00:00" changes the length from 5 to 7, so the label is widened once, while
            // "59:58" after "59:59" keeps the same width.
            int viewWidth = (int) Math.ceil(endTimeText.getPaint().measureText(lastEndTime)) + DeviceUtils2.dipToPx(6);
            ViewGroup.LayoutParams params = endTimeText.getLayoutParams();
            params.width = viewWidth;
            endTimeText.setLayoutParams(params);
            endTimeNeedsResize = true;
        }
    }

    @Override
    protected void setCurTime(String curTime) {
        // Uses the same length-triggered resize scheme as setEndTime, applied to the current-time
        // label.
        if (curTime != null && !curTime.equals(lastCurTime)) {
            // 当时间长度位数改变的时候, 需要进行按钮view大小的更改
            if (curTime.length() != lastCurTime.length()) {
                curTimeNeedsResize = false;
            }
            lastCurTime = curTime;
            curTimeText.setText(curTime);
        }

        // 当大小需要改变时, 更改时间按钮文字区域大小
        if (!curTimeNeedsResize) {
            int viewWidth = (int) Math.ceil(curTimeText.getPaint().measureText(lastCurTime)) + DeviceUtils2.dipToPx(6);
            ViewGroup.LayoutParams params = curTimeText.getLayoutParams();
            params.width = viewWidth;
            curTimeText.setLayoutParams(params);
            curTimeNeedsResize = true;
        }
    }

    @Override
    protected void setPlayButton(int buttonState) {
        // State 0 shows one text resource and states 1 and 2 share another; any other state leaves
        // the button text unchanged.
        switch (buttonState) {
            case 0:
                playButton.setText(2131755621);
                break;
            case 1:
            case 2:
                playButton.setText(2131755614);
                break;
        }
    }

    @Override
    public void setLockScreenBtnState(boolean isLockScreen) {

    }

    @Override
    public void setSeekBarProgress(long progress) {
        // initViews sets the bar's maximum to 1000, so progress is expected on that scale; the
        // long is narrowed to int.
        seekBar.setProgress((int) progress);
    }

    @Override
    protected void setSeekBarSecondaryProgress(int secProgress) {
        seekBar.setSecondaryProgress(secProgress);
    }

    @Override
    public void setOnClickEmptyArea(OnClickListener l) {
        // The stored listener is invoked from onTouchEvent on ACTION_DOWN, and only while
        // showControls is true.
        emptyAreaClickListener = l;
    }

    @Override
    public void onFloatModeChanged(boolean showing) {
        // The overlay stays visible while the float mode is showing or the controls are pinned,
        // and is removed from layout otherwise.
        if (showing || showControls) {
            controlLayer.setVisibility(VISIBLE);
        } else {
            controlLayer.setVisibility(GONE);
        }
    }

    @Override
    protected void onProgressUpdate(long position, long duration) {

    }

    /**
     * With playAnim true, muting plays the forward clip and unmuting plays the reverse one. With
     * playAnim false, the forward clip is loaded and set without playback to its end (progress 1)
     * when muted or its start (progress 0) when not.
     */
    protected void playSoundAnimation(boolean playAnim, boolean isMute) {
        if (volumeAnimation != null) {
            if (playAnim) {
                // 有动画时，根据静音状态选择正向或反向动画
                if (isMute) {
                    volumeAnimation.setAnimation("lottie/video_soudon.json");
                } else {
                    volumeAnimation.setAnimation("lottie/video_soudon_reverse.json");
                }
                volumeAnimation.playAnimation();
            } else {
                // 没动画，直接跳到终态
                volumeAnimation.setAnimation("lottie/video_soudon.json");
                volumeAnimation.setProgress(isMute ? 1 : 0);
            }
        }
    }

    @Override
    protected void initViews(Context context) {
        // Focusable so the controller can take key events.
        setFocusable(true);
        this.hostContext = context;
        LayoutInflater.from(context).inflate(2131558949, this, true);
        controlLayer = findViewById(R.id.control_player_main);
        curTimeText = findViewById(R.id.time_cur);
        endTimeText = findViewById(R.id.time_end);
        seekBar = findViewById(R.id.player_control_view_seekBar);
        seekBar.setOnSeekBarChangeListener(seekBarListener);
        // The seek bar uses a fixed 0 to 1000 range regardless of video duration, with 15 dp of
        // padding on each side and 10 dp above and below the track.
        seekBar.setMax(1000);
        seekBar.setPadding(DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(10), DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(10));
        playButton = findViewById(2131363322);
        volumeAnimation = findViewById(2131362854);
        containerView = (ViewGroup) findViewById(2131363313);
        playButton.setOnClickListener(playClickListener);
        // soundClickListener is assigned by a field initializer, which runs after the base
        // constructor and before this call from the constructor body, so it is already set here.
        volumeAnimation.setOnClickListener(soundClickListener);

        // 宿主支持沉浸式时调整容器边距
        if (hostContext instanceof ImmersiveHelper.ImmersiveHost) {
            ImmersiveHelper.applyImmersivePadding(containerView, (ImmersiveHelper.ImmersiveHost) hostContext, 0);
        }

        // 快进配置项打开时，开启快进
        if (VideoConfigHolder.getVideoConfig().getVideoOptimizeSwitches().optFastForward()) {
            initClickSeekView();
        }
    }

    @Override
    public void setIsLive(boolean isLive) {
        // The seek bar, both time labels and the play button are toggled together, so a live
        // stream shows none of them.
        this.live = isLive;
        if (live) {
            // 直播状态下，隐藏进度条、时间和播放/暂停按钮
            seekBar.setVisibility(GONE);
            endTimeText.setVisibility(GONE);
            curTimeText.setVisibility(GONE);
            controlLayer.setBackgroundColor(Color.TRANSPARENT);
            playButton.setVisibility(GONE);
        } else {
            seekBar.setVisibility(VISIBLE);
            endTimeText.setVisibility(VISIBLE);
            curTimeText.setVisibility(VISIBLE);
            playButton.setVisibility(VISIBLE);
        }
    }

    protected void setMuteStateInner(boolean mute, boolean slide) {
        // The volume toggle is revealed only while the controls are pinned; otherwise its
        // visibility is left as it is. slide chooses between playing the transition and jumping to
        // its end state, and the mute is applied to the player only when one is attached.
        if (showControls) {
            volumeAnimation.setVisibility(VISIBLE);
        }
        playSoundAnimation(slide, mute);
        if (videoPlayer != null) {
            videoPlayer.setOutputMute(mute);
        }
    }

    @Override
    public void onInnerModeChanged(boolean isPlaying) {
        // Same rule as onFullScreenChanged, keyed on playback instead: not playing while the
        // controls are unpinned fades a visible overlay out, and anything else forces it fully
        // shown.
        if (!isPlaying && !showControls) {
            if (controlLayer.getVisibility() == VISIBLE) {
                hideWithFade();
            }
        } else {
            controlLayer.setVisibility(VISIBLE);
            controlLayer.setAlpha(1);
            if (!live) {
                playButton.setVisibility(VISIBLE);
                playButton.setAlpha(1f);
            }
        }
    }

    @Override
    protected void togglePlayPause() {
        // Live streams cannot be paused from this controller, so the toggle is ignored.
        if (!live) {
            super.togglePlayPause();
        }
    }

    @Override
    public void onPlayerReady() {
        // Pins the controls, shows the default controller state, drops any pending message 0 on
        // uiHandler and reveals the volume toggle.
        showControls = true;
        showControllerDefault();
        uiHandler.removeMessages(0);
        volumeAnimation.setVisibility(VISIBLE);
    }

    @Override
    public void onStartPlay() {
        // Unpins the controls and marks the controller as not showing before applying the default
        // state, so a later pause or full-screen exit can fade the overlay.
        showControls = false;
        setIsShowing(false);
        uiHandler.removeMessages(0);
        showControllerDefault();
    }

    @Override
    public void setTitle(String title) {

    }

    @Override
    public void setControllerType(int controllerType) {
        // do nothing
    }

    @Override
    public void setDefinition(int definition, ArrayList<String> definitionList) {
        // do nothing
    }

    @Override
    public void setMuteState(boolean isMute, int state) {
        // A mute state set from outside is applied without animation; the state argument is not
        // used.
        setMuteStateInner(isMute, false);
    }

    /**
     * 声音开关的监听器
     */
    protected OnClickListener soundClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The new state is the opposite of the player's current mute state, so the toggle
            // follows the player even if the mute was changed elsewhere.
            boolean isMute = !VideoMuteHelper.isMutedForPlayer(videoPlayer);
            setMuteStateInner(isMute, true);
            // Unmuting also brings the controller back when it is hidden.
            if (!isMute) {
                if (!showing) {
                    showControllerDefault();
                }
            }
            // Reports the new mute flag, full screen (sent as "1" when screenType is 0) and the
            // live flag, each as a "1"/"0" string.
            ChannelRssUtils.reportEvent(AppGlobals.getApplication(), "key_boss_live_click_silent", "is_silent", isMute ? "1" : "0", "is_full_screen", screenType == 0 ? "1" : "0", "is_live", live ? "1" : "0");
            EventCollector.getInstance().onViewClicked(v);
        }
    };

    /**
     * 以渐隐动画的形式隐藏 controlLayer
     */
    public void hideWithFade() {
        // A custom animation that only drives alpha over 1000 ms; willChangeBounds returning false
        // tells the framework the layout is not affected.
        Animation anim = new Animation() {
            @Override
            protected void applyTransformation(float interpolatedTime, Transformation t) {
                if (controlLayer != null) {
                    controlLayer.setAlpha(1 - interpolatedTime);
                }
                if (!live) {
                    playButton.setAlpha(1 - interpolatedTime);
                }
            }

            @Override
            public boolean willChangeBounds() {
                return false;
            }
        };
        anim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is forced on at the start so the fade can be seen even if the layer
                // was hidden.
                if (controlLayer != null) {
                    controlLayer.setVisibility(View.VISIBLE);
                }
                if (!live) {
                    playButton.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // At the end the layer is GONE with alpha left at 0, and callers that show it
                // again reset the alpha themselves. The play button is hidden and its alpha
                // restored to 1.
                if (controlLayer != null) {
                    controlLayer.setVisibility(View.GONE);
                }
                if (!live) {
                    playButton.setVisibility(View.GONE);
                    playButton.setAlpha(1);
                }
            }
        });
        anim.setDuration(1000);
        controlLayer.startAnimation(anim);
    }
}
