/*
 * A comment list for the video detail page built on CommentListView. One pull-to-refresh list
 * shows a KkVideoAdapter that combines video-detail rows with the comment adapter, and an inflated
 * "sofa" layout serves as the footer when there are no comments. Paging and user actions go to the
 * KkCommentController given through setKkCommentListMgr. Controller callbacks and HTTP results
 * refresh the adapters and switch between the empty-state footer and the load-more footer through
 * refreshEmptyState. A static CommentHandler, holding the view weakly, turns numbered messages
 * into toasts, list actions and a location retry loop. setKkCommentListMgr needs kkVideoAdapter,
 * which initViews creates. Network listening starts in initViews and stops, with all pending
 * messages dropped, when the view is detached.
 */
package com.tencent.reading.kkvideo.detail;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.command.HttpRequest;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.comment.CommentDeleteHelper;
import com.tencent.reading.http.network.HttpCode;
import com.tencent.reading.kkvideo.cache.CommentCache;
import com.tencent.reading.kkvideo.detail.view.ItemViewFactory;
import com.tencent.reading.kkvideo.detail.view.VideoDetailListViewFactory;
import com.tencent.thinker.framework.base.location.LocationHelper;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.NetStatusReceiver;
import com.tencent.reading.ui.view.CommentListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.videoalbum.FloatVideoContainer;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.toast.ToastManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 视频详情页面评论列表
 */
public class KkCommentListView extends CommentListView implements NetStatusReceiver.NetStatusListener {

    private boolean reloadPending = false;
    /**
     * When true, onLayout scrolls the list to the selection taken from the page info on each
     * layout pass.
     */
    private boolean needLocation = false;

    /**
     * Updated only by onNetStatusChanged.
     */
    private boolean networkConnected = false;
    /**
     * Also handed to the base class through setmHandler, so messages the base posts are handled by
     * CommentHandler below.
     */
    private Handler uiHandler = new CommentHandler(this);


    private RelativeLayout sofaView;
    private ImageView sofaImage;//沙发背景图
    private TextView firstLineText;//沙发第一行文字

    /**
     * The adapter actually set on the list; the inherited commentAdapter points at its comment
     * part.
     */
    protected KkVideoAdapter kkVideoAdapter;
    KkCommentController kkCommentController;
    /**
     * Passed to KkVideoAdapter in initViews; only the (Context, ItemViewFactory) constructor
     * assigns it.
     */
    private ItemViewFactory itemViewFactory;


    /**
     * 自定义handler处理类<br>
     */
    private static final class CommentHandler extends Handler {
        /**
         * Retry state for message 300: up to 15 delayed retries, the first after 1500 ms and each
         * later one 500 ms longer, so 1500 + 2000 + ... + 8500 = 75000 ms before giving up.
         */
        private int retryCount = 0; //重试次数
        private int retryDelay = 1500; //重试延时
        /**
         * Stays null only when constructed with a null view, in which case every message is
         * dropped.
         */
        private WeakReference<KkCommentListView> viewRef = null;

