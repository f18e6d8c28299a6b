/*
 * Full-screen, translucent activity that hosts a dark-mode video detail page around one shared
 * player. onCreate reads the scheme, the youth flag and the channel id from the intent extras, and
 * sets an empty transparent FrameLayout as content. It then creates a GlobalVideoPlayMgr, closing
 * at once if video play is off, and links the manager's ScrollVideoHolderView and the
 * KkDarkModeDetailParent both ways before a 50 ms delayed bind. Lifecycle callbacks resume, pause
 * and finally release the player. The back key is offered to the share panel, the player and the
 * detail parent in that order.
 */
package com.tencent.reading.darkmode.view;

import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.reading.R;
import com.tencent.reading.darkmode.utils.DarkModeViewUtils;
import com.tencent.reading.kkvideo.detail.KkVideoDetailBaseActivity;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.system.Application;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.GlobalVideoPlayMgr;
import com.tencent.reading.utils.VideoPlayUtils;
import com.tencent.reading.utils.statusbar.TitleBarHelper;
import com.tencent.thinker.basecomponent.widget.sliding.DimMaskView;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingConfig;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingDimens;

import java.util.ArrayList;
import java.util.List;

public class DarkVideoDetailActivity extends NavActivity implements GlobalVideoPlayMgr.VideoPlayerHost {
    protected KkDarkModeDetailParent detailParent;
    protected ScrollVideoHolderView videoHolderView;
    private GlobalVideoPlayMgr videoPlayMgr;
    protected ViewGroup container;
    protected String sceneFrom;
    /**
     * Set on any key-down here, so onKeyUp only acts on key-ups whose key-down this activity also
     * received.
     */
    private boolean keyPressed;
    /**
     * Starts as the base detail activity's channel id. An intent extra can replace it.
     */
    private String channelId = KkVideoDetailBaseActivity.CHANNEL_ID;
    private boolean fromYoung = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A translucent format and a null window background let whatever lies behind this activity
        // show through the transparent container.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setBackgroundDrawable(null);

        super.onCreate(savedInstanceState);

        if (getIntent() != null && getIntent().getExtras() != null) {
            try {
                // 从启动程序的intent中取得SCHEME_FROM
                mSchemeFrom = getIntent().getExtras().getString("scheme_from");
                // 取得是否是青少年标示
                fromYoung = getIntent().getExtras().getBoolean("isfromyoung", false);
                // When the key is absent, the default channel id is kept.
                channelId = getIntent().getExtras().getString("com.tencent_news_detail_chlid", channelId);
            } catch (Exception e) {
                e.printStackTrace();
            } catch (OutOfMemoryError e) {
                e.printStackTrace();
            }
        }

        container = new FrameLayout(this);
        initContainerBackground();
        setContentView(container);

        initVideoPlayMgr();
        // With video play turned off there is no player for this page to host, so it closes.
        if (videoPlayMgr == null) {
            quitActivity();
            return;
        }
        // The detail parent is looked up by id only after init has run.
        videoPlayMgr.init();

        detailParent = (KkDarkModeDetailParent) findViewById(R.id.kk_detail_drakmode_view_parent);
        detailParent.setScene(getSceneFrom());
        detailParent.setSchemeFrom(mSchemeFrom);
        detailParent.setFromYoung(fromYoung);

        videoHolderView = videoPlayMgr.getVideoHolderView();
        detailParent.setScrollVideoHolderView(videoHolderView);
        videoHolderView.setKkDarkModeDetailParent(detailParent);
        videoHolderView.setPlayingChannelId(channelId);

        setupDetailParent();

        detailParent.setVisibility(View.VISIBLE);

        // After 50 ms the video view is bound. A plain launch refreshes the page. With any
        // scheme_from, or channel channel_favor, read_history or kb_news_iphonetest, the fragment
        // is only marked user-visible; for example, channelId "read_history" skips refresh().
        Application.getInstance().runOnUIThreadDelay(new Runnable() {
            @Override
            public void run() {
                detailParent.bindVideoView(videoHolderView);
                if (TextUtils.isEmpty(mSchemeFrom) && !TextUtils.equals(channelId, "channel_favor")
                        && !TextUtils.equals(channelId, "read_history")
                        && !TextUtils.equals(channelId, "kb_news_iphonetest")) {
                    detailParent.refresh();
                } else {
                    if (detailParent.getKkVideoDetailDarkModeFragment() != null) {
                        detailParent.getKkVideoDetailDarkModeFragment().setUserVisible(true);
                    }
                }
            }
        }, 50L);

        DarkModeViewUtils.initVideoView(videoHolderView);

