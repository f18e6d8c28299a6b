/*
 * Header view for an audio live page that shows a cover image, the selected audio's name and
 * status, a play icon or loading bar, six wave animations, and a title that moves as the page
 * scrolls. setData loads the cover and the audio list and shows item 0; setSelectedIndex switches
 * between items. The play icon and setAudioUrl drive a lazily created NoBlockMediaPlayer, whose
 * callbacks come back to this view and refresh the UI through updatePlayState. That method reads
 * the shared playState, headerState and currentAudio fields. onScroll does nothing until
 * setMinTopMargin supplies a nonzero value.
 */
package com.tencent.reading.rose.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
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

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.job.bitmap.BitmapUtils2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.rose.RoseAudio;
import com.tencent.reading.model.pojo.rose.RoseDetailData;
import com.tencent.reading.rose.drag.RoseScrollListener;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.NoBlockMediaPlayer;
import com.tencent.reading.ui.view.TipToast;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.app.ActivityStack;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;

import java.util.List;

public class RoseAudioHeadView extends RelativeLayout implements MediaPlayer.OnCompletionListener, MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, RoseScrollListener {
    TextView topTitleText;
    private AudioPlayerCallback audioPlayerCallback;
    public View.OnClickListener audioNameClickListener;
    private Button backButton;
    private ImageButton shareButton;
    private LinearLayout contentLayout;
    private AsyncImageView audioCoverView;
    private TextView audioNameText;
    TextView statusText;
    private ProgressBar loadingBar;
    private ImageView playIcon;
    private ImageView titleIcon;
    private LinearLayout headerLayout;
    private ImageView waveImage1;
    private ImageView waveImage2;
    private ImageView waveImage3;
    private ImageView waveImage4;
    private ImageView waveImage5;
    private ImageView waveImage6;
    private LinearLayout controlLayout;
    /**
     * 0 before any scroll; 1 once onScroll reaches scrollThreshold, which hides the header, the
     * name and the controls; 2 for offsets above the threshold.
     */
    public int headerState = 0;
    public NoBlockMediaPlayer audioPlayer;
    /**
     * Last known player state ("start", "playing", "pause" or another value). It is refreshed from
     * audioPlayer.state before use whenever a player exists.
     */
    public String playState = "";
    public String audioTitle = "";
    public RoseAudio currentAudio;
    /**
     * Set by the data warning dialog. Once true, later loads on a mobile network skip the dialog.
     */
    public boolean mobileDataConfirmed = false;
    public int animationState = 0;
    public int pendingIndex = -1;
    private String headImageUrl;
    private List<RoseAudio> audioList;
    private ActivityStack audioManager;
    private Context context;
    private int selectedIndex;
    /**
     * A negative offset. Offsets at or below it hide the header in onScroll; offsets above it fade
     * the title icon and header by their distance from zero.
     */
    private int scrollThreshold = -DeviceUtils2.dipToPx(20);
    /**
     * Screen short side minus horizontalMargin on both sides, set in init. The title's layout
     * width is capped at this value.
     */
    private int maxTextWidth = 0;
    private int textWidth = 0;
    private int bottomMarginMax = DeviceUtils2.dipToPx(50);
    private int bottomMarginMin = DeviceUtils2.dipToPx(11);
    /**
     * Divisor in the onScroll margin formulas; while it is zero, onScroll returns at once.
     */
    private int minTopMargin = 0;
    private int horizontalMargin = DeviceUtils2.dipToPx(44);
    private int screenWidth;

    public RoseAudioHeadView(Context context) {
        super(context);
        init(context);
    }

    public RoseAudioHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public RoseAudioHeadView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Maps status "1" to "not started", "3" to "half-time break", "4" to "testing" and "5" to
     * "ended". Status "2" is handled by showAudio as the playable case, and any other value leaves
     * the text unchanged.
     */
    private void setStatusString(String status) {
        if ("1".equals(status)) {
            statusText.setText("未开始");
        } else if ("3".equals(status)) {
            statusText.setText("中场休息");
        } else if ("4".equals(status)) {
            statusText.setText("调试中");
        } else if ("5".equals(status)) {
            statusText.setText("已结束");
        }
    }

