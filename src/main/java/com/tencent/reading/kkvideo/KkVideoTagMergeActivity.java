/*
 * Activity that lists the videos for one tag, passed in as a Parcelable extra under "video_tag".
 * onCreate sets the layout and reads the tag, taking the type from the id's suffix after its last
 * dot when the type is empty; with no tag the activity finishes. It builds an anonymous
 * ChannelContentProvider that keys the cache and channel by tag id and adds tag parameters to each
 * page request, hands it to a VideoListPresenter bound to the content view and starts the first
 * refresh. A GlobalVideoPlayMgr, created only when the player is enabled, calls back as players
 * are added so each is set up for list display with this tag's single channel. onResume sets
 * report page and channel values; back presses go first to the video view, then the dark mode
 * panel, then quit.
 */
package com.tencent.reading.kkvideo;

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
import com.tencent.reading.darkmode.utils.DarkModeUtils;
import com.tencent.reading.darkmode.view.KkDarkModeDetailParent;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.report.PageReporter;
import com.tencent.reading.kkvideo.report.VideoReportState;
import com.tencent.reading.kkvideo.request.VideoRequestHelper;
import com.tencent.reading.kkvideo.videotab.VideoListPresenter;
import com.tencent.reading.kkvideo.view.VideoRssContentView;
import com.tencent.reading.rss.RssContentView;
import com.tencent.reading.rss.channels.ChannelViewWrapper;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.contentprovider.ChannelContentProvider;
import com.tencent.reading.rss.channels.model.ListRequestInfo;
import com.tencent.reading.ui.NavActivity;
import com.tencent.reading.ui.view.ListVideoHolderView;
import com.tencent.reading.ui.view.ScrollVideoHolderView;
import com.tencent.reading.ui.view.player.GlobalVideoPlayMgr;
import com.tencent.reading.utils.ScreenUtils;
import com.tencent.reading.utils.VideoUtils;
import com.tencent.reading.utils.immersive.TitleBarHelper;
import com.tencent.reading.widget.MediaHeaderTitleBar;
import com.tencent.renews.network.http.model.HttpDataRequest;

import java.util.ArrayList;
import java.util.List;

public class KkVideoTagMergeActivity extends NavActivity implements ListVideoHolderView.Callback, GlobalVideoPlayMgr.Callback {

    public static final String TAG = "KkVideoTagMergeActivity";
    public static final String VIDEO_TAG = "video_tag";
    public static final String VIDEO_TAG_PREFIX = "video_tag_";
    public static final String SUB_CLASS_NAME = "VideoTagMergeActivity";
    protected MediaHeaderTitleBar titleBar;
    protected View toggleView;
    private RssContentView contentView;
    private KkTag tag;
    private FrameLayout videoContainer;
    private VideoListPresenter tagPresenter;
    private boolean keyPressed;
    private String sortOrder = "0";

    private ViewGroup rootView;
    private TextView additionTextView;
    private Animation plusAnimation;
    private ChannelContentProvider channelProvider;
    private GlobalVideoPlayMgr videoPlayMgr;
    protected boolean isListMode = true;

    /**
     * Wraps the tag in a Bundle under VIDEO_TAG, which parseIntentTag reads back.
     */
    public static void startActivity(Context context, KkTag tag) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putParcelable(VIDEO_TAG, tag);
        intent.putExtras(bundle);
        intent.setClass(context, KkVideoTagMergeActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initContentView();
        // The order matters: initViews finds contentView and titleBar, which initPresenter and
        // bindListeners then use.
        parseIntentTag();
        if (tag != null) {
            initViews();
            initPresenter();
            initVideoPlayMgr();
            bindListeners();

            // A transparent selector so pressed list rows show no highlight.
            if (contentView != null && contentView.getmListView() != null) {
                contentView.getmListView().setSelector(R.color.transparent);
            }
        } else {
            finish();
        }
    }