        public CommentHandler(KkCommentListView view) {
            // 这里需要使用弱引用，避免view被hold住，导致view无法释放
            if (view != null) {
                viewRef = new WeakReference<KkCommentListView>(view);
            }
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Messages that arrive after the view is gone are dropped, including posted Runnables.
            if (viewRef == null) {
                return;
            }
            KkCommentListView view = viewRef.get();
            if (view == null) {
                return;
            }
            // Codes that are not listed, including the what of 0 carried by posted Runnables, fall
            // through to default and reach super.dispatchMessage.
            switch (msg.what) {
                case 1:
                    ToastManager.getInstance().showError(view.getResources().getString(R.string.del_failed));
                    break;
                case 2:
                    ToastManager.getInstance().showSuccess(view.getResources().getString(R.string.set_hot_ok));
                    break;
                case 3:
                    ToastManager.getInstance().showError(view.getResources().getString(R.string.set_hot_failed));
                    break;
                case 4:
                    ToastManager.getInstance().showSuccess(view.getResources().getString(R.string.set_normal_ok));
                    break;
                case 5:
                    ToastManager.getInstance().showError(view.getResources().getString(R.string.set_normal_failed));
                    break;
                case 8:
                    if (view != null) {
                        view.getAdapter().setFootEnabled(false);
                    }
                    break;
                case 9:
                    if (view != null) {
                            view.clearComments();
                    }
                    break;
                case 10:
                    if (view != null) {
                        view.finishDelete();
                    }
                    ToastManager.getInstance().showSuccess(view.getResources().getString(R.string.del_ok));
                    break;
                case 200:
                    if (view != null) {
                        view.setFirstPageCommentUI();
                    }
                    break;
                case 300:
                    LocationItem item = LocationHelper.getInstance().getLocation();
                    // Once a usable location exists, nearby comments are loaded and the retry
                    // state is reset for the next attempt.
                    if (item != null && item.isAvailable()) {
                        if (view != null) {
                            view.showTip("定位成功，正在加载评论...");
                            view.getNewCommentNearby();
                        }
                        retryCount = 0;
                        retryDelay = 1500;
                    } else {
                        if (retryCount < 15) {
                            // Removing the pending 300 before re-posting keeps at most one retry
                            // queued.
                            view.uiHandler.removeMessages(300);
                            view.uiHandler.sendEmptyMessageDelayed(300, retryDelay);
                            retryCount++;
                            retryDelay = retryDelay + 500;
                        } else {
                            // Reached on the check after the 15th retry, for example when
                            // retryCount is 15, which hands off to the failure branch 301.
                            view.uiHandler.sendEmptyMessage(301);
                        }
                    }
                    break;
                case 301:
                    if (view != null) {
                        view.showTip("定位失败，请稍后点击重新定位");
                        view.setLocationMapBgClickAble(true);
                    }
                    // Reset so a later location attempt starts again at 1500 ms.
                    retryCount = 0;
                    retryDelay = 1500;
                    break;
                case 999:
                    ToastManager.getInstance().showError("");
                    break;
                case -1:// 重新拉
                    if (view != null) {
                        view.reloadComments();
                    }
                    break;
                default:
                    break;
            }
            // Runs posted Runnables and handleMessage, so Runnables such as RefreshRunnable still
            // execute after the switch.
            super.dispatchMessage(msg);
        }
    }

    public KkCommentListView(Context context) {
        super(context);
    }

    public KkCommentListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KkCommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public KkCommentListView(Context context, ItemViewFactory itemViewFactory) {
        super(context);
        this.itemViewFactory = itemViewFactory;
    }


    public void setKkCommentListMgr(KkCommentController mgr) {
        this.kkCommentController = mgr;
        // Points the comment part of kkVideoAdapter at the controller's adapter data, so list rows
        // come from the controller.
        kkVideoAdapter.getCommentAdapter().setDataSource(kkCommentController.getCommentAdapter());
    }


