/*
 * Hosts the pull-to-refresh comment list of one item inside a FrameLayout and keeps its
 * CommentList model, the flattened rows shown by the adapter and the paging cursor in step.
 * getNewComment and getMoreData send requests with this view as listener. onHttpRecvOK and
 * onHttpRecvError sort the replies by request tag: first-page replies go through handleLoadResult,
 * while more-page, nearby, delete and top/normal replies are handled in place. Row menus and taps
 * set operationType, which handleOperation runs once. The praise methods update counts locally,
 * send the up request, and take a login detour when needed. The Handler from setmHandler gets
 * numeric message codes and must be set before any load finishes.
 */
package com.tencent.reading.ui.view;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.text.ClipboardManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.comment.display.CommentSpanBuilder;
import com.tencent.reading.comment.display.CommentUtils;
import com.tencent.reading.comment.event.CommentTextEvent;
import com.tencent.reading.comment.publish.CommentManager;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.kkvideo.detail.KkCommentDataSyncListener;
import com.tencent.reading.kkvideo.videotab.VideoChannelDataSource;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentList;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleRet;
import com.tencent.reading.model.pojo.comment.CommentFriendsExprItem;
import com.tencent.reading.model.pojo.comment.CommentVoteIconItem;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.module.comment.CommentCallback;
import com.tencent.reading.module.comment.action.CommentActionHandler;
import com.tencent.reading.module.comment.action.CommentOperator;
import com.tencent.reading.module.comment.model.CommentWrapperImpl;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.publish.audio2.PublishDialogFragment;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.a.ReportNavigator;
import com.tencent.reading.shareprefrence.CommentPrefs;
import com.tencent.reading.shareprefrence.ForbiddenCommentPrefs;
import com.tencent.reading.system.BroadcastHelper;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.RoseCommentItemView;
import com.tencent.reading.ui.adapters.CommentListAdapter;
import com.tencent.reading.ui.adapters.FaceVoteAdapter;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.RxLifecycleAndroid;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