    protected void initContentView() {
        try {
            // An inflation failure is printed and finishes the activity.
            setContentView(R.layout.kkvideo_merge_activity_layout);
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected boolean shouldShowNetTipToast() {
        return true;
    }

    private void initPresenter() {
        channelProvider = new ChannelContentProvider() {

            protected Channel channel;

            // Cache key is the prefix plus tag id, e.g. id "42" gives "video_tag_42".
            @Override
            public String getCacheKey() {
                return VIDEO_TAG_PREFIX + tag.getId();
            }

            @Override
            public void fillFirstPageParams(HttpDataRequest request, ListRequestInfo info) {
                if (tag != null) {
                    // The first page always sends page index "0".
                    VideoRequestHelper.addTagListParams(0 + "", tag.getId(), tag.getType(), request, info.requestMode);
                }
            }

            @Override
            public void fillNextPageParams(HttpDataRequest request, ListRequestInfo info) {
                // Later pages send the request's pageIndex as a string.
                VideoRequestHelper.addTagListParams(info.pageIndex + "", tag.getId(), tag.getType(), request, info.requestMode);
            }

            @Override
            public String getSubClassName() {
                return SUB_CLASS_NAME;
            }

            @Override
            public Channel getChannel() {
                // Built once and then reused, so the presenter and onAddPlayer get the same
                // Channel; its server id uses the same "video_tag_" prefix as the cache key.
                if (channel == null) {
                    channel = new Channel();
                    channel.setServerId("video_tag_" + tag.getId());
                    channel.setChannelName(tag.getName());
                }
                return channel;
            }

            @Override
            public String getChannelType() {
                return "video_tag";
            }
        };
        tagPresenter = new VideoListPresenter(channelProvider);

        ChannelViewWrapper parent = new ChannelViewWrapper<>();
        // The wrapper carries the content view to the presenter.
        parent.setView(contentView);
        // The activity is passed both as context and again as the list holder callback it
        // implements.
        tagPresenter.init(this, false, false, getIntent(), parent, null, null, this, true, "KkVideoTagMergeActivity", null);
        // Starts loading the first page as soon as the presenter is set up, tagged "refresh_init".
        tagPresenter.refresh(true, 0, null, "refresh_init");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The new intent replaces the stored one for later getIntent calls, but the tag is parsed
        // only in onCreate, so it stays the first one.
        setIntent(intent);
    }

    private void parseIntentTag() {
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                tag = bundle.getParcelable(VIDEO_TAG);
                // The type is derived only when the id has a dot and the type is empty, e.g. id
                // "123.3" with empty type becomes type "3".
                if (tag != null && tag.getId().contains(".") && TextUtils.isEmpty(tag.getType())) {
                    tag.setType(resolveTagType());
                }
            }
        }
    }

