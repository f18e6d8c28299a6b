/*
 * A header view that shows a list of audio streams over a background image and plays the selected
 * one. It also collapses its controls as the page scrolls. setData picks the first audio, and
 * setSelectedIndex switches audios. setAudioUrl checks the network and then hands the URL to a
 * lazily created NoBlockMediaPlayer. Player callbacks and the pause and resume methods feed
 * updatePlayState, which maps the player's state string onto the play button, the loading spinner
 * and the animated icons. setTopMargin and onScrollOffset move the title and fade the controls
 * based on a vertical offset, and they track whether the header is collapsed or expanded in
 * scrollState.
 */
package com.tencent.reading.rose;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.RoseAudio;
import com.tencent.reading.model.pojo.RoseDetailData;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.ui.view.NoBlockMediaPlayer;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.LogUtil;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;

import java.util.List;

public class RoseAudioHeadView extends RelativeLayout implements HeadScrollListener, MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener {
    /**
     * Last state string read from the player, such as "start" or "playing"; it keeps its old value
     * when there is no player and is reset to empty by releasePlayer.
     */
    String playState = "";
    View.OnClickListener audioNameClickListener = null;
    private AudioPlayListener audioPlayListener;
    NoBlockMediaPlayer mediaPlayer;
    /**
     * Set by pausePlayback to "preStart" (stopped while still loading) or "pause" (paused while
     * playing), and read by resumePlayback.
     */
    private String resumeState = "";
    private int selectedIndex = 0;
    private ThemeHelper themeHelper = null;
    private Context context;
    private LinearLayout titleBar;
    private LinearLayout audioLayout;
    private ImageView playButton;
    private ProgressBar playLoadingBar;
    private AsyncImageView backImage;
    private TextView audioNameText;
    private ImageView microphoneIcon;
    private Button backButton;
    private ImageButton shareButton;
    TextView titleText;
    private LinearLayout audioIconLayout;
    private ImageView icon0;
    private ImageView icon1;
    private ImageView icon2;
    private ImageView icon3;
    private ImageView icon4;
    private ImageView icon5;
    private String headImageUrl;
    RoseAudio currentAudio;
    private List<RoseAudio> audioList;
    TextView statusText;
    /**
     * Negative offset at or below which the header counts as collapsed; above it, the audio
     * controls fade in proportion to the offset.
     */
    private int collapseThreshold = -DisplayUtils.dp2px(20);
    /**
     * Width the title may take: the screen width minus horizontalPadding on both sides, worked out
     * once in initViews.
     */
    private int maxTitleWidth = 0;
    /**
     * Measured title width in pixels, capped at maxTitleWidth; zero means it has not been measured
     * yet.
     */
    private int titleWidth = 0;
    private int screenWidth = 0;
    /**
     * The title's bottom margin moves between this value when fully expanded and minBottomMargin
     * when fully collapsed.
     */
    private int maxBottomMargin = DisplayUtils.dp2px(50);
    private int minBottomMargin = DisplayUtils.dp2px(11);
    // 1: header collapsed, 2: header expanded
    int scrollState = 0;
    /**
     * Offset of full collapse, supplied by setMinTopMargin; while it is zero, onScrollOffset does
     * nothing.
     */
    private int minTopMargin = 0;
    private int horizontalPadding = DisplayUtils.dp2px(44);
    /**
     * When false, setAudioUrl asks through the data-use dialog before playing on network type 2.
     */
    boolean allowMobileData = false;
    private int pendingState = 0;
    private int pendingIndex = -1;

    /**
     * Each constructor hands off to initViews, so all three inflate the same layout.
     */
    public RoseAudioHeadView(Context context2) {
        super(context2);
        initViews(context2);
    }

    public RoseAudioHeadView(Context context2, AttributeSet attrs) {
        super(context2, attrs);
        initViews(context2);
    }

    public RoseAudioHeadView(Context context2, AttributeSet attrs, int defStyle) {
        super(context2, attrs, defStyle);
        initViews(context2);
    }

