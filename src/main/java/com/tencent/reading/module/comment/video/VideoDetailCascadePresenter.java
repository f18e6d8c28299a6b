/*
 * Shows a video detail page as one scrolling list: rows built from the video's data and related
 * videos come first, and comment rows follow from position relateItemCount on. showVideoDetail
 * builds the row holders, loads them into relateVideoAdapter and records how many there are, so
 * relateItemCount marks where comments begin. Each time scrolling stops, the listener reports
 * exposure, then reserved() recomputes isCommentVisible and isAtVideoTop, then
 * recordScrollPosition() saves positions based on those flags. attachCommentView later reads the
 * saved positions to jump between the rows above the comments and the comments, or to show a sofa
 * guide popup. The comment view pool is taken in initComponents and returned in releaseResources.
 */
package com.tencent.reading.module.comment.video;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.config.INewsRemoteConfigHelper;
import com.tencent.reading.kkvideo.detail.VideoDetailListAdapter;
import com.tencent.reading.kkvideo.detail.util.LayoutConfig;
import com.tencent.reading.kkvideo.detail.controller.VideoDetailCommentController;
import com.tencent.reading.kkvideo.detail.model.VideoItemState;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListBaseView;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListViewFactory;
import com.tencent.reading.kkvideo.detail.view.VideoDetailRecommendItem;
import com.tencent.reading.kkvideo.detail.view.VideoDetailSubscribeView;
import com.tencent.reading.kkvideo.detail.view.VideoDetailViewType;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.utils.VideoConfigHelper;
import com.tencent.reading.kkvideo.videotab.KkVideoChannelProvider;
import com.tencent.reading.mainbase.MainBaseResources;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.comment.CommentListController2;
import com.tencent.reading.module.comment.CommentPagePresenter;
import com.tencent.reading.module.comment.video.view.VideoDetailListView;
import com.tencent.reading.module.comment.viewpool.PageType;
import com.tencent.reading.module.comment.viewpool.PoolableView;
import com.tencent.reading.module.comment.viewpool.ProxyActivityPool;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.Navigate.TabDisplayInfo;
import com.tencent.reading.module.webdetails.DetailHost;
import com.tencent.reading.module.webdetails.cascadecontent.AbstractCascadeContent;
import com.tencent.reading.module.webdetails.cascadecontent.DetailListView;
import com.tencent.reading.module.webdetails.data.PageManager;
import com.tencent.reading.mrcard.view.MediaFocusGuidePopup;
import com.tencent.reading.mrcard.view.GuideCardCallback;
import com.tencent.reading.mrcard.view.SofaGuidePopup;
import com.tencent.reading.report.server.CommentReporter;
import com.tencent.reading.rss.channels.channel.ChannelListItemHelper;
import com.tencent.reading.shareprefrence.AppSharedPrefs;
import com.tencent.reading.shareprefrence.CommentReadPrefs;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.ui.view.RecyclerScrollListener;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.util.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;

public class VideoDetailCascadePresenter extends AbstractCascadeContent {
    /**
     * Saved list position in the comment area to return to; -1 means none has been saved yet.
     */
    private int targetPosition = -1;
    /**
     * Saved first visible position from while no comment row was visible; -1 means unset, and
     * showVideoDetail resets it to 0 on the normal path.
     */
    private int firstVisiblePosition = -1;
    /**
     * Set by reserved(): true only when a comment row is visible and the first child on screen is
     * still a VideoDetailListBaseView.
     */
    private boolean isAtVideoTop = false;
    private boolean isCommentVisible = false;
    protected VideoDetailListAdapter relateVideoAdapter;
    /**
     * Keeps ad exposure to one report for each time the ad comes into view; reportExposure clears
     * it once the ad scrolls off.
     */
    private boolean isAdShown = false;
    protected String debugInfo;
    protected CommentVideoHost videoCommentHost;
    protected VideoDetailCommentController commentBarHolder;
    private RssCatListItem catItem;
    /**
     * Created on first use by showSofaCard and reused afterwards.
     */
    private MediaFocusGuidePopup sofaCardView;

    /**
     * pendingPosition: 将要播放下一个视频的位置。
     * 当视频播放器在播放第i个视频时，pendingPosition始终为i+1，即将要播放的位置
     */
    protected int pendingPosition = -1;
    private boolean isFromNotification = false;
    private boolean isCommentLiked = false;
    private boolean hasCommentSeq;