    private void bindListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                quitActivity();
            }
        });
        if (toggleView != null) {
            toggleView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the list-mode flag and re-applies the title bar style.
                    isListMode = !isListMode;
                    applyTitleBarStyle();
                }
            });
        }
    }

    public String getTagName() {
        // Returns "" when there is no tag or its name is empty.
        return tag != null && !TextUtils.isEmpty(tag.getName()) ? tag.getName() : "";
    }

    protected void initViews() {
        rootView = (ViewGroup) findViewById(R.id.root);
        titleBar = (MediaHeaderTitleBar) findViewById(R.id.title_bar);
        // Title is the tag name followed by the localized video suffix.
        titleBar.setTitleText(tag.getName() + getResources().getString(R.string.video_flag_text));
        videoContainer = (FrameLayout) findViewById(R.id.video_container);
        contentView = (VideoRssContentView) findViewById(R.id.rss_content_view);
        ((VideoRssContentView) contentView).setNeedSearchHeader(false);
        applyTitleBarStyle();
    }

    private void initVideoPlayMgr() {
        // Created once, and only when the player is enabled; otherwise it stays null,
        // getGlobalVideoPlayMgr returns null and onKeyUp passes back presses on.
        if (VideoUtils.isPlayerEnabled() && videoPlayMgr == null) {
            videoPlayMgr = new GlobalVideoPlayMgr(this);
            videoPlayMgr.setCallback(this);
        }
    }

    protected void applyTitleBarStyle() {
        TitleBarHelper.applyImmersivePadding(titleBar, this, 0);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
    }

    @Override
    public void setIfFullScreen(boolean ifFullScreen) {
        // Full screen hides the title bar and leaving it shows the bar again.
        setTitleBarVisibility(!ifFullScreen);
    }

    public boolean checkIfNetTipsVisible() {
        return false;
    }

    public int getAbsolutateTopMarin() {
        // Zero when the title bar is missing, and also before it has been laid out.
        return titleBar != null ? titleBar.getHeight() : 0;
    }

    @Override
    public void lockChannel(int arg1) {

    }

    @Override
    public int getTopHeaderHeight() {
        // isFullScreenMode is always true here, so the result is the status bar height when
        // immersive mode is enabled and 0 otherwise.
        return isImmersiveEnabled() && isFullScreenMode() ? TitleBarHelper.statusBarHeight : 0;
    }

    @Override
    public GlobalVideoPlayMgr getGlobalVideoPlayMgr() {
        return videoPlayMgr;
    }

    @Override
    protected void onDestroy() {
        if (tagPresenter != null) {
            // The presenter is destroyed and marked not visible before the activity's own
            // teardown.
            tagPresenter.onDestroy();
            tagPresenter.setUserVisible(false);
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Records that a key went down in this activity, so onKeyUp can tell a matching release.
        keyPressed = true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // A key up with no matching down here is consumed without action, for example when the
        // press began on another screen.
        if (!keyPressed) {
            return true;
        }
        ScrollVideoHolderView videoView = videoPlayMgr != null ? videoPlayMgr.getVideoHolderView() : null;
        // The back key is handled here only when a video view exists and declines the event;
        // otherwise, or for other keys, the flag is cleared and the base class handles it.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && videoView != null && !videoView.onKeyUp(keyCode, event)) {
            View darkModeParent = findViewById(R.id.kk_detail_drakmode_view_parent);
            // An open dark mode panel is closed instead of leaving the activity.
            boolean nightMode = darkModeParent instanceof KkDarkModeDetailParent && ((KkDarkModeDetailParent) darkModeParent).isShowing();
            // 如果是夜间模式, 那么关闭夜间模式
            if (nightMode) {
                ((KkDarkModeDetailParent) darkModeParent).close(true);
                return true;
            } else {
                // Leaves the activity and clears the flag for the next press.
                quitActivity();
                keyPressed = false;
                return true;
            }
        } else {
            keyPressed = false;
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (tagPresenter != null) {
            tagPresenter.onPause();
        }
    }

    private String resolveTagType() {
        String type = "";
        // Takes the text after the last dot, e.g. "a.b.7" gives "7"; for "abc." nothing follows
        // the dot, so the tag's existing type is returned.
        int dotIndex = tag.getId().lastIndexOf('.');
        if (dotIndex != -1 && dotIndex + 1 < tag.getId().length()) {
            type = tag.getId().substring(dotIndex + 1);
        }
        return TextUtils.isEmpty(type) ? tag.getType() : type;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (tag != null) {
            // Type "3" reports as the label aggregation page; any other type as the class
            // aggregation page.
            if ("3".equals(tag.getType())) {
                VideoReportState.setPageName("labelAggPage");
                PageReporter.setCurrentPage("labelAggPage");
            } else {
                VideoReportState.setPageName("classAggPage");
                PageReporter.setCurrentPage("classAggPage");
            }

            // Channel id joins id and type, e.g. id "12" with type "3" gives "12_3".
            VideoReportState.setChannelId(tag.getId() + "_" + tag.getType());
            // The source is defaulted only when none is already set.
            if (TextUtils.isEmpty(VideoReportState.getSource())) {
                VideoReportState.setSource("kb_video_news");
            }
        }
        if (tagPresenter != null) {
            // Resume and show are forwarded even when no tag is set.
            tagPresenter.onResume();
            tagPresenter.onShow();
        }
    }

    public void setTitleBarVisibility(boolean isVisible) {
        if (titleBar != null) {
            if (isVisible) {
                titleBar.setVisibility(View.VISIBLE);
            } else {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getStatusBarColor() {
        // Returns 0 as the status bar color.
        return 0;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    @Override
    public void setCreatePendingTransition() {
        // Slides in from the left with no exit animation for the previous screen.
        overridePendingTransition(R.anim.push_left_in, 0);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

        // Slide is allowed in portrait and disabled in any other orientation, set before the base
        // class handles the change.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            disableSlide(false);
        } else {
            disableSlide(true);
        }
        super.onConfigurationChanged(newConfig);
    }

    public void ShowAdditionAnimation(int x, int y) {
        // The "+1" label and its animation are created once, added to the root view and reused;
        // the animation end hides the label again.
        if (additionTextView == null) {
            additionTextView = new TextView(this);
            additionTextView.setText("+1");
            additionTextView.setTextColor(Color.parseColor("#ff0000"));
            additionTextView.setTextSize(18);
            additionTextView.setVisibility(View.GONE);
            ((ViewGroup) findViewById(R.id.root)).addView(additionTextView);
            plusAnimation = AnimationUtils.loadAnimation(this, R.anim.plus_up);
            plusAnimation.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    additionTextView.setVisibility(View.GONE);
                }
            });
        }
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin removes the status bar height, e.g. y 500 with a 60 px status bar places
        // the label at 440.
        lp.setMargins(x, y - ScreenUtils.getStatusBarHeight((Context) this), 0, 0);
        additionTextView.setLayoutParams(lp);
        additionTextView.setVisibility(View.VISIBLE);
        additionTextView.startAnimation(plusAnimation);
    }

    @Override
    public void onAddPlayer(ScrollVideoHolderView vh) {
        // Each new player is set to view type 1 and channel 0, reset, told to show its title, and
        // attached to the dark mode handling on the root view.
        vh.setViewType(1);
        vh.setCurrentShowChannel(0);
        vh.resetViewState();
        vh.setTitleViewFromListShouldVisible(true);
        DarkModeUtils.attachPlayer(rootView, vh, null);

        // The manager gets a one-item list holding the provider's cached Channel, the same
        // instance the presenter uses.
        List<Channel> channels = new ArrayList<>();
        channels.add(channelProvider.getChannel());
        videoPlayMgr.setChannels(channels);
    }
}
