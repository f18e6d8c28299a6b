/*
 * Drives the title bar and referer strip at the top of the video detail page. It routes button
 * clicks to the host and reporters and pushes item data into the share controller. The constructor
 * stores its arguments and then calls initTitleBar and initRefererView, both overridable. With a
 * null host it returns before storing anything, so titleBar and shareManager stay null. It is also
 * the subscribe callback, turning subscribe results into a FlagEvent on the event bus.
 */
package com.tencent.reading.kkvideo.detail.controller;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.tencent.reading.kkvideo.report.VideoReporter;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.comment.video.CommentVideoHost;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.server.BossDetailBackReporter;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.content.ShareImageCollector;
import com.tencent.reading.subscription.action.FlagEvent;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.widget.MediaHeaderTitleBar;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

/**
 * 头部处理逻辑
 */
public class VideoDetailTitleController implements MediaHeaderTitleBar.SubscribeCallback {

    protected Item item;

    protected int pageType;

    protected String commentChannel;

    public MediaHeaderTitleBar titleBar;

    public LinearLayout refererLayout;

    public ImageView backButton;

    protected ShareController shareManager;

    protected Context context;

    CommentVideoHost commentHost;
    private boolean tipsShown = false;
    private boolean autoHide = false;
    /**
     * Holds the title bar's visibility from just before the first hide request, so showing it
     * again restores that state.
     */
    private int savedVisibility = View.VISIBLE;
    /**
     * True while a hide request is active, so only the first of several hide calls saves the
     * visibility.
     */
    private boolean hiddenByRequest = false;

    public VideoDetailTitleController(Context context,
                                      CommentVideoHost host,
                                      View rootView,
                                      String uin,
                                      ShareController shareManager,
                                      String commentChannel,
                                      Item item,
                                      int pageType) {
        // A null host leaves context, item, share controller and all views unset, and neither init
        // method runs.
        if (host == null) {
            return;
        }

        this.context = context;
        this.shareManager = shareManager;
        this.commentHost = host;
        this.commentChannel = commentChannel;
        this.item = item;
        this.pageType = pageType;

        initTitleBar(rootView);
        initRefererView(rootView, uin);
    }

