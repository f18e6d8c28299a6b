/*
 * Controller layer view for the readinjoy player that inflates its own layout, wires the play
 * button, and keeps the play button, bars, cover and cover tips in step with the controller mode
 * and playback. It creates a ReadinjoyControllerPresenter and talks back up through that
 * presenter's typed listener, cast to ReadinjoyControllerCallback. The play button can only become
 * visible when a remote config flag is on, and a delayed runnable hides it again while playback
 * continues. Modes 0 and 1 decide what is shown; other modes mostly leave the current state alone.
 */
package com.tencent.reading.video.controllerview.readinjoyvideo.controller;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.config2.RemoteConfigV2;
import com.tencent.reading.iconfont.IconFont;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.video.controllerview.normalvideo.controller.NormalVideoControllerView;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalBottomBar;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalCover;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalLoadingView;
import com.tencent.reading.video.controllerview.normalvideo.view.NormalTopBar;
import com.tencent.reading.video.immersive.view.VideoDebugDetailView;
import com.tencent.thinker.framework.core.video.compat.VideoPlayerCompat;
import com.tencent.thinker.framework.core.video.player.ui.controller.ControllerContracts;
import com.tencent.thinker.libs.video.player.MediaInfo;

/**
 * 点点看视频controller层视图
 */
public class ReadinjoyVideoControllerView extends NormalVideoControllerView implements View.OnClickListener {

    /**
     * 顶栏和底栏的背景
     */
    protected View topBarBackground, bottomBarBackground;

    /**
     * 播放按钮
     */
    protected IconFont playButton;

    // 标记播放按钮是否可见
    protected boolean controlsVisible;

    public ReadinjoyVideoControllerView(Context context) {
        super(context);
    }

    public ReadinjoyVideoControllerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReadinjoyVideoControllerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * True only when the remote config exists and its full-screen style type is 1; it is read
     * again on every call, so a config change takes effect on the next play button update.
     */
    private boolean getVideoFullScreenStyleType() {
        RemoteConfigV2 remoteConfigV2 = NewsRemoteConfigHelper.getInstance().getRemoteConfig();
        if (remoteConfigV2 != null && remoteConfigV2.getVideoFullScreenStyleType() == 1) {
            return true;
        }
        return false;
    }

    @Override
    public ReadinjoyControllerPresenter getControllerPresenter() {
        // The super result is discarded. Returns null unless mPresenter is a
        // ReadinjoyControllerPresenter, so every caller has to null-check it.
        super.getControllerPresenter();
        if (mPresenter instanceof ReadinjoyControllerPresenter)
            return (ReadinjoyControllerPresenter) mPresenter;
        return null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_player_controller_view;
    }

    /**
     * 给播放按钮设置click监听器
     */
    @Override
    protected void bindListeners() {
        super.bindListeners();
        playButton.setOnClickListener(this);
    }