    @Override
    protected void initViews() {
        pullToRefreshFrame = new PullToRefreshFrameLayout(getContext(), true, true, false, false, true);
        pullToRefreshFrame.setId(R.id.video_detail_listview);
        pullToRefreshFrame.setTipsText(getResources().getString(R.string.i_am_longly));
        pullToRefreshListView = pullToRefreshFrame.getPullToRefreshListView();
        // 屏蔽掉底部和顶部的灰色阴影效果
        pullToRefreshFrame.setHasTopShadow(false);
        pullToRefreshFrame.setHasBottomShadow(false);
        FrameLayout.LayoutParams listLayout = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // The top margin is the status bar height when the host activity shows its top bar,
        // otherwise FloatVideoContainer.defaultTopMargin.
        if (getContext() instanceof KkVideoDetailBaseActivity && ((KkVideoDetailBaseActivity) getContext()).isTopBarShown()) {
            listLayout.topMargin = DisplayUtils.getStatusBarHeight();
        } else {
            listLayout.topMargin = FloatVideoContainer.defaultTopMargin;
        }
        addView(pullToRefreshFrame, listLayout);

        plusUpAnim = AnimationUtils.loadAnimation(getContext(), R.anim.plus_up);
        emptyLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        addView(createHeaderView());

        // /////////////////////////////// initList ////////////////////////////////////////////
        kkVideoAdapter = new KkVideoAdapter(getContext(), getmListView(), itemViewFactory);
        // The list gets the combined adapter, and the inherited commentAdapter is aimed at its
        // comment part so base-class code updates the same rows.
        this.pullToRefreshListView.setAdapter(kkVideoAdapter);
        this.commentAdapter = kkVideoAdapter.getCommentAdapter();
        setmHandler(uiHandler);
        this.pullToRefreshListView.getFootView().setType(1);
        initFootView();

        // 构造0评论时的占位图
        emptyView = LayoutInflater.from(getContext()).inflate(R.layout.video_detail_comment_empty_view_layout, null);
        // These views are reused by refreshEmptyState to show either the empty or the
        // comments-closed picture and text.
        sofaView = (RelativeLayout) emptyView.findViewById(R.id.sofa_view);
        sofaImage = (ImageView) emptyView.findViewById(R.id.sofa);
        firstLineText = (TextView) emptyView.findViewById(R.id.first_line);

        View sofaLayout = emptyView.findViewById(R.id.comment_sofa_layout);
        if (sofaLayout != null) { //沙发点击
            sofaLayout.setOnClickListener(new SofaClickListener(this));
        }
        applyState(3);
        // 添加网络变化监听
        NetStatusReceiver.getInstance().registerListener(this);
    }

    /**
     * 设置为空的情况下显示的背景
     *
     * @param isEmpty    列表是否为空
     * @param isFobidden 是否关闭了评论
     */
    private void showEmptyState(boolean isEmpty, boolean isFobidden) {
        // hasMoreData is always false here.
        refreshEmptyState(isEmpty, isFobidden, false);
    }

    /**
     * Only one footer is attached at a time. The empty case disables load-more, removes both
     * footers and re-adds emptyView. The non-empty case removes both and re-adds the normal foot
     * view, with load-more enabled only when hasMoreData is true. Removing before adding keeps
     * either footer from being attached twice.
     */
    private void refreshEmptyState(boolean isEmpty, boolean isForbidden, boolean hasMoreData) {
        if (isEmpty) {
            if (isForbidden) { //关闭了评论
                sofaView.setVisibility(VISIBLE);
                sofaImage.setImageDrawable(getResources().getDrawable(R.drawable.default_danmu_forbid));
                firstLineText.setText(getResources().getString(R.string.comment_forbid_second));
            } else {//空状态 无评论
                sofaView.setVisibility(VISIBLE);
                sofaImage.setImageDrawable(getResources().getDrawable(R.drawable.default_empty_comment));
                firstLineText.setText(getResources().getString(R.string.detail_comment_empty));
            }
            pullToRefreshListView.setFootViewAddMore(false, false, false);
            pullToRefreshListView.removeFooterView(pullToRefreshListView.getFootView());
            pullToRefreshListView.removeFooterView(emptyView);
            // emptyView was inflated without a parent, so it can be attached here as a list
            // footer.
            pullToRefreshListView.addFooterView(emptyView);
        } else {
            pullToRefreshListView.setFootViewAddMore(false, hasMoreData, false);
            pullToRefreshListView.removeFooterView(emptyView);
            pullToRefreshListView.removeFooterView(pullToRefreshListView.getFootView());
            pullToRefreshListView.addFooterView(pullToRefreshListView.getFootView());
        }
    }

    @Override
    protected void bindListeners() {
        super.bindListeners();
        pullToRefreshListView.setOnClickFootViewListener(new FootViewClickListener(this));
        pullToRefreshListView.setOnItemClickListener(new ItemClickListener(this));
        pullToRefreshListView.setAutoLoadListener(new AutoLoadListener(this));
    }

    @Override
    protected void onItemsAppended() {
        // Adds the video-detail adapter's row count to loadedCount before the base handles
        // appended items, since those rows share the list with the comments.
        loadedCount = loadedCount + kkVideoAdapter.getVideoDetailAdapter().getCount();
        super.onItemsAppended();
    }