        videoHolderView.holderScene = 1;
    }

    protected void setupDetailParent() {
        detailParent.show(this, getIntent().getExtras(), false, false, true);
    }

    protected void initContainerBackground() {
        container.setBackgroundColor(Color.TRANSPARENT);
    }

    @Override
    protected void initSlidingLayout() {
        mMaskView = (DimMaskView) findViewById(com.tencent.reading.R.id.mask);
        // A fade color of 0 is fully transparent, so the page under the slider is not dimmed while
        // dragging.
        mSlidingLayout.setSliderFadeColor(0);
        mSlidingLayout.setPanelSlideListener(this);
        mShadowDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.bg_slidinglayout_shadow);
        mSlidingLayout.setShadowDrawable(mShadowDrawable);
        applySlidingConfig();
    }

    private void applySlidingConfig() {
        if (mSlidingLayout != null) {
            // Sliding is off if either the global config or this activity's own flag disables it.
            mSlidingLayout.setSlideDisabled(SlidingConfig.isSlideDisabled() || mIsDisableSlide);
            mSlidingLayout.setMinVelocity(SlidingConfig.getMinVelocity());
            mSlidingLayout.setDragOffsetPercent(SlidingConfig.getDragOffsetPercent());
            mSlidingLayout.setEdgeSize(SlidingConfig.getEdgeSize());
            mSlidingLayout.setSlideAngle(SlidingConfig.getSlideAngle());
        }
        mMaskView.setBackgroundColor(getResources().getColor(R.color.transparent));

        if (mShadowDrawable != null) {
            mShadowDrawable.setSize(SlidingConfig.getShadowWidth(),
                    SlidingDimens.SHADOW_HEIGHT);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        videoHolderView.resumeVideo();
        // Resume asks for light status bar icons and pause for dark ones. The player is resumed or
        // paused along with the activity.
        setStatusBarIcon(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        videoHolderView.pauseVideo();
        setStatusBarIcon(false);
    }

    private void initVideoPlayMgr() {
        // Leaving videoPlayMgr null here is what makes onCreate quit. A second call keeps the
        // existing manager.
        if (!VideoPlayUtils.isVideoPlayEnabled()) {
            return;
        }

        if (videoPlayMgr != null) {
            return;
        }

        videoPlayMgr = new GlobalVideoPlayMgr(this);
        videoPlayMgr.setHost(this);

    }

    /**
     * Host callback that receives a player holder: it puts the holder in list mode at channel
     * index 0 and adds it to the container. It then gives the manager a one-item channel list
     * whose server id is this page's channel id.
     */
    @Override
    public void onAddPlayer(ScrollVideoHolderView holder) {
        holder.setViewType(1);
        holder.setCurrentShowChannel(0);
        holder.initPlayer();
        holder.setTitleViewFromListShouldVisible(true);
        DarkModeViewUtils.addVideoView(container, holder, null);

        List<com.tencent.reading.rss.channels.channel.Channel> mChannelList = new ArrayList<>();
        com.tencent.reading.rss.channels.channel.Channel channel = new com.tencent.reading.rss.channels.channel.Channel();
        channel.setServerId(channelId);
        mChannelList.add(channel);
        videoPlayMgr.setChannels(mChannelList);
        videoPlayMgr.setChannelId(channelId);
    }

    @Override
    public GlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        return videoPlayMgr;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyPressed = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key-up with no matching key-down, such as one carried over from the previous screen,
        // is consumed and ignored.
        if (!keyPressed) {
            return true;
        }

        if (event.getAction() == KeyEvent.ACTION_UP
                && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Back first closes an open share panel. Next, the player may consume it. Last, the
            // detail parent decides whether to close the page. Every back key-up is consumed here,
            // even when the page stays open.
            if (getShareManager().isShowing()) {
                getShareManager().dismiss();
                keyPressed = false;
                return true;
            }

            if (videoHolderView != null && videoHolderView.onKeyUp(keyCode, event)) {
                keyPressed = false;
                return true;
            }

            keyPressed = false;
            if (detailParent.handleBackPress(3, true)) {
                quitActivity();
            }
            return true;
        } else {
            // Other key-ups clear the flag and go to the normal handling.
            keyPressed = false;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        // The player is stopped and released before super.onDestroy() tears down the activity.
        if (videoHolderView != null) {
            videoHolderView.stopPlay();
            videoHolderView.release();
            if (videoHolderView.getPlayerController() != null) {
                videoHolderView.getPlayerController().destroy();
            }
        }

        super.onDestroy();
    }

    @Override
    public void quitActivity() {
        super.quitActivity();
        // Zero animations make the page vanish with no exit transition.
        overridePendingTransition(0, 0);
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return mIsStatusBarLightMode;
    }

    public void setStatusBarIcon(boolean iconColorIsLight) {
        // The flag is inverted: light icons mean the status bar is not in light mode.
        // isStatusBarLightMode reports this field, and nothing happens when immersive mode is off.
        if (this != null && this instanceof BaseActivity && isImmersiveEnabled()) {
            if (iconColorIsLight) {
                mIsStatusBarLightMode = false;
            } else {
                mIsStatusBarLightMode = true;
            }
            TitleBarHelper.updateStatusBar(this);
        }
    }

    protected String getSceneFrom() {
    // The result is cached, but an empty scene is not cached, so each call re-reads the intent.
    // activity_open_from wins over scheme_from; with neither, the result is "".
    if (!TextUtils.isEmpty(sceneFrom)) {
        return sceneFrom;
    }
    if (getIntent() != null) {
        if (getIntent().hasExtra("activity_open_from")) {
            sceneFrom = getIntent().getStringExtra("activity_open_from");
        } else if (getIntent().hasExtra("scheme_from")) {
            sceneFrom = getIntent().getStringExtra("scheme_from");
        } else {
            sceneFrom = "";
        }
    } else {
        sceneFrom = "";
    }
    return sceneFrom;
}

    @Override
    public int getStatusBarColor() {
        return Color.TRANSPARENT;
    }
}
