/*
 * Shows one video sub-channel as a list screen. A tag read from the launching intent names the
 * channel, builds the title and keys each data request. onCreate builds the views and then an
 * anonymous content provider that builds the Channel lazily and passes load responses to
 * KkVideoDataHelper. That provider is wrapped in a VideoSubChannelPresenter bound to the list
 * view, which starts the first refresh. A player manager is created only when videos may be
 * played. Lifecycle callbacks forward pause, resume, page-show and destroy to the controller, and
 * resume also sets the page info used for reporting. The back key goes to the player first, then
 * to a visible dark-mode detail view, and only then closes the screen.
 */
package com.tencent.reading.kkvideo.videotab.VideoSubChannel;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.darkmode.utils.DarkModeViewUtils;
import com.tencent.reading.darkmode.view.KkDarkModeDetailParent;
import com.tencent.reading.kkvideo.data.KkVideoDataHelper;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.report.KkReporter;
import com.tencent.reading.kkvideo.report.KkVideoPageInfo;
import com.tencent.reading.kkvideo.view.VideoRssContentView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelViewBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelRenderType;
import com.tencent.reading.rss.channels.contentprovider.ChannelContentProvider;
import com.tencent.reading.rss.channels.controller.ChannelListController;
import com.tencent.reading.rss.channels.controller.ChannelResponse;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.ListVideoHolderView.ListVideoHolderListener;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.GlobalVideoPlayMgr;
import com.tencent.reading.ui.view.player.GlobalVideoPlayMgr.VideoPlayerHost;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.VideoPlayUtils;
import com.tencent.reading.utils.titlebar.TitleBarHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.request.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

public class KkVideoSubChannelActivity extends NavActivity implements ListVideoHolderListener, VideoPlayerHost {
    public static final String SUB_CLASS_NAME = "KkVideoSubChannelActivity";
    public static final String TAG = "KkVideoSubChannelActivity";
    public static final String VIDEO_SUB_CHANNEL_JINGXUAN = "kb_video_hot";
    public static final String VIDEO_SUB_CHANNEL_PREFIX = "kb_video_cat";
    public static final String VIDEO_TAG = "video_tag";

    /**
     * Created in initContentProvider; it stays null if onCreate finishes early, which is why
     * onPause and onDestroy check it.
     */
    private ChannelListController channelListController;

    private ChannelContentProvider contentProvider;

    /**
     * Read from the "video_tag" extra; onCreate closes the screen when it is absent, so the rest
     * of the code relies on it being set.
     */
    private KkTag videoTag;

    private FrameLayout videoContainer;

    private String titleType = "0";

    /**
     * Stays null when VideoPlayUtils.canPlayVideo() is false at creation time.
     */
    private GlobalVideoPlayMgr videoPlayMgr;

    private RssContentView rssContentView;

    private TitleBar titleBar;

    private ViewGroup rootView;

    private TextView additionTextView;

    private Animation additionAnimation;

    // Set on key down so that only a complete key press is handled in onKeyUp.
    private boolean keyDownReceived;