    /**
     * Inflates the layout into this view and looks up every child before binding listeners.
     * bindClickListeners uses audioNameText and playIcon, so it must run after the lookups.
     */
    private void init(Context context) {
        this.context = context;
        audioManager = ActivityStack.getInstance();
        LayoutInflater.from(this.context).inflate(2131559154, this, true);
        backButton = findViewById(2131364197);
        shareButton = findViewById(2131364194);
        contentLayout = findViewById(2131364212);
        titleIcon = findViewById(2131364206);
        headerLayout = findViewById(2131364205);
        audioCoverView = findViewById(2131364196);
        audioNameText = findViewById(2131364207);
        statusText = findViewById(2131364210);
        topTitleText = findViewById(2131364211);
        playIcon = findViewById(2131364208);
        loadingBar = findViewById(2131364209);
        controlLayout = findViewById(2131364198);
        waveImage1 = findViewById(2131364199);
        waveImage2 = findViewById(2131364200);
        waveImage3 = findViewById(2131364201);
        waveImage4 = findViewById(2131364202);
        waveImage5 = findViewById(2131364203);
        waveImage6 = findViewById(2131364204);
        bindClickListeners();
        this.screenWidth = DeviceUtils2.getScreenShortSide();
        this.maxTextWidth = this.screenWidth - (this.horizontalMargin * 2);
    }

    /**
     * Alpha is held by a zero-duration AlphaAnimation kept with fillAfter. Values above 0.99 are
     * capped, so 1.0 from onScroll becomes 0.99. Null views are ignored.
     */
    private void setViewAlpha(View aImageView, float alpha) {
        if (aImageView == null) {
            return;
        }
        if (alpha > 0.99f) {
            alpha = 0.99f;
        }
        AlphaAnimation alphaAnimation = new AlphaAnimation(alpha, alpha);
        alphaAnimation.setDuration(0);
        alphaAnimation.setFillAfter(true);
        aImageView.startAnimation(alphaAnimation);
    }

