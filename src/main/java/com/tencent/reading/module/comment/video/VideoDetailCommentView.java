/*
 * Builds and drives the rows shown above the comment section of a video detail page: a subscribe
 * card for the playing video, one row per recommended video, an optional guide row and an optional
 * debug row, all loaded into relateAdapter by updateVideoDetail ahead of the comment rows handled
 * by the base class. The scroll listener from setupViews recomputes, on each idle, which part of
 * the list is on screen (isCommentVisible, isBaseViewAtTop), reports exposure of the subscribe
 * card and recommend rows, and records positions in savedPosition and restorePosition.
 * releaseCommentController later reads those fields to choose where to scroll, or to show the
 * popup over the comment input instead. relateAdapter stays null until bindAdapter runs, and the
 * position fields start at -1, so most methods do real work only after updateVideoDetail has
 * filled the list.
 */
package com.tencent.reading.module.comment.video;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.boss.good.ElementInfoFactory;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kkvideo.detail.VideoDetailListAdapter;
import com.tencent.reading.kkvideo.detail.controls.VideoCommentController;
import com.tencent.reading.kkvideo.detail.data.VideoRecommendData;
import com.tencent.reading.kkvideo.detail.util.LayoutConfig;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListBaseView;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListViewFactory;
import com.tencent.reading.kkvideo.detail.view.VideoDetailRecommendItem;
import com.tencent.reading.kkvideo.detail.view.VideoDetailSubscribeView;
import com.tencent.reading.kkvideo.detail.view.VideoDetailViewType;
import com.tencent.reading.kkvideo.model.KkVideoDetailData;
import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.kkvideo.utils.VideoConfigHelper;
import com.tencent.reading.kkvideo.videotab.VideoChannelDataSource;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.module.comment.CommentPresenter;
import com.tencent.reading.module.comment.CommentListController;
import com.tencent.reading.module.comment.video.view.VideoDetailListView;
import com.tencent.reading.module.comment.viewpool.PageType;
import com.tencent.reading.module.comment.viewpool.ProxyPoolManager;
import com.tencent.reading.module.comment.viewpool.ViewType;
import com.tencent.reading.module.comment.viewpool.ViewTypeProvider;
import com.tencent.reading.module.home.main.Navigate.INavigateManager;
import com.tencent.reading.module.home.main.Navigate.TabDisplayInfo;
import com.tencent.reading.module.webdetails.DetailViewCallback;
import com.tencent.reading.module.webdetails.base.AbsPageManager;
import com.tencent.reading.module.webdetails.cascadecontent.BaseCascadeDetail;
import com.tencent.reading.module.webdetails.cascadecontent.DetailListView;
import com.tencent.reading.mrcard.view.FullscreenMediaFocusGuidePopup;
import com.tencent.reading.mrcard.view.GuideCardCallback;
import com.tencent.reading.mrcard.view.MediaFocusGuidePopup;
import com.tencent.reading.report.server.ArticleReportHelper;
import com.tencent.reading.rss.channels.channel.ChannelItemUtils;
import com.tencent.reading.shareprefrence.CommentReadPrefs;
import com.tencent.reading.shareprefrence.DebugPrefs;
import com.tencent.reading.shareprefrence.InterestPrefs;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.ui.view.ScrollListener;
import com.tencent.reading.ui.view.WritingCommentView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.core.video.helper.VideoItemUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 评论view
 */
public class VideoDetailCommentView extends BaseCascadeDetail {
    /**
     * 相关推荐adapter
     */
    protected VideoDetailListAdapter relateAdapter;

    /**
     * 滑动到某个位置
     */
    protected int pendingPosition = -1;

    /**
     * Added to restorePosition in releaseCommentController to jump a few rows past the target
     * before smooth-scrolling back to it.
     */
    private int defaultVisibleCount = 3;

    /**
     * 是否直达评论
     */
    private boolean isCommentOnly;

    /**
     * Created lazily by clearTracking as a full-screen popup anchored to the comment input; null
     * until the first call.
     */
    public MediaFocusGuidePopup mrCard;

    /**
     * Passed unchanged to mrCard.show; it is only assigned from outside this class.
     */
    public RssCatListItem cardItem;

    /**
     * 是否自动滑动到评论
     */
    private boolean autoScrollToComment;

    /**
     * Holds the source argument of the latest updateVideoDetail call.
     */
    protected String sourceTag;

    /**
     * Refreshed on every update from CommentReadPrefs, keyed by the item's comment id.
     */
    private boolean isCommentSaved;

