/*
 * Builds a video detail page whose parts all share one CommentBridgeImpl: a title and tool bar
 * manager, a detail data controller, a comment presenter, a player controller, a page-scroll
 * controller, a merge manager for the combined related and comment list, and a page controller
 * that switches between the video page and the comment page. initViews creates them in a fixed
 * order, because each later part takes views or objects from earlier ones. When the bridge
 * receives loaded data in onDataLoaded, it passes it to onDataReceived, which binds the list, the
 * player and the tool bar. Clicks on related videos go through onViewActionClick into playVideo,
 * which replaces currentItem and, for a full switch, requests new page data through getPageData.
 * Flags such as isVerticalFullScreen, needLocation and clickRecommandVideo are shared between this
 * fragment and the bridge, which reads them back on demand.
 */
package com.tencent.reading.kkvideo.detail;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.BossParams;
import com.tencent.reading.boss.good.event.click.ClickEventBuilder;
import com.tencent.reading.boss.good.params.area.ElementArea;
import com.tencent.reading.cache.FavoritesCache;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.kkvideo.detail.controller.AlbumDataCtrl;
import com.tencent.reading.kkvideo.detail.controller.DefaultPageCtrl;
import com.tencent.reading.kkvideo.detail.controller.DetailDataCtrl;
import com.tencent.reading.kkvideo.detail.controller.PageScrollCtrl;
import com.tencent.reading.kkvideo.detail.controller.TitleToolBarManager;
import com.tencent.reading.kkvideo.detail.controller.VideoDetailDataCtrl;
import com.tencent.reading.kkvideo.detail.controller.VideoDetailPageCtrl;
import com.tencent.reading.kkvideo.detail.controller.VideoDetailPlayerCtrl;
import com.tencent.reading.kkvideo.detail.controller.VideoToolBarManager;
import com.tencent.reading.kkvideo.detail.view.DetailViewBridge;
import com.tencent.reading.kkvideo.model.KkTag;
import com.tencent.reading.kkvideo.model.KkVideoAlbum;
import com.tencent.reading.kkvideo.model.KkVideoAlbumItem;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.player.KkFloatVideoContainer;
import com.tencent.reading.kkvideo.qulityreport.QualityReportPageInfo;
import com.tencent.reading.kkvideo.stat.VideoReportParams;
import com.tencent.reading.kkvideo.stat.VideoReporter;
import com.tencent.reading.kkvideo.utils.VideoExitNotifier;
import com.tencent.reading.kkvideo.utils.VideoProgressCache;
import com.tencent.reading.mainbase.AppResources;
import com.tencent.reading.mediacenter.manager.base.MediaCenterLauncher;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.video.VideoValue;
import com.tencent.reading.module.comment.CommentExposure;
import com.tencent.reading.module.comment.CommentListData;
import com.tencent.reading.module.comment.video.KkVideoMergeManager;
import com.tencent.reading.module.comment.video.VideoCommentBridge;
import com.tencent.reading.module.comment.video.VideoMergeManager;
import com.tencent.reading.module.comment.video.presenter.CommentPresenter;
import com.tencent.reading.module.comment.video.presenter.VideoCommentPresenter;
import com.tencent.reading.module.webdetails.ForbidCallback;
import com.tencent.reading.module.webdetails.cascadecontent.CascadeScrollListView;
import com.tencent.reading.publish.comment.WriteCommentHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.share.util.ShareUtils;
import com.tencent.reading.shareprefrence.SpConfig;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.system.ReadBroadcastHelper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.MultiWindowUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.toast.ToastManager;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.model.ChannelTypeHelper;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.ArrayList;
import java.util.Random;

/**
 * 视频详情页
 */
public class VideoDetailKuaiShouFragment extends VideoDetailBaseFragment{

    /**
     * Holds the position last passed to onPageSelected, 0 or 1 in the cases handled there;
     * showShareDialog hands it to the share list.
     */
    private int currentPageIndex;

    /**
     * Passes the list's scroll state to pageScrollCtrl. initCommentManager registers it on the
     * merge manager after pageScrollCtrl has been built, and onDestroy nulls it.
     */
    protected CascadeScrollListView.OnCascadeScrollListener scrollListener = new CascadeScrollListView.OnCascadeScrollListener() {
        @Override
        public void onScrolled(RecyclerView view, int scrollState, int dx, int dy) {
            pageScrollCtrl.onListScrolled(view, scrollState);
        }
    };

    /**
     * Passed to the KkVideoMergeManager constructor; it forwards the first visible comment to the
     * tool bar and does nothing if the tool bar manager was never created.
     */
    protected CommentExposure.OnFirstCommentShownListener commentShownListener = new CommentExposure.OnFirstCommentShownListener() {
        @Override
        public void onFirstCommentShown() {
            if (toolBarMgr != null) {
                toolBarMgr.onFirstCommentShown();
            }
        }
    };

    /**
     * 创建实例
     */
    public static VideoDetailKuaiShouFragment newInstance(Item item, int is_comment, String open_from, String channelId,boolean playingvideo, String algoInfo, boolean isNeedLocation, String pageSource) {
        // Arguments travel in the Bundle because the framework restores a fragment's arguments
        // when it re-creates the fragment, while constructor parameters would be lost; each key
        // must match the key used when the arguments are read back.
        VideoDetailKuaiShouFragment fragment = new VideoDetailKuaiShouFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("activity_open_from", open_from);
        bundle.putInt("is_comment", is_comment);
        bundle.putString("com.tencent_news_detail_chlid", channelId);
        bundle.putString("video_tab_playing_item_algoinfo", algoInfo);
        bundle.putBoolean("is_playing_video", playingvideo);
        bundle.putBoolean("need_location_comment", isNeedLocation);
        bundle.putString("scheme_from", pageSource);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public boolean isVerticalFullScreen() {
        // Read by the bridge's isVerticalFull and, at show and dismiss time, by the write-comment
        // listener, so changes made by onViewActionClick take effect on the next event.
        return isVerticalFullScreen;
    }

    @Override
    public void setVerticalFullScreen(boolean isVertical) {
        isVerticalFullScreen = isVertical;
    }

    @Override
    public VideoToolBarManager getToolBarManager() {
        return toolBarMgr;
    }

    @Override
    public CommentPresenter getCommentPresenter() {
        return commentPresenter;
    }

    @Override
    public VideoMergeManager getVideoMergeManager() {
        return videoMergeMgr;
    }

    @Override
    public VideoDetailDataCtrl getDataCtr() {
        return dataCtr;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //播放页统计
        VideoReportParams.setPageName("videodetailPage");
        // Report parameters are static page-level values: the sub page is cleared, and the channel
        // is defaulted only when empty, so a channel set earlier is kept.
        VideoReportParams.setSubPage("");
        if(TextUtils.isEmpty(VideoReportParams.getChannel())) {
            VideoReportParams.setChannel("kb_video_news");
        }
        // Any exception thrown while inflating or wiring the page finishes the host activity and
        // returns a blank View, so the framework still receives a non-null view.
        try {
            //inflate视图
            View v = inflater.inflate(AppResources.LayoutRes.activity_kkvideo_kuaishou, container, false);

            // Returning false never consumes the touch, so events continue through normal dispatch
            // to the children and parents.
            v.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    return false;
                }
            });

