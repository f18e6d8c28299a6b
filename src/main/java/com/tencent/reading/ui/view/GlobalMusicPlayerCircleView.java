/*
 * A round floating control for a shared media player service that shows album art, a circular
 * progress bar driven by playback position, and a Lottie animation. It subscribes to the service's
 * state and network callbacks only while visible: setVisibility registers on VISIBLE and
 * unregisters otherwise, and detaching also unregisters. Player state arrives through updateState,
 * either pushed by the service or pulled by refreshState. Network changes arrive through
 * onStatusChanged. A first tap swaps the animation for the close button for two seconds, and a
 * second tap within that window closes the player and destroys the service.
 */
package com.tencent.reading.ui.view;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.kbcontext.mediaplayer.facade.IMediaPlayerService;
import com.tencent.reading.kbcontext.mediaplayer.facade.IMediaPlayerStateListener;
import com.tencent.reading.task.TaskScheduler;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.ui.view.player.MusicPlayEvent;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.event.EventDispatcher;

public class GlobalMusicPlayerCircleView extends RelativeLayout implements View.OnClickListener, IMediaPlayerStateListener, NetStatusReceiver.StatusListener {
    private AsyncImageView albumImage;
    public LottieAnimationView playAnimationView;
    public ImageView pauseView;
    private CircleProgressBar progressBar;
    /**
     * Id of the scheduled two-second revert task; it is empty or null when none is pending, so
     * cancelDelayedTask can skip the cancel.
     */
    private String pendingTaskId;
    private Animation slideAnimation;
    /**
     * True while the close button is showing and a second tap would close the player; it is
     * cleared by the delayed task or by that second tap.
     */
    public boolean timerActive;

    public GlobalMusicPlayerCircleView(Context context) {
        super(context);
        initView(context);
    }