public class CommentListView extends FrameLayout implements CommentActionHandler, CommentCallback, HttpRecvListener {
    /**
     * Static, so every instance shares it; each constructor reloads it from the network-error
     * string resource.
     */
    private static String networkErrorText;
    /**
     * Set from the model's last-news count after a first page, then grown by the row count of each
     * appended page in the more-page branch.
     */
    public int newCommentCount;
    /**
     * Set when a load starts; reportLoadCommentResult subtracts it from the current time to get
     * the duration it reports.
     */
    public long loadStartTime;
    protected Dialog dialog;
    /**
     * Comes from setmHandler and gets bare numeric message codes; most load paths call it without
     * a null check, so it has to be set before a reply arrives.
     */
    protected Handler handler;
    private View.OnClickListener praiseListener;
    /**
     * Row view of the last tapped comment; setCommentItemViewBg and the praise animation look up
     * their child views inside it.
     */
    protected View clickedItemView;
    protected Animation showAnimation;
    /**
     * Reused by showPopupBarAt, whose margins are screen coordinates minus this view's own screen
     * origin.
     */
    protected FrameLayout.LayoutParams popupLayoutParams;
    protected GridView voteIconGridView;
    protected LinearLayout friendsExprContainer;
    protected PopupWindow popupWindow;
    protected RelativeLayout headerLayout;
    protected TextView emptyHintView;
    protected KkCommentDataSyncListener commentDataSyncListener;
    /**
     * Model for the current item. A first-page reply replaces it; the delete, send and more-page
     * paths create an empty one if it is still null before they merge into it.
     */
    protected CommentList commentList;
    protected Item item;
    protected FaceVoteAdapter voteIconAdapter;
    protected CommentListAdapter commentAdapter;
    protected AsyncImageView headerImage;
    /**
     * Receives onBeforeReply, onEmptyList and onRefreshComplete from openReplyPage, onDelete and
     * refreshAfterSend.
     */
    protected CommentListCallback listCallback;
    public PullRefreshListView listView;
    protected PullToRefreshFrameLayout refreshLayout;
    protected UpAndTransBar actionBar;
    /**
     * Holds the one-shot login subscription; subscribeLoginEventIfNeeded only starts a new one
     * when this is null or already disposed.
     */
    private Disposable loginDisposable;
    protected String imgUrl;
    /**
     * Flattened rows built by buildUpMultiCommentsListToOneList. Most methods act on the last
     * Comment of a row, at index length - 1.
     */
    protected List<Comment[]> commentGroups;
    /**
     * Set when a first-page or nearby load starts; every HTTP callback clears it, whatever the
     * outcome.
     */
    public boolean isLoading;
    /**
     * Row chosen through setClickedItemData; delete, share, retry, top/normal and praise all act
     * on its last element.
     */
    protected Comment[] selectedComments;
    /**
     * Last count passed to updateCommentCount by refreshCommentCount; used to skip repeated
     * updates when the count has not changed.
     */
    public int lastTotalCommentNum;
    protected View exprDividerView;
    protected RelativeLayout voteIconContainer;
    protected TextView headerTitleView;
    protected String channelId;
    protected List<CommentVoteIconItem> voteIconItems;
    public boolean isRelateNews;
    protected View headerDivider;
    protected TextView popBarView;
    protected String vid;
    protected List<CommentFriendsExprItem> friendsExprItems;
    public boolean isOffline;
    /**
     * Raw screen Y of the latest touch, recorded in dispatchTouchEvent before children see the
     * event.
     */
    protected int touchY;
    public View titleHeaderView;
    protected TextView commentNumView2;
    /**
     * Text handed to bindComments; copyCommentText puts it on the clipboard.
     */
    protected String commentContent;
    protected boolean needBroadcastNewCommentNum;
    /**
     * Position of the tapped row. praiseSelectedComment treats -1 as the header comment held by
     * shareHelper and updates the header views instead of a list row.
     */
    protected int clickedIndex;
    /**
     * Header that setRoseReplyComment moved aside; setFirstPageCommentUI removes it from the list
     * and clears it.
     */
    protected View oldHeaderView;
    protected View nearbyHeaderView;
    //  总评论数更新了吗
    protected boolean totalNumShown;
    /**
     * Pending menu action. handleOperation resets it to 0 before acting, so running it a second
     * time, for example from the popup dismiss listener, does nothing.
     */
    protected int operationType;
    protected View footerEmptyView;
    protected boolean uiInitialized;
    protected int locX;
    protected int locY;
    /**
     * True while footerEmptyView stands in for the load-more footer; refreshAfterSend swaps the
     * footers back and clears it.
     */
    protected boolean footerAdded;
    /**
     * First positive comment count parsed from the item. Later calls to parseItemCommentNum leave
     * it alone.
     */
    protected int itemCommentNum;
    public boolean reachHotCommentBottom;
    protected int totalCommentNew;
    /**
     * Together with responseReceived and errorCode, gates handleLoadResult: its body only runs
     * when both flags are true, and errorCode 0 or 1 picks the success or failure path.
     */
    private boolean pendingResult;
    private int errorCode;
    private boolean responseReceived;
    /**
     * One-based page number. getMoreData pre-increments it, so the first more request asks for
     * page 2 and the reports in its reply use pageIndex - 1.
     */
    protected int pageIndex = 1;
    protected int pageSize = 30;
    public boolean hasHeader = true;
    protected String commentId = "";
    /**
     * Server flag; the value "1" means more pages exist. onHttpRecvOK clears it at the start of
     * every reply.
     */
    protected String hasNextFlag = "";
    /**
     * With lastReplyId, forms the paging cursor sent with each request. Empty strings ask for the
     * start of the list, and checkLastCommentChanged moves the cursor forward.
     */
    protected String lastPubTime = "";
    protected String lastReplyId = "";
    protected String listSource = "comment";
    /**
     * lastSetId and egid come with a reply's vote icons and are passed to FaceVoteAdapter as its
     * focused and third ids.
     */
    protected String lastSetId = "";
    protected String egid = "";
    /**
     * Overwritten from the list in openReplyPage before it is used, so it can be added to the
     * tapped index to find that row's list position.
     */
    protected int headerViewCount = 2;
    protected boolean locationMapClickable = true;
    /**
     * Holds the header comment state (roseComment, comment, up button, agree count, support view)
     * and builds share bitmaps; the constructor links it back to this view.
     */
    RoseCommentItemView shareHelper = new RoseCommentItemView();
    /**
     * Reply id of a praise in progress. A second tap on the same id is ignored until an un-praise
     * clears it to "".
     */
    protected String selectedReplyId = "";
    /**
     * Value returned by the server in c_type, echoed into the next comment request.
     */
    protected String cType = "";
    /**
     * True when the last ret was "-1"; in that case the failure branch of handleLoadResult does
     * not switch to error state 2.
     */
    private boolean isRetError = false;
    /**
     * Runs the pending operation once the popup has closed, then removes the highlight from the
     * tapped row.
     */
    private PopupWindow.OnDismissListener popupDismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            CommentListView.this.handleOperation();
            CommentListView.this.setCommentItemViewBg(false);
        }
    };
    protected Context context;

    public CommentListView(Context context) {
        this(context, null);
    }

    public CommentListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Every constructor ends here; it refreshes the shared error text and links shareHelper back
     * to this view so the header can call into it.
     */
    public CommentListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        networkErrorText = getResources().getString(R.string.neterror_tip);
        this.context = context;
        this.shareHelper.commentListView = this;
    }

    /**
     * Copies vote icons (with lastSetId and egid) and friends expression items out of a reply.
     * Each is overwritten only when the reply's list is non-empty, so older values survive a reply
     * without them. Message 200 is posted only when icons arrived.
     */
    private void setCommentExprInfoData(CommentList list) {
        boolean hasVoteIcons;
        if (list.getVoteIconItems().size() > 0) {
            this.voteIconItems = list.getVoteIconItems();
            this.lastSetId = list.getLastSetId();
            this.egid = list.getEgid();
            hasVoteIcons = true;
        } else {
            hasVoteIcons = false;
        }
        // The log call is only made in debuggable builds.
        if (DeviceUtils2.isDebuggable()) {
            LogUploader.log("FaceVote",
                    this.voteIconItems == null ? "voteItemsList is null" : this.voteIconItems.toString() + " lastSetId = " + this.lastSetId);
        }
        if (list.getCommentFrendsExprItems().size() > 0) {
            this.friendsExprItems = list.getCommentFrendsExprItems();
        }
        if (hasVoteIcons) {
            this.handler.sendEmptyMessage(200);
        }
    }

    /**
     * Builds the action-bar buttons as two parallel lists: labels and operation codes, in a fixed
     * order. Example: a published, non-pooled comment with sharing off that AdEventReporter
     * accepts gets codes [4, 7, 5]. getReplyId must be non-null here.
     */
    private void setPopBarView(Comment comment) {
        if (comment == null) {
            return;
        }
        ArrayList<String> names = new ArrayList<>();
        ArrayList<Integer> types = new ArrayList<>();
        UserInfoManager.getInstance().getUserInfo();
        // A pooled comment gets code 11 first and never gets code 5.
        boolean isPooled = CommentUtils.isPooledComment(comment);
        if (isPooled) {
            names.add("删除");
            types.add(Integer.valueOf(11));
        }
        if (!comment.getReplyId().startsWith("request_publish")) {
            names.add("回复");
            types.add(Integer.valueOf(4));
        }
        if (com.tencent.reading.module.comment.CommentUtils.isShareEnabled(comment)) {
            names.add("分享");
            types.add(Integer.valueOf(9));
        }
        names.add("复制");
        types.add(Integer.valueOf(7));
        // The report entry is left out for comment type 2, for pooled comments, and whenever
        // AdEventReporter.isCommentReportable rejects the comment.
        if (comment.getCommentType() != 2 && !isPooled && AdEventReporter.isCommentReportable(comment)) {
            names.add("举报");
            types.add(Integer.valueOf(5));
        }
        // setButtons takes a primitive int array, so the boxed codes are unboxed one by one in the
        // same order as the labels.
        int[] typeArray = new int[types.size()];
        for (int i = 0; i < types.size(); i++) {
            typeArray[i] = types.get(i);
        }
        this.actionBar.setButtons(names.toArray(new String[0]), typeArray);
    }

    /**
     * Ends the timed event started with trackBeginKVEvent under the same key and page properties,
     * and sends the duration to Beacon. The clone is taken before resCode is added, so only the
     * separate result event carries the code.
     */
    private void reportLoadCommentResult(int page, String resCode) {
        Properties properties = buildReportProperties(page);
        Properties resultProperties = (Properties) properties.clone();
        BossReporter.trackEndKVEvent(this.context, "itil_load_comment_time", properties);
        // Duration is measured from loadStartTime, so it belongs to the load that started most
        // recently.
        BeaconReportUtil.trackTimedEvent("itil_load_comment_time", properties, System.currentTimeMillis() - this.loadStartTime);
        resultProperties.setProperty("resCode", "" + resCode);
        BossReporter.trackCustomEvent(this.context, "itil_load_comment_time_result", resultProperties);
    }

    /**
     * Loads the animation resource on each call; a null view is skipped.
     */
    private void playViewAnimation(View view) {
        if (view != null) {
            view.startAnimation(AnimationUtils.loadAnimation(this.context, 2130772050));
        }
    }

    /**
     * Runs after a top/normal request succeeds. It inserts the comments at position 0 of the hot
     * list or removes them, resets the working list to every page loaded so far, and regroups. The
     * adapter only gets the rows when at least one exists.
     */
    private void updateHotCommentList(Comment[] comments, boolean addToHot) {
        if (this.commentList != null) {
            if (addToHot) {
                this.commentList.addToHotCommentList(comments, 0);
            } else {
                this.commentList.removeFromHotCommentList(comments);
            }
            // setNewList from getAllNewsList makes the regrouping cover every page loaded so far,
            // not just the last one.
            this.commentList.setNewList(this.commentList.getAllNewsList());
            this.commentGroups = this.commentList.buildUpMultiCommentsListToOneList(this.commentId, this.shareHelper.roseComment != null ? this.shareHelper.roseComment.getReplyId() : "", false);
        }
        if (this.commentAdapter != null && this.commentGroups != null && this.commentGroups.size() > 0) {
            this.commentAdapter.addDataList(this.commentGroups);
            notifyCommentDataChanged();
        }
    }

    /**
     * Shows up to three vote icons in a grid with one column per icon. With five icons, only the
     * first three are kept and the grid gets 3 columns. The container is hidden when the grid is
     * missing, there are no icons, or the set is incomplete.
     */
    private void setupVoteIconView() {
        if (this.voteIconContainer == null) {
            return;
        }
        if (this.voteIconGridView != null && this.voteIconItems != null && this.voteIconItems.size() >= 1) {
            if (this.voteIconItems.size() > 3) {
                // subList returns a view of the original list, which from here on stands in for
                // it.
                this.voteIconItems = this.voteIconItems.subList(0, 3);
            }
            if (!CommentUtils.hasCompleteVoteIcons(this.voteIconItems)) {
                this.voteIconContainer.setVisibility(View.GONE);
                return;
            }
            // Reported with argument 0 for the vote icons; addFriendsExprItems reports with 1.
            CommentUtils.reportExpressionClick(this.context, 0);
            if (this.voteIconContainer.getVisibility() != View.VISIBLE) {
                this.voteIconContainer.setVisibility(View.VISIBLE);
            }
            this.voteIconGridView.setVisibility(View.VISIBLE);
            this.voteIconGridView.setNumColumns(this.voteIconItems.size());
            this.voteIconAdapter = new FaceVoteAdapter(this.context, this.voteIconGridView, this.voteIconContainer);
            this.voteIconAdapter.focusedId = this.lastSetId;
            this.voteIconAdapter.thirdId = this.egid;
            this.voteIconAdapter.setItems(this.voteIconItems);
            // Each optional id is given to the adapter only when it is non-empty; setChannelId
            // also needs an item.
            if (this.item != null && this.item.getId() != null && this.item.getId().length() > 0) {
                this.voteIconAdapter.setNewsId(this.item.getId(), this.item.getExpid());
            }
            if (this.item != null && this.item.getCommentid() != null && this.item.getCommentid().length() > 0) {
                this.voteIconAdapter.setNewsType(this.item.getCommentid());
            }
            if (this.channelId != null && this.channelId.length() > 0 && this.item != null) {
                this.voteIconAdapter.setChannelId(this.channelId);
            }
            this.voteIconGridView.setAdapter(this.voteIconAdapter);
            return;
        }
        this.voteIconContainer.setVisibility(View.GONE);
    }

    /**
     * Re-publishes the draft behind the last comment of the selected row. Offline, it only shows
     * the network-error string, and an empty request id does nothing.
     */
    private void retryPublishRequest() {
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showSuccess(getResources().getString(R.string.neterror_tip));
        } else if (this.selectedComments != null && this.selectedComments.length > 0 && this.selectedComments[this.selectedComments.length - 1] != null) {
            String requestId = this.selectedComments[this.selectedComments.length - 1].getRequestId();
            if (requestId.length() > 0) {
                CommentManager.getInstance().publishDraft(requestId, this.context);
            }
        }
    }

    /**
     * Hands the whole selected row, the item and the constant 5 to CommentOperator.ShareTask and
     * starts it.
     */
    private void executeCommentTask() {
        if (this.selectedComments != null && this.selectedComments.length > 0) {
            new CommentOperator.ShareTask(this.context, this.selectedComments, this.item, 5).execute(new Void[0]);
        }
    }

    /**
     * With no selection the reply id is "", and the call goes ahead with that value.
     */
    private void shareComment() {
        String replyId = this.selectedComments != null && this.selectedComments.length > 0 ? this.selectedComments[this.selectedComments.length - 1].getReplyId() : "";
        ReportNavigator.openCommentWebAfterLogin(this.context, this.commentId, replyId);
    }

    /**
     * The login activity class comes from the service registry. CLEAR_TOP and the login_from extra
     * 12 go with the intent.
     */
    private void gotoLogin() {
        Intent intent = new Intent();
        Class<?> loginActivityClass = AppManifest.getInstance().queryService(ILoginManager.class).getLoginActivityClass();
        intent.setClass(this.context, loginActivityClass);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra("com.tencent.reading.login_from", 12);
        this.context.startActivity(intent);
    }

    /**
     * Uses the older android.text ClipboardManager cast, then shows a short toast from a string
     * resource.
     */
    private void copyCommentText() {
        ((ClipboardManager) this.context.getSystemService("clipboard")).setText(this.commentContent);
        Toast.makeText(this.context, getResources().getString(2131755240), Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs when a server reply's return value is "-2": marks the account as expired, then opens
     * the login screen.
     */
    private void showLoginExpired() {
        AppManifest.getInstance().queryService(ILoginProxyService.class).setAccountExpire(true);
        AppManifest.getInstance().queryService(ILoginManager.class).startLoginActivity(this.context, true);
    }

    private void emptyAction() {
    }

    /**
     * Each comment text event the navigator delivers is marked on the current adapter;
     * onAttachedToWindow calls this again every time the view is attached.
     */
    private void subscribeCommentEvents() {
        ReportNavigator.subscribeCommentEvents(this, new Consumer<CommentTextEvent>() {
            @Override
            public void accept(CommentTextEvent event) throws Exception {
                ReportNavigator.markReported(event, CommentListView.this.commentAdapter);
            }
        });
    }

    /**
     * Stops repeated praise taps made while logged out from stacking several login subscriptions.
     */
    private void subscribeLoginEventIfNeeded() {
        if (this.loginDisposable == null || this.loginDisposable.isDisposed()) {
            subscribeLoginEvent();
        }
    }

    /**
     * Vote icons go first so that voteIconItems and the container's visibility are settled before
     * addFriendsExprItems decides whether to show the divider.
     */
    private void setupFriendsExprView() {
        setupVoteIconView();
        addFriendsExprItems();
        this.uiInitialized = true;
    }

    /**
     * Rebuilds the friends expression row from scratch with removeAllViews, one item view per
     * entry with its index. The divider is shown only when vote icons are present too.
     */
    private void addFriendsExprItems() {
        if (this.voteIconContainer != null && this.friendsExprContainer != null
                && this.friendsExprItems != null && this.friendsExprItems.size() >= 1) {
            CommentUtils.reportExpressionClick(this.context, 1);
            if (this.voteIconContainer.getVisibility() != View.VISIBLE) {
                this.voteIconContainer.setVisibility(View.VISIBLE);
            }
            this.friendsExprContainer.setVisibility(View.VISIBLE);
            if (this.exprDividerView != null && this.exprDividerView.getVisibility() != View.VISIBLE
                    && this.voteIconItems != null && this.voteIconItems.size() > 0) {
                this.exprDividerView.setVisibility(View.VISIBLE);
                this.exprDividerView.setBackgroundResource(R.drawable.hot_comment_divider);
            }
            this.friendsExprContainer.removeAllViews();
            for (int i = 0; i < this.friendsExprItems.size(); i++) {
                CommentFriendsExprItemView itemView = new CommentFriendsExprItemView(this.context);
                itemView.setDataForItem(this.friendsExprItems.get(i), i);
                this.friendsExprContainer.addView(itemView.getView());
            }
        }
    }

    /**
     * The sync listener is always told first. The result is true only for a non-null id equal to
     * this view's commentId.
     */
    @Override
    public boolean canCallback(String callbackCommentId) {
        if (this.commentDataSyncListener != null) {
            this.commentDataSyncListener.onCanCallback(callbackCommentId);
        }
        return callbackCommentId != null && callbackCommentId.equals(this.commentId);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        this.touchY = (int) ev.getRawY();
        return super.dispatchTouchEvent(ev);
    }

    public CommentListAdapter getAdapter() {
        return commentAdapter;
    }

    /**
     * Reads straight from the adapter, so the adapter must already exist.
     */
    public List<Comment[]> getAdapterDatalist() {
        return commentAdapter.getDataList();
    }

    public int getCommentListType() {
        return 0;
    }

    public List<Comment[]> getDataList() {
        return commentGroups;
    }

    public CommentList getFirstPageComments() {
        return commentList;
    }

    public boolean getIfReachHotCommentBottom() {
        return reachHotCommentBottom;
    }

    @Override
    public Item getItem() {
        return null;
    }

    /**
     * Loads the next page for the current cursor. The rose reply request is used when a rose
     * comment is set and the item's rose flag is "2"; otherwise the normal request carries
     * channel, URL, cursor, page and cType. The reply comes back to this view's HTTP callbacks.
     */
    public void getMoreData() {
        if (this.item == null) {
            return;
        }
        SignedRequest sendRequest;
        // Pre-increment: after a first page with pageIndex 1, the timing begins with page 2 and
        // the request asks for page 2.
        int page = ++this.pageIndex;
        BossReporter.trackBeginKVEvent(context, "itil_load_comment_time", buildReportProperties(page));
        loadStartTime = System.currentTimeMillis();
        if (this.shareHelper.roseComment != null && this.item.getRoseFlag().equals("2")) {
            sendRequest = NewsRequestBuilder.getInstance().buildRoseReplyCommentsRequest(this.item.getId(), this.item.getCommentid(), this.shareHelper.roseComment.getReplyId(), this.item.getRoseLiveID(), this.lastReplyId, this.shareHelper.roseComment.getRose_data().getId(), this.pageIndex);
        } else {
            sendRequest = NewsRequestBuilder.getInstance().buildQqNewsCommentRequest(this.item.getId(), this.item.getCommentid(), this.channelId, this.item.getUrl(), this.lastReplyId, this.lastPubTime, this.pageIndex, this.cType, 0, true, null, null);
        }
        ThreadPoolHelper.startHttpTask(sendRequest, this);
    }

    /**
     * Reloads from the first page. The list jumps to the top and the cursor is reset right away,
     * while the request runs on a pool task.
     */
    public void getNewComment() {
        // isLoading and a zero totalCommentNew are set right away, before the pool task runs.
        isLoading = true;
        this.totalCommentNew = 0;
        if (this.listView != null) {
            // Above API 21 the list uses setSelectionFromTop(0, 0); older releases use
            // setSelection(0).
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                this.listView.setSelectionFromTop(0, 0);
            } else {
                this.listView.setSelection(0);
            }
        }
        // The cursor is reset here, on the calling thread, so the task reads first-page values
        // when it builds the request.
        pageIndex = 1;
        lastPubTime = "";
        lastReplyId = "";
        // The task only builds and starts the request; the second argument is passed to
        // ThreadPoolHelper as given.
        ThreadPoolHelper.execute(new NamedTask("CommentListView_getNewComment") {
            @Override
            public void run() {
                SignedRequest sendRequest;
                // First-page timing is always tagged page 0, matching the page 0 used by
                // handleLoadResult when it reports.
                BossReporter.trackBeginKVEvent(context, "itil_load_comment_time", buildReportProperties(0));
                loadStartTime = System.currentTimeMillis();
                if (shareHelper.roseComment != null && item.getRoseFlag().equals("2")) {
                    sendRequest = NewsRequestBuilder.getInstance().buildRoseReplyCommentsRequest(item.getId(), item.getCommentid(), shareHelper.roseComment.getReplyId(), item.getRoseLiveID(), lastReplyId, shareHelper.roseComment.getRose_data().getId(), pageIndex);
                } else {
                    sendRequest = NewsRequestBuilder.getInstance().buildQqNewsCommentRequest(item.getId(), item.getCommentid(), channelId, item.getUrl(), lastReplyId, lastPubTime, pageIndex, cType, 0, true, null, null);
                }
                ThreadPoolHelper.startHttpTask(sendRequest, CommentListView.this);
            }
        }, 2);
    }

    /**
     * Asks for the nearby comments of the item in one request without any cursor; the reply is
     * merged by the nearby branch of onHttpRecvOK. item must be non-null.
     */
    public void getNewCommentNearby() {
        isLoading = true;
        BossReporter.trackBeginKVEvent(context, "itil_load_comment_time", buildReportProperties(0));
        loadStartTime = System.currentTimeMillis();
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildNearbyCommentRequest(item.getId(), item.getCommentid(), this.channelId), this);
    }

    /**
     * Renders the share bitmap from the current title header through shareHelper.
     */
    public Bitmap getShareBitmap() {
        return this.shareHelper.createShareBitmap(this.context, this.titleHeaderView);
    }

    public String getShareCommentText() {
        return this.shareHelper.getReplyContent();
    }

    public String[] getShareUrls() {
        return shareHelper.getPicUrls();
    }

    /**
     * Inflates a new header on every call. Normal items get the title layout with a divider and a
     * default image; when a rose comment is set and the rose flag is "2", the rose layout is
     * inflated and bound by shareHelper. The caller adds the result to the list.
     */
    public View getTitleHeaderView() {
        if (this.shareHelper.roseComment == null || !this.item.getRoseFlag().equals("2")) {
            this.titleHeaderView = LayoutInflater.from(this.context).inflate(R.layout.layout_comment_title_header, null);
            if (this.titleHeaderView != null) {
                this.headerLayout = (RelativeLayout) this.titleHeaderView.findViewById(R.id.hot_comment_friends_header);
                this.headerImage = (AsyncImageView) this.titleHeaderView.findViewById(R.id.title_image2);
                this.headerTitleView = (TextView) this.titleHeaderView.findViewById(R.id.title_txt);
                this.headerDivider = this.titleHeaderView.findViewById(R.id.divide_line);
                this.headerDivider.setBackgroundResource(R.drawable.hot_comment_divider);
                this.headerImage.setImageResource(R.drawable.upandtrans_media_follow);
            }
        } else {
            this.titleHeaderView = LayoutInflater.from(this.context).inflate(R.layout.rose_comment_list_head, null);
            if (this.titleHeaderView != null) {
                this.shareHelper.bindViews(this.titleHeaderView);
            }
        }
        return this.titleHeaderView;
    }

    /**
     * Refreshes totalCommentNew from the model when one exists; otherwise returns the cached
     * value, which is 0 after getNewComment.
     */
    public int getTotalCommentNum() {
        if (this.commentList != null) {
            this.totalCommentNew = this.commentList.getCommentTotalNew();
        }
        return this.totalCommentNew;
    }

    public Item getmItem() {
        return item;
    }

    public PullRefreshListView getmListView() {
        return this.listView;
    }

    /**
     * Subscribes to comment text events on every attach.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.subscribeCommentEvents();
    }

    /**
     * Removes a deleted comment locally: it marks the id as deleted, regroups, updates the count
     * and keeps the scroll position. When the total reaches 0, the empty state depends on the
     * case: the rose empty bar, the empty-tip text if rows remain, or a one-time footer swap plus
     * onEmptyList.
     */
    @Override
    public void onDelete(String deletedId, String topCommentId, boolean isTopComment) {
        if (this.commentList == null) {
            this.commentList = new CommentList();
        }
        this.commentList.addToDeletedList(deletedId);
        this.commentList.setNewList(this.commentList.getAllNewsList());
        this.commentGroups = this.commentList.buildUpMultiCommentsListToOneList(commentId, this.shareHelper.roseComment != null ? this.shareHelper.roseComment.getReplyId() : "", false);
        refreshCommentCount();
        if (this.commentAdapter != null && this.commentGroups != null) {
            this.commentAdapter.addDataList(this.commentGroups);
            notifyCommentDataChanged();
            if (this.listView != null) {
                // Selecting the first visible position after the data change keeps the list from
                // jumping.
                this.listView.setSelection(this.listView.getFirstVisiblePosition());
            }
        }
        if (this.commentList.getCommentTotalNew() == 0) {
            if (this.shareHelper.roseComment != null && this.item.getRoseFlag().equals("2")) {
                showEmptyState();
            } else if (this.listView != null && this.commentGroups != null && this.commentGroups.size() != 0) {
                this.listView.getFootView().getShortText().setText(R.string.comment_list_empty_tip);
            } else {
                if (!this.footerAdded) {
                    if (this.listView != null) {
                        this.listView.setFootViewAddMore(true, false, false);
                        this.listView.removeFooterView(this.listView.getFootView());
                        this.listView.addFooterView(this.footerEmptyView);
                    }
                    // The empty footer fills the rest of this view: with a view 1200 px high and a
                    // 300 px header, its minimum height is 900 px.
                    int heightOne = 0;
                    if (this.titleHeaderView != null) {
                        heightOne = this.titleHeaderView.getMeasuredHeight();
                    }
                    if (this.footerEmptyView != null) {
                        this.footerEmptyView.setMinimumHeight(getHeight() - heightOne);
                    }
                    this.footerAdded = true;
                }
                // Posted so the callback runs after the current call returns; nothing is posted
                // without both a callback and a handler.
                if (this.listCallback != null && this.handler != null) {
                    this.handler.post(new Runnable() {
                        @Override
                        public void run() {
                            CommentListView.this.listCallback.onEmptyList();
                        }
                    });
                }
            }
        }
        // The sync listener gets every delete, whichever empty-state branch ran above.
        if (this.commentDataSyncListener != null) {
            this.commentDataSyncListener.onDelete(deletedId, isTopComment);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    /**
     * Only clears isLoading and forwards the cancellation.
     */
    @Override
    public void onHttpRecvCancelled(SignedRequest request) {
        isLoading = false;
        if (this.commentDataSyncListener != null) {
            this.commentDataSyncListener.onHttpRecvCancelled(request);
        }
    }

    /**
     * A first-page failure records errorCode 1 and goes through handleLoadResult like a success.
     * Failures of the more-page kinds report the previous page with code "1" and set the footer
     * with its third flag true. Other tags are only forwarded.
     */
    @Override
    public void onHttpRecvError(SignedRequest request, HttpCode statusCode, String s) {
        isLoading = false;
        if (request.tag.equals(HttpTag.QQNEWS_COMMENT)) {
            this.errorCode = 1;
            this.responseReceived = true;
            handleLoadResult();
        } else if (request.tag.equals(HttpTag.QQNEWS_COMMENT_GET_MORE) || request.tag.equals(HttpTag.GET_MYCOMMENTS_MORE) || request.tag.equals(HttpTag.GET_ATCOMMENTS_MORE)) {
            reportLoadCommentResult(this.pageIndex - 1, "1");
            this.listView.setFootViewAddMore(true, true, true);
        }
        if (this.commentDataSyncListener != null) {
            this.commentDataSyncListener.onHttpRecvError(request, statusCode, s);
        }
    }

    /**
     * Sorts replies by request tag. A null request, response or tag skips everything, including
     * the forward to the sync listener. Each top/normal/delete branch treats "0" as success and
     * "-2" as an expired login.
     */
    @Override
    public void onHttpRecvOK(SignedRequest request, Object response) {
        isLoading = false;
        this.hasNextFlag = "";
        if (request != null && response != null && request.tag != null) {
            // First page: the model is stored right away and message 309 is posted when hot
            // comments exist; all other handling waits for handleLoadResult.
            if (request.tag.equals(HttpTag.QQNEWS_COMMENT)) {
                this.errorCode = 0;
                this.responseReceived = true;
                this.commentList = (CommentList) response;
                if (this.commentList.getHotList() != null && this.commentList.getHotList().size() > 0) {
                    this.handler.sendEmptyMessage(309);
                }
                handleLoadResult();
            } else if (request.tag.equals(HttpTag.QQNEWS_COMMENT_GET_NEARBY)) {
                // Nearby: a missing ret counts as "9999". On "0" with a non-empty nearby list, the
                // list is merged into the current model and rows are regrouped with true as the
                // last argument; otherwise a hint text is shown.
                CommentList nearbyList = (CommentList) response;
                String theRet = nearbyList.getRet() == null ? "9999" : nearbyList.getRet();
                if (theRet.equalsIgnoreCase("0") && nearbyList != null) {
                    if (this.commentList != null && nearbyList.getNearbysList().size() > 0 && this.commentAdapter != null) {
                        this.commentList.setNearbysList(nearbyList.getNearbysList());
                        this.commentGroups = this.commentList.buildUpMultiCommentsListToOneList(this.commentId, this.shareHelper.roseComment != null ? this.shareHelper.roseComment.getReplyId() : "", true);
                        this.handler.sendEmptyMessage(8);
                        this.commentAdapter.addDataList(this.commentGroups);
                        notifyCommentDataChanged();
                        setRefreshState(0);
                    } else {
                        setEmptyHintText("没有附近的评论");
                    }
                } else if (this.commentAdapter != null) {
                    setEmptyHintText("附近的评论加载失败，请稍后重试");
                }
            } else if (request.tag.equals(HttpTag.QQNEWS_COMMENT_GET_MORE)) {
                // More page: cType is taken from the reply, and a missing ret counts as "9999".
                CommentList commentList2 = (CommentList) response;
                if (commentList2 != null) {
                    this.cType = commentList2.getC_type();
                }
                String theRet2 = commentList2.getRet() == null ? "9999" : commentList2.getRet();
                this.isRetError = theRet2.equalsIgnoreCase("-1");
                if (theRet2.equalsIgnoreCase("0")) {
                    reportLoadCommentResult(this.pageIndex - 1, "0");
                    List<Comment[]> thisMoreCommentList = null;
                    if (commentList2.getNewList().size() > 0) {
                        // A page can arrive before any first page, so an empty model is created to
                        // append into.
                        if (this.commentList == null) {
                            this.commentList = new CommentList();
                        }
                        this.commentList.appendToAllNewsList(commentList2.getNewList());
                        // The model's map is cleared only when no sync listener is attached.
                        if (this.commentDataSyncListener == null) {
                            this.commentList.clearHashMap();
                        }
                        thisMoreCommentList = this.commentList.addMoreNewCommments(commentList2.getNewList(), this.commentId);
                    }
                    // Nothing is appended when the page has no new rows or its last comment
                    // matches the cursor. Message 2048 is posted and the footer stops offering
                    // more, so a repeated page cannot keep paging forever.
                    if (thisMoreCommentList == null || thisMoreCommentList.size() <= 0 || !checkLastCommentChanged(thisMoreCommentList)) {
                        this.handler.sendEmptyMessage(2048);
                        this.listView.setFootViewAddMore(true, false, false);
                    } else {
                        // Appended rows add to newCommentCount; the footer keeps offering more
                        // only when hasNext is "1" after trimming, ignoring case.
                        this.newCommentCount += thisMoreCommentList.size();
                        this.commentAdapter.addMoreDataList(thisMoreCommentList);
                        notifyCommentDataChanged();
                        setRefreshState(0);
                        this.hasNextFlag = commentList2.hasNext();
                        if (this.hasNextFlag != null && this.hasNextFlag.trim().equalsIgnoreCase("1")) {
                            this.listView.setFootViewAddMore(true, true, false);
                        } else {
                            this.listView.setFootViewAddMore(true, false, false);
                        }
                        this.handler.sendEmptyMessage(100);
                    }
                } else if (theRet2.equals("9999")) {
                    // On ret "9999" the list stays in state 0 only if more than one row is not a
                    // tag row. Example: 3 adapter rows and 1 tag gives 2, so state 0; 2 rows and 1
                    // tag gives 1, so state 2.
                    reportLoadCommentResult(this.pageIndex - 1, "9999");
                    this.listView.finishRefresh(true);
                    if (this.commentAdapter.getCount() - commentList2.getTagNum() > 1) {
                        setRefreshState(0);
                    } else {
                        setRefreshState(2);
                    }
                } else if (theRet2.equalsIgnoreCase("-1")) {
                    // On ret "-1" the list stays in state 0 and message -1 goes to the handler.
                    reportLoadCommentResult(this.pageIndex - 1, "-1");
                    setRefreshState(0);
                    this.handler.sendEmptyMessage(-1);
                }
            } else if (request.tag.equals(HttpTag.DEL_ONE_COMMENT)) {
                // Delete reply: "0" posts 10, "-2" after trimming shows the expired login,
                // anything else, including a null reply, posts 1.
                SimpleRet ret = (SimpleRet) response;
                if (ret != null && ret.getReturnValue() != null && ret.getReturnValue().equalsIgnoreCase("0")) {
                    this.handler.sendEmptyMessage(10);
                } else if (ret == null || ret.getReturnValue() == null || !ret.getReturnValue().trim().equals("-2")) {
                    this.handler.sendEmptyMessage(1);
                } else {
                    showLoginExpired();
                }
            } else if (request.tag.equals(HttpTag.SET_ONE_TOP)) {
                SimpleRet ret2 = (SimpleRet) response;
                if (ret2 != null && ret2.getReturnValue() != null && ret2.getReturnValue().equalsIgnoreCase("0")) {
                    updateHotCommentList(this.selectedComments, true);
                    this.handler.sendEmptyMessage(2);
                } else if (ret2 == null || ret2.getReturnValue() == null || !ret2.getReturnValue().trim().equals("-2")) {
                    this.handler.sendEmptyMessage(3);
                } else {
                    showLoginExpired();
                }
            } else if (request.tag.equals(HttpTag.SET_ONE_NORMAL)) {
                SimpleRet ret3 = (SimpleRet) response;
                if (ret3 != null && ret3.getReturnValue() != null && ret3.getReturnValue().equalsIgnoreCase("0")) {
                    updateHotCommentList(this.selectedComments, false);
                    this.handler.sendEmptyMessage(4);
                } else if (ret3 != null && ret3.getReturnValue() != null && ret3.getReturnValue().trim().equals("-2")) {
                    showLoginExpired();
                } else {
                    this.handler.sendEmptyMessage(5);
                }
            }
            // Every handled reply is forwarded except those tagged UP_ONE_COMMENT.
            if (this.commentDataSyncListener != null && !request.tag.equals(HttpTag.UP_ONE_COMMENT)) {
                this.commentDataSyncListener.onHttpRecvOK(request, response);
            }
        }
    }

    /**
     * When isAddDirectly is true, the new comment is added as a virtual entry, the list is
     * regrouped and recounted, and the list scrolls to the first row whose last comment has the
     * reply id of comment[0]. The sync listener is told either way.
     */
    @Override
    public void onSend(Comment[] comment, boolean isAddDirectly) {
        if (isAddDirectly) {
            if (this.commentList == null) {
                this.commentList = new CommentList();
            }
            this.commentList.addVirtualComment(comment);
            refreshAfterSend();
            refreshCommentCount();
            if (this.commentAdapter != null && this.commentGroups != null && this.commentGroups.size() > 0) {
                this.commentAdapter.addDataList(this.commentGroups);
                notifyCommentDataChanged();
                if (comment != null && comment.length > 0) {
                    String replyId = comment[0].getReplyId();
                    int ii = 0;
                    // Linear search. ii ends equal to the row count when nothing matches, and then
                    // the list does not scroll.
                    while (true) {
                        if (ii >= this.commentGroups.size()) {
                            break;
                        }
                        Comment[] curItem = this.commentGroups.get(ii);
                        if (curItem != null && curItem.length > 0 && curItem[curItem.length - 1].getReplyId().equals(replyId)) {
                            break;
                        }
                        ii++;
                    }
                    if (ii < this.commentGroups.size()) {
                        this.listView.setSelection(ii);
                    }
                }
            }
        }
        if (this.commentDataSyncListener != null) {
            this.commentDataSyncListener.onSend(comment, isAddDirectly);
        }
    }

    /**
     * Swaps the local reply id for the server's one in the first matching row, so later actions
     * send the server id; localReplyId must be non-null.
     */
    @Override
    public void onSendSuccess(String localReplyId, String remoteReplyId) {
        if (this.commentAdapter != null && this.commentAdapter.getDataList() != null) {
            Iterator<Comment[]> it = this.commentAdapter.getDataList().iterator();
            while (true) {
                if (it.hasNext()) {
                    Comment[] next = it.next();
                    if (next != null && next.length > 0 && localReplyId.equals(next[next.length - 1].getReplyId())) {
                        next[next.length - 1].setReplyId(remoteReplyId);
                        this.commentAdapter.notifyDataSetChanged();
                        break;
                    }
                } else {
                    break;
                }
            }
        }
    }

    /**
     * Sets the agree count on the first row whose last comment matches replyId. The adapter
     * refresh is posted to the main thread, and the sync listener is always told.
     */
    @Override
    public void onUpComment(String replyId, String upNum) {
        if (!(this.commentAdapter == null || getAdapterDatalist() == null)) {
            Iterator<Comment[]> it = getAdapterDatalist().iterator();
            while (true) {
                if (it.hasNext()) {
                    Comment[] next = it.next();
                    if (next != null && next.length > 0 && replyId.equals(next[next.length - 1].getReplyId())) {
                        next[next.length - 1].setAgreeCount(upNum);
                        // The refresh is posted through MainThreadHandler, so the adapter is
                        // notified on the main thread whichever thread called this.
                        MainThreadHandler.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                CommentListView.this.notifyCommentDataChanged();
                            }
                        });
                        break;
                    }
                } else {
                    break;
                }
            }
        }
        if (this.commentDataSyncListener != null) {
            this.commentDataSyncListener.onUpComment(replyId, upNum);
        }
    }

    public void setChannelId(String newsChannelId) {
        this.channelId = newsChannelId;
    }

    public void setClickedItemData(int clickIndex, Comment[] c, View clickedView) {
        this.clickedIndex = clickIndex;
        this.selectedComments = c;
        this.clickedItemView = clickedView;
    }

    public void setCommentID(String id) {
        this.commentId = id;
    }

    /**
     * clickedItemView must be set. The two bars get the highlight color when isClicked is true,
     * and the background color otherwise.
     */
    public void setCommentItemViewBg(boolean isClicked) {
        TextView tv1 = (TextView) this.clickedItemView.findViewById(R.id.comment_btn_alpha_bar);
        TextView tv2 = (TextView) this.clickedItemView.findViewById(R.id.comment_list_item_up_btn_alpha_bar);
        if (tv1 != null) {
            Resources resources = this.context.getResources();
            tv1.setBackgroundColor(isClicked ? resources.getColor(R.color.color_e6e6e6) : resources.getColor(R.color.background_night));
        }
        if (tv2 != null) {
            tv2.setBackgroundColor(isClicked ? this.context.getResources().getColor(R.color.color_e6e6e6) : this.context.getResources().getColor(R.color.background_night));
        }
    }

    /**
     * Binds a loaded first page to the list. The cursor is reset first so updateCommentListUI can
     * set it from this page's last comment. The header is built only when none exists and
     * hasHeader is true, and a header moved aside by setRoseReplyComment is removed. listView,
     * commentAdapter, commentList and footerEmptyView must be non-null.
     */
    public synchronized void setFirstPageCommentUI() {
        this.lastPubTime = "";
        this.lastReplyId = "";
        if (this.shareHelper.roseComment != null && this.item.getRoseFlag().equals("2")) {
            this.shareHelper.bindData(this.context);
        } else {
            if (this.titleHeaderView == null && this.hasHeader) {
                this.titleHeaderView = getTitleHeaderView();
                this.listView.addHeaderView(this.titleHeaderView);
            }
            setupFriendsExprView();
        }
        this.listView.setAdapter(this.commentAdapter);
        this.commentAdapter.commentActionListener = this;
        if (this.oldHeaderView != null) {
            this.listView.removeHeaderView(this.oldHeaderView);
            this.oldHeaderView = null;
        }
        updateCommentListUI();
        // Empty case: no new comments and no nearby ones. The plain footer is replaced by
        // footerEmptyView, which is removed first so it never appears twice.
        if (this.commentList.getCommentTotalNew() + this.commentList.getNearbysList().size() == 0) {
            int height = 0;
            this.listView.setFootViewAddMore(true, false, false);
            this.listView.getFootView().getShortText().setText(R.string.comment_list_empty_tip);
            this.listView.removeFooterView(this.listView.getFootView());
            this.listView.removeFooterView(this.footerEmptyView);
            this.listView.addFooterView(this.footerEmptyView);
            if (this.titleHeaderView != null) {
                // measure needs layout params on a detached header, so WRAP_CONTENT ones are set
                // if missing.
                if (this.titleHeaderView.getLayoutParams() == null) {
                    this.titleHeaderView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT));
                }
                // Width is measured exactly at the screen's short side (1073741824 is
                // MeasureSpec.EXACTLY) and height unspecified, so the header reports its natural
                // height.
                this.titleHeaderView.measure(View.MeasureSpec.makeMeasureSpec(DeviceUtils2.getScreenShortSide(), 1073741824), View.MeasureSpec.makeMeasureSpec(0, 0));
                height = this.titleHeaderView.getMeasuredHeight();
            }
            // Example: view 1000 px, header 400 px and 120 dp equal to 360 px give max(360, 600) =
            // 600 px.
            this.footerEmptyView.setMinimumHeight(Math.max(DeviceUtils2.dipToPx(120), getHeight() - height));
            this.footerAdded = true;
            // For non-rose lists, the empty footer's button opens the publish dialog with the same
            // item, channel, vid and image extras used by openReplyPage.
            View addCommentButton = this.footerEmptyView.findViewById(R.id.id_push_comment_btn);
            if (this.shareHelper.roseComment == null || !this.item.getRoseFlag().equals("2")) {
                addCommentButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.putExtra("com.tencent.reading.write", (Parcelable) CommentListView.this.item);
                        intent.putExtra("com.tencent.reading.write.channel", CommentListView.this.channelId);
                        intent.putExtra("com.tencent.reading.write.vid", CommentListView.this.vid);
                        intent.putExtra("com.tencent.reading.write.img", CommentListView.this.imgUrl);
                        PublishDialogFragment.open(CommentListView.this.context, intent.getExtras());
                        EventCollector.getInstance().onViewClicked(v);
                    }
                });
            }
        } else {
            this.listView.removeFooterView(this.footerEmptyView);
        }
    }

    /**
     * Turning the header off removes it from the list at once; turning it on only takes effect the
     * next time setFirstPageCommentUI runs.
     */
    public void setIfHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
        if (!hasHeader && this.titleHeaderView != null) {
            this.listView.removeHeaderView(this.titleHeaderView);
        }
    }

    public void setImgUrl(String img) {
        this.imgUrl = img;
    }

    public void setIsOffline(boolean isOffline) {
        this.isOffline = isOffline;
    }

    public void setIsRelateNews(boolean isRelateNews) {
        this.isRelateNews = isRelateNews;
    }

    public void setKkCommentDataSyncListener(KkCommentDataSyncListener listener) {
        this.commentDataSyncListener = listener;
    }

    public void setListViewSelection(int location) {
        if (this.listView != null) {
            this.listView.setSelection(location);
        }
    }

    public void setLocationMapBgClickAble(boolean clickAble) {
        this.locationMapClickable = clickAble;
    }

    public void setNeedBroadcastNewCommentNum(boolean needBroadcastNewCommentNum2) {
        this.needBroadcastNewCommentNum = needBroadcastNewCommentNum2;
    }

    public void setOnRefreshListener(PullRefreshListView.RefreshListener refreshListener) {
        this.listView.setOnRefreshListener(refreshListener);
    }

    /**
     * Stores and reports the chosen action, then closes the popup after a short delay; the dismiss
     * listener runs handleOperation, so the action happens after the popup is gone.
     */
    @Override
    public void setOperationType(int type) {
        this.operationType = type;
        CommentUtils.reportMenuAction(this.context, type);
        dismissPopupWindow();
    }

    public void setPraiseListener(View.OnClickListener praiseListener2) {
        this.praiseListener = praiseListener2;
    }

    /**
     * A current header is moved to oldHeaderView so setFirstPageCommentUI builds the rose header
     * and drops the old one. commentAdapter must already exist.
     */
    public void setRoseReplyComment(RoseComment comment) {
        this.shareHelper.roseComment = comment;
        if (this.titleHeaderView != null && comment != null) {
            this.oldHeaderView = this.titleHeaderView;
            this.titleHeaderView = null;
        }
        this.commentAdapter.roseComment = comment;
    }

    /**
     * Adds a top padding of one line_height to the title header; this only works once the header
     * exists.
     */
    public void setSpecialTopBlankForTitleBar(boolean isSpecial) {
        if (isSpecial && this.titleHeaderView != null) {
            this.titleHeaderView.setPadding(this.titleHeaderView.getPaddingLeft(), getResources().getDimensionPixelSize(R.dimen.line_height), this.titleHeaderView.getPaddingRight(), 0);
        }
    }

    public void setVid(String vid2) {
        this.vid = vid2;
    }

    public void setmHandler(Handler handler2) {
        this.handler = handler2;
    }

    /**
     * commentId is replaced by the item's trimmed id whenever the two differ or commentId is
     * empty. Example: "" with item id " 12 " becomes "12". The item's comment count is then
     * parsed.
     */
    public void setmItem(Item item2) {
        this.item = item2;
        if (item2 != null && item2.getCommentid() != null
                && (!TextUtils.equals(commentId, item2.getCommentid()) || commentId.equals(""))) {
            commentId = item2.getCommentid().trim();
        }
        parseItemCommentNum();
    }

    /**
     * Pushes the count out only when it changed or has never been shown. When a rose comment's
     * reply_num differs from the count, it is updated and a broadcast goes out. Example: last
     * shown 5, now 4, so 4 is displayed and broadcast.
     */
    public int refreshCommentCount() {
        int curCommentNum = getTotalCommentNum();
        if (this.lastTotalCommentNum != curCommentNum || !totalNumShown) {
            totalNumShown = true;
            updateCommentCount(curCommentNum);
            this.lastTotalCommentNum = curCommentNum;
        }
        String totalCommentNumStr = String.valueOf(curCommentNum);
        if (this.shareHelper.roseComment != null && !totalCommentNumStr.equals(this.shareHelper.roseComment.getReply_num())) {
            this.shareHelper.roseComment.setReply_num(String.valueOf(this.totalCommentNew));
            broadcastRoseCommentUpdate();
        }
        return curCommentNum;
    }

    /**
     * page is always set; newsId and channelId only when present.
     */
    protected Properties buildReportProperties(int pageInde) {
        Properties DATA = new PropertiesSafeWrapper();
        if (!(this.item == null || item.getId() == null)) {
            DATA.setProperty("newsId", "" + this.item.getId());
        }
        if (this.channelId != null) {
            DATA.setProperty("channelId", "" + this.channelId);
        }
        DATA.setProperty("page", "" + pageInde);
        return DATA;
    }

    /**
     * A missing or non-numeric count parses to 0, and 0 never overwrites itemCommentNum.
     */
    protected void parseItemCommentNum() {
        int commentNum = 0;
        if (!(this.item == null || item.getCommentNum() == null)) {
            try {
                commentNum = Integer.parseInt(this.item.getCommentNum());
            } catch (NumberFormatException e) {
                commentNum = 0;
            }
        }
        if (commentNum > 0 && this.itemCommentNum == 0) {
            this.itemCommentNum = commentNum;
        }
    }

    /**
     * With no refreshLayout nothing happens. For a rose list with flag "2", states 1 and 4 show
     * the full-width empty bar instead. Otherwise any earlier empty bar is undone, and state 1
     * becomes 6 when there is no header. Example: no header and state 1 gives 6; state 2 passes
     * through.
     */
    public void setRefreshState(int state) {
        if (this.refreshLayout != null) {
            if (this.shareHelper.roseComment != null && this.item != null && this.item.getRoseFlag().equals("2") && (state == 1 || state == 4)) {
                showEmptyState();
                return;
            }
            this.listView.getFootView().resumeFromFullWidthEmptyBar();
            int shownState = !this.hasHeader && state == 1 ? 6 : state;
            this.refreshLayout.setListStatus(shownState);
        }
    }

    /**
     * Places popBarView relative to this view. Example: tap at (500, 900) with this view at (0,
     * 200) gives margins (500, 700). Only flag 0 shows and animates the bar; the sync listener
     * gets the raw arguments.
     */
    public void showPopupBarAt(int x, int y, int w, int h, int flag) {
        int[] location = new int[2];
        getLocationOnScreen(location);
        this.locX = location[0];
        this.locY = location[1];
        this.popupLayoutParams.setMargins(x - this.locX, y - this.locY, 0, 0);
        if (flag == 0) {
            this.popBarView.setLayoutParams(this.popupLayoutParams);
            this.popBarView.setVisibility(View.VISIBLE);
            this.popBarView.startAnimation(this.showAnimation);
        }
        if (this.commentDataSyncListener != null) {
            this.commentDataSyncListener.onShowPopupBar(x, y, w, h, flag);
        }
    }

    @Override
    public void bindCommentWrapper(int commentDynamicIndex, String src, CommentWrapperImpl wrapper, View dynamic, int type, int replaySrc) {
    }

    /**
     * Adapter entry point: records the action, text and row, reports the action, then runs it at
     * once without any popup.
     */
    @Override
    public void bindComments(int pos, String ss, Comment[] comments, View view, int place, int operation) {
        this.operationType = operation;
        this.commentContent = ss;
        setClickedItemData(pos, comments, view);
        CommentUtils.reportMenuAction(this.context, this.operationType);
        handleOperation();
    }

    /**
     * Removes the row locally only; no server request is sent here.
     */
    @Override
    public void deleteComment(String s) {
        removeCommentFromList(s);
    }

    /**
     * Pushes the current rows into the list and returns whether more pages exist. That needs
     * hasNext to be "1" and the cursor to move, and this call itself moves it. The empty state,
     * count, footer mode and forbidden flag are updated along the way, and totalCommentNew is
     * written back to the model.
     */
    protected boolean updateCommentListUI() {
        if (this.commentList != null && this.commentList.getFriendsReplyCount() > 0) {
            BossReporter.trackEvent(this.context, "boss_get_friends_reply");
        }
        boolean hasMoreComment;
        // Assigns hasNextFlag as a side effect; the model's hasNext must be non-null for
        // equalsIgnoreCase.
        if (this.commentList != null && (this.hasNextFlag = this.commentList.hasNext()).equalsIgnoreCase("1") && checkLastCommentChanged(this.commentGroups)) {
            hasMoreComment = true;
        } else {
            hasMoreComment = false;
        }
        boolean hasGroups = this.commentGroups != null && this.commentGroups.size() > 0;
        boolean hasVoteIcons = this.voteIconItems != null && this.voteIconItems.size() > 0;
        // With neither rows nor vote icons, a rose list shows its empty bar and others stay in
        // state 0 without touching the adapter.
        if (!hasGroups && !hasVoteIcons) {
            if (this.shareHelper.roseComment != null && this.item.getRoseFlag().equals("2")) {
                showEmptyState();
            } else {
                setRefreshState(0);
            }
        } else {
            if (hasGroups) {
                if (this.commentList != null) {
                    this.totalCommentNew = this.commentList.getCommentTotalNew();
                }
                if (this.totalCommentNew >= 0) {
                    updateCommentCount(this.totalCommentNew);
                }
                this.commentAdapter.addDataList(this.commentGroups);
                notifyCommentDataChanged();
                if (hasMoreComment) {
                    this.listView.setFootViewAddMore(true, true, false);
                } else {
                    this.listView.setFootViewAddMore(true, false, false);
                }
                setRefreshState(0);
            } else {
                // Vote icons without any rows: the load-more footer is turned off and hidden.
                setRefreshState(0);
                this.listView.setFootViewAddMore(true, false, false);
                this.listView.setFootVisibility(false);
            }
            this.handler.sendEmptyMessage(100);
            // A successful load removes the item from the forbidden-comment store.
            if (this.item != null && ForbiddenCommentPrefs.isForbidden(this.item.getId())) {
                ForbiddenCommentPrefs.removeForbidden(this.item.getId());
            }
            if (this.commentList != null) {
                this.newCommentCount = this.commentList.getLastNewsNum();
            }
        }
        if (this.commentList != null) {
            this.commentList.setCommentTotalNew(this.totalCommentNew);
        }
        String totalCommentNumStr = String.valueOf(this.totalCommentNew);
        // The rose reply count is synced only when no further page is pending.
        if (this.shareHelper.roseComment != null && !totalCommentNumStr.equals(this.shareHelper.roseComment.getReply_num()) && !hasMoreComment) {
            this.shareHelper.roseComment.setReply_num(String.valueOf(this.totalCommentNew));
            broadcastRoseCommentUpdate();
        }
        return hasMoreComment;
    }

    /**
     * Returns true, and moves the cursor, only when the last comment of the last row has a
     * non-empty pubTime and replyId and at least one differs from the cursor. Example: cursor
     * ("100", "a") with last ("100", "a") gives false; last ("90", "b") gives true and the cursor
     * becomes ("90", "b"). A null or empty list gives false.
     */
    protected synchronized boolean checkLastCommentChanged(List<Comment[]> groups) {
        if (groups != null && groups.size() != 0) {
            Comment[] lastCommentGroup = groups.get(groups.size() - 1);
            if (lastCommentGroup != null && lastCommentGroup.length > 0) {
                Comment lastComment = lastCommentGroup[lastCommentGroup.length - 1];
                String pubTime = lastComment.getPubTime() == null ? "" : lastComment.getPubTime();
                String replyId = lastComment.getReplyId() == null ? "" : lastComment.getReplyId();
                if (!pubTime.equals("") && !replyId.equals("") && (!pubTime.equals(lastPubTime) || !replyId.equals(lastReplyId))) {
                    lastPubTime = lastComment.getPubTime();
                    lastReplyId = lastComment.getReplyId();
                    return true;
                }
                return false;
            }
            return false;
        }
        return false;
    }

    /**
     * Asks CommentManager to delete the last comment of the selected row, passing 0 and the
     * context; local removal happens elsewhere.
     */
    public void deleteSelectedComment() {
        if (this.selectedComments != null && this.selectedComments.length > 0) {
            CommentManager instance = CommentManager.getInstance();
            Comment[] commentArr = this.selectedComments;
            instance.deleteComment(commentArr[commentArr.length - 1], 0, this.context);
        }
    }

    public void setCommentNumText(int num) {
        CommentSpanBuilder.setCommentCount(this.commentNumView2, num);
    }

    public void setEmptyHintText(String text) {
        if (this.emptyHintView != null && text != null) {
            this.emptyHintView.setText(text);
        }
    }

    /**
     * The positive button runs deleteSelectedComment; the negative one has no action of its own.
     */
    protected void showDeleteConfirmDialog() {
        this.dialog = new AlertDialog.Builder(this.context, R.style.AlertDialogTheme).setTitle("删除评论").setMessage("确定删除该评论？").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                CommentListView.this.deleteSelectedComment();
            }
        }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        }).create();
        this.dialog.show();
    }

    /**
     * Negative counts are ignored; otherwise the count is shown and broadcast for the item.
     */
    protected void updateCommentCount(int count) {
        if (count >= 0) {
            setCommentNumText(count);
            CommentUtils.broadcastCommentNumber(this.context, this.item, count);
        }
    }

    /**
     * Local removal by reply id. An empty id or missing model skips the model update, but the
     * adapter is still refreshed from the current rows. The sync listener is told except when the
     * rose empty bar is shown.
     */
    public synchronized void removeCommentFromList(String replyId) {
        if (this.commentList != null && !TextUtils.isEmpty(replyId)) {
            this.commentList.addToDeletedList(replyId);
            this.commentList.setNewList(this.commentList.getAllNewsList());
            this.commentGroups = this.commentList.buildUpMultiCommentsListToOneList(this.commentId, this.shareHelper.roseComment != null ? this.shareHelper.roseComment.getReplyId() : "", false);
            updateCommentCount(this.commentList.getCommentTotalNew());
        }
        if (this.commentAdapter != null && this.commentGroups != null && this.commentGroups.size() >= 0) {
            this.commentAdapter.addDataList(this.commentGroups);
            notifyCommentDataChanged();
        }
        if (this.shareHelper.roseComment != null && this.item.getRoseFlag().equals("2") && (this.commentGroups == null || this.commentGroups.size() == 0)) {
            showEmptyState();
        } else {
            // No rows left: the empty footer replaces the load-more one. If rows remain but the
            // total is 0, only the footer text changes.
            if (this.commentGroups != null && this.commentGroups.size() == 0) {
                this.listView.setFootViewAddMore(true, false, false);
                this.listView.removeFooterView(this.listView.getFootView());
                this.listView.addFooterView(this.footerEmptyView);
            } else if (this.commentList != null && this.commentList.getCommentTotalNew() + this.commentList.getNearbysList().size() == 0) {
                this.listView.getFootView().getShortText().setText(R.string.comment_list_empty_tip);
            }
            if (this.commentDataSyncListener != null) {
                this.commentDataSyncListener.onCommentRemoved(true);
            }
        }
    }

    /**
     * Each case resets operationType before acting. Codes 1 and 13 praise, 2 replies, 3 copies, 5
     * asks before deleting, 9 shares, 10 reports a fullscreen click, 14 starts the share task, and
     * 4 only resets.
     */
    public void handleOperation() {
        switch (this.operationType) {
            case 1:
            case 13:
                this.operationType = 0;
                praiseSelectedComment();
                break;
            case 2:
                this.operationType = 0;
                openReplyPage();
                break;
            case 3:
                this.operationType = 0;
                copyCommentText();
                break;
            case 4:
                this.operationType = 0;
                break;
            case 5:
                this.operationType = 0;
                showDeleteConfirmDialog();
                break;
            case 9:
                this.operationType = 0;
                shareComment();
                break;
            case 10:
                this.operationType = 0;
                CommentUtils.reportFullscreenClick(this.context);
                emptyAction();
                break;
            // Retries publishing the selected draft once.
            case 11:
                this.operationType = 0;
                retryPublishRequest();
                break;
            case 14:
                this.operationType = 0;
                executeCommentTask();
                break;
            default:
                break;
        }
    }

    /**
     * Praise toggle for the header comment in shareHelper. Offline, it only shows the error text.
     * Without a usable login, unless the comment allows free login, the reply id is remembered, a
     * login event is awaited and login opens. A repeated tap on the same id is ignored.
     */
    public void praiseComment() {
        Comment comment = this.shareHelper.comment;
        if (comment != null) {
            if (!NetStatusReceiver.isNetworkAvailable()) {
                ToastHelper.getInstance().showSuccess(getResources().getString(R.string.neterror_tip));
            } else {
                if (!comment.getIsFreeLogin().equals("1") && (UserInfoManager.getInstance().getUserInfo() == null || !UserInfoManager.getInstance().getUserInfo().isAvailable())) {
                    this.selectedReplyId = comment.getReplyId();
                    subscribeLoginEventIfNeeded();
                    gotoLogin();
                    return;
                }
                String surl = this.item != null ? this.item.getSurl() : "";
                if (!"".equals(this.selectedReplyId) && this.selectedReplyId.equals(comment.getReplyId())) {
                    return;
                }
                this.selectedReplyId = comment.getReplyId();
                // Un-praise is local only: the count drops by one but not below zero, the stored
                // record is cleared, and no request is sent. Example: "0" becomes -1, so "0" is
                // stored; a non-numeric count stays as it was.
                if (comment.isHadUp()) {
                    this.selectedReplyId = "";
                    // 减一
                    comment.setHadUp(false);
                    try {
                        int agreeCountInt = Integer.parseInt(comment.getAgreeCount()) - 1;
                        comment.setAgreeCount("" + (agreeCountInt < 0 ? 0 : agreeCountInt));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommentPrefs.clearCommentUps(new String[]{comment.getReplyId()}, comment.getCommentID());
                    this.shareHelper.updateAgreeState(this.context, this.item);
                    return;
                }
                // Praise marks the stored record, raises the count and refreshes the header before
                // the request is sent.
                CommentPrefs.markCommentUp(comment.getCommentID(), comment.getReplyId());
                try {
                    comment.setAgreeCount("" + (Integer.parseInt(comment.getAgreeCount()) + 1));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                comment.setHadUp(true);
                this.shareHelper.updateAgreeState(this.context, this.item);
                String cattr = comment.getCattr();
                NewsRequestBuilder.getInstance();
                SignedRequest request = NewsApiRequests.buildSupportComment(surl, this.commentId, comment.getCoral_uid(), comment.getUin(), comment.getReplyId(), cattr, this.item == null ? null : this.item.getArticletype(), this.item == null ? null : this.item.getId());
                // Position -1 in extraInfo, together with the support view and the comment, is
                // attached to the request.
                Map<String, Object> map = new HashMap<>();
                map.put("position", -1);
                map.put("clickview", this.shareHelper.supportView);
                map.put("comment", comment);
                request.extraInfo = map;
                ThreadPoolHelper.startHttpTask(request, this);
            }
        }
    }

    /**
     * Praise toggle for the last comment of the selected row, with the same offline, login and
     * repeat-tap handling as praiseComment. Un-praise also tells the sync listener and
     * CommentManager. Praise sends the request and then updates counts and views only when a row
     * view is known.
     */
    public void praiseSelectedComment() {
        if (this.selectedComments != null && this.selectedComments.length > 0) {
            if (!NetStatusReceiver.isNetworkAvailable()) {
                ToastHelper.getInstance().showSuccess(getResources().getString(R.string.neterror_tip));
            } else if (this.selectedComments != null && this.selectedComments.length > 0) {
                if (this.selectedComments[this.selectedComments.length - 1] != null
                        && !this.selectedComments[this.selectedComments.length - 1].getIsFreeLogin().equals("1")
                        && (UserInfoManager.getInstance().getUserInfo() == null || !UserInfoManager.getInstance().getUserInfo().isAvailable())) {
                    subscribeLoginEventIfNeeded();
                    gotoLogin();
                    return;
                }
                Comment comment = this.selectedComments[this.selectedComments.length - 1];
                // 取消点赞
                if (comment.isHadUp()) {
                    // Clearing selectedReplyId lets the same comment be praised again afterwards.
                    this.selectedReplyId = "";
                    comment.setHadUp(false);
                    try {
                        int agreeCountInt = Integer.parseInt(comment.getAgreeCount()) - 1;
                        comment.setAgreeCount("" + (agreeCountInt < 0 ? 0 : agreeCountInt));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    CommentPrefs.clearCommentUps(new String[]{comment.getReplyId()}, comment.getCommentID());
                    notifyCommentDataChanged();
                    if (this.clickedItemView != null) {
                        this.clickedItemView.findViewById(R.id.comment_list_item_up_btn_bg_anim);
                    }
                    if (this.commentDataSyncListener != null) {
                        this.commentDataSyncListener.onCancelUp();
                    }
                    // CommentManager gets the lowered count, so other holders of this comment can
                    // follow it.
                    CommentManager.getInstance().upComment(this.commentId, comment.getReplyId(), comment.getAgreeCount());
                    return;
                }
                String surl = this.item.getSurl();
                Comment comment2 = this.selectedComments[this.selectedComments.length - 1];
                if (comment2 == null) {
                    return;
                }
                if (!"".equals(this.selectedReplyId) && this.selectedReplyId.equals(comment2.getReplyId())) {
                    return;
                }
                this.selectedReplyId = comment2.getReplyId();
                String cattr = this.selectedComments[this.selectedComments.length - 1].getCattr();
                NewsRequestBuilder.getInstance();
                SignedRequest request = NewsApiRequests.buildSupportComment(surl, this.commentId, comment2.getCoral_uid(), comment2.getUin(), comment2.getReplyId(), cattr, this.item.getArticletype(), this.item.getId());
                new HashMap<>();
                ThreadPoolHelper.startHttpTask(request, this);
                // Local praise state, the animation and the CommentManager update all happen after
                // the request has started, and only when clickedItemView is set.
                if (this.clickedItemView != null && comment2 != null) {
                    CommentPrefs.markCommentUp(comment2.getCommentID(), comment2.getReplyId());
                    comment2.setAgreeCount("" + (Integer.parseInt(comment2.getAgreeCount()) + 1));
                    comment2.setHadUp(true);
                    // Index -1 means the header comment: its count text and icon are updated, the
                    // popup bar appears at the icon, and a rose broadcast goes out.
                    if (this.clickedIndex == -1) {
                        TextView upCountView = this.shareHelper.agreeCountText;
                        ImageView upButton = this.shareHelper.upButton;
                        if (upCountView != null) {
                            upCountView.setText(comment2.getAgreeCount());
                        }
                        if (upButton != null) {
                            int[] location = new int[2];
                            upButton.getLocationOnScreen(location);
                            if (this.shareHelper.roseComment != null && this.item.getRoseFlag().equals("2")) {
                                upButton.setImageResource(R.drawable.rose_agree);
                            } else {
                                upButton.setImageResource(R.drawable.comment_up_bar_no_anim);
                                playViewAnimation(upButton);
                            }
                            showPopupBarAt(location[0], location[1], 0, 0, 0);
                        }
                        if (this.shareHelper.roseComment != null) {
                            this.shareHelper.roseComment.setAgreeCount(comment2.getAgreeCount());
                        }
                        broadcastRoseCommentUpdate();
                    } else {
                        notifyCommentDataChanged();
                        // For a list row, the popup bar and animation are placed at the row's
                        // up-button background view.
                        if (this.clickedItemView != null && this.clickedItemView.findViewById(R.id.comment_list_item_up_btn_bg_anim) != null) {
                            int[] location2 = new int[2];
                            this.clickedItemView.findViewById(R.id.comment_list_item_up_btn_bg_anim).getLocationOnScreen(location2);
                            showPopupBarAt(location2[0], location2[1], 0, 0, 0);
                            playViewAnimation(this.clickedItemView.findViewById(R.id.comment_list_item_up_btn_bg_anim));
                        }
                    }
                    CommentManager.getInstance().upComment(this.commentId, comment2.getReplyId(), comment2.getAgreeCount());
                }
            }
        }
    }

    public void dismissPopupWindow() {
        // The dismissal waits 20 ms; any exception thrown during it is ignored.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (CommentListView.this.popupWindow != null && CommentListView.this.popupWindow.isShowing()) {
                        CommentListView.this.popupWindow.dismiss();
                    }
                } catch (Exception e) {
                } catch (Throwable th) {
                    throw th;
                }
            }
        }, 20L);
    }

    /**
     * Scrolls the tapped row to the top, counting the headers, tells the callback, then opens the
     * publish dialog for the item. selectedComments must be non-null.
     */
    protected void openReplyPage() {
        this.headerViewCount = this.listView.getHeaderViewsCount();
        if (this.listCallback != null) {
            this.listCallback.onBeforeReply();
        }
        this.listView.setSelection(this.clickedIndex + this.headerViewCount);
        if (this.selectedComments.length < 1) {
            return;
        }
        Comment replyTarget = this.selectedComments[this.selectedComments.length - 1];
        Intent intent = new Intent();
        // 评论的新闻item
        intent.putExtra("com.tencent.reading.write", (Parcelable) this.item);
        intent.putExtra("com.tencent.reading.write.channel", this.channelId);
        intent.putExtra("com.tencent.reading.write.vid", this.vid);
        intent.putExtra("com.tencent.reading.write.img", this.imgUrl);
        // When the target has message type "3" or is a support message, the dialog opens without
        // it and publishes a plain comment on the item.
        if (replyTarget != null && !replyTarget.getMsgType().equals("3") && !replyTarget.getIsSupportMsg().equals("1")) {
            // 回复评论的评论item
            intent.putExtra("com.tencent.reading.write.tran", (Parcelable) replyTarget);
        }
        // 跳转到发表评论的页面
        PublishDialogFragment.open(this.context, intent.getExtras());
    }

    /**
     * Regroups after a local send. The nearby header is dropped, the list returns to state 0, and
     * the footers are swapped back if the list was empty. onRefreshComplete is posted only when
     * the list had been in state 6. The footer mode then follows hasNext and the cursor.
     */
    public void refreshAfterSend() {
        if (this.nearbyHeaderView != null) {
            this.listView.removeHeaderView(this.nearbyHeaderView);
            this.nearbyHeaderView = null;
        }
        if (this.commentList == null) {
            this.commentList = new CommentList();
        }
        // Emptiness is checked before regrouping, since the rebuild already includes the new
        // comment.
        boolean isEmpty = this.commentGroups == null || this.commentGroups.isEmpty();
        this.commentList.setNewList(this.commentList.getAllNewsList());
        this.commentGroups = this.commentList.buildUpMultiCommentsListToOneList(this.commentId, this.shareHelper.roseComment != null ? this.shareHelper.roseComment.getReplyId() : "", false);
        if (this.handler != null) {
            this.handler.sendEmptyMessage(8);
        }
        // Read before setRefreshState(0) overwrites it.
        int commentStateType = this.refreshLayout.getStateType();
        setRefreshState(0);
        if (isEmpty && this.footerAdded) {
            this.footerAdded = false;
            this.listView.removeFooterView(this.footerEmptyView);
            this.listView.addFooterView(this.listView.getFootView());
        }
        if (this.handler != null && commentStateType == 6) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    if (CommentListView.this.listCallback != null) {
                        CommentListView.this.listCallback.onRefreshComplete();
                    }
                }
            });
        }
        if (this.commentList.hasNext().equals("1") && checkLastCommentChanged(this.commentGroups)) {
            this.listView.setFootViewAddMore(true, true, false);
        } else {
            this.listView.setFootViewAddMore(true, false, false);
        }
    }

    public void subscribeLoginEvent() {
        // take(1) handles a single account event, and bindView ends the subscription with this
        // view. Only event type 1 retries the pending praise.
        this.loginDisposable = EventBus.getInstance().toObservable(AccountValueEvent.class).take(1L).compose(RxLifecycleAndroid.bindView(this)).subscribe(new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                if (accountValueEvent.mEventType == 1) {
                    CommentListView.this.restoreHadUpState();
                }
            }
        });
    }

    /**
     * Resumes a praise interrupted by login. If the header comment is the pending one and is not
     * pooled, an already stored praise is only shown; otherwise the guard is cleared and
     * praiseComment runs again. Any other case retries praiseSelectedComment.
     */
    public void restoreHadUpState() {
        Comment comment = this.shareHelper.comment;
        if (comment != null && this.selectedReplyId.equals(comment.getReplyId())) {
            if (CommentUtils.isPooledComment(comment)) {
                return;
            }
            if (CommentPrefs.isCommentUp(comment.getCommentID(), comment.getReplyId())) {
                comment.setHadUp(true);
                this.shareHelper.upButton.setImageResource(R.drawable.rose_agree);
            } else {
                this.selectedReplyId = "";
                praiseComment();
            }
        } else {
            praiseSelectedComment();
        }
    }

    /**
     * Puts the list in state 0 and turns the footer into a full-width empty bar; refreshLayout
     * must be non-null.
     */
    protected void showEmptyState() {
        this.refreshLayout.setListStatus(0);
        if (this.listView != null) {
            this.listView.setFootViewAddMore(true, false, false);
            this.listView.getFootView().showFullWidthEmptyBar(getResources().getString(R.string.comment_list_empty_tip));
        }
    }

    /**
     * Sends the item and the current rose comment so other screens can refresh their copies.
     */
    protected void broadcastRoseCommentUpdate() {
        Intent intent = new Intent("refresh.rose.slide_show.data");
        Bundle bundle = new Bundle();
        bundle.putParcelable("com.tencent.reading.detail", this.item);
        bundle.putParcelable("com.tencent.comment.rosecomment", this.shareHelper.roseComment);
        intent.putExtras(bundle);
        BroadcastHelper.sendBroadcastSafely(this.context, intent);
    }

    /**
     * Finishes a first-page load once both gate flags are set. On success a missing ret counts as
     * "9999", and ret "0" replaces the accumulated pages with this page and regroups. On failure,
     * the error state is chosen from the non-tag row count. Message 308 is posted in every gated
     * case.
     */
    public void handleLoadResult() {
        if (this.pendingResult && this.responseReceived) {
            if (this.errorCode == 0) {
                String theRet = "";
                if (this.commentList != null) {
                    theRet = this.commentList.getRet() == null ? "9999" : this.commentList.getRet();
                }
                this.isRetError = theRet.equalsIgnoreCase("-1");
                this.listView.finishRefresh(true);
                if (theRet.equals("9999")) {
                    reportLoadCommentResult(0, "9999");
                    // Example: 1 adapter row and 0 tags gives 1, which is not above 1, so state 2.
                    if (this.commentAdapter == null || this.commentList == null || this.commentAdapter.getCount() - this.commentList.getTagNum() <= 1) {
                        setRefreshState(2);
                    } else {
                        setRefreshState(0);
                    }
                } else if (theRet.equals("0")) {
                    reportLoadCommentResult(0, "0");
                    if (this.commentList == null) {
                        setRefreshState(2);
                    } else {
                        this.cType = this.commentList.getC_type();
                        // Clearing the all-news list first drops earlier pages, so later more
                        // pages append after this first page only.
                        this.commentList.setAllNewsList(null);
                        this.commentList.appendToAllNewsList(this.commentList.getNewList());
                        // The header comment used by praiseComment and restoreHadUpState comes
                        // from the reply's original comment.
                        this.shareHelper.comment = this.commentList.getOrig();
                        this.commentGroups = this.commentList.buildUpMultiCommentsListToOneList(this.commentId, this.shareHelper.roseComment != null ? this.shareHelper.roseComment.getReplyId() : "", false);
                        setCommentExprInfoData(this.commentList);
                        setRefreshState(0);
                        this.handler.sendEmptyMessage(200);
                    }
                } else if (theRet.equalsIgnoreCase("-1")) {
                    reportLoadCommentResult(0, "-1");
                    setRefreshState(0);
                    this.handler.sendEmptyMessage(-1);
                } else {
                    reportLoadCommentResult(0, "1");
                    setRefreshState(2);
                }
            } else if (this.errorCode == 1) {
                reportLoadCommentResult(0, "1");
                this.listView.finishRefresh(true);
                // After a failed load the list keeps showing more than one non-tag row. Otherwise
                // state 2 is skipped for the video channel when tag rows exist, or when the last
                // ret was "-1".
                if (this.commentAdapter.getCount() - (this.commentList != null ? this.commentList.getTagNum() : 0) > 1) {
                    setRefreshState(0);
                } else if ((!TextUtils.equals(this.channelId, VideoChannelDataSource.channelId) || this.commentList == null || this.commentList.getTagNum() <= 0) && !this.isRetError) {
                    setRefreshState(2);
                }
            }
            this.handler.sendEmptyMessage(308);
        }
    }

    /**
     * Empties the list and starts paging again from the first page.
     */
    public void resetList() {
        // Clears the rows and cursor but leaves the model alone, so the next regroup can bring the
        // old rows back.
        this.pageIndex = 1;
        this.lastPubTime = "";
        this.lastReplyId = "";
        this.commentGroups = new ArrayList<>();
        if (this.commentAdapter != null) {
            this.commentAdapter.addDataList(this.commentGroups);
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Comments are closed for this item: the list shows its empty state with the closed notice.
     */
    public void showCommentForbidden() {
        // State 1 becomes 6 without a header; for a rose list with flag "2" it becomes the
        // full-width empty bar.
        setEmptyHintText(getResources().getString(R.string.comment_forbidden_text));
        setRefreshState(1);
    }

    public void notifyCommentDataChanged() {
        if (this.commentAdapter != null) {
            this.commentAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Told when the comments of the item turn out to be closed.
     */
    public interface CommentStateChangeListener {
        void onCommentForbidden();
    }

    /**
     * Hooks for the host screen: onBeforeReply runs before openReplyPage scrolls, onEmptyList is
     * posted when a delete empties the list, and onRefreshComplete is posted by refreshAfterSend.
     */
    public interface CommentListCallback {
        void onBeforeReply();

        void onEmptyList();

        void onRefreshComplete();
    }
}
