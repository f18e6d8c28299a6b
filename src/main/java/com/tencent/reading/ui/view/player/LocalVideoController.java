/*
 * Drives the controls of local video playback: a control panel faded in and out, a top bar, a
 * bottom bar, main and mini seek bars, time labels, a play/pause image button and a Lottie volume
 * toggle. setPlayButton records the last button state in playState, and showWithFade refuses to
 * show the panel while that state is 0. hideWithFade keeps the panel up while the player is
 * paused. Step seeks accumulate in seekBase and seekOffset, and seekHandler commits them 500 ms
 * after the last step. Both fades use the shared hideAnimDuration and leave the panel VISIBLE or
 * INVISIBLE, which is what isShowing reads back.
 */
package com.tencent.reading.ui.view.player;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.kkvideo.player.VideoMuteHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.app.ActivityStack;

import java.util.ArrayList;

public class LocalVideoController extends AbsPlayerController {

    /**
     * Static and public, so a single value sets the fade length in milliseconds for both
     * showWithFade and hideWithFade on every instance.
     */
    public static int hideAnimDuration = 50;
    /**
     * The last state passed to setPlayButton; a value of 0 blocks showWithFade.
     */
    private int playState = 1;
    private TextView endTimeView;
    private TextView curTimeView;

    /**
     * seekbar, 控制视频播放的进度
     */
    protected SeekBar mainSeekBar;
    private SeekBar miniSeekBar;

    protected ImageButton playPauseButton;

    protected ImageButton volumeButton;
    protected Context hostContext;
    /**
     * Set visible by initViews, onFullScreenChanged and onInnerModeChanged, and never hidden in
     * this class.
     */
    RelativeLayout topBar;

    /**
     * 播放的控制栏
     */
    public RelativeLayout controlPanel;

    /**
     * 播放控制栏的底栏
     */
    public LinearLayout controlBar;

    /**
     * 视频播放过程中手动seek进度
     */
    public long seekBase;
    /**
     * seekBase holds the position captured at the first step of a burst and seekOffset the summed
     * steps in ms. The offset is clamped so their sum stays between 0 and the duration, and both
     * return to 0 once the seek is committed.
     */
    public long seekOffset;

    /**
     * 声音开关的动画控件
     */
    protected LottieAnimationView volumeAnimation;


    public LocalVideoController(Context context, int sourceType) {
        super(context, sourceType);
        initViews(context);
    }

    public LocalVideoController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public LocalVideoController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    @Override
    protected void setPlayButton(int buttonState) {
        // State 0 also cancels message 0 on uiHandler and hides the bottom bar. States 1 and 2
        // only swap the icon, and any other value just updates playState.
        playState = buttonState;
        switch (buttonState) {
            case 0:
                uiHandler.removeMessages(0);
                playPauseButton.setImageResource(2131230910);
                hideBottomBar();
                break;
            case 1:
                playPauseButton.setImageResource(2131230909);
                break;
            case 2:
                playPauseButton.setImageResource(2131230912);
                break;
        }
    }

    private void hideBottomBar() {
        // INVISIBLE keeps the bar's layout space; showWithFade makes it visible again when its
        // fade starts.
        controlBar.setVisibility(View.INVISIBLE);
    }

    @Override
    public void setLockScreenBtnState(boolean isLockScreen) {
    }

    @Override
    public void setSeekBarProgress(long progress) {
        // Both bars get the same value, so switching between them shows no jump; secondary
        // progress, by contrast, goes only to the visible bar.
        mainSeekBar.setProgress((int) progress);
        miniSeekBar.setProgress((int) progress);
    }

    @Override
    public void onFloatModeChanged(boolean showing) {

    }

    @Override
    protected void onProgressUpdate(long position, long duration) {

    }

    @Override
    public boolean isShowing() {
        // Derived from panel visibility, which the fade listeners and setControllerGone set,
        // rather than from a separate flag.
        return controlPanel.getVisibility() == View.VISIBLE;
    }

    @Override
    public void setTitle(String title) {
        return;
    }

    @Override
    protected void initViews(Context context) {
        // When the view already holds exactly one child, all children are removed before the
        // layout is inflated again.
        if (getChildCount() == 1) {
            removeAllViews();
        }

        setFocusable(true);
        this.hostContext = context;
        playStateHelper = ActivityStack.getInstance();
        LayoutInflater.from(context).inflate(2131558955, this, true);
        topBar = (RelativeLayout) findViewById(R.id.module_video_player_top_bar);
        if (topBar != null) {
            topBar.setVisibility(VISIBLE);
        }

        playPauseButton = (ImageButton) findViewById(2131362458);
        if (playPauseButton != null) {
            // When the button exists, it takes focus and uses the base play click handler.
            playPauseButton.requestFocus();
            playPauseButton.setOnClickListener(playClickListener);
        }
        miniSeekBar = (SeekBar) findViewById(R.id.player_control_view_seekBar);
        miniSeekBar.setOnSeekBarChangeListener(seekBarListener);
        // Both seek bars share the 0 to 1000 range; only the mini bar gets the change listener
        // here.
        miniSeekBar.setMax(1000);
        miniSeekBar.setPadding(DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(10), DeviceUtils2.dipToPx(15), DeviceUtils2.dipToPx(10));

        endTimeView = (TextView) findViewById(R.id.time_end);
        curTimeView = (TextView) findViewById(R.id.time_cur);
        mainSeekBar = (SeekBar) findViewById(R.id.player_control_view_seekBar_main);

        if (mainSeekBar != null) {
            mainSeekBar.setMax(1000);
        }

        controlPanel = (RelativeLayout) findViewById(R.id.player_control_root_layout);
        if (controlPanel != null) {
            // The panel starts INVISIBLE, so the first showWithFade passes its visibility check.
            controlPanel.setVisibility(INVISIBLE);
        }
        controlBar = (LinearLayout) findViewById(R.id.control_controler_bar);
        volumeAnimation = findViewById(2131365175);
        // volumeClickListener is assigned by a field initializer, which runs before this call from
        // the constructor bodies.
        volumeAnimation.setOnClickListener(volumeClickListener);
    }