    /**
     * Number of holders from the last non-empty update, which is also the list position that
     * setSelectionFromTop jumps to when the comment area should be at the top; -1 until then.
     */
    public int totalItemCount = -1;
    /**
     * First visible position recorded while comments are visible, or totalItemCount when the base
     * view is at the top and the list holds exactly that many rows; -1 means nothing recorded.
     */
    public int savedPosition = -1;
    /**
     * First visible position recorded while comments are not visible; reset to 0 by an update that
     * does not auto-scroll, and left at -1 by one that does.
     */
    public int restorePosition = -1;

    /**
     * Set by updateRecommendVisibility only when comments are visible and the first child on
     * screen is a VideoDetailListBaseView.
     */
    public boolean isBaseViewAtTop;

    /**
     * Recomputed on each scroll idle; saveScrollPosition and releaseCommentController branch on
     * it.
     */
    public boolean isCommentVisible;

    /**
     * Host supplying the detail view, current item and video URL; every use in this class checks
     * it for null.
     */
    protected VideoCommentHost commentCallback;

    /**
     * Supplies writingCommentView; it is dereferenced without a null check in clearTracking and
     * releaseCommentController, so a non-null controller must be passed.
     */
    protected VideoCommentController commentHolder;

    /**
     * 关注卡片是否已经展示
     */
    public boolean subscribeShown;

    public VideoDetailCommentView(Context context,
                                  DetailViewCallback viewCallback,
                                  CommentPresenter commentPresenter,
                                  EventBus eventBus,
                                  Handler uiHandler,
                                  CommentListController.FirstCommentListener firstCommentListener,
                                  VideoCommentHost callback,
                                  VideoCommentController holder,
                                  int headerCount) {
        // The base constructor must leave detailListView set, since it is dereferenced right after
        // without a check.
        super(context, viewCallback, commentPresenter, eventBus, uiHandler, firstCommentListener, headerCount);
        this.commentCallback = callback;
        if (commentCallback != null) {
            ((VideoDetailListView) detailListView).setActionListener(commentCallback.getDetailView());
        }
        detailListView.setBackgroundResource(R.color.detail_list_background_color);
        commentHolder = holder;
    }

    /**
     * Builds holders in display order: subscribe card, recommendations, guide row, debug row.
     * Example: a playable video with 3 recommendations, headerCount 0, outside the video channel
     * with a video tab and debug off gives 5 holders: subscribe, three recommend rows, guide.
     * videoInfo itself must not be null.
     */
    private List<VideoDetailListViewFactory.ItemHolder> createItemHolders(List<Item> essayList,
                                                                          KkVideoDetailData.KKVideoInfo videoInfo,
                                                                          RssCatListItem cardRules,
                                                                          String detailVideoReason) {
        final List<VideoDetailListViewFactory.ItemHolder> itemHolders = new ArrayList<>();

        // The subscribe card is added only when the video entity exists and LayoutConfig accepts
        // it as playable.
        if (videoInfo.videoInfo != null && LayoutConfig.isVideoPlayable(videoInfo.videoInfo)) {
            final String distance = getVideoTag();
            final VideosEntity subscribeEntity = videoInfo.videoInfo;
            // The holder carries the entity, the current item, the boxed result of unbindViewPool,
            // the tag from getVideoTag and the card rules.
            itemHolders.add(new VideoDetailListViewFactory.ItemHolder(VideoDetailViewType.VIDEO_DETAIL_SUBSCRIBE,
                    subscribeEntity,
                    item,
                    Integer.valueOf(unbindViewPool()),
                    distance,
                    cardRules));
        }

        // Recommendations are added only when there is no header; start is the current holder
        // count, so with a subscribe card present the recommend indices begin at 1.
        final int count = videoInfo.recVideos != null ? videoInfo.recVideos.size() : 0;
        if (videoInfo.recVideos != null && count > 0 && headerCount == 0) {
            addRelativeRecommends(essayList,
                    itemHolders,
                    VideoConfigHelper.getVideoAbTestValue("10002") == 2,
                    itemHolders.size(),
                    false,
                    count,
                    videoInfo);
        }

        // The guide row appears only outside the video channel, outside the Plus version, when a "video"
        // tab exists and there is no header.
        if (!TextUtils.equals(channelId, getChannelId()) && !DeviceIdentities.isPlus() && hasVideoTab() && headerCount == 0) {
            itemHolders.add(new VideoDetailListViewFactory.ItemHolder(VideoDetailViewType.VIDEO_DETAIL_GUID_TO_VIDEO_TAB, new Object()));
        }

        // The debug row shows the reason text and appears only when debug info is enabled and the
        // reason is non-empty.
        if (DebugPrefs.isDebugInfoEnabled() && !TextUtils.isEmpty(detailVideoReason)) {
            itemHolders.add(new VideoDetailListViewFactory.ItemHolder(VideoDetailViewType.VIDEO_DETAIL_DEBUG_INFO, detailVideoReason));
        }

        return itemHolders;
    }