    public GlobalMusicPlayerCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public GlobalMusicPlayerCircleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        inflateViews(context);
        bindListeners();
    }

    private void inflateViews(Context context) {
        LayoutInflater.from(context).inflate(2131558690, this);
        this.albumImage = (AsyncImageView) findViewById(2131363625);
        this.progressBar = (CircleProgressBar) findViewById(2131363413);
        this.playAnimationView = (LottieAnimationView) findViewById(2131363867);
        this.pauseView = (ImageView) findViewById(2131364628);
        this.pauseView.setVisibility(View.GONE);
        this.slideAnimation = AnimationUtils.loadAnimation(context, 2130772053);
    }

    private void bindListeners() {
        setOnClickListener(this);
        this.playAnimationView.setOnClickListener(this);
        this.pauseView.setOnClickListener(this);
    }

    private void cancelDelayedTask() {
        // Resetting the id to empty after cancelling keeps repeated calls from cancelling a stale
        // id.
        if (!StringUtils2.isEmpty((CharSequence) this.pendingTaskId)) {
            TaskScheduler.getInstance().cancel(this.pendingTaskId);
            this.pendingTaskId = "";
        }
    }

    private void showMobileDataDialog() {
        // The animation stops before the question is asked and restarts only if the user chooses
        // to continue.
        stopLottie();
        new AlertDialog.Builder(getContext(), 2131820729).setTitle("是否继续播放音乐？").setMessage("您正处于非WIFI网络，继续播放会消耗流量。").setNegativeButton("关闭", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Closing first hides the view and unregisters this listener; then the service is
                // destroyed and its waiting-response flag cleared.
                GlobalMusicPlayerCircleView.this.closePlayer();
                AppManifest.getInstance().queryService(IMediaPlayerService.class).destroy();
                AppManifest.getInstance().queryService(IMediaPlayerService.class).setWaitingResponse(false);
            }
        }).setPositiveButton("继续播放", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GlobalMusicPlayerCircleView.this.setAnimationStart();
                AppManifest.getInstance().queryService(IMediaPlayerService.class).start();
            }
        }).create().show();
    }

    private void stopLottie() {
        LottieAnimationView lottieAnimationView = this.playAnimationView;
        if (lottieAnimationView != null && lottieAnimationView.isAnimating()) {
            this.playAnimationView.cancelAnimation();
        }
    }

    @Override
    public void onClick(View v) {
        // Rapid taps skip the toggle logic but are still reported to the click collector below.
        if (!DeviceUtils2.isRapidClick()) {
            // First tap shows the close button for two seconds; a second tap within that time closes the player.
            if (!this.timerActive) {
                this.playAnimationView.setVisibility(View.GONE);
                this.pauseView.setVisibility(View.VISIBLE);
                this.timerActive = true;
                // Any earlier revert task is cancelled so that only one timer governs the
                // two-second window.
                cancelDelayedTask();
                this.pendingTaskId = TaskScheduler.getInstance().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // The flag is checked because the second tap may already have closed the
                        // player and reset it.
                        if (GlobalMusicPlayerCircleView.this.timerActive) {
                            GlobalMusicPlayerCircleView.this.pauseView.setVisibility(View.GONE);
                            GlobalMusicPlayerCircleView.this.playAnimationView.setVisibility(View.VISIBLE);
                            GlobalMusicPlayerCircleView.this.timerActive = false;
                        }
                    }
                }, 2000L, true);
            } else {
                this.pauseView.setVisibility(View.GONE);
                this.playAnimationView.setVisibility(View.VISIBLE);
                this.timerActive = false;
                // closePlayer hides the view, and through setVisibility this also cancels the
                // pending revert task.
                closePlayer();
                AppManifest.getInstance().queryService(IMediaPlayerService.class).destroy();
                AppManifest.getInstance().queryService(IMediaPlayerService.class).setWaitingResponse(false);
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach keeps the service from calling back into a view that is no
        // longer shown.
        clearAnimation();
        AppManifest.getInstance().queryService(IMediaPlayerService.class).removeListener(this);
        AppManifest.getInstance().queryService(IMediaPlayerService.class).setNetStatusChangeListener(null);
    }

    @Override
    public void onStatusChanged(int oldStatus, int extra, int protocol, int errCode) {
        // A set waiting-response flag takes priority: any network change then closes the player
        // and destroys the service instead of resuming.
        if (AppManifest.getInstance().queryService(IMediaPlayerService.class).isWaitingResponse()) {
            AppManifest.getInstance().queryService(IMediaPlayerService.class).setWaitingResponse(false);
            closePlayer();
            AppManifest.getInstance().queryService(IMediaPlayerService.class).destroy();
        } else if (extra == 2) {
            showMobileDataDialog();
        } else if (extra == 0) {
            stopLottie();
        } else if (oldStatus != 1 && extra == 1 && !AppManifest.getInstance().queryService(IMediaPlayerService.class).isPlaying()) {
            setAnimationStart();
            AppManifest.getInstance().queryService(IMediaPlayerService.class).start();
        }
    }

    public void setAnimationStart() {
        LottieAnimationView lottieAnimationView = this.playAnimationView;
        if (lottieAnimationView != null && !lottieAnimationView.isAnimating()) {
            this.playAnimationView.playAnimation();
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // 0 is View.VISIBLE; any other value plays the slide animation, cancels the revert task
        // and drops both service registrations.
        if (visibility == 0) {
            AppManifest.getInstance().queryService(IMediaPlayerService.class).registerListener(this);
            AppManifest.getInstance().queryService(IMediaPlayerService.class).setNetStatusChangeListener(this);
            return;
        }
        startAnimation(this.slideAnimation);
        cancelDelayedTask();
        AppManifest.getInstance().queryService(IMediaPlayerService.class).removeListener(this);
        AppManifest.getInstance().queryService(IMediaPlayerService.class).setNetStatusChangeListener(null);
    }

    @Override
    public void updateState(String state) {
        // Start and playing fall through to setAnimationStart at the end. Completion, stop and
        // idle stop the animation and close the player. Unrecognised states change nothing.
        if ("start".equals(state)) {
            this.progressBar.setProgress(0);
        } else if ("playing".equals(state)) {
            int currTime = AppManifest.getInstance().queryService(IMediaPlayerService.class).getCurrentPosition();
            int duration = AppManifest.getInstance().queryService(IMediaPlayerService.class).getDuration();
            // Progress is measured in the service's position units against its duration; for
            // example, position 30000 of duration 120000 fills a quarter. A zero or negative
            // duration leaves the bar unchanged.
            if (duration > 0) {
                this.progressBar.setMax(duration);
                this.progressBar.setProgress(currTime);
            }
        } else if ("completion".equals(state)) {
            this.progressBar.setProgress(100);
            stopLottie();
            closePlayer();
            return;
        } else if ("stop".equals(state) || "idle".equals(state)) {
            this.progressBar.setProgress(0);
            stopLottie();
            closePlayer();
            return;
        } else {
            return;
        }
        setAnimationStart();
    }

    public void closePlayer() {
        setVisibility(View.GONE);
        // Other listeners learn of the close through this event, which is posted after the view
        // has been hidden.
        EventDispatcher.getInstance().post(new MusicPlayEvent(1));
    }

    public void refreshState() {
        String state;
        // When checkQQMusicEmpty returns true, the album image is loaded from the service's album
        // picture with a placeholder resource.
        if (AppManifest.getInstance().queryService(IMediaPlayerService.class).checkQQMusicEmpty()) {
            AsyncImageView asyncImageView = this.albumImage;
            asyncImageView.setUrl(ImageRequest.of(AppManifest.getInstance().queryService(IMediaPlayerService.class).getAlbumpic(), null, null, 2131232155).build());
        }
        String state2 = AppManifest.getInstance().queryService(IMediaPlayerService.class).getPlayState();
        // Idle and stop are mapped to start, so the bar resets to zero and the animation begins.
        if ("idle".equals(state2) || "stop".equals(state2)) {
            state = "start";
        } else {
            if ("pause".equals(state2)) {
                // A pause caused by a network change is resolved against the current network type,
                // the same way onStatusChanged treats its extra code; any other pause just stops
                // the animation.
                if (AppManifest.getInstance().queryService(IMediaPlayerService.class).isPausedByNetChange()) {
                    if (NetStatusReceiver.networkType == 2) {
                        showMobileDataDialog();
                        return;
                    } else if (NetStatusReceiver.networkType == 0) {
                        stopLottie();
                        return;
                    } else if (NetStatusReceiver.networkType == 1) {
                        setAnimationStart();
                        AppManifest.getInstance().queryService(IMediaPlayerService.class).start();
                        return;
                    } else {
                        return;
                    }
                }
                stopLottie();
                return;
            }
            // Remaining states such as playing or completion pass to updateState unchanged.
            state = state2;
        }
        updateState(state);
    }
}