    protected boolean shouldShowNetTipToast() {
        return true;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kkvideo_merge_activity_layout);
        readIntent();
        // With no tag there is no channel id or title, so the screen finishes before any views are
        // built, and the return skips the init steps.
        if (this.videoTag == null) {
            finish();
            return;
        }
        // Order matters: initContentProvider binds the list view found by initViews, and
        // initListeners uses the title bar set up there.
        initViews();
        initContentProvider();
        initVideoPlayer();
        initListeners();
        // A transparent selector shows no press highlight on list rows.
        if (!(this.rssContentView == null || this.rssContentView.getmListView() == null)) {
            this.rssContentView.getmListView().setSelector(R.color.transparent);
        }
    }

    private void initContentProvider() {
        this.contentProvider = new ChannelContentProvider() {

            // Built on the first getChannel call and reused after that.
            protected Channel channel;

            @Override
            public String getChannelId() {
                return KkVideoSubChannelActivity.this.videoTag.getId();
            }

            @Override
            public void onLoadMoreSuccess(HttpDataRequest request, ChannelResponse channelResponse) {
                // The two boolean arguments differ per path: load more passes (true, false),
                // refresh type 0 passes (false, true) and any other refresh type passes (false,
                // false).
                if (KkVideoSubChannelActivity.this.videoTag != null) {
                    KkVideoDataHelper.processResponse(KkVideoSubChannelActivity.this.videoTag, 10, request, true, false, KkVideoSubChannelActivity.this.videoTag.getId(), channelResponse.items, channelResponse.extras, channelResponse.info);
                }
            }

            @Override
            public void onRefreshSuccess(HttpDataRequest request, ChannelResponse channelResponse) {
                // Refresh type 0 is reported as a "down" refresh and every other type as "up".
                if (channelResponse.refreshType == 0) {
                    KkVideoDataHelper.processResponse(KkVideoSubChannelActivity.this.videoTag, 10, request, false, true, KkVideoSubChannelActivity.this.videoTag.getId(), channelResponse.items, channelResponse.extras, channelResponse.info);
                    KkReporter.reportAction("refreshModule", "down", "new", "", "", KkVideoPageInfo.getChannelInfo());
                } else {
                    KkVideoDataHelper.processResponse(KkVideoSubChannelActivity.this.videoTag, 10, request, false, false, KkVideoSubChannelActivity.this.videoTag.getId(), channelResponse.items, channelResponse.extras, channelResponse.info);
                    KkReporter.reportAction("refreshModule", "up", "new", "", "", KkVideoPageInfo.getChannelInfo());
                }
            }

            @Override
            public Channel getChannel() {
                // The channel takes its server id and name from the tag and uses the video render
                // type.
                if (this.channel == null) {
                    this.channel = new Channel();
                    this.channel.setServerId(KkVideoSubChannelActivity.this.videoTag.getId());
                    this.channel.setChannelName(KkVideoSubChannelActivity.this.videoTag.getName());
                    this.channel.setRender(ChannelRenderType.VIDEO);
                }
                return this.channel;
            }

            @Override
            public String getLogTag() {
                return "KkVideoSubChannelActivity";
            }

            @Override
            public String getSceneName() {
                return "video_sub_channel";
            }
        };
        // The presenter wraps the provider, the binder attaches the list view, and init must run
        // before loadData, which starts the first load at once with the "refresh_init" tag.
        this.channelListController = new VideoSubChannelPresenter(this.contentProvider);
        ChannelViewBinder channelViewBinder = new ChannelViewBinder();
        channelViewBinder.bindView(this.rssContentView);
        this.channelListController.init(this, getIntent(), channelViewBinder, null, null, this, true, "KkVideoSubChannelActivity", null);
        this.channelListController.loadData(true, 0, null, "refresh_init", "");
    }

    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the stored intent changes; readIntent is not run again, so the tag stays the one
        // read in onCreate.
        setIntent(intent);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            this.videoTag = (KkTag) intent.getParcelableExtra("video_tag");
        }
    }

    private void initViews() {
        this.rootView = (ViewGroup) findViewById(R.id.root);
        this.titleBar = (TitleBar) findViewById(R.id.title_bar);
        // The title is the tag name followed by a suffix from the string resources.
        this.titleBar.setTitleText(this.videoTag.getName() + getResources().getString(R.string.video_flag_text));
        this.videoContainer = (FrameLayout) findViewById(R.id.video_container);
        this.rssContentView = (VideoRssContentView) findViewById(R.id.rss_content_view);
        ((VideoRssContentView) this.rssContentView).setNeedSearchHeader(false);
        TitleBarHelper.setupTitleBar(this.titleBar, this, 0);
    }

    private void initListeners() {
        this.titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                KkVideoSubChannelActivity.this.quitActivity();
            }
        });
        this.titleBar.setOnTitleClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Tapping the title scrolls the list back to the top, and the click is reported
                // only when the list exists.
                if (KkVideoSubChannelActivity.this.rssContentView != null && KkVideoSubChannelActivity.this.rssContentView.getmListView() != null) {
                    KkVideoSubChannelActivity.this.rssContentView.getmListView().setSelection(0);
                    KkReporter.reportClick("navigationBar", "titleBtn");
                }
            }
        });
    }

    private void initVideoPlayer() {
        // When playback is not allowed the manager stays null, and the back key path checks for
        // that.
        if (VideoPlayUtils.canPlayVideo()) {
            if (this.videoPlayMgr == null) {
                this.videoPlayMgr = new GlobalVideoPlayMgr(this);
                this.videoPlayMgr.setHost(this);
            }
        }
    }

    public void setIfFullScreen(boolean isFullScreen) {
        // Full-screen playback hides the title bar, and leaving it shows the bar again.
        setTitleBarVisibility(!isFullScreen);
    }

    public int getAbsolutateTopMarin() {
        // The title bar height serves as the top offset, or 0 when there is no title bar.
        if (this.titleBar != null) {
            return this.titleBar.getHeight();
        }
        return 0;
    }

    public boolean checkIfNetTipsVisible() {
        return false;
    }

    public int getStatusBarColor() {
        return 0;
    }

    public GlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        return this.videoPlayMgr;
    }

    public int getTopHeaderHeight() {
        return 0;
    }

    public boolean isFullScreenMode() {
        return true;
    }

    public void lockChannel(int channel) {
    }

    protected void onDestroy() {
        // The controller is destroyed and marked inactive before the activity's own teardown.
        if (this.channelListController != null) {
            this.channelListController.destroy();
            this.channelListController.setActive(false);
        }
        super.onDestroy();
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        this.keyDownReceived = true;
        return super.onKeyDown(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key up with no key down seen since the last handled press is consumed and ignored.
        if (!this.keyDownReceived) {
            return true;
        }
        // 4 is KeyEvent.KEYCODE_BACK. The player view gets the back key first and consumes it by
        // returning true; the activity acts only when there is no player or the player declines.
        if (event.getKeyCode() == 4 && (this.videoPlayMgr == null || !this.videoPlayMgr.getPlayerView().onKeyUp(keyCode, event))) {
            boolean isDarkModeActivated = false;
            View detailRoot = findViewById(R.id.kk_detail_drakmode_view_parent);
            // A visible dark-mode detail view takes the back press and the screen stays open.
            if (detailRoot instanceof KkDarkModeDetailParent) {
                isDarkModeActivated = ((KkDarkModeDetailParent) detailRoot).isVisibleOnScreen();
            }
            if (isDarkModeActivated) {
                ((KkDarkModeDetailParent) detailRoot).handleBackPress(3, true);
                return true;
            }
            // With nothing else to handle back, the screen closes and the key-down flag is reset.
            quitActivity();
            this.keyDownReceived = false;
            return true;
        }
        // Other keys, and back keys the player consumed, go to the default handling.
        this.keyDownReceived = false;
        return super.onKeyUp(keyCode, event);
    }

    protected void onPause() {
        super.onPause();
        if (this.channelListController != null) {
            this.channelListController.pause();
        }
    }

    protected void onResume() {
        super.onResume();
        String referPage = "";
        // 46 is '.', so referPage is the text after the last dot. For the id "kb_video_cat.music"
        // it is "music", and the channel info becomes "kb_video_cat.music_music".
        int index = this.videoTag.getId().lastIndexOf(46);
        if (index != -1 && index + 1 < this.videoTag.getId().length()) {
            referPage = this.videoTag.getId().substring(index + 1);
        }
        // When the id has no dot, or ends with one, the tag type is used.
        if (TextUtils.isEmpty(referPage)) {
            referPage = this.videoTag.getType();
        }
        KkVideoPageInfo.setPageType("channelPage");
        KkVideoPageInfo.setChannelInfo(this.videoTag.getId() + "_" + referPage);
        // The default source channel applies only when none is set yet.
        if (TextUtils.isEmpty(KkVideoPageInfo.getSourceChannel())) {
            KkVideoPageInfo.setSourceChannel("kb_video_news");
        }
        KkReporter.reportPageShow("channelPage");
        if (this.channelListController != null) {
            // onPageShow is called before resume.
            this.channelListController.onPageShow();
            this.channelListController.resume();
        }
    }

    public void setCreatePendingTransition() {
        // Enters with the push_left_in animation and no exit animation.
        overridePendingTransition(R.anim.push_left_in, 0);
    }

    public void setTitleBarVisibility(boolean isTitleBarShow) {
        if (this.titleBar != null) {
            if (isTitleBarShow) {
                // 0 is VISIBLE and 8 is GONE, so a hidden bar also gives up its layout space.
                this.titleBar.setVisibility(0);
            } else {
                this.titleBar.setVisibility(8);
            }
        }
    }

    public void onAddPlayer(ScrollVideoHolderView scrollVideoHolderView) {
        // Attaches the player to the root view and gives the manager a one-item channel list
        // holding the provider's channel.
        DarkModeViewUtils.addPlayerView(this.rootView, scrollVideoHolderView, null);
        scrollVideoHolderView.setTitleViewFromListShouldVisible(true);
        List<Channel> channelList = new ArrayList<>();
        channelList.add(this.contentProvider.getChannel());
        this.videoPlayMgr.setChannelList(channelList);
    }

    public void onConfigurationChanged(Configuration newConfig) {
        // 1 is Configuration.ORIENTATION_PORTRAIT, so slide is enabled in portrait and disabled in
        // any other orientation.
        if (newConfig.orientation == 1) {
            disableSlide(false);
        } else {
            disableSlide(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    public void ShowAdditionAnimation(int left, int top) {
        // The "+1" view and its animation are created once and reused; later calls only move the
        // view and replay the animation.
        if (this.additionTextView == null) {
            this.additionTextView = new TextView(this);
            this.additionTextView.setText("+1");
            this.additionTextView.setTextColor(Color.parseColor("#ff0000"));
            this.additionTextView.setTextSize(18.0f);
            // It starts as GONE, is shown on each call, and is set back to GONE when the animation
            // ends.
            this.additionTextView.setVisibility(8);
            ((ViewGroup) findViewById(R.id.root)).addView(this.additionTextView);
            this.additionAnimation = AnimationUtils.loadAnimation(this, R.anim.plus_up);
            this.additionAnimation.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationStart(Animation animation) {
                }

                public void onAnimationEnd(Animation animation) {
                    KkVideoSubChannelActivity.this.additionTextView.setVisibility(8);
                }

                public void onAnimationRepeat(Animation animation) {
                }
            });
        }
        // -2 is WRAP_CONTENT for both width and height.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(-2, -2);
        // The top margin is top minus the status bar height. For example, 500 with a 75 px status
        // bar gives a margin of 425.
        lp.setMargins(left, top - DisplayUtils.getStatusBarHeight((Context) this), 0, 0);
        this.additionTextView.setLayoutParams(lp);
        this.additionTextView.setVisibility(0);
        // Calling startAnimation again restarts the shared animation from the beginning.
        this.additionTextView.startAnimation(this.additionAnimation);
    }
}