    /**
     * The old player is asked to stop before the UI switches to the new audio. Status "2" shows
     * the play icon and either loads the URL (playWhenReady) or just shows the controls. Any other
     * status hides the controls and shows the status text.
     */
    private void showAudio(RoseAudio aAudio, boolean playWhenReady) {
        this.currentAudio = aAudio;
        this.audioNameText.setText(aAudio.getName());
        stopAudioPlayer();
        this.playIcon.setVisibility(View.VISIBLE);
        this.loadingBar.setVisibility(View.GONE);
        if ("2".equals(this.currentAudio.getStatus())) {
            this.playIcon.setImageResource(2131231828);
            this.statusText.setVisibility(View.GONE);
            if (playWhenReady) {
                setAudioUrl(this.currentAudio.getAudioUrl());
            } else {
                this.controlLayout.setVisibility(View.VISIBLE);
            }
        } else {
            this.playIcon.setImageResource(2131231824);
            this.controlLayout.setVisibility(View.GONE);
            setStatusString(this.currentAudio.getStatus());
            this.statusText.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sets a background colour and a placeholder bitmap before requesting the URL, so something is
     * drawn while the image loads.
     */
    private void loadCoverImage(String headUrl) {
        this.audioCoverView.setBackgroundColor(getResources().getColor(2131099864));
        Bitmap defaultBitmap = BitmapUtils2.getPlaceholderBitmap();
        this.audioCoverView.setUrl(ImageRequest.of(headUrl, null, defaultBitmap, -1).build());
    }

    /**
     * When onScroll is true the refresh only changes layout: the icon image, the callbacks and the
     * wave animations are left alone. "start" shows the loading bar and calls onAudioStart.
     * "playing" shows the icon, starts the waves and calls onAudioStart. Every other state shows
     * the icon and stops the waves.
     */
    private void updatePlayState(boolean onScroll) {
        if (this.audioPlayer != null) {
            this.playState = this.audioPlayer.state;
        }
        if ("start".equals(this.playState)) {
            this.playIcon.setVisibility(View.GONE);
            this.loadingBar.setVisibility(View.VISIBLE);
            if (this.audioPlayerCallback != null && !onScroll) {
                this.audioPlayerCallback.onAudioStart();
            }
        } else if ("playing".equals(this.playState)) {
            if (!onScroll) {
                this.playIcon.setImageResource(2131231851);
            }
            this.playIcon.setVisibility(View.VISIBLE);
            this.loadingBar.setVisibility(View.GONE);
            if (!onScroll) {
                startWaveAnimation();
                if (this.audioPlayerCallback != null) {
                    this.audioPlayerCallback.onAudioStart();
                }
            }
        } else {
            if (!onScroll) {
                this.playIcon.setImageResource(2131231828);
            }
            this.playIcon.setVisibility(View.VISIBLE);
            this.loadingBar.setVisibility(View.GONE);
            if (!onScroll) {
                if ("pause".equals(this.playState)) {
                }
                if ("stop".equals(this.playState)) {
                }
                stopWaveAnimation();
            }
        }
        // Runs after the state branch. headerState 1 hides the icon, bar and controls whatever the
        // state; otherwise the controls show only for a status "2" audio that is not in "start".
        if (this.headerState == 1) {
            this.playIcon.setVisibility(View.GONE);
            this.loadingBar.setVisibility(View.GONE);
            this.controlLayout.setVisibility(View.GONE);
        } else if (this.currentAudio == null || !"2".equals(this.currentAudio.getStatus()) || "start".equals(this.playState)) {
            this.controlLayout.setVisibility(View.GONE);
        } else {
            this.controlLayout.setVisibility(View.VISIBLE);
        }
    }

    private void bindClickListeners() {
        this.audioNameText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name click is forwarded only while the header is not hidden (headerState 1).
                // The click is reported to EventCollector in every case.
                if (RoseAudioHeadView.this.headerState != 1 && RoseAudioHeadView.this.audioNameClickListener != null) {
                    RoseAudioHeadView.this.audioNameClickListener.onClick(v);
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
        this.playIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Acts only when the header is shown and the audio has status "2". "playing"
                // pauses and "pause" resumes, with playState set before the queued call. Any other
                // state, including having no player yet, loads the URL afresh.
                if (RoseAudioHeadView.this.headerState != 1 && RoseAudioHeadView.this.currentAudio != null && "2".equals(RoseAudioHeadView.this.currentAudio.getStatus())) {
                    if (RoseAudioHeadView.this.audioPlayer != null) {
                        RoseAudioHeadView.this.playState = RoseAudioHeadView.this.audioPlayer.state;
                    }
                    if ("playing".equals(RoseAudioHeadView.this.playState)) {
                        RoseAudioHeadView.this.playState = "pause";
                        RoseAudioHeadView.this.audioPlayer.queuePause();
                    } else if ("pause".equals(RoseAudioHeadView.this.playState)) {
                        RoseAudioHeadView.this.playState = "playing";
                        RoseAudioHeadView.this.audioPlayer.queuePlay();
                    } else {
                        RoseAudioHeadView.this.setAudioUrl(RoseAudioHeadView.this.currentAudio.getAudioUrl());
                    }
                }
                EventCollector.getInstance().onViewClicked(v);
            }
        });
    }