    public void setVideoDetailList(ArrayList<VideoDetailListViewFactory.ItemHolder> mVideoHolderList) {
        kkVideoAdapter.setItems(mVideoHolderList);
        kkVideoAdapter.notifyDataSetChanged();
    }

    public VideoDetailAdapter getVideoDetailListAdapter() {
        return this.kkVideoAdapter.getVideoDetailAdapter();
    }

    public KkVideoAdapter getKkVideoListAdapter() {
        return this.kkVideoAdapter;
    }

    public CommentAdapter getCommentListAdapter() {
        return kkVideoAdapter.getCommentAdapter();
    }


    //-----------------------Listview监听回调 start---------------------------------
    @Override
    public synchronized void setFirstPageCommentUI() {
        // 把页面的keylist清空
        firstCommentKey = "";
        // Both page keys are cleared, so paging starts over from the first page.
        secondCommentKey = "";
        commentAdapter.setListener(this);
        if (headerView != null) {
            pullToRefreshListView.removeHeaderView(headerView);
            headerView = null;
        }
        // Whether a pinned comment exists decides whether the footer offers more data in the two
        // non-empty-total branches.
        boolean hasNextPage = hasPinnedComment();
        // Three cases. If new comments plus nearby comments total 0, the empty footer is shown
        // with no load-more. If the total is above 0 but commentList is empty, the empty footer is
        // shown and load-more follows hasNextPage. Otherwise the normal footer is used.
        if (commentData.getCommentTotalNew() + commentData.getNearbysList().size() == 0) {
            showEmptyState(true, false);
            pullToRefreshListView.setFootViewAddMore(true, false, false);
            noComments = true;
        } else if (commentList != null && commentList.size() == 0) {
            noComments = true;
            refreshEmptyState(true, false, hasNextPage);
        } else {
            noComments = false;
            refreshEmptyState(false, false, hasNextPage);
        }
    }

    private void finishCommentRequest() {
        // Requires the host context to be a KkVideoDetailBaseActivity. A missing controller or
        // presenter simply skips the notification.
        DetailPageController pageController = ((KkVideoDetailBaseActivity) getContext()).getDetailPageController();
        if (pageController == null || pageController.getPresenter() == null) {
            return;
        }
        pageController.getPresenter().onRequestDone();
    }

    @Override
    public void onNetStatusChanged(int newType, int oldType, int oldSubType, int newSubType) {
        // Becomes true when connected with newType 0, and false when leaving type 0. Other
        // transitions keep the previous value.
        if (NetStatusReceiver.isConnected() && newType == 0) {
            networkConnected = true;
        } else if (oldType == 0) {
            networkConnected = false;
        }
    }
    //-----------------------------Listview监听回调 end-----------------------------------

    //-----------------------------------评论业务的回调 start---------------------------------------
    private void reloadComments() {
        // Handles message -1: deletes by the current item's id, then shows the comments-closed
        // placeholder with load-more disabled.
        reloadPending = true;
        if (item != null) {
            CommentDeleteHelper.deleteComment(item.getId());
        }
        noComments = true;
        applyState(0);
        showEmptyState(true, true);
        pullToRefreshListView.setFootViewAddMore(true, false, false);
    }

    /**
     * 重置评论数据<br>
     */
    public void resetComments() {
        // Does nothing until a controller is set. Otherwise it resets the controller, empties the
        // comment adapter and pagination, then shows the empty footer with hasMoreData true.
        if (kkCommentController == null) {
            return;
        }
        kkCommentController.reset();
        if (commentAdapter != null) {
            commentAdapter.clear();
            commentAdapter.notifyDataSetChanged();
        }
        refreshAdapters();
        clearPagination();
        // 清空
        refreshEmptyState(true, false, true);
    }

    @Override
    public void onRefreshStart() {
        if (kkCommentController != null) {
            // A pull-to-refresh start calls cancel on the controller.
            kkCommentController.cancel();
        }
    }

