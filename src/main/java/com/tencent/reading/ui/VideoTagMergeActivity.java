/*
 * Shows a scrollable list of videos for one video tag and can play them inline. The tag comes from
 * the launch intent, and the activity closes without it. Otherwise the steps run in order: views,
 * then a channel provider with a presenter that loads pages through RssDataFetcher, then the
 * player manager, then the back button. The channel key and server id are both "video_tag_" plus
 * the tag id. The back key goes first to the inline player, then to the dark-mode overlay, and
 * only then closes the page. Lifecycle events are passed on to the presenter.
 */
package com.tencent.reading.ui;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.boss.BossParams;
import com.tencent.reading.darkmode.view.KkDarkModeDetailParent;
import com.tencent.reading.model.pojo.video.VideoTag;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.RssDataFetcher;
import com.tencent.reading.rss.channels.ChannelContentContainer;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.ChannelContentProvider;
import com.tencent.reading.rss.channels.presenter.ChannelListPresenter;
import com.tencent.reading.rss.channels.presenter.ChannelRequestParams;
import com.tencent.reading.rss.channels.presenter.DefaultChannelListPresenter;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.GlobalVideoPlayMgr;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.VideoPlayUtils;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.request.HttpRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the player callback and host interfaces, so list video holders and GlobalVideoPlayMgr
 * call back into it through setIfFullScreen, getGlobalVideoPlayMgr, getTopHeaderHeight and
 * onAddPlayer.
 */