    private int maxRecommendCount = 3;
    /**
     * Number of row holders that showVideoDetail loaded, which is also the list position of the
     * first comment row; -1 until data arrives.
     */
    private int relateItemCount = -1;

    public VideoDetailCascadePresenter(Context context, DetailHost host, CommentPagePresenter presenter,
                                       EventBus eventBus, Handler handler, CommentListController2.FirstCommentListener mFirstCommentListener,
                                       CommentVideoHost TxVideoView, VideoDetailCommentController commentBarHolder, int contentType) {

        super(context, host, presenter, eventBus, handler, mFirstCommentListener, contentType);
        this.videoCommentHost = TxVideoView;
        if (videoCommentHost != null) {
            ((VideoDetailListView) detailListView).setActionListener(videoCommentHost.getDetailView());
        }
        detailListView.setBackgroundResource(MainBaseResources.ColorResources.view_bg_color);
        this.commentBarHolder = commentBarHolder;
    }

    @Override
    protected void onViewCreated() {
        // The listener is added only if cascadeListView already exists when this runs.
        if (cascadeListView != null) {
            cascadeListView.addScrollListener(new RecyclerScrollListener() {
                @Override
                public void onScrollStateChanged(ViewGroup view, int scrollState) {
                    // 0: 滚动停止
                    if (scrollState == 0) {
                        // recordScrollPosition must run after reserved(), because it reads the
                        // isAtVideoTop and isCommentVisible values that reserved() has just
                        // recomputed.
                        reportExposure();
                        reserved();
                        recordScrollPosition();
                        if (commentPresenter != null) {
                            commentPresenter.onStateChanged(scrollState);
                        }
                    }
                }

                @Override
                public void onScrollPositionChanged(ViewGroup view, int firstVisibleItem, int lastVisibleItem) {
                }

                @Override
                public void onScrolled(ViewGroup view, int dx, int dy, int orientation) {
                    // Runs on every scroll step, so the comment bar follows the list while it
                    // moves; the heavier work above runs only once scrolling stops.
                    updateCommentViewVisibility();
                }
            });
        }
    }

    public void setCatItem(RssCatListItem catItem) {
        this.catItem = catItem;
    }

    /**
     * Saves the first visible position into targetPosition when comments are on screen, and into
     * firstVisiblePosition otherwise. At video top, when the list holds only the rows above the
     * comments (for example relateItemCount 5 and getCount() 5), it sets targetPosition to 5, the
     * start of the comment area.
     */
    private void recordScrollPosition() {
        if (!isAtVideoTop) {
            if (isCommentVisible) {
                targetPosition = cascadeListView.getFirstVisiblePosition();
            } else {
                firstVisiblePosition = cascadeListView.getFirstVisiblePosition();
            }
        } else {
            if (relateItemCount == cascadeListView.getCount()) {
                targetPosition = relateItemCount;
            }
        }
    }