    /**
     * Nothing is scheduled when auto-scrolling to comments; otherwise the exposure scan runs 1500
     * ms later on the list's message queue, after the new rows have been laid out.
     */
    private void scheduleRelateUpdate(boolean autoScrollToComment, KkVideoDetailData.KKVideoInfo videoInfo) {
        if (!autoScrollToComment) {
            cascadeListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    relateAdapter.setRange(-1, -1);
                    int totalCount = 0;
                    int positionStart = cascadeListView.getFirstVisiblePosition();
                    int childCount = cascadeListView.getChildCount();
                    // Finds the first recommend child and counts the recommend children on screen.
                    // Example: first visible 0 and children [subscribe, rec, rec, rec, comment]
                    // give positionStart 1 and totalCount 3, so rows 1 to 3 are reported.
                    for (int index = 0; index < childCount; index++) {
                        View child = cascadeListView.getChildAt(index);
                        if (child instanceof VideoDetailRecommendItem) {
                            if (totalCount == 0) {
                                positionStart += index;
                            }
                            totalCount++;
                        } else if (child instanceof VideoDetailSubscribeView) {
                            ((VideoDetailSubscribeView) child).reportCardExposure();
                            subscribeShown = true;
                        }
                    }
                    if (videoInfo != null) {
                        List<VideosEntity> recVideoList = videoInfo.recVideos;
                        if (recVideoList != null && recVideoList.size() > 0) {
                            // Caps the count at the number of recommendations, so extra recommend
                            // children never widen the reported range.
                            if (recVideoList.size() <= totalCount)
                                totalCount = recVideoList.size();
                            relateAdapter.reportItemsInRange(positionStart,
                                    positionStart + totalCount - 1,
                                    totalCount,
                                    getItemId(commentCallback != null ? commentCallback.getItem() : null));
                        }
                    }
                }
            }, 1500);
        }
    }

    /**
     * Linear scan of the navigation tabs for the id "video"; a null tab list counts as no tab.
     */
    private boolean hasVideoTab() {
        boolean hasTab = false;
        List<TabDisplayInfo> navTabs = INavigateManager.PROXY.get().getTabDisplayInfos();
        if (navTabs != null) {
            for (int i = 0; i < navTabs.size(); i++) {
                if (TextUtils.equals(navTabs.get(i).id, "video")) {
                    hasTab = true;
                    break;
                }
            }
        }
        return hasTab;
    }

    /**
     * 选中某个位置
     *
     * @param position      位置
     * @param needSaveState 是否保存选中状态
     */
    public void onPositionSelected(int position, boolean needSaveState) {
        // Example: position 2 marks holder 2 as current and holder 3 as next before
        // pendingPosition becomes 3.
        if (needSaveState) {
            updateVideoItemStates(position);
        }
        pendingPosition = position + 1;
    }

    /**
     * 更新选中状态：上一个为0，当前为1，下一个为2
     */
    private void updateVideoItemStates(int position) {
        if (relateAdapter != null) {
            VideoDetailListViewFactory.ItemHolder other = relateAdapter.getItemAt(position - 1);
            if (other != null && other.data != null && other.data.length > 0 && other.data[0] instanceof VideoRecommendData) {
                VideoRecommendData recommendData = (VideoRecommendData) other.data[0];
                recommendData.state = 0;
            }

            resetVideoItemStates();

            other = relateAdapter.getItemAt(position);
            if (other != null && other.data != null && other.data.length > 0 && other.data[0] instanceof VideoRecommendData) {
                VideoRecommendData recommendData = (VideoRecommendData) other.data[0];
                recommendData.state = 1;
            }

            other = relateAdapter.getItemAt(position + 1);
            if (other != null && other.data != null && other.data.length > 0 && other.data[0] instanceof VideoRecommendData) {
                VideoRecommendData recommendData = (VideoRecommendData) other.data[0];
                recommendData.state = 2;
            }
        }

    }

    /**
     * Walks every adapter row and sets each recommend row's state to 0; other rows are left alone.
     */
    private void resetVideoItemStates() {
        if (relateAdapter != null) {
            for (int i = 0; i < relateAdapter.getDataCount2(); i++) {
                VideoDetailListViewFactory.ItemHolder other = relateAdapter.getItemAt(i);
                if (other != null && other.data != null && other.data.length > 0 && other.data[0] instanceof VideoRecommendData) {
                    VideoRecommendData recommendData = (VideoRecommendData) other.data[0];
                    recommendData.state = 0;
                }
            }
        }
    }

    @Override
    public void release() {
        // The base class is released first, then the relate adapter if one was bound.
        super.release();
        if (relateAdapter != null) {
            relateAdapter.release();
        }
    }

    @Override
    public int getHeaderCount() {
        // Counts the relate adapter's rows, which updateCommentBar and updateRecommendVisibility
        // take as the position where comments begin; 0 before bindAdapter.
        return relateAdapter == null ? 0 : relateAdapter.getDataCount2();
    }

    /**
     * Returns the first essay item whose vid matches the recommendation id, or null when the list
     * is empty, the id is empty or nothing matches.
     */
    protected Item findItemById(List<Item> essayList, VideosEntity recommend) {
        Item targetItem = null;
        if (essayList != null && essayList.size() > 0 && recommend != null && !TextUtils.isEmpty(recommend.getId())) {
            for (int index = 0; index < essayList.size(); index++) {
                Item item = essayList.get(index);
                if (item != null && TextUtils.equals(recommend.getId(), VideoItemUtils.getVid3(item))) {
                    targetItem = item;
                    break;
                }
            }
        }
        return targetItem;
    }

    @Override
    protected DetailListView createListView() {
        ViewTypeProvider listView;
        if (commentViewPool != null) {
            if (headerCount == 0) {
                listView = commentViewPool.takeByType(ViewType.VIDEO_DETAIL_VIEW);
                if (listView == null) {
                    listView = new VideoDetailListView(commentViewPool.proxy, false, headerCount);
                }
            } else {
                listView = commentViewPool.takeByType(ViewType.KUAISHOU_DETAIL_VIEW);
                if (listView == null) {
                    listView = new VideoDetailListView(commentViewPool.proxy, false, headerCount);
                }
            }
        } else {
            if (headerCount == 0) {
                listView = new VideoDetailListView(context, false, headerCount);
            } else {
                listView = new VideoDetailListView(context, false, headerCount);
            }
        }
        // Pooled views are cast directly, so each one taken must be a DetailListView.
        return (DetailListView) listView;
    }

    /**
     * Empty here; its result goes into the subscribe holder, and subclasses may override it.
     */
    protected String getVideoTag() {
        return "";
    }

    /**
     * Returns an empty string for a null item, so report calls never receive null ids.
     */
    public String getItemId(Item item) {
        String id = "";
        if (item != null) {
            id = item.getId();
        }
        return id;
    }

    @Override
    protected void setupViews() {
        if (cascadeListView != null) {
            ScrollListener listener = new ScrollListener() {
                @Override
                public void onScrolled(ViewGroup viewGroup, int dx, int dy) {

                }

                @Override
                public void onScrollStateChanged(ViewGroup viewGroup, int scrollState) {
                    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                        updateSubscribeState();
                        updateRecommendVisibility();
                        saveScrollPosition();
                        if (commentController != null) {
                            commentController.onScrollIdle(scrollState);
                        }
                    }
                }

                @Override
                public void onScroll(ViewGroup viewGroup, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                    // Runs on every scroll callback, so the comment bar tracks the list
                    // continuously and not only at idle.
                    updateCommentBar();
                }
            };
            cascadeListView.addPullScrollListener(listener);
        }
    }

    /**
     * -1 is the unset value of savedPosition and restorePosition, so passing it never scrolls.
     */
    public void scrollToPosition(int position) {
        if (cascadeListView != null) {
            if (position != -1) {
                cascadeListView.smoothScrollToPosition(position);
            }
        }
    }

    /**
     * Stores the title as the adapter's report source and rebinds rows so the new value is
     * applied.
     */
    public void setAdapterTitle(String title) {
        if (relateAdapter != null) {
            relateAdapter.reportFrom = title;
            if (cascadeAdapter != null) {
                cascadeAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * @param essayList        小视频视图数据
     * @param videoInfo        视频信息
     * @param detailItem       视频item信息
     * @param source           引用来源
     * @param isCommentOnly    是否直达评论
     * @param autoScrollToComment 是否自动滑动到评论顶部
     */
    public void updateVideoDetail(List<Item> essayList, KkVideoDetailData.KKVideoInfo videoInfo, Item detailItem, String source, boolean isCommentOnly, boolean autoScrollToComment, RssCatListItem cardRules, String detailVideoReason) {
        // Calls are ignored after release or with a null item.
        if (!released.get() && detailItem != null) {
            this.item = detailItem;
            this.sourceTag = source;
            this.autoScrollToComment = autoScrollToComment;
            this.isCommentOnly = isCommentOnly;
            this.isCommentSaved = CommentReadPrefs.isCommentRead(item.getCommentid());
            // Runs before relateAdapter is used below, which needs a bound adapter.
            ensureInitialized();

            final List<VideoDetailListViewFactory.ItemHolder> holdList = new ArrayList<>();
            // An empty holder list leaves the current rows, positions and bar untouched, though
            // the exposure scan is still scheduled below.
            holdList.addAll(createItemHolders(essayList, videoInfo, cardRules, detailVideoReason));
            if (holdList.size() > 0) {
                relateAdapter.clearItems();
                relateAdapter.appendItems2(holdList);
                refreshAndRestoreScroll(cascadeListView, relateAdapter.getDataCount2());
                eventBus.post(new AbsPageManager.ErrorEvent());
                // Example: 5 holders give totalItemCount 5, and auto-scrolling then puts position
                // 5 at the top of the list.
                totalItemCount = holdList.size();
                // Auto-scroll is skipped while paused; in that case the bar is shown and
                // restorePosition is reset to 0 instead.
                if (autoScrollToComment && !isPaused) {
                    isCommentVisible = true;
                    // Setting savedPosition to totalItemCount while restorePosition stays -1 is
                    // what releaseCommentController reads as a scroll back to the top.
                    savedPosition = totalItemCount;
                    cascadeListView.setSelectionFromTop(holdList.size(), 0);
                    detailCallback.showCommentView(false);
                    final String itemSeqNo = item == null ? "" : item.getSeq_no();
                    final String itemVideoCommon = item == null ? "" : item.getVideoCommon();
                    // Reports entry into the comment area with item fields, using empty strings
                    // when item is null.
                    UserActionReporter.create().setArea("comment")
                            .setRef(ParamsFactory.createParams101110())
                            .setElementInfo(com.tencent.reading.boss.good.params.constants.ElementInfoFactory.commentElement(
                                    item != null ? item.getId() : "",
                                    itemSeqNo,
                                    itemVideoCommon,
                                    "",
                                    item != null ? item.getCommentid() : "",
                                    "",
                                    ""))
                            .addParam("by", "channel")
                            .addParam("article_type", item != null ? item.getArticletype() : "")
                            .send();
                } else {
                    detailCallback.showCommentView(true);
                    restorePosition = 0;
                    isCommentVisible = false;
                }
            }
            scheduleRelateUpdate(autoScrollToComment, videoInfo);
        }
    }

    /**
     * Wraps each recommended video in recommend data: index is offset by start, item is looked up
     * by id, only the final one has last set, and type is always 1. Example: count 3 and start 1
     * give indices 1, 2 and 3 with last on the third.
     */
    protected void addRelativeRecommends(List<Item> essayList, List<VideoDetailListViewFactory.ItemHolder> itemHolders, boolean singleVideoBefore, int start, boolean newAdd, int count, KkVideoDetailData.KKVideoInfo videoInfo) {
        for (int index = 0; index < count; index++) {
            VideoRecommendData recommend = new VideoRecommendData();
            recommend.entity = videoInfo.recVideos.get(index);
            recommend.index = index + start;
            recommend.item = findItemById(essayList, recommend.entity);
            if (index == count - 1) {
                recommend.last = true;
            } else {
                recommend.last = false;
            }
            recommend.type = 1;
            itemHolders.add(
                    new VideoDetailListViewFactory.ItemHolder(VideoDetailViewType.VIDEO_DETAIL_RELATIVE_RECOMMEND,
                            recommend));
        }
    }

    public void setCommentVisible(boolean isVisible) {
        // Uses the tracker's update method, unlike setBarVisible, which sets the comments-area
        // flag directly.
        if (readTimeTracker != null) {
            readTimeTracker.updateCommentsAreaVisible(isVisible, false);
        }
    }

    /**
     * Returns 1, which is boxed into the subscribe holder; subclasses may override it.
     */
    protected int unbindViewPool() {
        return 1;
    }

    /**
     * Compared with the view's channelId in createItemHolders to hide the guide row inside the
     * video channel.
     */
    public String getChannelId() {
        return VideoChannelDataSource.channelId;
    }

    public void saveScrollPosition() {
        // Not at the top: with comments hidden only restorePosition is updated; with comments
        // shown only savedPosition is updated. At the top, savedPosition becomes totalItemCount
        // only when the list count equals totalItemCount; otherwise nothing changes.
        if (!isBaseViewAtTop) {
            if (!isCommentVisible) {
                restorePosition = cascadeListView.getFirstVisiblePosition();
                return;
            } else {
                savedPosition = cascadeListView.getFirstVisiblePosition();
            }
        } else {
            if (totalItemCount != cascadeListView.getCount()) {
                return;
            } else {
                savedPosition = totalItemCount;
            }
        }
    }

    /**
     * Always saves item states, unlike onPositionSelected with false.
     */
    public void selectPosition(int pos) {
        onPositionSelected(pos, true);
    }

    public void setBarVisible(boolean isVisible) {
        if (readTimeTracker != null) {
            readTimeTracker.setCommentsAreaVisible(isVisible);
        }
    }

    /**
     * Builds the popup once: its button dismisses it and opens the comment writer tagged with the
     * button id, and a tap on the background only dismisses it. The popup is shown over the
     * comment input only when that input exists and the popup is not already showing, so repeated
     * calls never stack popups.
     */
    public void clearTracking() {
        if (mrCard == null) {
            mrCard = new FullscreenMediaFocusGuidePopup(context);
            mrCard.setCallback(new GuideCardCallback() {

                @Override
                public boolean shouldNotShowCard(RssCatListItem rssCatListItem) {
                    // Returning false lets the card be shown every time.
                    return false;
                }

                @Override
                public void doOnShowComplete() {
                }

                @Override
                public View.OnClickListener getBtnClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mrCard != null) {
                                mrCard.dismiss();
                            }
                            commentHolder.writingCommentView.startWriteComment(R.id.video_stream_mask_guid_card_btn);
                            // Passes the click on to the event collector after the popup's own
                            // handling.
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    };
                }

                @Override
                public View.OnClickListener getOnBackGroundClickListener() {
                    return new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (mrCard != null) {
                                mrCard.dismiss();
                            }
                            EventCollector.getInstance().onViewClicked(view);
                        }
                    };
                }
            });
        }
        if (commentHolder.writingCommentView != null) {
            if (!mrCard.isShowing()) {
                mrCard.show(commentHolder.writingCommentView, cardItem, 2);
            }
        }
    }

    public void releaseCommentController() {
        // Posted so the decision runs after pending layout and reads up-to-date positions.
        cascadeListView.post(new Runnable() {
            @Override
            public void run() {
                if (cascadeListView != null) {
                    WritingCommentView writingCommentView = commentHolder.writingCommentView;
                    // Sofa tips apply only when the input is in sofa state and remote config
                    // allows them; in that case the popup is shown instead of scrolling to the
                    // comments.
                    boolean hasVideoSofa = writingCommentView != null && writingCommentView.isSofaState() && NewsRemoteConfigHelper.getInstance().hasSofaMediaTips(newsDetail != null && newsDetail.getCard() != null);
                    if (!isBaseViewAtTop) {
                        if (savedPosition != -1 || restorePosition != 0) {
                            // restorePosition -1 with savedPosition equal to totalItemCount is the
                            // state left by an auto-scrolling update, so the list goes back to the
                            // top.
                            if (restorePosition == -1 && savedPosition == totalItemCount) {
                                scrollToPosition(0);
                            } else if (!isCommentVisible) {
                                // With comments hidden, nothing happens unless the first child on
                                // screen is the base view.
                                if (!(cascadeListView.getChildAt(0) instanceof VideoDetailListBaseView)) {
                                    return;
                                }
                                if (savedPosition == -1) {
                                    if (hasVideoSofa) {
                                        clearTracking();
                                    } else {
                                        scrollToPosition(totalItemCount);
                                    }
                                } else {
                                    // For long distances the list first jumps to 5 rows before the
                                    // target so the smooth scroll stays short. Example:
                                    // savedPosition 50 and restorePosition 2 differ by 48, so it
                                    // jumps to 45 and then smooth-scrolls to 50.
                                    if (savedPosition - restorePosition >= 30) {
                                        if (savedPosition - 5 > 0)
                                            cascadeListView.setSelectionFromTop(savedPosition - 5, 0);
                                    }
                                    if (hasVideoSofa) {
                                        clearTracking();
                                    } else {
                                        scrollToPosition(savedPosition);
                                    }
                                }
                            } else {
                                // Comments are visible here: for long distances it jumps to
                                // defaultVisibleCount rows past restorePosition, then
                                // smooth-scrolls back. Example: saved 40 and restore 5 jump to 8,
                                // then scroll to 5.
                                if (savedPosition - restorePosition >= 30) {
                                    cascadeListView.setSelectionFromTop(restorePosition + defaultVisibleCount, 0);
                                }
                                scrollToPosition(restorePosition != -1 ? restorePosition : 0);
                            }
                        } else {
                            // savedPosition -1 with restorePosition 0 is the state after a
                            // non-auto-scroll update with no scrolling since, so the target is the
                            // start of the comments.
                            if (hasVideoSofa) {
                                clearTracking();
                            } else {
                                scrollToPosition(totalItemCount);
                            }
                        }
                    } else {
                        // The view counts as at the top when the list can still scroll down and at
                        // most one row past the headers is visible.
                        int offset = cascadeListView.getLastVisiblePosition() - totalItemCount;
                        boolean atTop = cascadeListView.canScrollVertically(1) && offset <= 1;
                        if (atTop) {
                            if (savedPosition - restorePosition >= 30) {
                                if (savedPosition - 5 > 0)
                                    cascadeListView.setSelectionFromTop(savedPosition - 5, 0);
                            }
                            if (hasVideoSofa) {
                                clearTracking();
                            } else {
                                scrollToPosition(savedPosition);
                            }
                        } else {
                            scrollToPosition(restorePosition);
                        }
                    }
                }
            }
        });
    }

    /**
     * Works out whether the floating comment bar should hide, and changes it only while not
     * paused.
     */
    public void updateCommentBar() {
        if (cascadeListView == null) {
            return;
        }

        boolean needHideBar = false;

        if (isViewVisible(cascadeListView)) {
            final int count = cascadeListView.getLastVisiblePosition();
            final int headerCount = getHeaderCount();
            final int offset = cascadeListView.getFirstVisiblePosition();
            int i;
            // Either a break or reaching the end sets the flag, so with the list visible the bar
            // hides whenever the last visible position is at or past headerCount. Example:
            // headerCount 5 and last visible 3 show the bar; last visible 6 hides it.
            for (i = headerCount; i < count; i++) {
                View itemView = cascadeListView.getChildAt(i - offset);
                if (isViewVisible(itemView)) {
                    needHideBar = true;
                    break;
                }
            }

            if (i == count) {
                needHideBar = true;
            }
        }

        // Without relate rows there is nothing above the comments, so the bar is always hidden.
        if (relateAdapter == null || relateAdapter.getDataCount() == 0) {
            needHideBar = true;
        }

        if (detailCallback != null) {
            if (!this.isPaused) {
                detailCallback.showCommentView(!needHideBar);
            }
        }
    }

    public void updateRecommendVisibility() {
        if (cascadeListView != null && relateAdapter != null) {
            long currentTime = System.currentTimeMillis();
            long elapsed = currentTime - loadStartTime;
            // Ignored within 500 ms of loadStartTime, before the first layout settles.
            if (elapsed < 500) {
                return;
            }

            if (isViewVisible(cascadeListView)) {
                final int count = cascadeListView.getLastVisiblePosition();
                final int headerCount = getHeaderCount();
                final int offset = cascadeListView.getFirstVisiblePosition();
                int i;
                isCommentVisible = false;
                // Same scan as updateCommentBar: isCommentVisible ends true exactly when
                // headerCount is at most the last visible position, while a break before the last
                // row is what separates a visible comment row from just reaching the end.
                for (i = headerCount; i < count; i++) {
                    View itemView = cascadeListView.getChildAt(i - offset);
                    if (isViewVisible(itemView)) {
                        isCommentVisible = true;
                        break;
                    }
                }

                if (i == count) {
                    isCommentVisible = true;
                }

                if (isCommentVisible && cascadeListView.getChildAt(0) instanceof VideoDetailListBaseView) {
                    isBaseViewAtTop = true;
                } else {
                    isBaseViewAtTop = false;
                }

                // The tracker's comments area is marked visible only when a row past the headers
                // was found before the last visible position.
                setBarVisible(isCommentVisible && i != count);

                if (isCommentVisible && item != null) {
                    // isFirstLoad makes the article-show report fire once per load, the first time
                    // comments become visible.
                    if (!isFirstLoad) {
                        isFirstLoad = true;
                        ArticleReportHelper.reportArticleShow(item != null ? item.getArticletype() : "", 0);
                    }
                }
            }
        }
    }

    /**
     * Called from the scroll listener, which only exists when cascadeListView is non-null; this
     * method does not check it again.
     */
    public void updateSubscribeState() {
        int start = cascadeListView.getFirstVisiblePosition();
        int count = cascadeListView.getChildCount();
        int headerCount = cascadeListView.getHeaderViewsCount();
        int lastPosition = cascadeListView.getLastVisiblePosition();

        int startPosition = 0;
        int endPosition = 0;
        for (int i = 0; i < count; i++) {
            View childView = cascadeListView.getChildAt(i);
            boolean isTargetType = childView instanceof VideoDetailSubscribeView;
            if (isTargetType) {
                VideoDetailSubscribeView subscribeView = (VideoDetailSubscribeView) childView;
                View adView = (subscribeView).getAdLayout();
                if (adView != null) {
                    // The card counts as exposed while the bottom of its ad layout is below the
                    // list's top edge; its report fires once and is re-armed when the card scrolls
                    // past that edge.
                    int exposurePosition = childView.getTop() + adView.getBottom();
                    if (exposurePosition > 0) {
                        if (!subscribeShown) {
                            subscribeShown = true;
                            subscribeView.reportCardExposure();
                        }
                    } else {
                        subscribeShown = false;
                    }
                }
            }
            // When the first child is not the subscribe card, the card has left the top, so a
            // later return is reported again.
            if (i == 0 && !isTargetType) {
                subscribeShown = false;
            }
        }

        if (relateAdapter != null) {
            // Converts list positions to adapter positions by removing list header views. Example:
            // first visible 0, 1 header, 6 children and last visible 5 report rows 0 to 4 with
            // count 5.
            if (start < headerCount) {
                count -= headerCount - start;
            } else {
                startPosition = start - headerCount;
            }
            endPosition = lastPosition - headerCount;
            relateAdapter.reportItemsInRange(startPosition,
                                          endPosition,
                                          count,
                                          getItemId(commentCallback != null ? commentCallback.getItem() : null));
        }
    }

    @Override
    protected void bindAdapter() {
        // The adapter belongs to the list view; the page id comes from the host's current video
        // URL, or is empty without a host.
        relateAdapter = ((VideoDetailListView) detailListView).getRelateVideoAdapter();
        relateAdapter.reportPageId = commentCallback != null ? commentCallback.getCurrentVideoUrl() : "";
    }

    @Override
    protected void initState() {
        // Keeps an existing pool, so createListView can take pooled views after the first
        // initialization.
        if (commentViewPool == null) {
            commentViewPool = ProxyPoolManager.getInstance().obtain(PageType.VIDEO_DETAIL_TYPE, context);
        }
    }

    @Override
    protected void releaseAdapter() {
        // Returns the pool and clears the field, so a later initState obtains a new one.
        if (commentViewPool != null) {
            ProxyPoolManager.getInstance().recycle(PageType.VIDEO_DETAIL_TYPE, commentViewPool);
            commentViewPool = null;
        }
    }

    /**
     * The detail data can't be loaded (there is no data source): the host shows its load-failed
     * view.
     */
    public void onDataUnavailable() {
        // Nothing happens without a host.
        if (commentCallback != null) {
            commentCallback.onLoadFailed();
        }
    }

    public void scrollToTop() {
        if (cascadeListView != null) {
            // Calls the list directly, so unlike scrollToPosition here there is no -1 check.
            cascadeListView.scrollToPosition(0);
        }
    }

    public void notifyAdapterChanged() {
        if (cascadeAdapter != null) {
            cascadeAdapter.notifyDataSetChanged();
        }
    }

    public void refreshList() {
        if (cascadeListView != null) {
            // Only re-enables touches; rows and data are unchanged.
            cascadeListView.setTouchable(true);
        }
    }

    /**
     * 更新喜欢视频的状态到列表
     */
    public void onLikeClicked() {
        // Acts only when the stored interest state for the item is not 1 and the list exists; item
        // must already be set by updateVideoDetail.
        if (InterestPrefs.getInterestState(item.getId()) != 1 && cascadeListView != null) {
            UserActionReporter.create().setArea("list_article")
                    .setRef(ParamsFactory.createParams100903("1"))
                    .setElementInfo(ElementInfoFactory.itemElementInfo(item))
                    .send();
            int count = cascadeListView.getChildCount();
            for (int i = 0; i < count; i++) {
                View targetView = cascadeListView.getChildAt(i);
                // When the subscribe card is on screen it takes over the like and the method
                // returns, skipping the interest report and the count change below.
                if (targetView instanceof VideoDetailSubscribeView) {
                    ((VideoDetailSubscribeView) targetView).toggleLike(true);
                    return;
                }
            }

            ChannelItemUtils.reportLikeInterest(item, "like", false, channelId);
            // Otherwise the local like count goes up by one. Example: "12" becomes "13".
            int likeCount = StringUtils2.toIntSafe(item.getLikeCount()) + 1;
            item.setLikeCount("" + likeCount);
        }
    }
}