public class VideoTagMergeActivity extends NavActivity implements ListVideoHolderView.PlayerCallback, GlobalVideoPlayMgr.PlayerHost {
    public static final String TAG = "VideoTagMergeActivity";
    public static final String SUB_CLASS_NAME = "VideoTagMergeActivity";
    /**
     * Used both as the intent extra key for the Parcelable VideoTag and as the channel type the
     * provider reports.
     */
    public static final String VIDEO_TAG = "video_tag";
    /**
     * Prepended to the tag id to form the channel key and server id, e.g. tag id "123" gives
     * "video_tag_123".
     */
    public static final String VIDEO_TAG_PREFIX = "video_tag_";
    private VideoTag videoTag;
    private ViewGroup rootLayout;
    private RssContentView contentView;
    private TitleBar titleBar;
    private FrameLayout videoContainer;
    private ChannelContentProvider channelProvider;
    private ChannelListPresenter contentPresenter;
    private GlobalVideoPlayMgr videoPlayMgr;
    /**
     * Set on every key-down and cleared once a key-up is handled, so onKeyUp swallows a key-up
     * whose key-down this activity never saw.
     */
    private boolean keyDownPressed;
    private TextView additionText;
    private Animation plusUpAnimation;
    /**
     * Holds "0" here and is not read anywhere in this class.
     */
    private String lastId = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 设置外层容器
        setContentView(R.layout.video_merge_activity_layout);
        // 读取传入的参数
        readIntent();
        // Every later init step reads videoTag for the title, channel key and requests, so a
        // missing tag closes the page before any of them runs.
        if (videoTag == null) {
            finish();
        } else {
            // 初始化视图
            initViews();
            // 初始化频道
            initChannel();
            // 初始化视频播放器
            initVideoPlayer();
            // 绑定返回按钮
            bindBackButton();
        }
    }

    @Override
    protected boolean shouldShowNetTipToast() {
        return true;
    }

    /**
     * Must run after initViews, because the container below binds contentView; refresh at the end
     * starts the first load.
     */
    private void initChannel() {
        channelProvider = new ChannelContentProvider() {

            // Cached so every getChannel call returns the same Channel, including the one handed
            // to the player manager in onAddPlayer.
            protected Channel channel;

            @Override
            public String getChannelKey() {
                return VIDEO_TAG_PREFIX + videoTag.getTagid();
            }

            @Override
            public void requestFirstPage(HttpRequest request, ChannelRequestParams param) {
                if (videoTag != null) {
                    // The first page always asks for offset "0"; later pages use the offset
                    // supplied by the presenter.
                    RssDataFetcher.getInstance().fetchVideoTagList(videoTag.getTagid(), "0", request, param.requestTag);
                }
            }

            @Override
            public void requestNextPage(HttpRequest request, ChannelRequestParams param) {
                // The offset comes from the presenter's request params and is sent as a decimal
                // string.
                RssDataFetcher.getInstance().fetchVideoTagList(videoTag.getTagid(), param.offset + "", request, param.requestTag);
            }

            @Override
            public String getSubClassName() {
                return SUB_CLASS_NAME;
            }

            @Override
            public Channel getChannel() {
                if (channel == null) {
                    channel = new Channel();
                    channel.setServerId(VIDEO_TAG_PREFIX + videoTag.getTagid());
                    channel.setChannelName(videoTag.getTagname());
                }
                return channel;
            }

            @Override
            public String getChannelType() {
                return VIDEO_TAG;
            }
        };
        contentPresenter = new DefaultChannelListPresenter(channelProvider);
        // Raw-typed container bound to the list view found in initViews; the presenter renders
        // into it.
        ChannelContentContainer mContainer = new ChannelContentContainer<>();
        mContainer.bindContentView(contentView);
        // init must run before the refresh call below, which triggers the first request through
        // requestFirstPage.
        contentPresenter.init(this, false, false, getIntent(), mContainer, null, null, this, true, SUB_CLASS_NAME, null);

        // 开始加载数据
        contentPresenter.refresh(true, 0, null, "refresh_init");
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            // getParcelableExtra yields null when the extra is absent, and onCreate then finishes
            // the activity.
            videoTag = intent.getParcelableExtra(VIDEO_TAG);
        }
    }

    private void initViews() {
        rootLayout = (ViewGroup) findViewById(R.id.root);
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        // Wraps the tag name in double quotes, followed by a fixed suffix for the title.
        titleBar.setTitleText("\"" + videoTag.getTagname() + "\"相关视频");
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        contentView = (RssContentView) findViewById(R.id.rss_content_view);

        ImmersiveHelper.applyImmersivePadding(titleBar, this, 0);
    }

    private void bindBackButton() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 点返回按钮，返回上一页
                quitActivity();
            }
        });
    }

    private void initVideoPlayer() {
        // The manager exists only when inline play is enabled; otherwise getGlobalVideoPlayMgr
        // returns null and onKeyUp skips the player step.
        if (VideoPlayUtils.isInlinePlayEnabled()) {
            if (videoPlayMgr == null) {
                videoPlayMgr = new GlobalVideoPlayMgr(this);
                videoPlayMgr.setHost(this);
            }
        }
    }

    @Override
    public void setIfFullScreen(boolean isFullScreen) {
        // Entering full-screen video hides the title bar, and leaving it shows the bar again.
        setTitleBarVisibility(!isFullScreen);
    }

    @Override
    public void lockChannel(int lockMask) {
        // do nothing now
    }

    public boolean checkIfNetTipsVisible() {
        return false;
    }

    public int getAbsolutateTopMarin() {
        // Returns 0 before the title bar is found, and also before layout, while its height is
        // still 0.
        return titleBar != null ? titleBar.getHeight() : 0;
    }

    @Override
    public int getTopHeaderHeight() {
        return 0;
    }

    @Override
    public GlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        return videoPlayMgr;
    }

    @Override
    protected void onDestroy() {
        if (contentPresenter != null) {
            // The presenter is destroyed and deactivated before super.onDestroy runs.
            contentPresenter.onDestroy();
            contentPresenter.setActive(false);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        keyDownPressed = true;

        return super.onKeyDown(keyCode, event);
    }

    /**
     * 实现返回键的客户化逻辑
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // 只在keyDown状态下处理
        if (!keyDownPressed) {
            // Returning true consumes the key-up without passing it to the base class.
            return true;
        }

        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            // 视频处理返回键
            GlobalVideoPlayMgr videoMgr = videoPlayMgr;
            // The player's view gets the first chance at back; if it consumes the key, control
            // drops to the shared path below, which clears the flag and calls super.onKeyUp.
            boolean isBack = videoMgr != null && videoMgr.getPlayerView().onKeyUp(keyCode, event);
            if (!isBack) {
                // 关闭暗黑模式后不结束 activity.
                View parent = findViewById(R.id.kk_detail_drakmode_view_parent);
                if (parent instanceof KkDarkModeDetailParent) {
                    boolean isNightMode = ((KkDarkModeDetailParent) parent).isShowing();
                    if (isNightMode) {
                        ((KkDarkModeDetailParent) parent).dismiss(true);

                        // Back only closes the dark-mode overlay here, and keyDownPressed stays
                        // true on this path.
                        return true;
                    }
                }

                quitActivity();
                keyDownPressed = false;

                return true;
            }
        }

        // Reached for keys other than back, and for a back press the player consumed.
        keyDownPressed = false;
        boolean isSuperHandled = super.onKeyUp(keyCode, event);

        return isSuperHandled;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (contentPresenter != null) {
            contentPresenter.onPause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Static reporting fields are set on each resume so events count toward this tag page; the
        // page id is empty when there is no tag.
        BossParams.pageType = "PAGE_AGGREGATE";
        BossParams.pageId = videoTag != null ? videoTag.getTagid() : "";
        if (contentPresenter != null) {
            contentPresenter.onResume();
            // onResume is called before onShow on the presenter.
            contentPresenter.onShow();
        }
    }

    public void setTitleBarVisibility(boolean visible) {
        if (titleBar != null) {
            if (visible) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public void setCreatePendingTransition() {
        // Slides in from the left on enter, with no exit animation (0).
        overridePendingTransition(R.anim.push_left_in, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Swipe-to-close stays on in portrait and is turned off in every other orientation.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            // 强制开启左滑手势关闭功能
            disableSlide(false);
        } else {
            // 强制关闭
            disableSlide(true);
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Shows a floating "+1" at the given position. The text view and its animation are created on
     * the first call and reused on later calls.
     */
    public void ShowAdditionAnimation(int x, int y) {
        if (additionText == null) {
            additionText = new TextView(this);
            additionText.setText("+1");
            additionText.setTextColor(Color.parseColor("#ff0000"));
            additionText.setTextSize(18);
            additionText.setVisibility(View.GONE);
            ((ViewGroup) this.findViewById(R.id.root)).addView(additionText);
            plusUpAnimation = AnimationUtils.loadAnimation(this, R.anim.plus_up);
            plusUpAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationRepeat(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    // Hidden again when the animation ends, so the "+1" shows only while it
                    // animates.
                    additionText.setVisibility(View.GONE);
                }
            });
        }
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Only y is shifted, by the status bar height, e.g. y=500 with a 60 px bar gives a top
        // margin of 440; x is used as given.
        params.setMargins(x, y - ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
        additionText.setLayoutParams(params);
        additionText.setVisibility(View.VISIBLE);
        additionText.startAnimation(plusUpAnimation);
    }

    @Override
    public void onAddPlayer(ScrollVideoHolderView video) {
        // 设置视频夜间模式
        com.tencent.reading.darkmode.utils.DarkModeUtils.attachVideo(rootLayout, video, null);
        List<Channel> player = new ArrayList<>();
        player.add(channelProvider.getChannel());
        // The manager gets a one-element list holding this page's cached channel.
        videoPlayMgr.setChannels(player);
    }
}