    /**
     * The button dismisses the popup and starts publishing from the comment bar with the sofa id;
     * tapping the background only dismisses it. catItem is whatever setCatItem last stored, or
     * null if it was never called.
     */
    private void showSofaCard() {
        if (sofaCardView == null) {

            sofaCardView = new SofaGuidePopup(context);
            sofaCardView.setCallback(new GuideCardCallback() {

                @Override
                public android.view.View.OnClickListener getBtnClickListener() {
                    return new android.view.View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sofaCardView != null) {
                                sofaCardView.dismiss();
                            }
                            commentBarHolder.getWritingCommentView().startPublish(MainBaseResources.Id2.sofa);
                        }
                    };
                }

                @Override
                public boolean shouldNotShowCard(RssCatListItem adapterItem) {
                    return false;
                }

                @Override
                public android.view.View.OnClickListener getOnBackGroundClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (sofaCardView != null) {
                                sofaCardView.dismiss();
                            }
                        }
                    };
                }

                @Override
                public void doOnShowComplete() {

                }
            });
        }

        WritingCommentView writingCommentView = commentBarHolder.getWritingCommentView();
        // Checking isShowing keeps a second call from showing the same popup again.
        if ((writingCommentView != null) && !sofaCardView.isShowing()) {
            sofaCardView.show(writingCommentView, catItem, 2);
        }
    }

    /**
     * 根据上次记录的滚动状态恢复列表位置，必要时显示沙发引导
     */
    public void attachCommentView() {
        // Posting defers the work until after pending layout, so the first and last visible
        // positions read below are current.
        cascadeListView.post(new Runnable() {
            @Override
            public void run() {
                // The list may have been cleared by the time the posted runnable runs.
                if (cascadeListView == null) {
                    return;
                }
                // The sofa guide needs a writing view that can still grab the sofa and a
                // remote-config check; the config receives whether newsDetail has a card.
                WritingCommentView mWritingCommentView = commentBarHolder.getWritingCommentView();
                //是否显示沙发引导

                boolean showSofa = (mWritingCommentView != null) && mWritingCommentView.canGrabSofa() &&
                        AppManifest.getInstance().queryService(INewsRemoteConfigHelper.class).shouldShowSofaTips(
                                newsDetail != null ? newsDetail.getCard() != null : false);
                //上次是视频状态
                if (isAtVideoTop) {
                    // Counts how far the last visible position reaches past the first comment
                    // position. Example: relateItemCount 4 and last visible 6 gives 2, which is
                    // more than 1, so the list scrolls back to firstVisiblePosition.
                    int headerCount = cascadeListView.getLastVisiblePosition() - relateItemCount;
                    int canScrollDown = 1;
                    boolean scrollAble = cascadeListView.canScrollVertically(canScrollDown);
                    if (!scrollAble || (headerCount > 1)) {
                        //不能向下滑动或者推荐之后可见多于1个item，滚动到上次记录的位置
                        smoothScrollTo2(firstVisiblePosition);
                    } else {
                        //可以向下滑动，滚动到评论上次位置
                        if ((targetPosition - firstVisiblePosition >= 30) && (targetPosition - 5 > 0)) {
                            // Jumps close to a distant target so that the smooth scroll only
                            // covers the final rows. Example: firstVisiblePosition 0 and
                            // targetPosition 40 differ by 40, which is at least 30, and 35 > 0, so
                            // the list jumps to 35 and then scrolls smoothly to 40.
                            cascadeListView.setSelectionFromTop(targetPosition - 5, 0);
                        }
                        if (showSofa) {
                            //显示沙发引导,就不滚动了
                            showSofaCard();
                        } else {
                            smoothScrollTo2(targetPosition);
                        }
                    }
                } else {
                    // This is the state showVideoDetail leaves on its normal path (no target,
                    // first visible 0). It goes to the start of the comments at relateItemCount,
                    // unless the sofa guide is shown instead.
                    if ((targetPosition == -1) && (firstVisiblePosition == 0)) {
                        if (showSofa) {
                            showSofaCard();
                        } else {
                            smoothScrollTo2(relateItemCount);
                        }
                    } else if ((firstVisiblePosition == -1) && (targetPosition == relateItemCount)) {
                        // This state is left by recordScrollPosition at video top when no comment
                        // rows had loaded, so the list goes back to the top.
                        smoothScrollTo2(0);
                    } else if (isCommentVisible) {
                        // The user is in the comments, so the list returns to the rows above them.
                        // It first jumps to 3 rows past the saved position when the gap is at
                        // least 30, then scrolls smoothly to firstVisiblePosition, or to 0 if that
                        // was never saved.
                        if ((targetPosition - firstVisiblePosition >= 30)) {
                            cascadeListView.setSelectionFromTop(firstVisiblePosition + 3, 0);
                        }
                        if (firstVisiblePosition == -1) {
                            smoothScrollTo2(0);
                        } else {
                            smoothScrollTo2(firstVisiblePosition);
                        }
                    } else if (!isCommentVisible && (cascadeListView.getChildAt(0) instanceof VideoDetailListBaseView)) {
                        // The first child belongs to the rows above the comments and no comment
                        // row was visible. The list goes to the saved comment position if there is
                        // one, otherwise to the first comment row; in both cases the sofa guide
                        // takes the place of scrolling when it applies. If no branch matches,
                        // nothing moves.
                        if (targetPosition == -1) {
                            if (showSofa) {
                                showSofaCard();
                            } else {
                                smoothScrollTo2(relateItemCount);
                            }
                        } else {
                            if ((targetPosition - firstVisiblePosition >= 30) && (targetPosition - 5) > 0) {
                                cascadeListView.setSelectionFromTop(targetPosition - 5, 0);
                            }
                            if (showSofa) {
                                showSofaCard();
                            } else {
                                smoothScrollTo2(targetPosition);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * -1 is the unset value of both saved positions, so it never starts a scroll.
     */
    private void smoothScrollTo2(int num) {
        if ((this.cascadeListView != null) && (num != -1)) {
            this.cascadeListView.smoothScrollToPosition(num);
        }
    }

    /**
     * 根据评论区是否可见，切换评论栏的显示
     */
    private void updateCommentViewVisibility() {
        if (cascadeListView == null) {
            return;
        }
        // The loop converts adapter positions to child indexes by subtracting the first visible
        // position. Either way the loop ends sets the flag, so after hasScrolled it ends up true
        // whenever getAnchorPosition() is not past the last visible position.
        boolean isCommentBarVisible = false;
        if (hasScrolled(this.cascadeListView)) {
            int lastPosition = cascadeListView.getLastVisiblePosition();
            int i = this.getAnchorPosition();
            int firstVisiblePosition = this.cascadeListView.getFirstVisiblePosition();
            for (; i < lastPosition; i++) {
                if (isViewVisible(this.cascadeListView.getChildAt(i - firstVisiblePosition))) {
                    isCommentBarVisible = true;
                    break;
                }
            }
            if (i == lastPosition) {
                isCommentBarVisible = true;
            }
        }
        // With no related videos, the comments are treated as always in view.
        if ((relateVideoAdapter == null) || (relateVideoAdapter.getRelatedVideoCount() == 0)) {
            isCommentBarVisible = true;
        }

        // showCommentView receives the inverse of the flag, and nothing changes while showing is
        // set.
        if ((detailData != null) && !(showing)) {
            detailData.showCommentView(!isCommentBarVisible);
        }
    }

    /**
     * Recomputes isCommentVisible and isAtVideoTop from the rows on screen. It scans from the
     * anchor (the first comment position) toward the last visible position. Example: first visible
     * 2 and anchor 5 checks child 3 first.
     */
    public void reserved() {
        //数据未加载完毕
        if ((this.cascadeListView == null) || (relateVideoAdapter == null)) {
            return;
        }

        //启动后500ms内不处理
        if (System.currentTimeMillis() - startTime < 500) {
            return;
        }

        if (hasScrolled(this.cascadeListView)) {
            int i;
            int lastPosition = cascadeListView.getLastVisiblePosition();
            i = this.getAnchorPosition();
            int firstVisiblePosition = this.cascadeListView.getFirstVisiblePosition();
            isCommentVisible = false;
            for (; i < lastPosition; i++) {
                if (isViewVisible(this.cascadeListView.getChildAt(i - firstVisiblePosition))) {
                    isCommentVisible = true;
                    break;
                }
            }
            if (i == lastPosition) {
                isCommentVisible = true;
            }
            if (isCommentVisible) {
                if (cascadeListView.getChildAt(0) instanceof VideoDetailListBaseView) {
                    isAtVideoTop = true;
                } else {
                    isAtVideoTop = false;
                }
            } else {
                isAtVideoTop = false;
            }
            // Loading-more is on only when the loop broke early on a visible comment row; it is
            // off when the loop ran out at lastPosition.
            setLoadingMore(isCommentVisible && (i != lastPosition) ? true : false);

            // The first comment list exposure is reported once, while hasCachedComments stays
            // false.
            if (isCommentVisible && (item != null) && !hasCachedComments) {
                hasCachedComments = true;
                CommentReporter.reportFirstListExposure(item.getArticletype(), 0);
            }

        }
    }

    public void setRefreshing(boolean isRefreshing) {
        if (readTimeTracker != null) {
            // Both setters forward to readTimeTracker and do nothing when it is null.
            readTimeTracker.setRefreshing(isRefreshing, false);
        }
    }

    public void setLoadingMore(boolean isLoadingMore) {
        if (readTimeTracker != null) {
            readTimeTracker.setLoadingMore(isLoadingMore);
        }
    }

    /**
     * After 1.5 s, this walks the on-screen children. top becomes the first visible position plus
     * the child index of the first recommend item; recommend items are counted, and any subscribe
     * view reports its ad exposure. It then reports min(recVideos size, on-screen count) items.
     * Example: first visible 0, recommend children at indexes 1 to 3 and 5 recVideos give a report
     * of 1 to 3 with count 3. Entries from a notification skip this, since they jump straight to
     * the comments.
     */
    private void insertRecommendDelayed(final boolean isFromNotification, final KkVideoDetailData.KKVideoInfo
            videoInfo) {
        //延迟1.5秒后上报当前可见的推荐视频
        if (!isFromNotification) {
            cascadeListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Resets the adapter's preload range to -1, -1 before the visible items are
                    // reported.
                    relateVideoAdapter.setPreloadRange(-1, -1);
                    int recommendCount = 0;
                    int top = cascadeListView.getFirstVisiblePosition();
                    for (int i = 0, count = cascadeListView.getChildCount(); i < count; ++i) {
                        View c = cascadeListView.getChildAt(i);
                        if (c instanceof VideoDetailRecommendItem) {
                            if (recommendCount == 0) {
                                top += i;
                            }
                            ++recommendCount;
                        } else if (c instanceof VideoDetailSubscribeView) {
                            ((VideoDetailSubscribeView) c).reportAdExposure();
                            isAdShown = true;
                        }
                    }
                    if (videoInfo != null && videoInfo.recVideos != null && videoInfo.recVideos.size() > 0) {
                        int count = videoInfo.recVideos.size() > recommendCount ? recommendCount : videoInfo.recVideos.size();
                        relateVideoAdapter.reportRelatedItems(top, top + count - 1, count, getItemId(
                                videoCommentHost != null ? videoCommentHost.getItem() : null));
                    }
                }
            }, 1500);
        }
    }

    private void reportExposure() {
        int pageOffsetStart = cascadeListView.getFirstVisiblePosition();
        int viewCount = cascadeListView.getChildCount();
        int headerCount = cascadeListView.getHeaderViewsCount();
        int pageOffsetEnd = cascadeListView.getLastVisiblePosition();
        int startIndex = 0;
        for (int i = 0; i < viewCount; i++) {
            View c = cascadeListView.getChildAt(i);
            boolean isSubscribeView = c instanceof VideoDetailSubscribeView;
            if (isSubscribeView) {
                VideoDetailSubscribeView subView = (VideoDetailSubscribeView) c;
                View adView = subView.getAdLayout();
                if (adView != null) {
                    // The ad's bottom plus the child's top gives the ad's bottom in list
                    // coordinates; a value above 0 means part of the ad is still below the list's
                    // top edge.
                    if (adView.getBottom() + c.getTop() > 0) {
                        if (!isAdShown) {
                            isAdShown = true;
                            subView.reportAdExposure();
                        }
                    } else {
                        isAdShown = false;
                    }
                }
            }
            // If the first child is not the subscribe view, the ad has scrolled off, so its next
            // appearance is reported again.
            if ((i == 0) && !isSubscribeView) {
                isAdShown = false;
            }
        }
        // Converts list positions to adapter positions by removing header rows. Example:
        // headerCount 1, first visible 0, last 4 and 5 children give start 0, end 3 and count 4;
        // with first visible 3, start becomes 2.
        if (relateVideoAdapter != null) {
            if (pageOffsetStart < headerCount) {
                viewCount -= headerCount - pageOffsetStart;
            } else {
                startIndex = pageOffsetStart - headerCount;
            }
            pageOffsetEnd = pageOffsetEnd - headerCount;
            relateVideoAdapter.reportRelatedItems(startIndex, pageOffsetEnd, viewCount, getItemId
                    (videoCommentHost != null ? videoCommentHost.getItem() : null));
        }
    }

    /**
     * Returns an empty string for a null item, so the reports always get a non-null id.
     */
    private String getItemId(Item Item) {
        String itemID = "";
        if (Item != null) {
            itemID = Item.getId();
        }
        return itemID;
    }

    @Override
    protected void bindAdapter() {
        relateVideoAdapter = ((VideoDetailListView) detailListView).getRelateVideoAdapter();
        // The report source is the video title, or an empty string when there is no host.
        relateVideoAdapter.setReportSource(videoCommentHost != null ? videoCommentHost.getVideoTitle() : "");
    }

    @Override
    protected DetailListView createListView() {
        // contentType 0 takes a view from the VIDEO_DETAIL_VIEW pool slot and any other value from
        // KUAISHOU_DETAIL_VIEW. When the slot has no view, a new one is built with the pool's
        // context. Without a pool, both branches build the same view with this presenter's
        // context.
        PoolableView view;
        if (commentViewPool != null) {
            if (contentType == 0) {
                view = commentViewPool.obtainView(ViewType.VIDEO_DETAIL_VIEW);
                if (view == null) {
                    view = new VideoDetailListView(commentViewPool.getContext(), false, contentType);
                }
            } else {
                view = commentViewPool.obtainView(ViewType.KUAISHOU_DETAIL_VIEW);
                if (view == null) {
                    view = new VideoDetailListView(commentViewPool.getContext(), false, contentType);
                }
            }
        } else {
            if (contentType == 0) {
                view = new VideoDetailListView(context, false, contentType);
            } else {
                view = new VideoDetailListView(context, false, contentType);
            }
        }
        return (DetailListView) view;
    }

    /**
     * The first comment position used by the visibility scans is the related adapter's span count,
     * or 0 before bindAdapter has run.
     */
    @Override
    public int getAnchorPosition() {
        return relateVideoAdapter == null ? 0 : relateVideoAdapter.getSpanCount();
    }

    @Override
    protected void initComponents() {
        // A pool is acquired only when none is held, and releaseResources clears the field after
        // returning it, so each acquire is matched by one release.
        if (commentViewPool == null) {
            commentViewPool = ProxyActivityPool.getInstance().acquire(PageType.VIDEO_DETAIL_TYPE, context);
        }
    }

    @Override
    protected void releaseResources() {
        if (commentViewPool != null) {
            ProxyActivityPool.getInstance().release(PageType.VIDEO_DETAIL_TYPE, commentViewPool);
            commentViewPool = null;
        }
    }

    /**
     * 绑定视频详情数据，构建相关推荐列表
     */
    public void showVideoDetail(List<Item> itemList, final KkVideoDetailData.KKVideoInfo
            videoInfo,
                                Item Item, String debugInfo, boolean hasCommentSeq, boolean isFromNotification,
                                RssCatListItem catItem, String currentVideoSearchParams) {
        if (destroyed.get() || (Item == null)) {
            return;
        }
        this.item = Item;
        this.debugInfo = debugInfo;
        this.isFromNotification = isFromNotification;
        this.hasCommentSeq = hasCommentSeq;
        this.isCommentLiked = CommentReadPrefs.isCommentRead(Item.getCommentid());
        initialize();
        final List<VideoDetailListViewFactory.ItemHolder> items = new ArrayList<>();
        items.addAll(buildItemHolders(itemList, videoInfo, catItem, currentVideoSearchParams));
        if (items.size() > 0) {
            this.relateVideoAdapter.clearItems2();
            this.relateVideoAdapter.addItemHolders(items);
            // The span count passed here is the same value getAnchorPosition returns.
            this.keepScrollPosition(this.cascadeListView, relateVideoAdapter.getSpanCount());
            dataProvider.post(new PageManager.CancelEvent());
            relateItemCount = items.size();
            if (isFromNotification && !showing) {
                //评论通知直接定位在评论
                isCommentVisible = true;
                targetPosition = relateItemCount;
                cascadeListView.setSelectionFromTop(items.size(), 0);
                detailData.showCommentView(false);
                String seq = Item == null ? "" : Item.getSeq_no();
                String vid = Item == null ? "" : Item.getVideoCommon();
                ElementActionReport.create().setArea("comment")
                        .setActionInfo(ElementParamFactory.create101110())
                        .setElementInfo(ElementInfoFactory.commentInfo(Item == null ? "" : Item.getId(),
                                seq, vid, "", Item == null ? "" : Item.getCommentid(), "", ""))
                        .addParam("by", "channel")
                        .addParam("article_type", Item == null ? "" : Item.getArticletype())
                        .sendDefault();
            } else {
                detailData.showCommentView(true);
                firstVisiblePosition = 0;
                isCommentVisible = false;
            }
        }
        insertRecommendDelayed(isFromNotification, videoInfo);
    }

    /**
     * Appends one relative-recommend holder for each of the first relateCount entries of
     * videoInfo.recVideos, so the list must have at least that many entries. width holds the
     * entry's index in the holder list: with a subscribe row first, recCount is 1 and entries get
     * 1, 2, 3. Only the last entry is marked selected.
     */
    protected void addRelateVideos(List<Item> itemList, List<VideoDetailListViewFactory.ItemHolder> items, boolean
            ab, int recCount, boolean mandatory, int relateCount,
                                   KkVideoDetailData.KKVideoInfo videoInfo) {
        KkVideoDetailData.KKVideoInfo data = videoInfo;
        for (int i = 0; i < relateCount; i++) {
            VideoItemState videoItemState = new VideoItemState();
            videoItemState.videoEntity = data.recVideos.get(i);
            videoItemState.width = recCount + i;
            videoItemState.item = findMatchingItem(itemList, videoItemState.videoEntity);
            if (i == (relateCount - 1)) {
                videoItemState.selected = true;
            } else {
                videoItemState.selected = false;
            }
            videoItemState.height = 1;
            items.add(new VideoDetailListViewFactory.ItemHolder(VideoDetailViewType
                    .VIDEO_DETAIL_RELATIVE_RECOMMEND, videoItemState));
        }
    }

    /**
     * Returns the first non-null item whose getVid3 value equals the entity id. It returns null
     * for an empty or null list, a null entity or an empty id.
     */
    protected Item findMatchingItem(List<Item> itemList, VideosEntity videoEntity) {
        List<Item> itemList2 = itemList;
        VideosEntity entity = videoEntity;
        if ((itemList2 == null) || (itemList2.size() <= 0) || (entity == null) || TextUtils.isEmpty(entity.getId
                ())) {
            return null;
        }
        for (int i = 0; i < itemList2.size(); i++) {
            Item item1 = itemList2.get(i);
            if (item1 != null && TextUtils.equals(entity.getId(), VideoItemUtils.getVid3(item1))) {
                return item1;
            }
        }
        return null;
    }

    /**
     * Rows are added in this order: the subscribe row (only when the video is playable), related
     * videos (only for contentType 0), the guide to the video tab, and the debug row.
     */
    private List<VideoDetailListViewFactory.ItemHolder> buildItemHolders(List<Item> itemList, KkVideoDetailData
            .KKVideoInfo videoInfo, RssCatListItem catItem, String
                                                                                 currentVideoSearchParams) {

        List<VideoDetailListViewFactory.ItemHolder> items = new ArrayList<>();
        if ((videoInfo.videoInfo != null) && LayoutConfig.isVideoPlayable(videoInfo.videoInfo)) {
            String presonalChannelId = getPageTag();
            items.add(new VideoDetailListViewFactory.ItemHolder(VideoDetailViewType
                    .VIDEO_DETAIL_SUBSCRIBE, videoInfo.videoInfo, item, getPageType(), presonalChannelId, catItem));
        }
        int size = (videoInfo.recVideos != null) ? videoInfo.recVideos.size() : 0;
        if ((videoInfo.recVideos != null) && (size > 0) && (contentType == 0)) {
            //添加推荐的item holder
            boolean isSpecialConfig = VideoConfigHelper.getVideoAbTestGroup("10002") == 2;
            int startIndex = items.size();
            addRelateVideos(itemList, items, isSpecialConfig, startIndex, false, size, videoInfo);
        }
        //插入引导切换到视频频道的条目
        if (!TextUtils.equals(channelId, getVideoTabId())
                && !DeviceIdentityUtil.isPlusVersion()
                && hasVideoTab() && (contentType == 0)) {
            items.add(new VideoDetailListViewFactory.ItemHolder(VideoDetailViewType
                    .VIDEO_DETAIL_GUID_TO_VIDEO_TAB, new Object()));
        }

        if (AppSharedPrefs.isNeedRssDebug() && !TextUtils.isEmpty(currentVideoSearchParams)) {
            items.add(new VideoDetailListViewFactory.ItemHolder(VideoDetailViewType
                    .VIDEO_DETAIL_DEBUG_INFO, currentVideoSearchParams));
        }
        return items;
    }

    public String getVideoTabId() {
        return KkVideoChannelProvider.channelId;
    }

    /**
     * getPageTag and getPageType are overridable hooks whose values go into the subscribe row
     * holder.
     */
    protected String getPageTag() {
        return "";
    }

    protected int getPageType() {
        return 1;
    }

    public void onPageSelected(int position) {
        selectRelateVideo(position, true);
    }

    /**
     * pendingPosition is always set to position + 1, whether or not the highlight is refreshed.
     */
    public void selectRelateVideo(int position, boolean isRefresh) {
        if (isRefresh) {
            refreshHighlight(position);
        }
        pendingPosition = position + 1;
    }

    /**
     * Marks the VideoItemState of each row near the current one: after clearing all rows, the
     * current row gets 1 and the next row gets 2. Example: position 2 leaves row 2 at 1, row 3 at
     * 2 and every other row at 0. The null and type checks skip rows that hold no VideoItemState.
     */
    private void refreshHighlight(int position) {
        if (relateVideoAdapter != null) {
            VideoDetailListViewFactory.ItemHolder item = relateVideoAdapter.getItem3(position - 1);
            if (item != null && item.data != null && item.data.length > 0 && item.data[0] instanceof VideoItemState) {
                ((VideoItemState) item.data[0]).position = 0;
            }

            // 只能够存在一个高亮
            clearHighlight();

            item = relateVideoAdapter.getItem3(position);
            if (item != null && item.data != null && item.data.length > 0 && item.data[0] instanceof VideoItemState) {
                ((VideoItemState) item.data[0]).position = 1;
            }

            item = relateVideoAdapter.getItem3(position + 1);
            if (item != null && item.data != null && item.data.length > 0 && item.data[0] instanceof VideoItemState) {
                ((VideoItemState) item.data[0]).position = 2;
            }
        }
    }

    /**
     * Only rows below the span count are reset, so the scan never reaches comment positions.
     */
    private void clearHighlight() {
        if (relateVideoAdapter != null) {
            for (int i = 0; i < relateVideoAdapter.getSpanCount(); ++i) {
                VideoDetailListViewFactory.ItemHolder item = relateVideoAdapter.getItem3(i);
                if (item != null && item.data != null && item.data.length > 0 && item.data[0] instanceof
                        VideoItemState) {
                    ((VideoItemState) item.data[0]).position = 0;
                }
            }
        }
    }

    public void destroyComments() {
        if (cascadeListView != null) {
            // Scrolls the list back to the top.
            cascadeListView.scrollToPosition(0);
        }
    }

    public void notifyAdapterChanged() {
        if (cascadeAdapter != null) {
            cascadeAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing when the stored interest for the item's id equals 1 or when there is no list;
     * item must be non-null. If a subscribe view is on screen, the click goes to it and the method
     * returns before the like report and count update. Otherwise it reports the like and raises
     * the local count, for example "12" to "13".
     */
    public void onLikeClicked() {
        //有兴趣不再执行
        boolean isDislike = ReportInterestPrefs.getInterest(item.getId()) == 1;
        if (!isDislike && cascadeListView != null) {
            ElementActionReport.create().setArea("list_article")
                    .setActionInfo(ElementParamFactory.create100903("1"))
                    .setElementInfo(ElementInfoHelper.buildElementInfo(item))
                    .sendDefault();

            for (int i = 0, cnt = cascadeListView.getChildCount(); i < cnt; ++i) {
                View c = cascadeListView.getChildAt(i);
                if (c instanceof VideoDetailSubscribeView) {
                    ((VideoDetailSubscribeView) c).onSubscribeClick(true);
                    return;
                }
            }

            //点赞量+1
            ChannelListItemHelper.reportLikeEvent(item, "like", false, channelId);
            Integer likeCount = 1 + StringFormatUtils.parseIntOrZero(item.getLikeCount());
            item.setLikeCount("" + likeCount.toString());
        }
    }

    public void updateRelateTitle(String title) {
        if (relateVideoAdapter != null) {
            // The title is passed to setChannelId as it stands, and the list is refreshed so rows
            // pick it up.
            relateVideoAdapter.setChannelId(title);
            if (cascadeAdapter != null) {
                cascadeAdapter.notifyDataSetChanged();
            }
        }
    }

    public void onResume() {
        if (this.cascadeListView != null) {
            // Marks the list visible to the user again on resume.
            this.cascadeListView.setVisibleToUser(true);
        }
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // After the base retry, the related adapter releases what it holds.
        if (relateVideoAdapter != null) {
            relateVideoAdapter.release();
        }
    }

    /**
     * Returns true when any navigation tab has the id "video", and false when the tab list is null
     * or has no such tab.
     */
    private boolean hasVideoTab() {
        List<TabDisplayInfo>  tabDisplayInfos = INavigateManager.PROXY.get().getTabDisplayInfos();
        if (tabDisplayInfos != null) {
            for (int i = 0; i < tabDisplayInfos.size(); i++) {
                if (TextUtils.equals(tabDisplayInfos.get(i).getTabId(), "video")) {
                    return true;
                }
            }
        }
        return false;
    }
}