    @Override
    protected void setEndTime(String endTime) {
        if (endTimeView != null) {
            endTimeView.setText(endTime);
        }
    }

    @Override
    protected void setCurTime(String curTime) {
        if (curTimeView != null) {
            curTimeView.setText(curTime);
        }
    }

    @Override
    protected void setSeekBarSecondaryProgress(int secProgress) {
        // Secondary progress goes to the main bar only while it is VISIBLE, and to the mini bar
        // otherwise.
        SeekBar bar = mainSeekBar.getVisibility() == View.VISIBLE ? mainSeekBar : miniSeekBar;
        bar.setSecondaryProgress(secProgress);
    }

    @Override
    public void onFullScreenChanged(boolean isFullScreen) {
        // Every mode change hides the main seek bar and shows the top bar; entering full screen
        // fades the panel in and leaving it fades the panel out.
        if (mainSeekBar != null) {
            mainSeekBar.setVisibility(INVISIBLE);
        }
        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
        }
        if (isFullScreen) {
            if (controlPanel != null) {
                showWithFade();
            }
            if (volumeButton != null) {
                // Vertical videos hide the volume button in full screen.
                if (verticalVideo) {
                    volumeButton.setVisibility(GONE);
                } else {
                    volumeButton.setVisibility(VISIBLE);
                }
            }
        } else {
            hideWithFade();
        }
    }

    @Override
    public void onLayoutChanged() {
        // Resets the controller after a layout change: it refreshes state, hides the whole view,
        // stops progress updates, and hides the panel and main bar at once without animation.
        refreshState();
        setVisibility(View.INVISIBLE);
        stopProgressUpdate();
        controlPanel.setVisibility(View.INVISIBLE);
        mainSeekBar.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onSeekStep(boolean forward) {
        // Example with duration 60000 and position 58500: the first forward step captures base
        // 58500 with offset 1000, targeting 59500. A second step makes the offset 2000, which
        // overshoots and is clamped to 1500, targeting 60000. A backward step from 500 clamps the
        // offset to -500, targeting 0.
        long videoDuration = videoPlayer.getDuration();
        if (seekBase == 0) {
            seekBase = videoPlayer.getCurrentPosition();
        }
        long offset = forward ? 1000 : -1000;
        seekOffset += offset;
        if (seekOffset + seekBase < 0) {
            seekOffset = -seekBase;
        }
        if (seekOffset + seekBase > videoDuration) {
            seekOffset = videoDuration - seekBase;
        }
        // Each step hides the panel and restarts the 500 ms timer, so a burst of steps ends in a
        // single seek.
        controlPanel.setVisibility(INVISIBLE);
        seekHandler.removeMessages(0);
        seekHandler.sendEmptyMessageDelayed(0, 500);
        super.onSeekStep(forward);
    }

    /**
     * Bound to the looper of the thread that constructs the controller. It seeks to base plus
     * offset narrowed to int, then clears both; with no player attached, the accumulated values
     * are kept.
     */
    private Handler seekHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (videoPlayer != null) {
                videoPlayer.seekTo((int) (seekBase + seekOffset));
                seekOffset = 0;
                seekBase = 0;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    protected void onClickStart() {
        // Hides the soft keyboard and reports whether playback was running at the time of the
        // click.
        DeviceUtils2.hideSoftInput(AppGlobals.getApplication(), this);
        PropertiesSafeWrapper safeWrapper = new PropertiesSafeWrapper();
        safeWrapper.put("isPlaying", videoPlayer.isPlaying());
        BossReporter.trackEventWithProperties(hostContext, "boss_video_play_or_pause_button_click", safeWrapper);
        // Playing or paused with a view state other than 2 marks the controller as not showing,
        // and only the playing case notifies controllerChangedListener with true. Any other case
        // changes nothing here.
        if (videoPlayer.isPlaying() && videoPlayer.getVideoView().getViewState() != 2) {
            setIsShowing(false);
            if (controllerChangedListener != null) {
                controllerChangedListener.onChanged(true);
            }
        } else if (videoPlayer.isPaused() && videoPlayer.getVideoView().getViewState() != 2) {
            setIsShowing(false);
        }
    }

    @Override
    public void setControllerType(int controllerType) {
        // The controller type replaces the inherited sourceType.
        this.sourceType = controllerType;
    }

    @Override
    public void setDefinition(int definition, ArrayList<String> definitionList) {
    }

    @Override
    public void setControllerGone() {
        // Hides the panel at once, bypassing the fade.
        controlPanel.setVisibility(INVISIBLE);
    }

    @Override
    public void setMuteState(boolean isMute, int state) {
        // Mute changes from outside are applied without animation; state is ignored.
        setMuteStateInner(isMute, false);
    }

    /**
    *
    * @param changeLayout 是否播放动画。
    * @param stateMute 是否静音。
    */
    protected void playSoundAnimation(boolean changeLayout, boolean stateMute) {
        // Muting plays the forward clip and unmuting plays the reverse one. Without animation, the
        // forward clip is loaded and set to its end (1) when muted or its start (0) when not.
        if (volumeAnimation != null) {
            if (changeLayout) {
                // 有动画时，根据静音状态选择正向或反向动画
                if (stateMute) {
                    volumeAnimation.setAnimation("lottie/video_soudon.json");
                } else {
                    volumeAnimation.setAnimation("lottie/video_soudon_reverse.json");
                }
                volumeAnimation.playAnimation();
            } else {
                // 没动画，直接跳到终态
                volumeAnimation.setAnimation("lottie/video_soudon.json");
                volumeAnimation.setProgress(stateMute ? 1 : 0);
            }
        }
    }

    protected void setMuteStateInner(boolean isMute, boolean isSlide) {
        // Updates the toggle first, then mutes the player's output when a player is attached.
        playSoundAnimation(isSlide, isMute);
        if (videoPlayer != null) {
            videoPlayer.setOutputMute(isMute);
        }
    }

    public void setIfHideVolumeButton(boolean isHide) {
        // Both branches return early when no volume button is set.
        if (isHide) {
            if (volumeButton == null) {
                return;
            }
            volumeButton.setVisibility(GONE);
        } else {
            if (volumeButton == null) {
                return;
            }
            volumeButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onInnerModeChanged(boolean isPlaying) {
        // Both branches show the top bar and remove the volume button. Playing fades the panel in
        // and keeps the main seek bar hidden; otherwise the panel fades out.
        if (topBar != null) {
            topBar.setVisibility(View.VISIBLE);
        }
        if (volumeButton != null) {
            volumeButton.setVisibility(GONE);
        }
        if (isPlaying) {
            if (controlPanel != null) {
                showWithFade();
            }
            if (mainSeekBar != null) {
                mainSeekBar.setVisibility(INVISIBLE);
            }
        } else {
            hideWithFade();
        }
    }

    /**
     * 以渐隐动画隐藏控制栏
     */
    protected void hideWithFade() {
        // Runs only on a visible panel and never while the player is paused, so a paused video
        // keeps its controls on screen.
        if (controlPanel != null && controlPanel.getVisibility() == VISIBLE) {
            if (videoPlayer.isPaused()) {
                return;
            }
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (controlPanel != null) {
                        controlPanel.setAlpha(1 - interpolatedTime);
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
                    if (controlPanel != null) {
                        controlPanel.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Ends INVISIBLE with alpha 0; showWithFade later animates alpha back from 0
                    // to 1.
                    if (controlPanel != null) {
                        controlPanel.setVisibility(INVISIBLE);
                    }
                }
            });
            anim.setDuration(hideAnimDuration);
            controlPanel.startAnimation(anim);
        }
    }

    protected void showWithFade() {
        // Nothing is shown while the last button state is 0, and a panel that is already visible
        // is not animated again.
        if (playState == 0) {
            return;
        }
        if (controlPanel != null && controlPanel.getVisibility() != VISIBLE) {
            Animation anim = new Animation() {
                @Override
                protected void applyTransformation(float interpolatedTime, Transformation t) {
                    if (controlPanel != null) {
                        controlPanel.setAlpha(interpolatedTime);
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
                    // The bottom bar hidden by hideBottomBar is restored as the fade starts.
                    if (controlPanel != null) {
                        controlPanel.setVisibility(View.VISIBLE);
                    }
                    if (controlBar != null) {
                        controlBar.setVisibility(VISIBLE);
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // The panel ends VISIBLE at full alpha.
                    if (controlPanel != null) {
                        controlPanel.setVisibility(View.VISIBLE);
                    }
                }
            });
            anim.setDuration(hideAnimDuration);
            controlPanel.startAnimation(anim);
        }
    }

    /**
     * 声音开关的监听器
     */
    protected OnClickListener volumeClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // The new state is the inverse of the player's current mute state. Unmuting also
            // brings back a hidden controller, and the click is passed to the click collector.
            boolean isMute = !VideoMuteHelper.isMutedForPlayer(videoPlayer);
            setMuteStateInner(isMute, true);
            if (!isMute) {
                if (!showing) {
                    showControllerDefault();
                }
            }
            EventCollector.getInstance().onViewClicked(v);
        }
    };
}