    //-----------视频评论监听回调：start
    @Override
    public void getMoreData() {
        // The timing event is reported before the controller check, so it is sent even when
        // nothing is loaded.
        ReportManager.reportEvent(getContext(), "itil_load_comment_time", buildTimeParam(loadTimeKey));

        if (kkCommentController == null) {
            return;
        }

        if (!NetStatusReceiver.isConnected()) {
            // When offline, no request is made and the footer is set directly to its (true, true,
            // true) state.
            pullToRefreshListView.setFootViewAddMore(true, true, true);
        } else {
            kkCommentController.loadMore();
        }
    }

    public void refreshDelayed(boolean hasInsertCmt) {
        // Adapters refresh now and again through RefreshRunnable on uiHandler, 100 ms later when a
        // comment was inserted and otherwise on the next message loop pass.
        int delay = hasInsertCmt ? 100 : 0;
        refreshAdapters();
        uiHandler.postDelayed(new RefreshRunnable(this), delay);
    }

    @Override
    public void getNewCommentNearby() {
        // Unlike getMoreData, this reports with 0 instead of loadTimeKey.
        ReportManager.reportEvent(getContext(), "itil_load_comment_time", buildTimeParam(0));

        if (kkCommentController == null) {
            return;
        }
        kkCommentController.loadNearby();
    }

    @Override
    public void setOneHotOrNormalToServer(boolean flag) {
        if (kkCommentController == null) {
            return;
        }
        kkCommentController.setOneHot(flag);
    }

    @Override
    public void onHotClick() {
        if (kkCommentController == null) {
            return;
        }
        kkCommentController.onHotClick();
    }
    //------视频评论业务的回调监听end----

    @Override
    public void onCommentAction(int buttonId, String optStr, Comment[] commentArray, View actv, int isReply, int replyIndex) {
        if (kkCommentController == null) {
            return;
        }
        kkCommentController.onCommentAction(buttonId, optStr, commentArray, actv, isReply, replyIndex);
    }
    //--------------------------------评论业务的回调 end---------------------------------------



    //----------------------------------评论列表的回调 start --------------------------------------------
    public void refreshCommentList() {
        refreshAdapters();
    }

    @Override
    public void onCommentsRefresh() {
        refreshAdapters();
        updateFootViewState(noComments);

    }

    @Override
    public void onRefreshFinished(String key0, String key1) {
        refreshAdapters();
    }

    @Override
    public void onCommentsLoaded(Comment[] commentArray, boolean membLogin) {
        boolean canLoadMore = false;
        if (membLogin) {
            // Load-more is offered only for membLogin and only when the adapter holds 20 or more
            // comments, or is null. For example, 12 comments give false and 20 give true. Without
            // membLogin it stays false and noComments is left as it was.
            canLoadMore = (commentAdapter != null && commentAdapter.getCount() < 20) ? false : true;
        }
        refreshAdapters();
        if (membLogin) {
            noComments = false;
        }
        refreshEmptyState(noComments, false, canLoadMore);
    }

    @Override
    public void onCommentsEmpty(String msg, boolean canLoadMore) {
        refreshAdapters();
        // noComments is only ever set to true here, never back to false. updateFootViewState then
        // offers load-more exactly when comments exist.
        if (commentAdapter.getCount() == 0) {
            noComments = true;
        }
        updateFootViewState(noComments);

    }

    //----------评论管理器回调---end----



    //------数据回调---start---

    @Override
    public void onHttpRecvOK(HttpRequest request, Object object) {
        super.onHttpRecvOK(request, object);
        // For the first-page comment request, the receipt time goes to the host activity's time
        // recorder and the presenter is told the request is done.
        if (request != null && request.getTag().equals(HttpTag.QQNEWS_COMMENT)) {
            if (hostContext != null && hostContext instanceof KkVideoDetailBaseActivity) {
                KkVideoDetailBaseActivity activity = (KkVideoDetailBaseActivity) hostContext;
                if (activity.getTimeRecorder() != null) {
                    activity.getTimeRecorder().recordTime(6, System.currentTimeMillis());
                }
            }
            finishCommentRequest();
        }

        if (request != null && request.getTag().equals(HttpTag.QQNEWS_COMMENT)) {
            applyState(0);
        } else if (request != null && request.getTag().equals(HttpTag.QQNEWS_COMMENT_GET_MORE)) {
            // Whether the footer offers another page follows whether the list was still in its
            // loading-more state.
            boolean hasNextPage = pullToRefreshListView.isLoadingMore();
            // Same three-way choice as setFirstPageCommentUI, but it tolerates a null commentData
            // and takes hasNextPage from the list instead of the pinned-comment check.
            if (commentData != null && commentData.getCommentTotalNew() + commentData.getNearbysList().size() == 0) {
                refreshEmptyState(true, false, false);
                pullToRefreshListView.setFootViewAddMore(true, false, false);
                noComments = true;
            } else if (commentList != null && commentList.size() == 0) {
                noComments = true;
                refreshEmptyState(true, false, hasNextPage);
            } else {
                noComments = false;
                refreshEmptyState(false, false, hasNextPage);
            }
        }
    }