    private void initViews(Context context2) {
        this.context = context2;
        this.themeHelper = ThemeHelper.getInstance();
        // attachToRoot is true, so the inflated views become children of this RelativeLayout and
        // the findViewById calls below resolve against it.
        LayoutInflater.from(this.context).inflate(R.layout.rose_top_audio_layout, this, true);
        this.backButton = (Button) findViewById(R.id.rose_top_audio_btn_back);
        this.shareButton = (ImageButton) findViewById(R.id.rose_title_btn_share);
        this.titleBar = (LinearLayout) findViewById(R.id.rose_top_audio_title_bar);
        this.microphoneIcon = (ImageView) findViewById(R.id.rose_top_audio_microphone);
        this.audioLayout = (LinearLayout) findViewById(R.id.rose_top_audio_linearlayout);
        this.backImage = (AsyncImageView) findViewById(R.id.rose_top_audio_back_image);
        this.audioNameText = (TextView) findViewById(R.id.rose_top_audio_name);
        this.statusText = (TextView) findViewById(R.id.rose_top_audio_status);
        this.titleText = (TextView) findViewById(R.id.rose_top_audio_title);
        this.playButton = (ImageView) findViewById(R.id.rose_top_audio_play);
        this.playLoadingBar = (ProgressBar) findViewById(R.id.rose_top_audio_play_load);
        this.audioIconLayout = (LinearLayout) findViewById(R.id.rose_top_audio_icon);
        this.icon0 = (ImageView) findViewById(R.id.rose_top_audio_icon_0);
        this.icon1 = (ImageView) findViewById(R.id.rose_top_audio_icon_1);
        this.icon2 = (ImageView) findViewById(R.id.rose_top_audio_icon_2);
        this.icon3 = (ImageView) findViewById(R.id.rose_top_audio_icon_3);
        this.icon4 = (ImageView) findViewById(R.id.rose_top_audio_icon_4);
        this.icon5 = (ImageView) findViewById(R.id.rose_top_audio_icon_5);
        setClickListener();
        this.screenWidth = DisplayUtils.getScreenWidth();
        // For example, a 360 px wide screen with 44 px padding (density 1) gives a 272 px title
        // limit.
        this.maxTitleWidth = this.screenWidth - (this.horizontalPadding * 2);
    }

    /**
     * Every icon's drawable must be an AnimationDrawable, or the cast throws ClassCastException.
     */
    public void startIconAnimations() {
        ((AnimationDrawable) this.icon0.getDrawable()).start();
        ((AnimationDrawable) this.icon1.getDrawable()).start();
        ((AnimationDrawable) this.icon2.getDrawable()).start();
        ((AnimationDrawable) this.icon3.getDrawable()).start();
        ((AnimationDrawable) this.icon4.getDrawable()).start();
        ((AnimationDrawable) this.icon5.getDrawable()).start();
    }

    public void stopIconAnimations() {
        ((AnimationDrawable) this.icon0.getDrawable()).stop();
        ((AnimationDrawable) this.icon1.getDrawable()).stop();
        ((AnimationDrawable) this.icon2.getDrawable()).stop();
        ((AnimationDrawable) this.icon3.getDrawable()).stop();
        ((AnimationDrawable) this.icon4.getDrawable()).stop();
        ((AnimationDrawable) this.icon5.getDrawable()).stop();
    }