    /**
     * 按钮点击事件
     */
    @Override
    public void onClick(View v) {
        // Rapid repeat clicks are dropped here, but the click collector below still records them.
        if (!DeviceUtils2.isRapidClick()) {
            if (v.getId() == R.id.play) {
                // The play click reaches the host only when a presenter and its listener both
                // exist; the user action report is sent only in that case too.
                if (null != getControllerPresenter() && null != getControllerPresenter().getTypedListener()) {
                    ((ReadinjoyControllerCallback) getControllerPresenter().getTypedListener()).onClickPlay(true);

                    //上报参数
                    UserActionReporter.create()
                            .setArea("article")
                            .setRef(ParamsFactory.createParams103017())
                            .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                            .send();
                }
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    @Override
    protected void setControllerModeInner(int controllerMode) {
        // Acts only while the controller is visible: mode 1 shows the controls without animation,
        // mode 0 only clears the flag without touching any view, and other modes do nothing.
        if (isControllerVisible() && controllerMode == 1) {
            setControllerShowing(true, false);
        } else if (isControllerVisible() && controllerMode == 0) {
            controlsShowing = false;
        }
    }

    @Override
    public void setCover(Bitmap coverBitmap) {
        // After the base class handles the bitmap, the bitmap is also passed to the cover view
        // when one was found in the layout.
        super.setCover(coverBitmap);
        if (cover != null) {
            cover.setCoverBitmap(coverBitmap);
        }
    }

    /**
     * Empty override, so status bar visibility requests have no effect in this view.
     */
    @Override
    protected void setSystemStatusBarVisibility(int visibility) {
    }

    /**
     * 设置/取消顶栏和底栏背景
     */
    public void setTopAndBottomBg(boolean visibility) {
        // Hidden backgrounds use INVISIBLE rather than GONE, so they keep their space in the
        // layout.
        if (topBarBackground != null) {
            topBarBackground.setVisibility(visibility ? VISIBLE : INVISIBLE);
        }
        if (bottomBarBackground != null) {
            bottomBarBackground.setVisibility(visibility ? VISIBLE : INVISIBLE);
        }
    }

    @Override
    public ReadinjoyControllerPresenter newControllerPresenter() {
        return new ReadinjoyControllerPresenter(this);
    }

    @Override
    public ControllerContracts.ControllerPresenter createPresenter() {
        // Each call builds a new ReadinjoyControllerPresenter bound to this view.
        return newControllerPresenter();
    }

    @Override
    public void initialize() {
        super.initialize();
    }

    @Override
    public void updateControllerUi(boolean animate, boolean specifiedTimeout) {
        // The play button is updated before the base class refreshes the rest of the controller
        // UI.
        updatePlayButtonVisibility(animate, specifiedTimeout);
        super.updateControllerUi(animate, specifiedTimeout);
    }

    @Override
    public boolean setControllerMode2(int controllerMode) {
        boolean result = super.setControllerMode2(controllerMode);
        // Mode side effects run only when the base class accepted the change. Mode 0 hides the
        // bottom bar, cover, play button and click seek view; mode 1 shows the play button again
        // only if controls are showing, and even then the remote flag must be on.
        if (result) {
            if (getControllerMode() == 0) {
                setBottomBarVisible(false);
                updateCoverVisibility(false, false);
                updatePlayButtonVisibility(false, false);
                setClickSeekVisible(false);
            } else if (getControllerMode() == 1) {
                if (controlsShowing) {
                    updatePlayButtonVisibility(true, false);
                }
            }
        }

        return result;
    }

    @Override
    protected void initViews() {
        // Views are looked up only when a layout id is set; bindListeners dereferences playButton
        // without a null check, so it must be found here first.
        if (getLayoutId() > 0) {
            inflate(getContext(), getLayoutId(), this);
            cover = (NormalCover) findViewById(R.id.iv_cover);
            topBar = (NormalTopBar) findViewById(R.id.vs_top_bar);
            bottomBar = (NormalBottomBar) findViewById(R.id.vs_bottom_bar);
            loadingView = (NormalLoadingView) findViewById(R.id.buffering);
            playButton = (IconFont) findViewById(R.id.play);
            topBarBackground = (View) findViewById(R.id.top_bg);
            bottomBarBackground = (View) findViewById(R.id.bottom_bg);
            lockIcon = (IconFont) findViewById(R.id.lockIcon);
            setBottomBarVisible(false);
            setTopBarVisible(false);
            // Replaces the inherited bottomBarHider so that, when it runs, the cover text tips are
            // shown again.
            bottomBarHider = new Runnable() {
                @Override
                public void run() {
                    updateCoverTips(true);
                }
            };
        }
    }

    /**
     * Posted 5000 ms after a timed play button update; it hides the button only if the player is
     * still playing, so a paused video keeps the button visible.
     */
    protected Runnable hideControlsRunnable = new Runnable() {
        @Override
        public void run() {
            if (playerPresenter != null && playerPresenter.isPlaying()) {
                updatePlayButtonVisibility(false, false);
            }
        }
    };

    @Override
    protected void updateBottomBarVisibility(boolean animate, boolean specifiedTimeout) {
        super.updateBottomBarVisibility(animate, specifiedTimeout);
        // Cover tips follow the inverse of animate: an animated update hides them and a
        // non-animated one shows them.
        updateCoverTips(!animate);
    }

    /**
     * 更新播放按钮显示状态
     */
    public void updatePlayButtonVisibility(boolean animate, boolean specifiedTimeout) {
        // Worked cases: with the flag on, animate true and mode 1, the button is shown; with the
        // flag on, animate true and a mode other than 0 or 1, it is left as it is; if the flag is
        // off, animate is false or the mode is 0, it is hidden with GONE. controlsVisible mirrors
        // every change made to the button.
        if (playButton != null) {
            boolean type = getVideoFullScreenStyleType();
            if (type && animate) {
                // A timed update cancels any pending hide and schedules a fresh one, so repeated
                // calls keep pushing back the 5000 ms window.
                if (specifiedTimeout) {
                    MainThreadUtils.removeCallbacks(hideControlsRunnable);
                    MainThreadUtils.postDelayed(hideControlsRunnable, 5000);
                }

                if (getControllerMode() == 1) {
                    playButton.setVisibility(VISIBLE);
                    controlsVisible = true;
                    return;
                }
                // 非普通模式时保持当前状态
                if (getControllerMode() != 0) {
                    return;
                }
            }

            playButton.setVisibility(GONE);
            controlsVisible = false;
        }
    }

    @Override
    public void showClickSeekView() {
        // In mode 0 the click seek view is never shown.
        if (getControllerMode() == 0) {
            return;
        }

        super.showClickSeekView();
    }

    public void setDebugView() {
        // Runs only when video debug is enabled in prefs; the debug view is created and added
        // once, then found again by its id on later starts.
        if (ConfigPrefs.isVideoDebugEnabled()) {
            VideoDebugDetailView videoDebugDetailView = findViewById(R.id.id_video_debug);
            if (videoDebugDetailView == null) {
                videoDebugDetailView = new VideoDebugDetailView(getContext());
                videoDebugDetailView.setId(R.id.id_video_debug);
                addView(videoDebugDetailView);
            }

            String defn = "", realDefn = "", mediaInfo = "";
            int playerType = 0;
            // Player details are read only from a VideoPlayerCompat; any other presenter leaves
            // empty strings and player type 0.
            if (playerPresenter instanceof VideoPlayerCompat) {
                defn = ((VideoPlayerCompat) playerPresenter).mInputDefn;
                realDefn = playerPresenter.getCurrentDefinition() != null ? playerPresenter.getCurrentDefinition().name : "";
                playerType = ((VideoPlayerCompat) playerPresenter).mPlayerType;
                MediaInfo mi = ((VideoPlayerCompat) playerPresenter).getCurrentPlayer().getMediaInfo();
                mediaInfo = mi == null ? "" : mi.toString();
            }
            videoDebugDetailView.updateDebugInfo(item, defn, realDefn, playerType, mediaInfo);
        }
    }

    /**
     * 显示/隐藏 封面上的文字提示
     */
    public void updateCoverTips(boolean show) {
        // Does nothing when there is no readinjoy presenter or no listener.
        if (null != getControllerPresenter() && null != getControllerPresenter().getTypedListener()) {
            ((ReadinjoyControllerCallback) getControllerPresenter().getTypedListener()).setCoverTipsVisible(show);
        }
    }
}