    @Override
    public void onHttpRecvError(HttpRequest request, HttpCode httpCode, String msg) {
        super.onHttpRecvError(request, httpCode, msg);
        // On any failed request, the footer switches to its failed load-more state and the
        // presenter gets both the done and the failed notifications. This also requires a
        // KkVideoDetailBaseActivity host.
        pullToRefreshListView.setLoadFailed(true);
        pullToRefreshListView.setFootViewAddMore(true, true, true);
        finishCommentRequest();
        applyState(0);
        DetailPageController pageController = ((KkVideoDetailBaseActivity) getContext()).getDetailPageController();
        if (pageController != null && pageController.getPresenter() != null) {
            pageController.getPresenter().onRequestFailed();
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest request) {
        super.onHttpRecvCancelled(request);
        finishCommentRequest();
        applyState(0);
    }

    public void cacheComments(Object object) {

        // The object must be a CommentList, or the cast throws.
        CommentCache cache = new CommentCache(item);
        cache.setComments((CommentList) object);
        cache.execute();
    }


    @Override
    public void refreshAdapters() {
        // Does nothing before initViews. The comment sub-adapter is notified before the combined
        // adapter that wraps it.
        if (kkVideoAdapter == null) {
            return;
        }
        if (this.commentAdapter != null) {
            this.commentAdapter.notifyDataSetChanged();
        }
        this.kkVideoAdapter.notifyDataSetChanged();
    }

    public void setState(int state) {
        applyState(state);
    }

    @Override
    public List<Comment[]> getAdapterDatalist() {
        // Requires setKkCommentListMgr to have been called first.
        return kkCommentController.getCommentAdapter().getAdapterDatalist();
    }

    public void setNoComments(boolean noComments) {
        this.noComments = noComments;
    }

    public synchronized void updateFootViewState(boolean isNoComment) {
        // Load-more is offered exactly when there are comments.
        refreshEmptyState(isNoComment, false, !isNoComment);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops queued location retries and RefreshRunnables so none run against a detached view.
        uiHandler.removeCallbacksAndMessages(null);
        NetStatusReceiver.getInstance().unregisterListener(this);
        super.onDetachedFromWindow();
    }



    public void setIsneedLocation(boolean isNeed) {
        needLocation = isNeed;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int loc = 0;
        if (getContext() == null || !(getContext() instanceof KkVideoDetailBaseActivity)) {
        } else if (((KkVideoDetailBaseActivity) getContext()).getDetailPageController() == null || ((KkVideoDetailBaseActivity) getContext()).getDetailPageController().getPageInfo() == null) {
        } else {
            // The scroll target is the page's selection index plus 2. For example, index 0 gives
            // row 2, while a missing page info leaves loc at 0 and skips the scroll.
            loc = ((KkVideoDetailBaseActivity) getContext()).getDetailPageController().getPageInfo().getSelectionIndex();
            loc = loc + 2;
        }

        // loc above 1 means a selection index of 0 or more was found. It runs on every layout pass
        // while needLocation stays true.
        if (loc > 1 && needLocation) {
            setListViewSelection(loc);
        }
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * 取消网络状态监听
     */
    public void registerNetListener() {
        // Removes this view from the NetStatusReceiver listeners.
        NetStatusReceiver.getInstance().unregisterListener(this);
    }

}
