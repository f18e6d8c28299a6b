/*
 * Shows a global mini music player bar that mirrors playback reported by MusicPlayerManager and
 * reacts to network changes. The view ties itself to the manager through setVisibility: becoming
 * visible registers it as player callback and network listener, any other visibility unregisters
 * it, and detaching from the window unregisters it too. Playback states swap between a loading tip
 * and the title and author lines and drive the seek bar. Network changes either close the player
 * or show a notice with an optional continue button. The close and continue buttons call back into
 * the manager to stop or resume.
 */
package com.tencent.reading.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.model.pojo.QQMusic;
import com.tencent.reading.ui.view.player.MusicPlayer;
import com.tencent.reading.ui.view.player.MusicPlayerManager;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.sigma.network.http.common.NetStatusReceiver;

public class GlobalMusicPlayerView extends RelativeLayout implements View.OnClickListener, MusicPlayer.PlayerCallback, NetStatusReceiver.StatusListener {
    private AsyncImageView iconView;
    private TextView titleView;
    private TextView authorView;
    private TextView loadTipsView;
    private TextView closeView;
    private TextView continuePlayView;
    private SeekBar seekBar;
    private Context context;
    /**
     * Read only by the continue-button handler, which restores the singer name in the author line
     * when this is non-null.
     */
    private QQMusic currentMusic;

    public GlobalMusicPlayerView(Context context) {
        super(context);
        init(context);
    }

    public GlobalMusicPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GlobalMusicPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflation must run before bindListeners, since the listeners are set on views found in the
     * inflated layout.
     */
    private void init(Context context) {
        this.context = context;
        initViews();
        bindListeners();
    }

    private void bindListeners() {
        closeView.setOnClickListener(this);
        continuePlayView.setOnClickListener(this);
    }

    private void initViews() {
        LayoutInflater.from(this.context).inflate(R.layout.global_music_player_view, this);
        this.setBackgroundColor(Color.WHITE);
        iconView = (AsyncImageView) findViewById(R.id.music_icon);
        titleView = (TextView) findViewById(R.id.music_title);
        authorView = (TextView) findViewById(R.id.music_author);
        loadTipsView = (TextView) findViewById(R.id.load_tips);
        closeView = (TextView) findViewById(R.id.music_close);
        continuePlayView = (TextView) findViewById(R.id.music_continue_play);
        seekBar = (SeekBar) findViewById(R.id.music_pb);
        // Enlarges the close button's touch area by 15 dp converted to pixels.
        DisplayUtils.expandTouchArea(closeView, DisplayUtils.dip2px(15));
        // A clickable view consumes the touches that land on it, so they do not reach views
        // underneath the bar.
        this.setClickable(true);
    }

    @Override
    public void onPlayStateChanged(String state) {
        // A state string that matches no branch leaves the view unchanged.
        if ("start".equals(state)) {
            titleView.setVisibility(GONE);
            authorView.setVisibility(GONE);
            loadTipsView.setVisibility(VISIBLE);
            continuePlayView.setVisibility(GONE);
            seekBar.setProgress(0);
        } else if ("playing".equals(state)) {
            titleView.setVisibility(VISIBLE);
            loadTipsView.setVisibility(GONE);
            continuePlayView.setVisibility(GONE);
            authorView.setVisibility(VISIBLE);
            int seekProgress = MusicPlayerManager.getInstance().getCurrentPosition();
            int maxSeekProgress = MusicPlayerManager.getInstance().getDuration();
            // Position and duration are used directly as progress and max; the guard skips the
            // update while the duration is not positive, so setMax never receives 0 or a negative
            // value.
            if (maxSeekProgress > 0) {
                seekBar.setMax(maxSeekProgress);
                seekBar.setProgress(seekProgress);
            }
        } else if ("completion".equals(state)) {
            titleView.setVisibility(VISIBLE);
            loadTipsView.setVisibility(GONE);
            continuePlayView.setVisibility(GONE);
            authorView.setVisibility(VISIBLE);
            seekBar.setProgress(seekBar.getMax());
            // Hiding goes through the overridden setVisibility, so after completion, stop or idle
            // this view unregisters itself and gets no further state changes until it is made
            // visible again.
            setVisibility(GONE);
        } else if ("stop".equals(state)) {
            seekBar.setProgress(0);
            setVisibility(GONE);
        } else if ("idle".equals(state)) {
            seekBar.setProgress(0);
            setVisibility(GONE);
        }
    }

    /**
     * 离开窗口时注销在MusicPlayerManager上的监听
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        MusicPlayerManager.getInstance().removePlayerCallback(this);
        MusicPlayerManager.getInstance().setNetStatusListener(null);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.music_continue_play:
                MusicPlayerManager.getInstance().resumePlay();
                if (currentMusic != null)
                    authorView.setText(currentMusic.getSingerName());
                break;
            case R.id.music_close:
                // Hiding first unregisters this view from the manager; then playback is stopped
                // and the manager is told the player is no longer showing.
                this.setVisibility(GONE);
                MusicPlayerManager.getInstance().stop();
                MusicPlayerManager.getInstance().setShowing(false);
                break;
        }
    }

    @Override
    public void setVisibility(int visibility) {
        // Every visibility change is mirrored in the manager's registration: VISIBLE adds this
        // view as callback and network listener, while both INVISIBLE and GONE remove it.
        super.setVisibility(visibility);
        if (visibility == View.VISIBLE) {
            MusicPlayerManager.getInstance().addPlayerCallback(this);
            MusicPlayerManager.getInstance().setNetStatusListener(this);
        } else {
            MusicPlayerManager.getInstance().removePlayerCallback(this);
            MusicPlayerManager.getInstance().setNetStatusListener((NetStatusReceiver.StatusListener) null);
        }
    }

    @Override
    public void onStatusChanged(int oldNetworkStatus, int networkStatus, int type, int quality) {
        // When the manager says the player should close, the bar is marked not showing, hidden
        // (which unregisters it) and playback is stopped; otherwise the status code picks one of
        // three notice layouts.
        if (MusicPlayerManager.getInstance().shouldClosePlayer()) {
            MusicPlayerManager.getInstance().setShowing(false);
            setVisibility(GONE);
            MusicPlayerManager.getInstance().stop();
        } else {
            // Status 2 shows the title, a notice in the author line and the continue button.
            if (networkStatus == 2) {
                titleView.setVisibility(VISIBLE);
                authorView.setVisibility(VISIBLE);
                loadTipsView.setVisibility(GONE);
                continuePlayView.setVisibility(VISIBLE);
                authorView.setText("您处在非WIFI环境");
            } else if (networkStatus == 0) {
                titleView.setVisibility(VISIBLE);
                authorView.setVisibility(VISIBLE);
                loadTipsView.setVisibility(GONE);
                continuePlayView.setVisibility(GONE);
                authorView.setText("无法连接到网络");
            } else if (networkStatus == 1) {

                // Status 1 changes the bar only when nothing is playing, so an active track keeps
                // its current display; status codes other than 0, 1 and 2 leave the view
                // unchanged.
                if (!MusicPlayerManager.getInstance().isPlaying()) {
                    titleView.setVisibility(VISIBLE);
                    authorView.setVisibility(VISIBLE);
                    loadTipsView.setVisibility(GONE);
                    continuePlayView.setVisibility(VISIBLE);
                    authorView.setText("网络已恢复");
                }
            }
        }
    }
}