    /**
     * The positive button sets mobileDataConfirmed and retries setAudioUrl with the current
     * audio's URL, which now passes the mobile check. The negative button keeps the flag false, so
     * the next play asks again.
     */
    private void showDataWarning() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.context, 2131820729);
        builder.setTitle("流量使用提示");
        builder.setMessage("继续播放，运营商将收取流量费用");
        builder.setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RoseAudioHeadView.this.mobileDataConfirmed = true;
                RoseAudioHeadView.this.setAudioUrl(RoseAudioHeadView.this.currentAudio.getAudioUrl());
            }
        });
        builder.setNegativeButton("停止播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RoseAudioHeadView.this.mobileDataConfirmed = false;
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Queues a stop on an existing player; with no player there is nothing to stop.
     */
    private void stopAudioPlayer() {
        if (this.audioPlayer != null) {
            this.audioPlayer.queueStop();
        }
    }

    /**
     * Returns the name text's on-screen x and y as a two-element array.
     */
    public int[] getAudioNameLocationOnScreen() {
        int[] location = new int[2];
        this.audioNameText.getLocationOnScreen(location);
        return location;
    }

    public int getSelectedIndex() {
        return this.selectedIndex;
    }

    /**
     * stopPlayback only refreshes the UI from the player's state; it sends nothing to the player.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        stopPlayback();
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        // Only live audio, as reported by the callback, gets a log line, a toast and a UI refresh.
        // what == 1 or an API level below 11 shows the "system does not support audio live"
        // message; anything else shows a generic playback error. Returning false reports the error
        // as not handled.
        if (this.audioPlayerCallback != null && this.audioPlayerCallback.isLiveAudio()) {
            LogUploader.logInfo("RoseAudioHeadView", "直播音频出错 what:" + what + " extra:" + extra);
            if (what == 1 || Build.VERSION.SDK_INT < 11) {
                TipToast.getTipToast().show("当前系统不支持音频直播");
            } else {
                TipToast.getTipToast().show("很抱歉，音频播放出错");
            }
            stopPlayback();
        }
        return false;
    }

    @Override
    public void onPrepared(MediaPlayer arg0) {
        // Playback is queued once the player reports it is prepared; the null check covers a
        // callback that arrives with no player.
        if (this.audioPlayer == null) {
            return;
        }
        this.audioPlayer.queuePlay();
    }

    public void setAudioNameOnClickListener(View.OnClickListener listener) {
        this.audioNameClickListener = listener;
    }

    /**
     * A null or empty URL does nothing. On mobile data without confirmation, the dialog is shown
     * and the load waits for its positive button; with no network, a toast is shown and nothing
     * loads. The player is created once and reused, and every state change refreshes the UI
     * through stopPlayback.
     */
    public void setAudioUrl(String url) {
        if (url != null && !"".equals(url)) {
            if (NetStatusReceiver.isMobileNetwork()) {
                if (!this.mobileDataConfirmed) {
                    showDataWarning();
                    return;
                }
            } else if (!NetStatusReceiver.isNetworkConnected()) {
                ToastHelper.getInstance().showSuccess(this.context.getString(2131756235));
                return;
            }
            if (this.audioPlayer == null) {
                this.audioPlayer = new NoBlockMediaPlayer();
                this.audioPlayer.onCompletionListener = this;
                this.audioPlayer.onErrorListener = this;
                this.audioPlayer.onPreparedListener = this;
                this.audioPlayer.stateListener = new NoBlockMediaPlayer.StateListener() {
                    @Override
                    public void onStateChanged(String state) {
                        RoseAudioHeadView.this.stopPlayback();
                    }
                };
            }
            this.audioPlayer.load(url);
        }
    }

    public void setAuidoPlayListener(AudioPlayerCallback callback) {
        this.audioPlayerCallback = callback;
    }

    public void setBackClickListener(View.OnClickListener listener) {
        this.backButton.setOnClickListener(listener);
    }

    /**
     * Null data is ignored. The cover loads only for a non-empty head image, and the first audio
     * is shown without autoplay; an empty list leaves the audio and selectedIndex unchanged. The
     * title width is clamped: with maxTextWidth 900, a title measuring 1000 gets width 900, while
     * one measuring 500 keeps its layout width and sets textWidth to 500.
     */
    public void setData(RoseDetailData data, String titleString) {
        if (data == null) {
            return;
        }
        String title = titleString == null ? "" : titleString;
        this.headImageUrl = data.getRose_audio().getHead_img();
        if (!StringUtils2.isEmpty(this.headImageUrl)) {
            loadCoverImage(this.headImageUrl);
        }
        this.audioList = data.getRose_audio().getInfo();
        if (data.getRose_audio().getInfo().size() > 0) {
            this.selectedIndex = 0;
            showAudio(this.audioList.get(0), false);
        }
        this.topTitleText.setText(title);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.topTitleText.getLayoutParams();
        if (params != null) {
            this.textWidth = (int) this.topTitleText.getPaint().measureText(title);
            if (this.textWidth > this.maxTextWidth) {
                this.textWidth = this.maxTextWidth;
                params.width = this.textWidth;
                this.topTitleText.setLayoutParams(params);
            }
        }
    }

    @Override
    public void setMinTopMargin(int margin) {
        this.minTopMargin = margin;
    }

    public void setSelectedIndex(int index) {
        // A negative index or one past the list end, including any index on an empty list, is
        // ignored.
        if (this.audioList.size() <= index || index < 0) {
            return;
        }
        this.selectedIndex = index;
        boolean playNow = false;
        String state = "";
        if (this.audioPlayer != null) {
            state = this.audioPlayer.state;
        }
        // Playback carries over: if the player was in "playing" or "start", the new audio is
        // loaded at once; otherwise it is only shown.
        if ("playing".equals(state) || "start".equals(state)) {
            playNow = true;
        }
        showAudio(this.audioList.get(index), playNow);
    }

    public void setShareClickListener(View.OnClickListener listener) {
        this.shareButton.setOnClickListener(listener);
    }

    public void setTopClickListener(View.OnClickListener listener) {
        this.topTitleText.setOnClickListener(listener);
    }

    /**
     * Sets this view's top margin in its LinearLayout parent, then runs onScroll with the same
     * value so the inner layout follows the margin.
     */
    public void setTopMargin(int margin) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) getLayoutParams();
        if (params != null) {
            params.topMargin = margin;
            setLayoutParams(params);
        }
        onScroll(margin);
    }

    /**
     * Starts all six wave drawables. Full refreshes call it in the "playing" state, and
     * stopWaveAnimation halts them in other states.
     */
    public void startWaveAnimation() {
        ((AnimationDrawable) this.waveImage1.getDrawable()).start();
        ((AnimationDrawable) this.waveImage2.getDrawable()).start();
        ((AnimationDrawable) this.waveImage3.getDrawable()).start();
        ((AnimationDrawable) this.waveImage4.getDrawable()).start();
        ((AnimationDrawable) this.waveImage5.getDrawable()).start();
        ((AnimationDrawable) this.waveImage6.getDrawable()).start();
    }

    @Override
    public void onScroll(int offsetY) {
        RelativeLayout.LayoutParams lp;
        // Returning on zero also prevents division by zero in the margin formulas below.
        if (this.minTopMargin == 0) {
            return;
        }
        RelativeLayout.LayoutParams lp2 = (RelativeLayout.LayoutParams) this.contentLayout.getLayoutParams();
        if (lp2 != null) {
            // Content moves opposite to the offset: offsetY 30 gives a top margin of -30.
            lp2.topMargin = -offsetY;
            this.contentLayout.setLayoutParams(lp2);
        }
        // With a threshold of -60 px, offsetY -60 or lower hides the header (state 1). The
        // headerState check makes the visibility change and updatePlayState run once per switch,
        // not on every scroll step.
        if (offsetY <= this.scrollThreshold) {
            setViewAlpha(this.titleIcon, 0.0f);
            setViewAlpha(this.headerLayout, 0.0f);
            if (this.headerState != 1) {
                this.headerLayout.setVisibility(View.GONE);
                this.audioNameText.setVisibility(View.INVISIBLE);
                this.headerState = 1;
                updatePlayState(true);
            }
        } else {
            // Alpha is |offsetY / threshold| capped at 1, then inverted. With threshold -60,
            // offsetY -30 or 30 gives 0.5; offsetY 0 gives 1, which setViewAlpha caps to 0.99;
            // offsetY 90 gives 0.
            float alpha = (float) offsetY / this.scrollThreshold;
            if (alpha < 0.0f) {
                alpha = -alpha;
            }
            float titleAlpha = 1.0f - (alpha > 1.0f ? 1.0f : alpha);
            setViewAlpha(this.titleIcon, titleAlpha);
            setViewAlpha(this.headerLayout, titleAlpha);
            if (this.headerState != 2) {
                this.headerLayout.setVisibility(View.VISIBLE);
                this.audioNameText.setVisibility(View.VISIBLE);
                this.headerState = 2;
                updatePlayState(true);
            }
        }
        RelativeLayout.LayoutParams lp3 = (RelativeLayout.LayoutParams) this.topTitleText.getLayoutParams();
        if (lp3 != null) {
            // A textWidth of 0 means no measurement has been made yet, so it is measured once here
            // from the current text and capped at maxTextWidth.
            if (this.textWidth == 0) {
                this.textWidth = (int) this.topTitleText.getPaint().measureText(this.topTitleText.getText().toString());
                if (this.textWidth > this.maxTextWidth) {
                    this.textWidth = this.maxTextWidth;
                    lp3.width = this.textWidth;
                }
            }
            // The bottom margin moves linearly from bottomMarginMin at offsetY == minTopMargin to
            // bottomMarginMax at offsetY 0, then is clamped. With min 33, max 150 and minTopMargin
            // 300, offset 150 gives 117*150/300+33 = 91, and offset -60 gives 173, clamped to 150.
            int bottomMarginCalc = (((this.bottomMarginMax - this.bottomMarginMin) * (this.minTopMargin - offsetY)) / this.minTopMargin) + this.bottomMarginMin;
            if (bottomMarginCalc < this.bottomMarginMin) {
                lp = lp3;
                bottomMarginCalc = this.bottomMarginMin;
            } else if (bottomMarginCalc > this.bottomMarginMax) {
                lp = lp3;
                bottomMarginCalc = this.bottomMarginMax;
            } else {
                lp = lp3;
            }
            lp.bottomMargin = bottomMarginCalc;
            if (this.maxTextWidth < this.textWidth) {
                int width = this.maxTextWidth;
                lp.width = width;
            } else if (offsetY < -2) {
                int space = this.maxTextWidth - this.textWidth;
                int baseMargin = this.horizontalMargin;
                lp.leftMargin = baseMargin + (space - ((space * (this.minTopMargin - offsetY)) / this.minTopMargin)) / 2;
            } else {
                // Offsets of -2 and above put leftMargin back at horizontalMargin.
                lp.leftMargin = this.horizontalMargin;
            }
            this.topTitleText.setLayoutParams(lp);
        }
    }

    public void stopWaveAnimation() {
        ((AnimationDrawable) this.waveImage1.getDrawable()).stop();
        ((AnimationDrawable) this.waveImage2.getDrawable()).stop();
        ((AnimationDrawable) this.waveImage3.getDrawable()).stop();
        ((AnimationDrawable) this.waveImage4.getDrawable()).stop();
        ((AnimationDrawable) this.waveImage5.getDrawable()).stop();
        ((AnimationDrawable) this.waveImage6.getDrawable()).stop();
    }

    /**
     * Despite the name, this only runs a full UI refresh from the player state (icon image, waves,
     * callback); the player itself is not touched.
     */
    public void stopPlayback() {
        updatePlayState(false);
    }

    /**
     * Set through setAuidoPlayListener. isLiveAudio decides whether onError reports errors, and
     * onAudioStart is called when a full refresh sees "start" or "playing".
     */
    public interface AudioPlayerCallback {
        boolean isLiveAudio();

        void onAudioStart();
    }
}