    /**
     * A null data is ignored. A non-null one must carry a rose audio whose info list is not null,
     * since both are dereferenced without checks.
     */
    public void setData(RoseDetailData data, String title) {
        if (data != null) {
            if (title == null) {
                title = "";
            }
            this.headImageUrl = data.getRose_audio().getHead_img();
            if (!StringUtils2.isEmpty(this.headImageUrl)) {
                loadHeadImage(this.headImageUrl);
            }
            this.audioList = data.getRose_audio().getInfo();
            // An empty list leaves currentAudio and the controls as they were; otherwise the first
            // audio is shown without starting playback.
            if (data.getRose_audio().getInfo().size() > 0) {
                this.selectedIndex = 0;
                bindAudio(this.audioList.get(0), false);
            }
            this.titleText.setText(title);
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) this.titleText.getLayoutParams();
            if (titleLayoutParams != null) {
                // The measured width of the title text decides its layout width. Titles wider than
                // maxTitleWidth are pinned to that width, and titleWidth records the value for
                // later use by onScrollOffset.
                int length = (int) this.titleText.getPaint().measureText(title);
                if (length > this.maxTitleWidth) {
                    titleLayoutParams.width = this.maxTitleWidth;
                    this.titleText.setLayoutParams(titleLayoutParams);
                    this.titleWidth = this.maxTitleWidth;
                    return;
                }
                this.titleWidth = length;
            }
        }
    }

    private void loadHeadImage(String headImageUrl2) {
        // Picks the background colour and the placeholder bitmap from the current night-mode
        // setting, so the slot matches the theme while the image loads.
        this.backImage.setBackgroundColor(getResources().getColor(this.themeHelper.isNightMode() ? R.color.night_default_logo_bg_color : R.color.default_logo_bg_color));
        this.backImage.setUrl(headImageUrl2, ImageType.LARGE_IMAGE, this.themeHelper.isNightMode() ? BitmapUtils.getNightDefaultBitmap() : BitmapUtils.getDefaultBitmap());
    }

    /**
     * Makes roseAudio current and resets the controls. Only status "2" is treated as playable: it
     * gets the normal play image and, when play is true, starts streaming at once. Every other
     * status gets the gray button, hides the icons and shows a status label instead.
     */
    private void bindAudio(RoseAudio roseAudio, boolean play) {
        this.currentAudio = roseAudio;
        this.audioNameText.setText(this.currentAudio.getName());
        // Stopping first means that switching audio never leaves the previous stream playing under
        // the new name.
        stopPlayer();
        this.playButton.setVisibility(0);
        this.playLoadingBar.setVisibility(8);
        if ("2".equals(this.currentAudio.getStatus())) {
            this.playButton.setImageResource(R.drawable.rose_top_audio_play_selector);
            this.statusText.setVisibility(8);
            if (play) {
                setAudioUrl(this.currentAudio.getAudioUrl());
            } else {
                // Without autoplay the icons are only made visible; their animations start when
                // updatePlayState sees "playing".
                this.audioIconLayout.setVisibility(0);
            }
        } else {
            this.playButton.setImageResource(R.drawable.rose_top_audio_gray_selector);
            this.audioIconLayout.setVisibility(8);
            setStatusString(this.currentAudio.getStatus());
            this.statusText.setVisibility(0);
        }
    }

    /**
     * Statuses other than 1, 3, 4 and 5 leave the label's previous text unchanged.
     */
    private void setStatusString(String status) {
        if ("1".equals(status)) {
            this.statusText.setText("未开始");
        } else if ("3".equals(status)) {
            this.statusText.setText("中场休息");
        } else if ("4".equals(status)) {
            this.statusText.setText("调试中");
        } else if ("5".equals(status)) {
            this.statusText.setText("已结束");
        }
    }

    private void setClickListener() {
        this.audioNameText.setOnClickListener(new AudioNameClickListener(this));
        this.playButton.setOnClickListener(new PlayButtonClickListener(this));
    }

    public void setAudioNameOnClickListener(View.OnClickListener audioNameClickListener2) {
        this.audioNameClickListener = audioNameClickListener2;
    }

    public void setAuidoPlayListener(AudioPlayListener audioPlayListener2) {
        this.audioPlayListener = audioPlayListener2;
    }

    public int[] getAudioNameLocationOnScreen() {
        int[] location = new int[2];
        this.audioNameText.getLocationOnScreen(location);
        return location;
    }

    /**
     * Needs audioList to have been set by setData. An index outside the list is ignored. Playback
     * carries over to the new audio only if the player was loading or playing, so a paused or idle
     * player stays idle after the switch.
     */
    public void setSelectedIndex(int selectedIndex2) {
        if (this.audioList.size() > selectedIndex2 && selectedIndex2 >= 0) {
            this.selectedIndex = selectedIndex2;
            boolean play = false;
            String state = "";
            if (this.mediaPlayer != null) {
                state = this.mediaPlayer.getState();
            }
            if ("playing".equals(state) || "start".equals(state)) {
                play = true;
            }
            bindAudio(this.audioList.get(selectedIndex2), play);
        }
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * A null or empty URL does nothing. Network type 2 without allowMobileData shows the warning
     * dialog, and type 0 shows the no-network toast; in both cases the method stops before
     * touching the player.
     */
    final void setAudioUrl(String url) {
        if (url != null && !"".equals(url)) {
            if (NetStatusReceiver.networkType == 2) {
                if (!this.allowMobileData) {
                    showDataWarningDialog();
                    return;
                }
            } else if (NetStatusReceiver.networkType == 0) {
                ToastManager.getInstance().show(this.context.getString(R.string.string_http_data_nonet));
                return;
            }
            // One player is created lazily and reused for later URLs. It is registered with this
            // view for completion, errors and preparation, and with a callback wrapper that holds
            // this view.
            if (this.mediaPlayer == null) {
                this.mediaPlayer = new NoBlockMediaPlayer();
                this.mediaPlayer.setOnCompletionListener(this);
                this.mediaPlayer.setOnErrorListener(this);
                this.mediaPlayer.setOnPreparedListener(this);
                this.mediaPlayer.setCallback(new AudioUrlPlayerListener(this));
            }
            this.mediaPlayer.play(url);
        }
    }

    private void showDataWarningDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context);
        builder.setTitle("流量使用提示");
        builder.setMessage("继续播放，运营商将收取流量费用");
        // The continue label is on the negative button and the stop label on the positive one.
        // What each does is decided by the two listener classes.
        builder.setNegativeButton("继续播放", new DataWarningNegativeListener(this));
        builder.setPositiveButton("停止播放", new DataWarningPositiveListener(this));
        builder.create().show();
    }

    /**
     * The full, non-scroll form of updatePlayState, so the button image, the icon animations and
     * the listener are all refreshed.
     */
    final void onPlaybackStopped() {
        updatePlayState(false);
    }

    /**
     * A true flag (scroll transitions) only adjusts visibility. It leaves the button image and
     * icon animations untouched and does not notify the listener. A collapsed header (scrollState
     * 1) hides every control whatever the play state. Without a currentAudio the icons stay hidden.
     */
    private void updatePlayState(boolean isInSmallFlag) {
        // Reads a fresh state when a player exists; otherwise the last stored playState is used.
        if (this.mediaPlayer != null) {
            this.playState = this.mediaPlayer.getState();
        }
        if ("start".equals(this.playState)) {
            this.playButton.setVisibility(8);
            this.playLoadingBar.setVisibility(0);
            if (this.audioPlayListener != null && !isInSmallFlag) {
                this.audioPlayListener.onPlayStateChanged();
            }
        } else if ("playing".equals(this.playState)) {
            if (!isInSmallFlag) {
                this.playButton.setImageResource(R.drawable.rose_top_audio_stop_selector);
            }
            this.playButton.setVisibility(0);
            this.playLoadingBar.setVisibility(8);
            if (!isInSmallFlag) {
                startIconAnimations();
                if (this.audioPlayListener != null) {
                    this.audioPlayListener.onPlayStateChanged();
                }
            }
        } else {
            if (!isInSmallFlag) {
                this.playButton.setImageResource(R.drawable.rose_top_audio_play_selector);
            }
            this.playButton.setVisibility(0);
            this.playLoadingBar.setVisibility(8);
            if (!isInSmallFlag) {
                stopIconAnimations();
            }
        }
        if (this.scrollState == 1) {
            this.playButton.setVisibility(8);
            this.playLoadingBar.setVisibility(8);
            this.audioIconLayout.setVisibility(8);
        } else if (this.currentAudio != null && "2".equals(this.currentAudio.getStatus()) && !"start".equals(this.playState)) {
            this.audioIconLayout.setVisibility(0);
        } else {
            this.audioIconLayout.setVisibility(8);
        }
    }

    private void stopPlayer() {
        if (this.mediaPlayer != null) {
            this.mediaPlayer.stop();
        }
    }

    /**
     * resumeState is cleared first, so a pause from any other state leaves resumePlayback with
     * nothing to do. Loading is stopped rather than paused, and resumePlayback restarts it from
     * the URL.
     */
    public void pausePlayback() {
        if (this.mediaPlayer != null) {
            if (this.mediaPlayer != null) {
                this.playState = this.mediaPlayer.getState();
            }
            this.resumeState = "";
            if ("start".equals(this.playState)) {
                stopPlayer();
                this.resumeState = "preStart";
            } else if ("playing".equals(this.playState)) {
                this.mediaPlayer.pause();
                this.resumeState = "pause";
            }
        }
    }

    /**
     * Only a playable current audio (status "2") is resumed. A "preStart" resume goes back through
     * setAudioUrl, so the network checks and data dialog apply again.
     */
    public void resumePlayback() {
        if (this.currentAudio != null && "2".equals(this.currentAudio.getStatus())) {
            if (this.mediaPlayer != null) {
                this.playState = this.mediaPlayer.getState();
            }
            if ("preStart".equals(this.resumeState)) {
                setAudioUrl(this.currentAudio.getAudioUrl());
            } else if ("pause".equals(this.resumeState) && this.mediaPlayer != null) {
                this.mediaPlayer.resume();
            }
        }
    }

    public void onHostPause() {
        pausePlayback();
    }

    /**
     * Clearing the field makes the next setAudioUrl build a new player with its listeners.
     * Emptying playState makes updatePlayState treat the view as idle.
     */
    public void releasePlayer() {
        if (this.mediaPlayer != null) {
            this.playState = "";
            this.mediaPlayer.release();
            this.mediaPlayer = null;
        }
    }

    public void setShareClickListener(View.OnClickListener listener) {
        this.shareButton.setOnClickListener(listener);
    }

    public void setBackClickListener(View.OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    public void setTopClickListener(View.OnClickListener listener) {
        this.titleText.setOnClickListener(listener);
    }

    @Override
    public void setMinTopMargin(int minTopMargin2) {
        this.minTopMargin = minTopMargin2;
    }

    /**
     * A zero minTopMargin skips everything, which also keeps the divisions by minTopMargin below
     * from dividing by zero.
     */
    @Override
    public void onScrollOffset(int topMargin) {
        if (this.minTopMargin != 0) {
            RelativeLayout.LayoutParams titleBarLayoutParams = (RelativeLayout.LayoutParams) this.titleBar.getLayoutParams();
            if (titleBarLayoutParams != null) {
                // The title bar gets the opposite of the offset. When setTopMargin moves this view
                // by topMargin, the bar is shifted back by the same amount.
                titleBarLayoutParams.topMargin = -topMargin;
                this.titleBar.setLayoutParams(titleBarLayoutParams);
            }
            if (topMargin <= this.collapseThreshold) {
                setViewAlpha(this.microphoneIcon, 0.0f);
                setViewAlpha(this.audioLayout, 0.0f);
                // scrollState changes only on a crossing, so the visibility changes and
                // updatePlayState(true) run once per transition and not on every scroll step.
                if (this.scrollState != 1) {
                    this.audioLayout.setVisibility(8);
                    this.audioNameText.setVisibility(4);
                    this.scrollState = 1;
                    updatePlayState(true);
                }
            } else {
                // Example: with a -20 px threshold (density 1) and an offset of -10 px, alphaValue
                // is 0.5 and the controls are drawn at half opacity. Positive offsets are turned
                // positive by the sign flip, then capped at 1, which gives alpha 0.
                float alphaValue = ((float) topMargin) / ((float) this.collapseThreshold);
                if (alphaValue < 0.0f) {
                    alphaValue = -alphaValue;
                }
                if (alphaValue > 1.0f) {
                    alphaValue = 1.0f;
                }
                float alpha = 1.0f - alphaValue;
                setViewAlpha(this.microphoneIcon, alpha);
                setViewAlpha(this.audioLayout, alpha);
                if (this.scrollState != 2) {
                    this.audioLayout.setVisibility(0);
                    this.audioNameText.setVisibility(0);
                    this.scrollState = 2;
                    updatePlayState(true);
                }
            }
            RelativeLayout.LayoutParams titleLayoutParams = (RelativeLayout.LayoutParams) this.titleText.getLayoutParams();
            if (titleLayoutParams != null) {
                // Measures lazily when setData did not record a width, for example when the title
                // was set some other way.
                if (this.titleWidth == 0) {
                    int length = (int) this.titleText.getPaint().measureText(this.titleText.getText().toString());
                    if (length > this.maxTitleWidth) {
                        titleLayoutParams.width = this.maxTitleWidth;
                        this.titleWidth = this.maxTitleWidth;
                    } else {
                        this.titleWidth = length;
                    }
                }
                // Interpolates from maxBottomMargin at offset 0 to minBottomMargin at
                // minTopMargin. Example with 11 and 50 px, minTopMargin -100 and offset -50: 11 +
                // (39 * -50) / -100 = 11 + 19 = 30 (integer division), then the result is clamped
                // into range.
                int bottomMargin = this.minBottomMargin + ((this.maxBottomMargin - this.minBottomMargin) * (this.minTopMargin - topMargin)) / this.minTopMargin;
                if (bottomMargin < this.minBottomMargin) {
                    bottomMargin = this.minBottomMargin;
                } else if (bottomMargin > this.maxBottomMargin) {
                    bottomMargin = this.maxBottomMargin;
                }
                titleLayoutParams.bottomMargin = bottomMargin;
                if (this.maxTitleWidth < this.titleWidth) {
                    titleLayoutParams.width = this.maxTitleWidth;
                } else if (topMargin < -2) {
                    // Slides the title from left-aligned at offset 0 toward centred at
                    // minTopMargin. Example: free width 100, minTopMargin -100, offset -50 gives
                    // (100 - 50) / 2 = 25, plus 44 padding = 69.
                    titleLayoutParams.leftMargin = ((this.maxTitleWidth - this.titleWidth) - (((this.maxTitleWidth - this.titleWidth) * (this.minTopMargin - topMargin)) / this.minTopMargin)) / 2;
                    titleLayoutParams.leftMargin += this.horizontalPadding;
                } else {
                    titleLayoutParams.leftMargin = this.horizontalPadding;
                }
                this.titleText.setLayoutParams(titleLayoutParams);
            }
        }
    }

    /**
     * Applies the alpha through a zero-length AlphaAnimation with fillAfter, so the value holds
     * after the animation ends. Any value above 0.99 is lowered to 0.99.
     */
    private void setViewAlpha(View v, float alpha) {
        if (v != null) {
            if (alpha > 0.99f) {
                alpha = 0.99f;
            }
            AlphaAnimation colorAnimation = new AlphaAnimation(alpha, alpha);
            colorAnimation.setDuration(0);
            colorAnimation.setFillAfter(true);
            v.startAnimation(colorAnimation);
        }
    }

    /**
     * The cast requires the parent to lay this view out with LinearLayout.LayoutParams. The same
     * offset then drives the title-bar and fade logic.
     */
    public void setTopMargin(int topMargin) {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = topMargin;
            setLayoutParams(layoutParams);
        }
        onScrollOffset(topMargin);
    }

    /**
     * Offset 0 is the fully expanded position: the bottom margin is at its maximum, the left
     * margin is the plain padding, and the controls are at 0.99 alpha.
     */
    public void resetTopMargin() {
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) getLayoutParams();
        if (layoutParams != null) {
            layoutParams.topMargin = 0;
            setLayoutParams(layoutParams);
        }
        onScrollOffset(0);
    }

    @Override
    public void onProgressUpdate(int position, int duration) {
        if (this.audioPlayListener != null) {
            this.audioPlayListener.onProgressUpdate(position, duration);
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        // Playback starts by resuming the wrapper once preparation finishes.
        if (this.mediaPlayer != null) {
            this.mediaPlayer.resume();
        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (this.audioPlayListener != null && this.audioPlayListener.isActive()) {
            LogUtil.error("RoseAudioHeadView", "直播音频出错 what:" + what + " extra:" + extra);
            if (what == 1) {
                ToastHelper.getInstance().show("当前系统不支持音频直播");
            } else if (Build.VERSION.SDK_INT >= 11) {
                ToastHelper.getInstance().show("很抱歉，音频播放出错");
            } else {
                ToastHelper.getInstance().show("当前系统不支持音频直播");
            }
            onPlaybackStopped();
        }
        return false;
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        onPlaybackStopped();
    }
}