    public void initTitleBar(View rootView) {
        if (commentHost == null) {
            return;
        }

        titleBar = (MediaHeaderTitleBar) rootView.findViewById(MainBaseResources.Id2.video_detail_title_bar);
        titleBar.setNeedShowRecom(false);
        titleBar.getRightBtn().setEnabled(true);
        titleBar.initSubscribe();
        titleBar.getLeftBtn().setEnabled(true);
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commentHost != null) {
                    // The back click reports with code 2 and calls onVideoComplete on the host. If
                    // the host still reports the video as playing afterwards, it also tracks a
                    // custom event.
                    BossDetailBackReporter.reportBossArticleBack(2, item);
                    commentHost.onVideoComplete();
                    if (commentHost.isVideoPlaying()) {
                        BossReporter.trackCustomEvent(AppGlobals.getApplication(), "boss_click_back_when_show_tips");
                    }
                }
            }
        });

        titleBar.setOnTipsClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A tips click is handled exactly like a left-button click.
                titleBar.getLeftBtn().performClick();
            }
        });

        // The tag starts as "moreBtn"; reportMoreClick reads it to choose which report to send.
        titleBar.setTag("moreBtn");
        titleBar.setOnRightBtnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (commentHost != null) {
                    // The right button calls the host's onVideoError.
                    commentHost.onVideoError();
                }
            }
        });

        // The status bar host is applied only when the host's activity implements StatusBarHost.
        if (commentHost != null && commentHost.getActivity2() instanceof StatusBarHelper.StatusBarHost) {
            //使用状态栏Host
            StatusBarHelper.applyStatusBarHost(titleBar, (StatusBarHelper.StatusBarHost) commentHost.getActivity2(), 0);
        }
        titleBar.setOnSubscribedCallback(this);
    }

    public void initRefererView(View rootView, String uin) {
        if (commentHost != null) {
            refererLayout = (LinearLayout) rootView.findViewById(MainBaseResources.Id2.title_click_referer);
            backButton = (ImageView) rootView.findViewById(MainBaseResources.Id2.title_click_back_btn);
            // The referer strip is shown only for the uin values "mobileQQPush" and "weixin". Only
            // then does the back button get a listener, which resumes the host's video.
            if ("mobileQQPush".equals(uin) || "weixin".equals(uin)) {
                refererLayout.setVisibility(View.VISIBLE);
                backButton.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        commentHost.resumeVideo();
                    }
                });
            }
        }
    }

    /**
     * 上报视频发生更多、推荐点击的行为
     */
    public void reportMoreClick(String from, String id) {
        // A "shareBtn" tag sends the toolbar share report with from and id; any other tag sends
        // the more-button report. The tag is then reset to "moreBtn", so the next call reports
        // more unless something sets "shareBtn" again.
        if (titleBar.getTag() != null && titleBar.getTag().equals("shareBtn")) {
            VideoReporter.reportVideoDisplayAlt("toolBar", "shareBtn", from, id, from);
        } else {
            VideoReporter.reportVideoDisplayBasic("videoBigCard", "moreBtn");
        }
        VideoReporter.reportEvent("moreToolsLayer");
        titleBar.setTag("moreBtn");
    }

    public void showBackButton() {
        if (refererLayout != null) {
            refererLayout.setVisibility(View.GONE);
        }
        if (backButton != null) {
            backButton.setVisibility(View.VISIBLE);
        }
    }

    /**
     * The same collected image URLs go to both the WeChat/QQ and the Weibo/QZone share targets,
     * and the vid comes from the item via getVid3. The channel is stored before the share
     * controller is updated.
     */
    public void updateShareData(Item item, String channelId) {
        String vid = VideoItemUtils.getVid3(item);
        String[] urls = ShareImageCollector.collectImageUrls(item, null);
        commentChannel = channelId;
        shareManager.setImageWeiXinQQUrls(urls);
        shareManager.setImageWeiBoQZoneUrls(urls);
        shareManager.setParams(vid, null, item, channelId);
        if (titleBar.getRightBtn() != null) {
            titleBar.getRightBtn().setEnabled(true);
        }
    }

    public void resetBackButton() {
        showBackButton();
    }

    public void onDestroy() {
        // The share controller is unregistered first. The title bar's callback is cleared before
        // release, so no subscribe result reaches this controller after destroy.
        shareManager.unRegister();
        if (titleBar != null) {
            titleBar.setOnSubscribedCallback(null);
            titleBar.release();
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        //登录 && 先点击收藏/取消收藏，后登录
        if (resultCode == -1 && requestCode == 101) {
            if (intent != null && intent.hasExtra("com.tencent.reading.login_back") && intent.getIntExtra("com.tencent.reading.login_back", 0) == 13) {
                shareManager.favor();
            }
        }
        else if (requestCode == 1987) {
            // For request code 1987 the second container is shown whatever the result code.
            if (titleBar != null && titleBar.getSecondContainer() != null) {
                titleBar.getSecondContainer().setVisibility(View.VISIBLE);
            }
        }
    }

    public void setTitleBarHidden(boolean hidden) {
        if (titleBar == null) {
            return;
        }
        if (hidden) {
            // Visibility is saved only on the first of repeated hide calls. For example, VISIBLE
            // then hide then hide saves VISIBLE once, and showing again restores VISIBLE rather
            // than GONE.
            if (!hiddenByRequest) {
                hiddenByRequest = true;
                savedVisibility = titleBar.getVisibility();
            }
            titleBar.setVisibility(View.GONE);
        } else {
            hiddenByRequest = false;
            titleBar.setVisibility(savedVisibility);
        }
        if (titleBar.getBackIcon() != null) {
            // The back icon follows the hidden flag directly rather than the saved visibility.
            titleBar.getBackIcon().setVisibility(hidden ? View.GONE : View.VISIBLE);
        }
    }

    public void dismissShare() {
        shareManager.dismiss();
    }

    public void hideTitleBarIfNeeded() {
        if (titleBar != null && titleBar.getVisibility() != View.GONE) {
            // The bar is hidden only when autoHide is set and the bar is not already GONE.
            if (autoHide) {
                titleBar.setVisibility(View.GONE);
            }
        }
    }

    public void refreshBar() {
        if (titleBar != null) {
            titleBar.refreshLayout();
        }
    }

    public void setLeftTextColor(int colorRes) {
        if (titleBar != null) {
            titleBar.setLeftBtnTextColor(colorRes);
        }
    }

    public void setShareManager(ShareController shareManager) {
        this.shareManager = shareManager;
    }

    @Override
    public void onBeforeSubscribe() {
    }

    @Override
    public void onSubscribeResult(boolean successed, boolean subscribed) {
        // The posted flag is subscribed when the request succeeded and !subscribed when it failed.
        // For example, a failed call with subscribed true posts false.
        EventBus.getInstance().post(new FlagEvent(VideoDetailTitleController.class, successed ? subscribed : !subscribed));
    }
}