            //初始化各个view
            initViews(v);

            // Must come after initViews, since the sampling decision is skipped while dataCtr is
            // still null.
            setIsNeedReportQuality();

            if (isTVMode()) { //tv模式下处理toolbar
                if (toolBarMgr != null) {
                    toolBarMgr.enterTvMode();
                }
            }
            if (toolBarMgr != null) {
                // The listener checks isVerticalFullScreen on each show and dismiss rather than at
                // registration, so it follows later switches between vertical and normal playback.
                toolBarMgr.setShareManager(shareMgr);

                //toolbar中写评论显示会覆盖播放区域，此处需要管理toolbar显示事件
                toolBarMgr.setWriteCommentListener(new WriteCommentHelper.OnShowListener() {
                    @Override
                    public void onShow() {
                        if (playerCtrl != null && isVerticalFullScreen) {
                            playerCtrl.onWriteCommentShow();
                        }
                    }

                    @Override
                    public void onDismiss() {
                        if (playerCtrl != null && isVerticalFullScreen) {
                            playerCtrl.onWriteCommentDismiss();
                        }
                    }
                });
            }

            //记录视频详情页Title的tips显示状态
            if (!isVerticalFullScreen && ("push".equals(openFrom) || "mobileQQPush".equals(openFrom) || "weixin".equals(openFrom))) {
                long lastActivateTime = SpConfig.getTitleTipsShowTime();
                long currentTime = System.currentTimeMillis();
                long timeSpace = currentTime - lastActivateTime;
                // 15 * 60 * 1000 is 900000 ms. Shown 10 minutes ago gives 600000, so no tips;
                // shown 20 minutes ago gives 1200000, so tips show and the current time is stored,
                // which starts a new 15-minute window.
                if (timeSpace > 15 * 60 * 1000) { //超过15分钟进入的，显示tips
                    SpConfig.setTitleTipsShowTime(currentTime);
                    titleTipsShown = true;
                    toolBarMgr.showTitleTips();
                    toolBarMgr.setTipsDelay(-1);
                }
            }
            return v;
        } catch (Exception e) {
            e.printStackTrace();
            // getActivity() is assumed non-null here; the blank view only keeps onCreateView's
            // return contract.
            getActivity().finish();
            return new View(getActivity());
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the listener and clearing it on the merge manager means the merge manager no
        // longer calls into this fragment's pageScrollCtrl after destruction.
        scrollListener = null;
        if (videoMergeMgr != null) {
            videoMergeMgr.setScrollListener((CascadeScrollListView.OnCascadeScrollListener) null);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    protected void initViews(View parent) {
        // Order matters below: the presenter must exist before initCommentManager, playerCtrl
        // before pageScrollCtrl and the merge manager, and the merge manager before the presenter
        // attaches its list and before the page controller takes its list container.
        rootView = (CustomRootView) parent.findViewById(AppResources.IdRes.kkvideo_root_view);
        plusView = (TextView) parent.findViewById(AppResources.IdRes.animPlus);
        heartView = (ImageView) parent.findViewById(AppResources.IdRes.heartUpAnim);
        // This single bridge instance is shared by every controller built below, so they all reach
        // the fragment through the same object.
        commentBridge = new CommentBridgeImpl();
        // Created as a TitleToolBarManager; the casts to TitleToolBarManager here and in getTitbar
        // and the bridge's getTitleBar depend on that.
        toolBarMgr = new TitleToolBarManager(commentBridge, parent, sourceTab, shareMgr, channelId, currentItem, pageSource);


        ((TitleToolBarManager) toolBarMgr).getTitleBar().setupForVideo();
        ((TitleToolBarManager) toolBarMgr).getTitleBar().setTitleViewTransparent();
        ((TitleToolBarManager) toolBarMgr).getTitleBar().setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the title brings the merged list back to position 0.
                videoMergeMgr.getListContainer().getListView().smoothScrollBy(0, 0);
                videoMergeMgr.getListContainer().getListView().scrollToPosition(0);
            }
        });

        //视频数据管理
        dataCtr = new DetailDataCtrl(commentBridge, parent, currentItem, channelId);

        //评论管理
        initCommentPresenter();

        // The float container is passed only to pageScrollCtrl, together with the title bar, the
        // tool bar view and the player view, so page scrolling can move them together.
        KkFloatVideoContainer floatVideoContainer = (KkFloatVideoContainer) parent.findViewById(AppResources.IdRes.float_video_container);
        // Must be created before pageScrollCtrl, which takes getPlayerView(), and before
        // initCommentManager, which takes getVideoView().
        playerCtrl = new VideoDetailPlayerCtrl(commentBridge, parent, currentItem, channelId, algoInfo, playerConfig, null, shareMgr, 1);
        pageScrollCtrl = new PageScrollCtrl(getActivity(), floatVideoContainer, ((TitleToolBarManager) toolBarMgr).getTitleBar(), toolBarMgr.getToolBarView(), currentItem, playerCtrl.getPlayerView());
        initCommentManager();
        // The presenter can only attach to the comment list after initCommentManager has created
        // the merge manager that owns it; init runs after the attach.
        commentPresenter.attachListView(videoMergeMgr.getCommentListView());
        commentPresenter.init();
        // Built last, because it needs the merge manager's list container.
        pageCtrl = new DefaultPageCtrl(this, parent, videoMergeMgr.getListContainer(), commentBridge);
    }

    protected void initCommentManager() {
        // Requires commentPresenter, toolBarMgr and playerCtrl to be non-null, so
        // initCommentPresenter and the player controller must be created first; the scroll
        // listener is set afterwards on the new manager.
        videoMergeMgr = new KkVideoMergeManager(getActivity(), commentHost, commentPresenter, commentCallback, commentDataSource, commentShownListener, commentBridge, toolBarMgr, playerCtrl.getVideoView(), 1);
        videoMergeMgr.setItem(currentItem, channelId);
        videoMergeMgr.setScrollListener(scrollListener);
    }

    protected void initCommentPresenter() {
        // The forbid callback is left empty, so that event has no effect on this page.
        commentPresenter = new VideoCommentPresenter(getActivity(), commentHost, new ForbidCallback() {
            @Override
            public void forbid() {

            }
        }, commentCallback, currentItem, channelId, pageSource, sourceTab, commentBridge);
        // With auto-loading off, comments are loaded only by the explicit requestComments calls in
        // getStartPageRequest and getPageData.
        commentPresenter.setAutoLoad(false);
        commentPresenter.setNewsId(currentItem.getId());
        commentPresenter.setItem(currentItem, channelId);
        commentPresenter.getCommentView().initHeader();
        commentPresenter.attachHost(this);
    }

    @Override
    public void setIsNeedReportQuality() {
        // Decides once per page whether quality data is reported; nothing happens while dataCtr or
        // the report page info is missing.
        if (dataCtr != null && getReportPageInfo() != null) {
            Random r = new Random();
            int rateNum = 10;
            if (AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig() != null) {
                String moniterSample = AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).getConfig().getMonitorSample();
                if (!TextUtils.isEmpty(moniterSample)) {
                    // A remote sample string overrides the default of 10; a non-numeric string
                    // makes parseInt throw, and when called from onCreateView that lands in its
                    // catch block.
                    rateNum = Integer.parseInt(moniterSample);
                }
            }
            // 按采样率决定是否上报质量数据
            int randomPer = (r.nextInt(100) % 101 + 0);
            if (randomPer <= rateNum) {
                getReportPageInfo().needReport = true;
            }
        }
    }

    @Override
    public void getStartPageRequest() {
        // Falls back to an empty string when the host activity, its intent or the extra is
        // missing.
        String channel_from = "";
        if (getActivity() != null && getActivity().getIntent() != null && getActivity().getIntent().hasExtra("activity_open_from")) {
            channel_from = getActivity().getIntent().getStringExtra("activity_open_from");
        }
        // Both branches issue the same three requests and only their order differs: with comment
        // location, comments go before the detail request; the related request always goes last.
        if (needLocation) { //先请求评论定位在进行详情数据请求
            if (commentPresenter != null) {
                commentPresenter.requestComments();
            }
            if (dataCtr != null) {
                dataCtr.requestDetail(currentItem, channel_from, false, 0);
            }
            if (dataCtr != null) {
                dataCtr.requestRelated(currentItem);
            }
        } else { //先请求详情数据在进行评论请求
            if (dataCtr != null) {
                dataCtr.requestDetail(currentItem, channel_from, false, 0);
            }
            if (commentPresenter != null) {
                commentPresenter.requestComments();
            }
            if (dataCtr != null) {
                dataCtr.requestRelated(currentItem);
            }
        }
    }

    @Override
    public void onDataReceived(Object data, boolean isRepeat) {

        // A null payload is dropped without showing the error view; only a non-null payload that
        // yields no video info counts as an error.
        if (data == null) {
            return;
        }
        // 1 请求到数据
        KkVideoDetailData.KKVideoInfo videoInfo = null;
        RssCatListItem card = null;
        ArrayList<Item> relatedNews = null;
        VideoValue mBasicInfo = null;
        // Two payload shapes are handled. Detail data takes its basic info from currentItem's
        // video channel, while album data takes it from the album's items, so mBasicInfo may stay
        // null in either branch.
        boolean isKkVideoDetailData = data instanceof KkVideoDetailData;
        if (isKkVideoDetailData) {
            KkVideoDetailData kKVideoDetailData = (KkVideoDetailData) data;
            videoInfo = kKVideoDetailData.kankaninfo;
            card = kKVideoDetailData.card;
            relatedNews = kKVideoDetailData.newslist;
            mBasicInfo = currentItem != null && currentItem.video_channel != null ? currentItem.video_channel.video : null;
            if (videoInfo != null && videoInfo.videoInfo != null) {
                // Commodity and long-video fields arrive on the outer payload and are copied onto
                // the nested video info so the player and list find them there.
                videoInfo.videoInfo.commodityInfo = ((KkVideoDetailData) data).commodityInfo;
            }
            if (videoInfo != null && videoInfo.videoInfo != null) {
                videoInfo.videoInfo.longVideo = ((KkVideoDetailData) data).longVideo;
            }
        } else if (data instanceof KkVideoAlbum) {

            KkVideoAlbum mKkvideoAlbum = (KkVideoAlbum) data;
            videoInfo = mKkvideoAlbum.getKkVideoDetailData();
            card = mKkvideoAlbum.card;
            relatedNews = mKkvideoAlbum.newslist;

            // The album branch rewrites currentItem only when recommended videos exist; with an
            // empty list, videoInfo still comes from getKkVideoDetailData and binding goes ahead
            // with a null mBasicInfo.
            if (videoInfo != null && videoInfo.recVideos != null && videoInfo.recVideos.size() > 0) {
                // This cast requires dataCtr to be an AlbumDataCtrl whenever album data arrives;
                // any other controller type throws ClassCastException here.
                Item mItem = ((AlbumDataCtrl) dataCtr).getAlbumItem(vid);
                mBasicInfo = (mItem == null || mItem.getVideo_channel() == null) ? null : mItem.getVideo_channel().getVideo();
                // With a known vid, the entry at dataCtr.indexOfVid(vid) supplies image, title,
                // duration and id; if getVideoEntity returns null for that index, currentItem is
                // left as it was.
                if (!TextUtils.isEmpty(vid) && mBasicInfo != null) {
                    int index = dataCtr.indexOfVid(vid);
                    VideosEntity vEntity = dataCtr.getVideoEntity(index);
                    if (null != vEntity) {
                        mBasicInfo.img = vEntity.getImageurl();
                        currentItem.title = vEntity.getTitle();
                        currentItem.setVideoTotalTime(vEntity.getTimeDesc());
                        mBasicInfo.vid = vEntity.getId();
                        videoInfo.videoInfo = vEntity;
                    }
                } else {
                    // Without a vid, the first recommended video and the first album list item are
                    // used, which requires getVideolist() to hold at least one KkVideoAlbumItem.
                    VideosEntity vEntity = videoInfo.recVideos.get(0);
                    mBasicInfo = ((KkVideoAlbumItem) mKkvideoAlbum.getVideolist().get(0)).getVideo();
                    mBasicInfo.img = vEntity.getImageurl();
                    mBasicInfo.vid = vEntity.getId();
                    currentItem.title = vEntity.getTitle();
                    // Channel fields are copied from the matching related item only when one is
                    // found; otherwise currentItem keeps its previous channel.
                    Item mRelateItem = (Item) dataCtr.getRelatedItem(mBasicInfo.getVid());
                    if (mRelateItem != null) {
                        currentItem.chlid = mRelateItem.chlid;
                        currentItem.chlname = mRelateItem.chlname;
                        currentItem.chlmrk = mRelateItem.chlmrk;
                        currentItem.chlicon = mRelateItem.chlicon;
                    }
                    videoInfo.videoInfo = vEntity;
                }
            }
        }
        if (videoInfo == null) {
            //无数据时显示错误
            showErrorView();
            return;
        }
        if (videoMergeMgr != null) {
            // The merge manager gets the list data before the player is rebound, so the list is
            // refreshed even if playerCtrl is missing.
            videoMergeMgr.bindData(relatedNews, videoInfo, currentItem, vid, isRepeat, needLocation, card, "");
            if (playerCtrl != null && playerCtrl.isPlaying() && playerCtrl.getVideoInfo() != null) {
                // While playback is running, the merge manager is told which vid is playing, taken
                // from the player, since that can differ from the item just bound.
                videoMergeMgr.setPlayingVid(playerCtrl.getVideoInfo().vid);
            }
        }

        // 2 逻辑处理与view处理
        if (playerCtrl != null) {
            playerCtrl.setItem(currentItem);
            playerCtrl.bindVideo(mBasicInfo, videoInfo);
        }

        if (commentPresenter != null && data != null) {
            commentPresenter.updateItem(currentItem);

            if (isKkVideoDetailData) {
                // Comment mode is decided only for detail payloads: comment location forces it on,
                // a first load forces it off, and a repeated load leaves the current mode
                // unchanged.
                if (needLocation) {
                    // 需要评论定位时切到评论模式
                    toolBarMgr.setCommentMode(true);

                } else {
                    if (!isRepeat) {
                        // 视频其他评论翻页时不改
                        toolBarMgr.setCommentMode(false);
                    }
                }
            }
        }
        if (toolBarMgr != null) {
            // bindItem and refreshItem run on every successful load, including album loads, so the
            // tool bar reflects any title or channel fields rewritten above.
            toolBarMgr.bindItem(currentItem, channelId);
            toolBarMgr.refreshItem(currentItem);
        }
    }

    @Override
    public void resetNeedLocationFlag() {
        // Cleared when the user picks a related video, so later loads and comment lists no longer
        // switch to comment mode or locate a comment.
        needLocation = false;
    }

    @Override
    public void getPageData(Item data, String channel, boolean keepPlaying) {
        if (dataCtr != null) {
            if (videoMergeMgr != null) {
                if (commentPresenter != null) {
                    // The reset uses the field channelId while the detail request below uses the
                    // channel argument; the tool bar is reset only when a presenter exists.
                    commentPresenter.resetItem(data, channelId);
                    toolBarMgr.resetItem(data, channelId);
                }
                if (commentPresenter != null) {
                    commentPresenter.requestComments();
                }
            }
            // Detail and related requests go out whenever dataCtr exists, even without a merge
            // manager; without dataCtr the page only shows its empty state.
            dataCtr.requestDetail(data, channel, keepPlaying, 0);
            dataCtr.requestRelated(data);
        } else {
            if (videoMergeMgr != null) {
                videoMergeMgr.showEmpty();
            }
        }
    }

    @Override
    public void showErrorView() {
        if (dataCtr != null) {
            // The network toast appears only when data is already on screen; on a first load with
            // no data, only the player error is shown.
            if (dataCtr.getDataCount() > 0) {
                ToastManager.getInstance().showTip(AppGlobals.getApplication().getString(AppResources.StringRes.video_detail_network_tips));
            }
        }
        if (playerCtrl != null) {
            playerCtrl.showError();
        }
        if (getReportPageInfo() != null) {
            getReportPageInfo().setResponseTime(7, System.currentTimeMillis());
        }

    }

    @Override
    public void toggleCurrentPage() {
        // Does nothing until the page controller exists; otherwise it moves between the video page
        // and the comment page.
        if (pageCtrl != null) {
            if (pageCtrl.isInCommentPage()) {
                pageCtrl.switchPage();
                if (isVerticalFullScreen && playerCtrl != null && playerCtrl.getVideoView() != null) {
                    // Leaving the comment page in vertical full-screen brings the player's control
                    // bar back into view.
                    playerCtrl.getVideoView().showControlBar(2000);
                }
            } else {
                if (pendingReset) {
                    pendingReset = false;
                }
                // Comment mode is set before switching, so the tool bar is already in its comment
                // state when the comment page appears.
                if (toolBarMgr != null) {
                    toolBarMgr.setCommentMode(true);
                }
                pageCtrl.switchPage();
            }
            // Runs after either switch, so the control bar matches the page now shown.
            if (isVerticalFullScreen && playerCtrl != null && playerCtrl.getVideoView() != null) {
                playerCtrl.getVideoView().refreshControlBar();
            }
        }
    }

    @Override
    public void processBackEvent() {
        // Back from the comment page returns to the video page; from the video page, or before the
        // page controller exists, it leaves the activity.
        if (pageCtrl != null && pageCtrl.isInCommentPage()) {
            pageCtrl.switchPage();
        } else {
            quitActivityWithoutAnimation(true);
        }
    }

    @Override
    public void onPageScrolled(int position, int positionOffsetPixels) {
        if (pageScrollCtrl != null) {
            pageScrollCtrl.onPageScrolled(position, positionOffsetPixels);
        }

    }

    @Override
    public void onPageSelected(int position) {
        // Stored before the controllers are notified, so a share opened in reaction to this change
        // already sees the new index.
        currentPageIndex = position;
        if (playerCtrl != null) {
            playerCtrl.onPageChanged();
        }
        if (pageScrollCtrl != null) {
            pageScrollCtrl.onPageSelected(position);
        }
        if (commentPresenter != null) {
            commentPresenter.onPageSelected(position);
            commentPresenter.onPageSwitched();
        }
        if (toolBarMgr != null) {
            toolBarMgr.onPageSelected(position);
        }
        // Position 0 marks the comment page hidden and position 1 visible; the entry report for
        // position 1 is sent at most once per fragment because commentReported is never reset in
        // this class.
        if (position == 0) {
            VideoReporter.reportPageView("commentView");
            if (videoMergeMgr != null && videoMergeMgr.commentReporter != null) {
                videoMergeMgr.commentReporter.setCommentPageVisible(false);
            }
        } else if (position == 1) {
            if (videoMergeMgr != null && videoMergeMgr.commentReporter != null) {
                videoMergeMgr.commentReporter.setCommentPageVisible(true);
            }

            //进入评论报boss
            if (null != currentItem && getActivity() != null && !commentReported) {
                commentReported = true;
                PropertiesSafeWrapper wrapper = new PropertiesSafeWrapper();
                wrapper.put("newsId", currentItem.getId());
                wrapper.put("commentId", currentItem.getCommentid());
                BossReporter.report(getActivity(), "boss_in_comment_list_page", wrapper);
            }

        }
    }

    @Override
    public void onMultiWindowModeChanged(boolean isInMultiWindowMode) {
        // Entering multi-window while the last configuration was full-screen forces the normal
        // layout; leaving multi-window changes nothing until the next configuration callback.
        if (isInMultiWindowMode && isFullScreenConfig) {
            applyFullScreenState(false);
        }
    }

    @Override
    public void onScreenConfigurationChanged(boolean isFullScreen) {
        // Recorded even when the event is ignored in multi-window, so onMultiWindowModeChanged
        // knows the latest requested state.
        isFullScreenConfig = isFullScreen;
        //分屏模式下不处理此事件
        if (MultiWindowUtils.isInMultiWindowMode(getActivity())) {
            return;
        }

        applyFullScreenState(isFullScreen);
    }

    @Override
    protected void applyFullScreenState(boolean isFullScreen) {
        // Sends the same full-screen state to player, comments, tool bar and data controller; the
        // tool bar refreshes its layout after it has taken the new state.
        if (playerCtrl != null) {
            playerCtrl.onFullScreenChanged(isFullScreen);
        }
        if (commentPresenter != null) {
            commentPresenter.onFullScreenChanged(isFullScreen);
        }
        if (toolBarMgr != null) {
            toolBarMgr.onFullScreenChanged(isFullScreen);
            toolBarMgr.refreshLayout();
        }
        if (dataCtr != null) {
            dataCtr.onFullScreenChanged(isFullScreen);
        }
    }

    @Override
    public void showShareDialog() {
        // shareMgr is assumed to be set; the current page index lets the share list know whether
        // the video page or the comment page is showing.
        shareMgr.showShareList(getActivity(), 131, getCurrentVidAlgoinfo(), currentPageIndex);

        //分享展示后底部收藏显示
        if (toolBarMgr != null) {
            // Called with the current vid after the share list opens.
            toolBarMgr.onShareShown(getCurrentVid(), "");
        }
    }

    @Override
    public void backToPageTop() {
        // The two checks are independent, so only the page the controller reports as current is
        // scrolled back to its top.
        if (pageCtrl != null) {
            //返回评论页顶部
            if (pageCtrl.isInCommentPage()) {
                if (commentPresenter != null) {
                    commentPresenter.scrollToPosition(0);
                }
            }
            //返回视频详情列表顶部
            if (pageCtrl.isInVideoPage()) {
                if (videoMergeMgr != null) {
                    videoMergeMgr.scrollToTop();
                }
            }
        }
    }

    @Override
    public boolean isPlaying() {
        if (playerCtrl != null) {
            // Reports false until the player controller exists.
            return playerCtrl.isPlaying();
        } else {
            return false;
        }
    }

    @Override
    public void sendBroadCastforRead() {
        if (null != currentItem && getActivity() != null) {
            // Sends a read broadcast based on the host intent; nothing is sent while detached or
            // without an item.
            ReadBroadcastHelper.sendReadBroadcast(getActivity().getIntent(), channelId, currentItem);
        }
    }

    @Override
    public void onVideoStart() {
        if (toolBarMgr != null) {
            toolBarMgr.onVideoStart();
        }
    }

    @Override
    public TitleBar getTitbar() {
        if (toolBarMgr != null) {
            return ((TitleToolBarManager) toolBarMgr).getTitleBar();
        }
        return null;
    }

    @Override
    public void beforeDestroy() {
        // Clears the progress cache entry for the current video's vid; each link in the chain is
        // null-checked, so an item without video data leaves the cache untouched.
        if (currentItem != null && currentItem.getVideo_channel() != null && currentItem.getVideo_channel().getVideo() != null) {
            VideoProgressCache.getInstance().clear(currentItem.getVideo_channel().getVideo().getVid());
        }
    }

    @Override
    public boolean isNeedChangeToVideoTab(String id) {
        //判断id是否是视频类型，如果是切换到视频二级tab列表页
        return !TextUtils.isEmpty(id) && ChannelsDatasManager.getInstance().isVideoChannel(id);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public void doOutAnimation() {
        //后退动画
        if (getActivity() != null && videoMergeMgr != null) {
            View v = getRootView();
            // The vid is captured before the animation starts, so the exit notice names the video
            // shown at exit even if currentItem changes during the 300 ms delay and 500 ms run.
            final String vid = videoMergeMgr.getCurrentVid();

            AnimatorSet set = new AnimatorSet();

            // The root fades from 1 to 0 while growing from 1 to 1.08 on both axes; all three run
            // together for 500 ms after a 300 ms start delay, 800 ms in all.
            ObjectAnimator alpha = ObjectAnimator.ofFloat(v, "alpha", 1f, 0f).setDuration(500);
            ObjectAnimator scaleX = ObjectAnimator.ofFloat(v, "scaleX", 1f, 1.08f).setDuration(500);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(v, "scaleY", 1f, 1.08f).setDuration(500);


            // Runs before the animation starts, so the progress entry is cleared even if the
            // activity finishes before the animation does.
            beforeDestroy();
            getActivity();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animator) {

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    // On end, the exit is announced, the root is hidden so the faded view is not
                    // redrawn, and the activity is finished with false, which differs from the
                    // true passed by processBackEvent.
                    VideoExitNotifier.notifyExit(getActivity(), vid);

                    View recoverView = getRootView();
                    recoverView.setVisibility(View.GONE);

                    quitActivityWithoutAnimation(false);
                }

                @Override
                public void onAnimationCancel(Animator animator) {

                }

                @Override
                public void onAnimationRepeat(Animator animator) {

                }
            });
            set.setStartDelay(300);
            set.playTogether(alpha, scaleX, scaleY);
            set.start();

        }

    }

    @Override
    public VideoDetailPageCtrl getVideoDetailPageCtrl() {
        return pageCtrl;
    }

    @Override
    public VideoDetailDataCtrl getVideoDetailDataCtrl() {
        return dataCtr;
    }

    @Override
    public VideoDetailPlayerCtrl getVideoDetailPlayerCtrl() {

        return playerCtrl;
    }

    @Override
    public String getCurrentVid() {

        return VideoItemUtils.getVid(currentItem);
    }

    @Override
    public Item getCurrentItem() {
        return currentItem;
    }

    @Override
    public void onViewActionClick(int type, View view, Object... objects) {

        //防止视频广告和正片重复点击
        if (getVideoDetailPlayerCtrl() != null && getVideoDetailPlayerCtrl().getVideoView() != null) {
            // While the video view reports state 1, every action below is ignored.
            if (getVideoDetailPlayerCtrl().getVideoView().getViewState() == 1) {
                return;
            }
        }
        switch (type) {
            case 257:
                //判断短暂用户操作
                if (DisplayUtils.isFastClick()) {
                    return;
                }
                resetNeedLocationFlag();
                if (objects != null && objects.length > 0 && objects[0] instanceof VideosEntity) {
                    if (NetStatusReceiver.isNetworkAvailable()) {
                        VideosEntity entity = (VideosEntity) objects[0];
                        if (entity == null) {
                            return;
                        }
                        // The controller type selects the flow: a DetailDataCtrl does a full
                        // switch, and an AlbumDataCtrl plays in place and needs the clicked
                        // position in the second argument.
                        if (dataCtr != null && dataCtr instanceof DetailDataCtrl) {
                            //小长视频点击不需要设置默认的索引值
                            Item item = (Item) dataCtr.getRelatedItem(entity.getId());
                            if (item != null) {
                                ClickEventBuilder.create().setFrom("relate").setArea(ElementArea.relateList()).setParams(BossParams.fromItem(item)).report();
                                // screenType 1 selects vertical full-screen and any other value
                                // selects normal; getVideo_channel().getVideo() must be non-null
                                // for the item found.
                                if (item.getVideo_channel().getVideo().screenType == 1) {
                                    isVerticalFullScreen = true;
                                } else {
                                    isVerticalFullScreen = false;
                                }
                                clickRecommandVideo = true;
                                // isFull true makes playVideo request the new item's page data and
                                // scroll to the top; the player gets the item and the orientation
                                // after that.
                                playVideo(item, entity, true, false);
                                if (playerCtrl != null) {
                                    playerCtrl.setItem(item);
                                    playerCtrl.setVerticalFullScreen(isVerticalFullScreen);
                                }
                            }
                        } else if (dataCtr != null && dataCtr instanceof AlbumDataCtrl) { //小视频点击需要设置下一个播放位置索引值
                            if (objects.length > 1 && objects[1] instanceof Integer) {
                                final int indexPosition = (Integer) objects[1];
                                if (videoMergeMgr != null) {
                                    // The merge manager receives the clicked position minus one; a
                                    // click at position 3 passes 2.
                                    videoMergeMgr.setNextPlayIndex(indexPosition - 1);
                                }
                                Item item = (Item) dataCtr.getRelatedItem(entity.getId());
                                if (item != null) {
                                    if (item.getVideo_channel().getVideo().screenType == 1) {
                                        isVerticalFullScreen = true;
                                    } else {
                                        isVerticalFullScreen = false;
                                    }
                                    clickRecommandVideo = true;
                                }
                                // This call is made even when no related item was found; playVideo
                                // then stops playback, and the orientation and clickRecommandVideo
                                // keep their earlier values.
                                playVideo(item, entity, false, false);
                                if (playerCtrl != null) {
                                    playerCtrl.setVerticalFullScreen(isVerticalFullScreen);
                                }
                                updateShareParams();
                                if (playerCtrl != null && entity != null) {
                                    // The play index comes from the entity's position in the data
                                    // controller, which can differ from the list position passed
                                    // in objects[1].
                                    playerCtrl.setPlayIndex(dataCtr.indexOfVid(entity.getId()));
                                }
                                //延时滚动到点击的位置
                                if (videoMergeMgr != null) {
                                    // The scroll to the clicked position is posted 500 ms later
                                    // rather than done at once, giving playback and list updates
                                    // started above time to run first.
                                    TaskManager.getInstance().postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            videoMergeMgr.scrollToPosition(indexPosition, false);
                                        }
                                    }, 500);
                                }
                            }


                        }
                    } else {
                        ToastManager.getInstance().showTip("请检查网络");
                    }


                }
                break;
            case 256:
                // Opens the media center for the clicked item's channel, copying the channel
                // fields into a new RssCatListItem marked as empty.
                if (objects != null && objects.length > 0 && objects[0] instanceof Item && getActivity() != null) {

                    Item item = (Item) objects[0];

                    RssCatListItem mChannelItem = new RssCatListItem();

                    mChannelItem.setChlid(item.getChlid());
                    mChannelItem.setChlname(item.getChlname());
                    mChannelItem.setOm_chlid(item.getOm_chlid());
                    mChannelItem.setIcon(item.getChlicon());
                    mChannelItem.setDesc(item.getChlmrk());
                    mChannelItem.setIntro(item.getIntro());
                    mChannelItem.setWechat(item.getWechat());
                    mChannelItem.setOpenid(item.getOpenid());
                    mChannelItem.setEmpty(true);
                    mChannelItem.chlidType = ChannelTypeHelper.getChlidType(item);
                    MediaCenterLauncher.open(getActivity(), mChannelItem, "video");
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void ShowAdditionAnimation(int offset, int unit) {
        // The animation is loaded once and then reused; its end listener hides plusView, so each
        // call makes the view visible again before starting it.
        if (null == plusAnim && getActivity() != null) {
            plusAnim = AnimationUtils.loadAnimation(getActivity(), AppResources.AnimRes.plus_up);
            plusAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    plusView.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationStart(Animation animation) {

                }
            });
        }
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height.
        FrameLayout.LayoutParams mLayoutParam = new FrameLayout.LayoutParams(-2, -2);
        // The status bar height is subtracted in status bar mode 1 and added otherwise; with unit
        // 300 and a 60 px bar the top margin is 240 in mode 1 and 360 in any other mode.
        if (1 == DisplayUtils.getStatusBarMode()) {
            mLayoutParam.setMargins(offset, unit - DisplayUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
        } else {
            mLayoutParam.setMargins(offset, unit + DisplayUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
        }
        plusView.setLayoutParams(mLayoutParam);
        plusView.setVisibility(View.VISIBLE);
        plusView.startAnimation(plusAnim);
    }

    @Override
    public void showHeartAnimation(int offsetX, int offsetY) {
        // Same lazy load and reuse as the plus animation, with the end listener hiding heartView.
        if (null == heartAnim && getActivity() != null) {
            heartAnim = AnimationUtils.loadAnimation(getActivity(), AppResources.AnimRes.heart_up_anim);
            heartAnim.setAnimationListener(new Animation.AnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    heartView.setVisibility(View.GONE);

                }

                public void onAnimationRepeat(Animation animation) {

                }

                public void onAnimationStart(Animation animation) {

                }
            });
        }
        FrameLayout.LayoutParams mLayoutParam = new FrameLayout.LayoutParams(-2, -2);
        if (1 == DisplayUtils.getStatusBarMode()) {
            // The status bar is handled as for the plus view: offsetY 500 with a 60 px bar gives
            // 440 in mode 1 and 560 otherwise.
            mLayoutParam.setMargins(offsetX, offsetY - DisplayUtils.getStatusBarHeight((Context) getActivity()), 0, 0);
        } else {
            mLayoutParam.setMargins(offsetX, offsetY + DisplayUtils.getStatusBarHeight((Context) getActivity()), 0, 0);

        }
        heartView.setLayoutParams(mLayoutParam);
        heartView.setVisibility(View.VISIBLE);
        heartView.startAnimation(heartAnim);
    }


    @Override
    public void updateBottomCommentFavState() {
        //detail收藏
        boolean isFav = FavoritesCache.getInstance().isFavorite(currentItem.getFavorId(), 0);
        if (toolBarMgr != null) {
            toolBarMgr.updateFavState(isFav, false);
        }
    }

    @Override
    protected void playVideo(Item playerItem, VideosEntity entity, boolean isFull, boolean autoPlay) {
        // A null item stops playback and leaves currentItem and all controllers unchanged.
        if (playerItem == null) {
            if (playerCtrl != null) {
                playerCtrl.stopPlay();
            }
            return;
        }
        String vid = VideoItemUtils.getVid(playerItem);
        // A player still in the small window is stopped and released before the new item plays;
        // otherwise a continue-play report is sent only for auto-started full switches such as
        // autoStartNextPlay.
        if (playerCtrl != null && playerCtrl.isInSmallWindow()) {
            VideoReporter.reportAction("videoSmallWindow", "continuePlay",
                    vid, getCurrentVidAlgoinfo(), vid);
            //释放播放器
            playerCtrl.stopSmallWindow();
            playerCtrl.release();
        } else {
            if (autoPlay && isFull) {
                VideoReporter.reportAction("videoBigCard", "continuePlay",
                        vid, getCurrentVidAlgoinfo(), vid);
            }
        }

        // currentItem is replaced before the data and player controllers are told, so both see the
        // new item; algoInfo is updated only when the item has kk info.
        currentItem = playerItem;
        if (currentItem.getKkItemInfo() != null) {
            algoInfo = currentItem.getKkItemInfo().getAlgo();
        }
        // 更新当前播放的item
        if (dataCtr != null) {
            dataCtr.setCurrentItem(currentItem);
        }

        if (playerCtrl != null) {
            playerCtrl.setItem(currentItem);
        }

        // A full switch reloads the page's comments, detail and related list for the new item with
        // channel "relate_video", then resets the list and the player position.
        if (currentItem != null && isFull) {
            //重新请求页面数据
            getPageData(currentItem, "relate_video", true);
            if (videoMergeMgr != null) {
                videoMergeMgr.scrollToTop();
            }
            if (playerCtrl != null) {
                playerCtrl.resetPosition();
            }
        }

        if (playerCtrl != null) {
            // The player is given the item again just before play, after getPageData may have run;
            // getVideo_channel().getVideo() must be non-null.
            playerCtrl.setItem(playerItem);
            playerCtrl.play(playerItem.getVideo_channel().getVideo(), autoPlay);
        }
        if (commentPresenter != null) {
            commentPresenter.updateItem(playerItem);
        }

    }

    @Override
    public boolean autoStartNextPlay() {
        // 播放推荐列表中的下一条数据
        if (dataCtr != null) {
            // Index 1 is played next; index 0 is the entry getCurrentPlayerVplusInfo reads for the
            // current player.
            VideosEntity entity = dataCtr.getVideoEntity(1);
            if (entity != null && !TextUtils.isEmpty(entity.getId())) {
                if (dataCtr != null) {
                    Item item = (Item) dataCtr.getRelatedItem(entity.getId());
                    if (item != null) {
                        playVideo(item, entity, true, true);
                        // Returns true only when a related item was found and handed to playVideo
                        // as an auto-started full switch; otherwise the caller gets false.
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public KkTag getCurrentPlayerVplusInfo() {
        if (playerCtrl != null && dataCtr != null) {
            // Only the first tag of entry 0 is checked; it is returned only when its type equals
            // "7", and any other case yields null.
            VideosEntity entity = dataCtr.getVideoEntity(0);
            if (entity != null && entity.getTags() != null && entity.getTags().size() > 0) {
                KkTag kkTag = (KkTag) entity.getTags().get(0);
                if (kkTag != null && TextUtils.equals("7", kkTag.getType())) {
                    return kkTag;
                }
            }
        }
        return null;
    }

    @Override
    public String getCurrentVidAlgoinfo() {
        if (currentItem != null && currentItem.getKkItemInfo() != null) {
            return currentItem.getKkItemInfo().getAlgo();
        }
        // An empty string stands for missing algo info so callers can pass it on without a null
        // check.
        return "";
    }

    @Override
    protected void updateShareParams() {
        // The same image URL array is set for both share target groups.
        String[] urls = ShareUtils.getShareImageUrls(currentItem, null);
        shareMgr.setImageWeiXinQQUrls(urls);
        shareMgr.setImageWeiBoQZoneUrls(urls);
        shareMgr.setParams(getCurrentVid(), null, currentItem, channelId);
        shareMgr.setShareDismissListener(new DialogDismissListener() {
            @Override
            public void OnDlgdismiss(DialogInterface dialog) {
                if (videoMergeMgr != null) {
                    videoMergeMgr.restoreTitle();
                }
            }
        });
    }

    @Override
    public ShareManager getShareManager() {
        return shareMgr;
    }

    @Override
    public boolean getIsShowTitleTips() {
        return titleTipsShown;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void setCommentViewIsBlack(boolean isBlack) {
        if (toolBarMgr != null) {
            toolBarMgr.setCommentViewBlack(isBlack);
        }
    }

    @Override
    public void retryData() {
        // Without a network only a warning appears; with one, the same requests as the first load
        // are sent again.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastManager.getInstance().showWarn("网络未连接");
            return;
        }
        getStartPageRequest();
    }

    @Override
    public boolean onKeyBackCurrenPage() {
        // Returns true when the back key was used to leave the comment page, and false so the
        // caller can handle it otherwise.
        if (pageCtrl != null && pageCtrl.isInCommentPage()) {
            pageCtrl.switchPage();
            return true;
        }
        return false;
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    public boolean isInVideoPage() {
        return pageCtrl != null && pageCtrl.isInVideoPage();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 204 with data is used; a missing duration extra adds
        // 0, and commentReporter is not null-checked on this path.
        if (resultCode == Activity.RESULT_OK && requestCode == 204 && data != null) {
            long time = data.getLongExtra("boss_detail_view_comments_duration", 0);
            if (videoMergeMgr != null) {
                videoMergeMgr.commentReporter.addViewDuration(time);
            }
        }
    }

    @Override
    public void onVideoPlayCompleted(boolean toNextVideoIfHave) {
    }

    /**
     * 评论、播放器与页面之间共享的回调
     */
    protected abstract class CommentBridge implements VideoCommentBridge {
        /**
         * Each bridge method forwards to the enclosing fragment and reads its current fields at
         * call time, so every controller sharing this bridge sees the same up-to-date item and
         * flags.
         */
        @Override
        public Activity getHostActivity() {
            return getActivity();
        }

        @Override
        public void resetCommentState() {
            if (getCommentPresenter() != null) {
                // getCommentPresenter() returns the same commentPresenter field, so the check
                // guards the call made directly on the field.
                commentPresenter.resetState();
            }
        }

        @Override
        public View getCommentContentView() {
            if (getCommentPresenter() != null) {

                return getCommentPresenter().getCommentView();
            }

            return null;
        }

        @Override
        public void quitPage() {
            // Leaves the page only while a host activity is attached.
            if (getHostActivity() != null) {
                quitActivityWithoutAnimation(true);
            }
        }

        @Override
        public void handleBack() {
            processBackEvent();
        }

        @Override
        public boolean shouldShowTitleTips() {
            return getIsShowTitleTips();
        }

        @Override
        public void openShareDialog() {
            showShareDialog();
        }

        @Override
        public void togglePage() {
            toggleCurrentPage();
        }

        @Override
        public Intent registerReceiver(BroadcastReceiver receiver, IntentFilter intentFilter) {
            // Returns null instead of registering when detached; callers must then skip the
            // matching unregister, which is also skipped while detached.
            if (getHostActivity() != null) {
                return getHostActivity().registerReceiver(receiver, intentFilter);
            }
            return null;
        }

        @Override
        public String getAlgoInfo() {
            return getCurrentVidAlgoinfo();
        }

        @Override
        public String getReportFrom() {
            // Reports an empty string for this page's report source.
            return "";
        }

        @Override
        public void unregisterReceiver(BroadcastReceiver broadcastReceiver) {
            if (getHostActivity() != null) {
                getHostActivity().unregisterReceiver(broadcastReceiver);
            }
        }

        @Override
        public void setTitleHidden(boolean hide) {
        }

        @Override
        public void onKeyboardHidden() {
            if (getVideoMergeManager() != null) {
                getVideoMergeManager().restoreTitle();
            }
        }

        @Override
        public void onLoadError() {
            showErrorView();
        }

        @Override
        public void onDataLoaded(Object data, boolean isRepeat) {
            // Loaded data is routed into onDataReceived, which also handles the null payload and
            // error cases.
            onDataReceived(data, isRepeat);
        }

        @Override
        public boolean isVerticalFull() {
            return isVerticalFullScreen();
        }
        @Override
        public boolean isClickRecommendVideo() {
            // Set only by clicks on related items in onViewActionClick and never cleared in this
            // class.
            return clickRecommandVideo;
        }

        @Override
        public void setVerticalFull(boolean verticalFullScreen) {
            setVerticalFullScreen(verticalFullScreen);
        }

        @Override
        public String getReportChannel() {
            // Reports an empty string for the report channel.
            return "";
        }

        @Override
        public void onPageRefresh() {

        }


        @Override
        public TitleBar getTitleBar() {
            if (getToolBarManager() != null) {
                // Relies on the tool bar manager being the TitleToolBarManager created in
                // initViews.
                return ((TitleToolBarManager) getToolBarManager()).getTitleBar();
            }
            return null;
        }

        @Override
        public void updateFavState(boolean needFav, boolean isLive) {
            if (getToolBarManager() != null) {
                getToolBarManager().updateFavState(needFav, isLive);
            }
        }

        @Override
        public void sendReadBroadcast() {
            sendBroadCastforRead();
        }

        @Override
        public void updatePlayingVid(String route) {
            if (getVideoMergeManager() != null) {
                // Whatever string the caller passes is stored as the playing vid.
                getVideoMergeManager().setPlayingVid(route);
            }
        }

        @Override
        public boolean hasRelatedData() {
            if (getVideoMergeManager() != null) {
                return getVideoMergeManager().hasRelatedData();
            }
            return false;
        }

        @Override
        public int getPlayerHeight() {
            if (getVideoDetailPlayerCtrl() != null) {
                return getVideoDetailPlayerCtrl().getPlayerHeight();
            }
            // Reports 0 until the player controller exists.
            return 0;
        }

        @Override
        public boolean isCommentPageShown() {
            if (getVideoDetailPageCtrl() != null) {
                return getVideoDetailPageCtrl().isInCommentPage();
            }
            return false;
        }

        @Override
        public void updateMergeType(String type) {
            if (getVideoMergeManager() != null) {
                getVideoMergeManager().setReportType(type);
            }
        }

        @Override
        public void scrollToTop() {
            backToPageTop();
        }

        @Override
        public DetailViewBridge getDetailViewBridge() {
            // The view bridge is created on first request and then reused by every later caller.
            if (baseBridge == null) {
                baseBridge = new VideoDetailBaseFragment.DefaultDetailViewBridge(VideoDetailKuaiShouFragment.this);
            }

            return baseBridge;
        }

        @Override
        public void onCommentListLoaded(CommentListData commentList) {
            // Asks the list to locate a comment only during a comment-location visit and only when
            // the list holds at least one comment.
            if (needLocation && videoMergeMgr != null && commentList != null && commentList.getCount() > 0) {
                videoMergeMgr.setLocateComment(true);
            }
        }

        @Override
        public void setSlideDisabled(boolean isLocationComment) {
            disableSlide(isLocationComment);
        }

        @Override
        public Item getItem() {
            return currentItem;
        }

        @Override
        public QualityReportPageInfo getQualityReportPageInfo() {
            // Returns the base fragment's quality report info, the object this fragment's sampling
            // and error paths also read.
            return kkQualittyReportPageInfo;
        }

        @Override
        public boolean getKeepFlag() {
            return keepFlag;
        }
    }
    /**
     * A concrete subclass with no members of its own, so initViews can create the bridge while
     * CommentBridge itself stays abstract.
     */
    protected class CommentBridgeImpl extends CommentBridge {
    }
}
