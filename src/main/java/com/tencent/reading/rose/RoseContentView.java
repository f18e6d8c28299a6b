/*
 * Shows one channel page of a rose detail screen, either as a pull-to-refresh list or, for the
 * "rose_ch_image_all" channel only, as a waterfall list. init picks the mode from the channel id,
 * builds the matching adapter and wires listeners; nearly every later method branches on
 * mShowWaterFall to reach whichever list exists. Server data arrives through the HTTP callbacks,
 * which dispatch on the command tag to fill or extend the adapter, set the refresh layout's list
 * status and update the footer's load-more state. mRequesting blocks overlapping refreshIfNeeded
 * requests and is cleared in every HTTP callback. Comment-cache change callbacks rebuild the rows
 * through refreshCommentsList.
 */
package com.tencent.reading.rose;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.tencent.reading.R;
import com.tencent.reading.cache.CommentCache;
import com.tencent.reading.command.HttpCallback;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.config.AppConfig;
import com.tencent.reading.http.HttpEngine.HttpCode;
import com.tencent.reading.model.LoadEvent;
import com.tencent.reading.model.pojo.ChannelInfo;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.CommentRowItem;
import com.tencent.reading.model.pojo.CommentVoteIconItem;
import com.tencent.reading.model.pojo.IRoseMsgBase;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.rose.RoseComment;
import com.tencent.reading.model.pojo.rose.RoseCommentsList;
import com.tencent.reading.model.pojo.RoseDetailData;
import com.tencent.reading.model.pojo.RoseLiveMsg;
import com.tencent.reading.model.pojo.RoseRank;
import com.tencent.reading.shareprefrence.AccountPreferences;
import com.tencent.reading.system.NetTipsReceiver;
import com.tencent.reading.system.listener.AutoLoadCallback;
import com.tencent.reading.system.observable.AppObservable;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.CommentGridAdapter;
import com.tencent.reading.ui.view.ListViewTouchHandler;
import com.tencent.reading.ui.view.MultiColumnPullRefreshListView;
import com.tencent.reading.ui.view.OnScrollPositionListener;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.pla.PLA_ListView;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ThemeHelper;
import com.tencent.reading.utils.ViewStateListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 频道内容View
 */
public class RoseContentView extends LinearLayout implements HttpCallback, AutoLoadCallback, ViewStateListener {

    private Context mContext;

    /**
     * News item read from the intent extras; supplies the comment id and rose flag used by most
     * comment paths, and stays null when init gets a null intent.
     */
    private Item mItem;

    PullToRefreshFrameLayout mRefreshLayout;
    PullRefreshListView mListView;

    private ChannelInfo mChannelInfo;
    /**
     * Package-visible so LoadLiveTask can reach it; null when the channel id matches no branch in
     * createAdapter or createWaterFallAdapter.
     */
    RoseListAdapter mAdapter;

    /**
     * Stays -1 until setViewPagerIndex is called, which also forwards the index to the adapter.
     */
    protected int mViewPagerIndex = -1;

    protected ListStatusListener mListStatusListener;
    protected AudioPlayingListener mAudioPlayingListener;
    protected NetTipsReceiver mNetTipsReceiver;
    protected ThemeHelper mRoseHelper = null;

    /**
     * Set only in waterfall mode; mListView is set only in the other mode, so each is null while
     * the other is in use.
     */
    private MultiColumnPullRefreshListView mWaterFallListView;
    private boolean mShowWaterFall = false;
    /**
     * Wall-clock milliseconds of the last request made by refreshIfNeeded; starting at 0 lets the
     * first non-immediate call pass the ten-minute check.
     */
    private long mLastRefreshTime = 0;
    /**
     * True from the moment refreshIfNeeded asks the adapter for data until any HTTP callback
     * arrives, so repeated refresh calls in between do nothing.
     */
    private boolean mRequesting = false;
    private String mChlid;
    /**
     * Id passed to the last accepted loadMoreLiveMsg; forwarded as the last live time when a
     * QQNEWS_ROSE_LIVE_NEW_MSG response succeeds, but only if it is above zero.
     */
    private long mLiveMsgId = -1;
    /**
     * Snapshot of the global live state; onLoadingStatusChanged only touches the adapter status
     * when an event reports a different value.
     */
    private boolean mIsLive;

    private boolean mActive = false;
    /**
     * Together with mActive decides whether onLayout runs the normal layout; see onLayout for the
     * one-pass rule.
     */
    private boolean mSkipLayout = false;

    private View mHeaderView = null;
    private RelativeLayout mExprLayout = null;
    private GridView mVoteGridView = null;
    private CommentGridAdapter mGridViewAdapter = null;

    /**
     * Largest comment reply id from the previous successful ROSE_COMMENTS response; handed to
     * showComments before being replaced by the new response's value.
     */
    private Long mBigestCommentId = 0L;
    /**
     * Same bookkeeping as mBigestCommentId, but for ROSE_MY_COMMENTS responses.
     */
    private Long mMyBigestCommentId = 0L;

    public RoseContentView(Context context) {
        super(context);
    }

    public RoseContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RoseListAdapter getmAdapter() {
        return mAdapter;
    }

    public CommentGridAdapter getGridViewAdapter() {
        return mGridViewAdapter;
    }

    public void setGridViewAdapter(CommentGridAdapter gridViewAdapter) {
        this.mGridViewAdapter = gridViewAdapter;
    }

    /**
     * Call order matters: initChannelType must set mShowWaterFall before initView chooses a list,
     * and initView must create mRefreshLayout and the list before initListeners attaches to them.
     * When the channel id extra is missing mChlid becomes "", but with a null intent both mItem
     * and mChlid stay null.
     */
    public void init(Context context, boolean voiceBtIsLogin, Intent intent, ThemeHelper mRoseHelper, ChannelInfo channelInfo) {
        this.mContext = context;
        this.mChannelInfo = channelInfo;
        this.mRoseHelper = mRoseHelper;
        if (intent != null) {
            Bundle extras = intent.getExtras();
            mItem = (Item) extras.getParcelable("com.tencent.reading.detail");
            mChlid = extras.getString("com.tencent_news_detail_chlid");
            if (mChlid == null) {
                mChlid = "";
            }
        }
        initChannelType();
        initView();
        initListeners();
        // Puts the refresh layout into its initial status before any response arrives; later
        // responses move it to 0, 2, 4 or 5.
        mRefreshLayout.setListStatus(3);
        initLiveStatus();

        // Registers for global load and live-state events; onDetachedFromWindow removes the
        // registration again.
        AppObservable.getInstance().addListener(this);
    }

    /**
     * Only "rose_ch_image_all" enables the waterfall list; every other id, including ones not
     * listed here such as "rose_ch_back_send", keeps the false default.
     */
    protected void initChannelType() {
        String channelID = mChannelInfo.getId();
        if (channelID.equals("rose_ch_timeline")) {
            // timeline
            mShowWaterFall = false;
        } else if (channelID.equals("rose_ch_ranking")) {
            // ranking
            mShowWaterFall = false;
        } else if (channelID.equals("rose_ch_comments")) {
            // comments
            mShowWaterFall = false;
        } else if (channelID.equals("rose_ch_about_me")) {
            // about me
            mShowWaterFall = false;
        } else if (channelID.equals("rose_ch_image_selected")) {
            // image
            mShowWaterFall = false;
        } else if (channelID.equals("rose_ch_image_all")) {
            // image
            mShowWaterFall = true;
        }
    }

    /**
     * In list mode the expression header is added before setAdapter, the order older Android
     * ListView versions require for header views. In waterfall mode there is no header, so
     * getHeaderViewCount reports 0.
     */
    protected void initView() {
        mRefreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.list_content);
        mRefreshLayout.setmShowWaterFall(mShowWaterFall);
        if (mShowWaterFall) {
            mWaterFallListView = mRefreshLayout.getPullToRefreshWaterFall();
            mWaterFallListView.setPullTimeTag(mChannelInfo.getId()); //添加下拉时间
            // Waterfall mode is reached only for "rose_ch_image_all", which createWaterFallAdapter
            // maps to a RoseCommentsAdapter.
            mAdapter = createWaterFallAdapter(mContext, mWaterFallListView);
            if (mAdapter != null) {
                mAdapter.setItem(mItem);
                mAdapter.setChlid(this.mChlid);
                mWaterFallListView.setAdapter(mAdapter);
            }
        } else {
            mListView = mRefreshLayout.getPullToRefreshListView();
            mListView.setPullTimeTag(mChannelInfo.getId()); //添加下拉时间
            // The ranking channel shows a single fixed list, so its footer is removed and hidden;
            // its response handler and error handler keep the footer off as well.
            if (mChannelInfo.getId().equals("rose_ch_ranking")) {
                mListView.setHasFooter(false);
                mListView.setFootVisibility(false);
            }
            initExprHeader();
            mAdapter = createAdapter(mContext, mListView);
            if (mHeaderView != null) {
                mListView.addHeaderView(mHeaderView);
            }

            if (mAdapter != null) {
                mAdapter.setItem(mItem);
                mAdapter.setChlid(this.mChlid);
                mListView.setAdapter(mAdapter);
            }
        }
    }

    /**
     * Inflates the expression and vote header without a parent; the header's expression row starts
     * hidden and only showVoteIcons makes it visible.
     */
    private void initExprHeader() {
        mHeaderView = LayoutInflater.from(mContext).inflate(R.layout.view_rose_commentlistview_expr_header, null);
        if(null == mHeaderView) {
            return ;
        }

        //表情头部布局
        mExprLayout = (RelativeLayout) mHeaderView.findViewById(R.id.expr_layout);
        mExprLayout.setVisibility(View.GONE);

        //表情内容布局
        mVoteGridView = (GridView) mHeaderView.findViewById(R.id.vote_gridview);
    }

    /**
     * 显示表情投票
     */
    private void showVoteIcons(List<CommentVoteIconItem> voteIconItems, String lastSetId, String voteId) {
        // Counts removals in the trimming loop below, which stops after 20 removals even if more
        // than five items remain.
        int removeItemCount = 0; //最多允许20次删除操作

        // An empty or null vote list, or a missing header, leaves the header as it was;
        // showComments hides it itself when there are no votes.
        if(mExprLayout == null || mVoteGridView == null || voteIconItems == null || voteIconItems.size() < 1){
            return;
        }

        if (mExprLayout.getVisibility() != View.VISIBLE) {
            mExprLayout.setVisibility(View.VISIBLE);
        }

        mVoteGridView.setVisibility(View.VISIBLE);

        //最多显示5个投票
        if (voteIconItems.size() <= 5) {
            mVoteGridView.setNumColumns(voteIconItems.size());
            removeItemCount = voteIconItems.size();
        } else if (voteIconItems.size()> 5) {
            // Removes index 5 repeatedly from the passed list in place. Example: 8 items take
            // three removals and end with 5; 26 items stop after 20 removals and still hold 6.
            while (voteIconItems.size() > 5 && ++removeItemCount <= 20) {
                voteIconItems.remove(5); //此处利用了remove()方法删除后，原位置会被其的下一个元素所替换
            }
        }
        // A new adapter replaces the previous one on every call, so getGridViewAdapter returns the
        // one built from the latest response; mRoseHelper must be non-null here.
        mGridViewAdapter = new CommentGridAdapter(mContext, mVoteGridView, mExprLayout);
        mGridViewAdapter.setThemeSettings(mRoseHelper.getThemeSettings());
        mGridViewAdapter.setLastSetId(lastSetId);//更新lastExid
        mGridViewAdapter.setVoteId(voteId);   //更新最新投票请求ID
        mGridViewAdapter.setVoteItems(voteIconItems); //填充数据

        // News id and comment id are set only when non-empty, and the channel experiment id only
        // when mChlid is non-empty; a null mItem skips all three.
        if (mItem != null) {
            if (mItem.getId() != null && mItem.getId().length() > 0) {
                mGridViewAdapter.setNewsId(mItem.getId());
            }
            if (mItem.getCommentid() != null && mItem.getCommentid().length() > 0) {
                mGridViewAdapter.setCommentId(mItem.getCommentid());
            }

            if (mChlid != null && mChlid.length() > 0) {
                mGridViewAdapter.setChannelExpId(mChlid, mItem.getExpid());
            }
        }

        mVoteGridView.setAdapter(mGridViewAdapter);
    }

    /**
     * Maps the channel id to a list adapter: "rose_ch_back_send" shares RoseCommentsAdapter with
     * the comments channel, and "rose_ch_image_selected" uses the timeline adapter with its extra
     * true argument. Ids not listed, including "rose_ch_image_all", give null.
     */
    private RoseListAdapter createAdapter(Context context, final ListView listView) {
        RoseListAdapter result = null;
        String channelID = mChannelInfo.getId();
        if (channelID.equals("rose_ch_timeline")) {
            // timeline
            result = new RoseTimelineAdapter(context, listView);
        } else if (channelID.equals("rose_ch_ranking")) {
            // ranking
            result = new RoseRankingAdapter(context, listView);
        } else if (channelID.equals("rose_ch_comments")) {
            // comments
            result = new RoseCommentsAdapter(context, listView);
        } else if (channelID.equals("rose_ch_about_me")) {
            // about me
            result = new RoseAboutMeAdapter(context, listView);
        } else if (channelID.equals("rose_ch_back_send")) {
            result = new RoseCommentsAdapter(context, listView);
        } else if (channelID.equals("rose_ch_image_selected")) {
            // image
            result = new RoseTimelineAdapter(context, listView, true);
        }
        return result;
    }

    /**
     * Only two ids produce a waterfall adapter; all others give null.
     */
    private RoseListAdapter createWaterFallAdapter(Context context, final PLA_ListView listView) {
        RoseListAdapter result = null;
        String channelID = mChannelInfo.getId();
        if (channelID.equals("rose_ch_image_selected")) {
            // timeline
            result = new RoseTimelineAdapter(context, listView);
        } else if (channelID.equals("rose_ch_image_all")) {
            // comments
            result = new RoseCommentsAdapter(context, listView);
        }
        return result;
    }

    /**
     * Each listener object is given this view. The retry button on the refresh layout is wired in
     * both modes, while item clicks are handled only in the plain list.
     */
    private void initListeners() {
        mRefreshLayout.setRetryButtonClickedListener(new RetryClickListener2(this));
        if (mShowWaterFall) {
            mWaterFallListView.setOnRefreshListener(new RefreshListener(this));
            mWaterFallListView.setOnClickFootViewListener(new FootClickListener(this));

        } else {
            mListView.setOnRefreshListener(new PullRefreshListener(this));
            mListView.setOnClickFootViewListener(new PullFootClickListener(this));
            mListView.setOnItemClickListener(new ItemClickListener(this));

        }
    }

    /**
     * Reads the current global live flag once so the first live-state event only reacts when it
     * actually differs.
     */
    private void initLiveStatus() {
        mIsLive = AppObservable.getInstance().getLiveState().isLive();
    }

    /**
     * Nulling the receiver after unregistering keeps a second detach from unregistering it again,
     * which Android rejects with an exception.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        AppObservable.getInstance().removeListener(this);

        if (mNetTipsReceiver != null) {
            mContext.unregisterReceiver(mNetTipsReceiver);
            mNetTipsReceiver = null;
        }
    }

    public int getViewPagerIndex() {
        return mViewPagerIndex;
    }

    /**
     * Requires an adapter; with an unmapped channel id mAdapter is null and this call fails.
     */
    public void setViewPagerIndex(int viewPagerIndex) {
        this.mViewPagerIndex = viewPagerIndex;
        mAdapter.setPageIndex(viewPagerIndex);
    }

    protected void loadCommentsInBackground() {
        TaskManager.execute(new RefreshCommentsTask(this));
    }

    /**
     * Example: with a refresh at time t, a non-immediate call at t+5 minutes is skipped, one at
     * t+11 minutes requests, since the limit is 600000 ms. The flag and timestamp are set before
     * requestRefresh so a callback arriving during that call still clears the flag.
     */
    protected void refreshIfNeeded(boolean immediately) {
        if (!mRequesting && mAdapter != null) {
            if (immediately || System.currentTimeMillis() - mLastRefreshTime > 10 * 60 * 1000) {
                mRequesting = true;
                mLastRefreshTime = System.currentTimeMillis();
                mAdapter.requestRefresh(this);
            }
        }
    }

    /**
     * With a timeline adapter, loading is refused unless the list is near the top: the plain list
     * allows first visible positions up to top count plus one (top count 2 allows 0 to 3), the
     * waterfall only 0. The id is stored only after the check passes, then the adapter's loadMore
     * result is returned.
     */
    protected boolean loadMoreLiveMsg(long commentReplyID) {
        if (mAdapter instanceof RoseTimelineAdapter) {
            RoseTimelineAdapter adapter = (RoseTimelineAdapter) mAdapter;
            if (mShowWaterFall) {
                if (mWaterFallListView.getFirstVisiblePosition() > 0) {
                    return false;
                }
            } else {
                if (mListView.getFirstVisiblePosition() > adapter.getTopCount() + 1) {
                    return false;
                }
            }
        }

        mLiveMsgId = commentReplyID;
        return mAdapter.loadMore(this);
    }

    /**
     * With a comments adapter, more comments load only when the first visible row is at position 0
     * in either list mode; other adapters load without a position check.
     */
    protected boolean loadMoreComments(long commentReplyID) {
        if (mAdapter instanceof RoseCommentsAdapter) {
            if (mShowWaterFall) {
                if (mWaterFallListView.getFirstVisiblePosition() > 0) {
                    return false;
                }
            } else {
                if (mListView.getFirstVisiblePosition() > 0) {
                    return false;
                }
            }
        }

        return mAdapter.loadMore(this);
    }

    protected void loadLiveInBackground() {
        TaskManager.execute(new LoadLiveTask(this));
    }

    /**
     * Resets the refresh indicator and background after the adapter redraws; mRoseHelper must be
     * non-null, and the selector is applied to mListView in both modes.
     */
    public void refreshViews() {
        if (mAdapter != null) {
            mAdapter.notifyDataSetChanged();
        }

        if (mRefreshLayout != null) {
            mRefreshLayout.resetRefresh();
            mRefreshLayout.setTransparentBg();
        }

        mRoseHelper.applyListSelector(this.mContext, mListView, R.drawable.none_selector);
    }

    /**
     * Null events are ignored. The auto-loading flag goes to whichever list is active; a change in
     * live state maps to adapter status 0 for live and 1 for not live.
     */
    @Override
    public void onLoadingStatusChanged(LoadEvent event) {
        if (mShowWaterFall) {
            if (mWaterFallListView != null && event != null) {
                mWaterFallListView.setAutoLoading(event.isAutoLoading());
            }
        } else {
            if (mListView != null && event != null) {
                mListView.setAutoLoading(event.isAutoLoading());
            }
        }

        if (mAdapter != null && event != null && mIsLive != event.isLive()) {
            mIsLive = event.isLive();
            if (event.isLive()) {
                mAdapter.setStatus(0);
            } else {
                mAdapter.setStatus(1);
            }
        }
    }

    /**
     * Returns an empty list when there is no item, when the rose flag is "2", or when the item has
     * no comment id; the flag check calls equals on the flag, so the flag must be non-null.
     */
    private List<IRoseMsgBase> getRoseCommentsForTimeLine(){
        List<IRoseMsgBase> comments = new ArrayList<>();
        if (mItem == null) {
            return comments;
        }

        //bokeyuan类型的新闻过滤,不显示评论列表
        if (mItem.getRoseFlag().equals("2")) {
            return comments;
        }

        String commentID = mItem.getCommentid();
        if (commentID == null || commentID.length() <= 0) {
            return comments;
        }

        List<RoseComment[]> mArrayComments = new ArrayList<>();
        RoseCommentsList roseCommentsList = new RoseCommentsList();
        // Cached comments are read only with a non-empty account id; otherwise the empty group
        // list is still converted and returned.
        if (AccountPreferences.getAccountId().length() > 0) {
            List<Comment> comList = CommentCache.getInstance().getComments(commentID);
            if (comList != null && comList.size() > 0) {
                mArrayComments = roseCommentsList.convertCommentsToRoseComments(comList);
                //bokeyuan类型的新闻,只显示图片评论
                for (int i = mArrayComments.size(); i > 0; i--) {
                    RoseComment[] childs = mArrayComments.get(i - 1);
                    if (childs != null && childs.length > 0) {
                        RoseComment comment = childs[childs.length - 1];
                        if ("2".equals(mItem.getRoseFlag()) && comment.getPictureList(comment).size() == 0) {
                            mArrayComments.remove(childs); //过滤掉当前的RoseComment[]
                        }
                    }
                }
            }
        }

        comments = roseCommentsList.convertCommentsToIRoseMsgBase(mArrayComments);
        return comments;
    }

    /**
     * Collects locally cached comment groups whose last comment has a radio entry and an empty
     * reply id, marks that comment ERROR_PUBLISHED and copies its request id into the reply id. It
     * changes the cached comment objects themselves, and a null reply id fails the "" check.
     */
    private List<IRoseMsgBase> getNoReleaseRadio(){
        List<IRoseMsgBase> comments = new ArrayList<>();
        String commentId = "";
        if(mItem != null){
            commentId = mItem.getCommentid();
        }
        if (commentId != null && commentId.length() > 0) {
            List<RoseComment[]> mArrayComments = new ArrayList<>();
            RoseCommentsList roseCommentsList = new RoseCommentsList();
            for (RoseComment[] childs : roseCommentsList.getRoseCommentsFromLocalCache(commentId)) {
                if (childs != null && childs.length > 0) {
                    RoseComment comment = childs[childs.length - 1];
                    if (comment.isHasRadio() && "".equals(comment.getReplyId())) {
                        comment.setStatus(Comment.ERROR_PUBLISHED);
                        comment.setReplyId(comment.getRequestId());
                        mArrayComments.add(childs);
                    }
                }
            }
            comments = roseCommentsList.convertCommentsToIRoseMsgBase(mArrayComments);
        }

        return comments;
    }

    /**
     * Callers check that mAdapter is a RoseCommentsAdapter before calling, since this method casts
     * it. mBigestId is the previous response's largest id and is set on the list before the local
     * and server comments are merged.
     */
    private void showComments(RoseCommentsList commentsList, Long mBigestId) {
        // Vote icons with at least one entry fill the header; otherwise both the expression row
        // and the grid are hidden.
        if (commentsList.getRoseVoteIconItems().size() > 0) {
            showVoteIcons(commentsList.getRoseVoteIconItems(), commentsList.getLastSetId(), commentsList.getEgid());
        } else {
            if (mExprLayout != null) {
                mExprLayout.setVisibility(View.GONE);
            }

            if (mVoteGridView != null) {
                mVoteGridView.setVisibility(View.GONE);
            }
        }

        String commentID = mItem != null ? mItem.getCommentid() : "";
        commentsList.setLastTimeBigestID(mBigestId);
        List<RoseComment[]> list = commentsList.getRoseCommentsFromLocalCache(commentID);
        // Drops radio comments, and for rose flag "2" comments without pictures, from the local
        // cache before merging.
        removeInvalidComments(list);
        List<IRoseMsgBase> datas = commentsList.makeTwoRoseCommentsListToOne(list, commentsList.getRoseCommentsList(), true, mShowWaterFall);

        // An empty server page leaves the adapter's last reply id and new-message count at their
        // previous values.
        if (commentsList.getRoseCommentsList().size() > 0) {
            //更新lastReplyID和newMsgNum
            ((RoseCommentsAdapter) mAdapter).setLastReplyId(commentsList.getLastReplyID());
            ((RoseCommentsAdapter) mAdapter).setNewMsgNum(commentsList.getNewMsgNum());
        }

        // Rows are replaced only when the merged list is non-empty, so an empty result keeps the
        // old rows while the status below shows the empty state.
        if (datas.size() > 0) {
            ((RoseCommentsAdapter) mAdapter).setCommentsList(commentsList);

            mAdapter.setItems(datas);
            mAdapter.notifyDataSetChanged();
        }

        // Empty result: rose flag "2" shows the image empty state; otherwise status 4 with tips
        // text when there are no votes, or status 5 when votes are shown in the header.
        if (datas.size() <= 0) {
            if ("2".equals(mItem.getRoseFlag())) {
                mRefreshLayout.setViewStateWithImage(4, mRoseHelper.isNightMode() ? R.drawable.rose_slideshow_content_empty : R.drawable.rose_slideshow_content_empty, R.string.rose_slideshow_empty);
            } else {
                if (commentsList.getRoseVoteIconItems().size() <= 0) {
                    mRefreshLayout.setTipsText(getResources().getString(R.string.i_am_longly));
                    mRefreshLayout.setListStatus(4);
                } else {
                    mRefreshLayout.setListStatus(5);
                }
            }
        } else {
            // Non-empty result: status 0, and the footer's second flag is true exactly when the
            // server's bnext is "1"; the same pattern recurs in every footer update below.
            mRefreshLayout.setListStatus(0);
            if (mShowWaterFall) {
                if (commentsList.getBnext().equals("1")) {
                    mWaterFallListView.setFootViewAddMore(true, true, false);
                } else {
                    mWaterFallListView.setFootViewAddMore(true, false, false);
                }
            } else {
                if (commentsList.getBnext().equals("1")) {
                    mListView.setFootViewAddMore(true, true, false);
                } else {
                    mListView.setFootViewAddMore(true, false, false);
                }
            }
        }
    }

    @Override
    public void onHttpRecvOK(final HttpCommand command, Object data) {
        // Cleared first so a response of any tag, even one ignored below, lets refreshIfNeeded
        // request again.
        mRequesting = false;
        if (command != null && command.getTag() != null && data != null) {
            if (command.getTag().equals(HttpTag.ROSE_COMMENTS)) {
                if (mAdapter instanceof RoseCommentsAdapter) {
                    RoseCommentsList commentsList = (RoseCommentsList) data;
                    if (mShowWaterFall) {
                        mWaterFallListView.onRefreshComplete(true);
                    } else {
                        mListView.finishRefresh(true);
                    }

                    // Success needs ret "0". An unparsable largest id becomes 0. The special list
                    // is appended before display, and the field is updated only after showComments
                    // has used the old value. Example: stored 100, response 150, so showComments
                    // gets 100 and the field becomes 150.
                    if (commentsList != null && commentsList.getRet().equals("0")) {
                        Long mBigestId = StringUtils2.parseLong(commentsList.getBigestCommentReplyID(), 0L);

                        commentsList.addRoseCommentsList(commentsList.getListFromSpecial());
                        showComments(commentsList, this.mBigestCommentId);

                        this.mBigestCommentId = mBigestId;

                        if (mListStatusListener != null) {
                            mListStatusListener.setLastCommentId(mBigestCommentId);
                            mListStatusListener.onCommentsUpdated();
                        }

                        scrollToTop();
                    } else {
                        // Failure shows status 2 only when nothing remains to display, no rows and
                        // no vote icons; otherwise status 0 keeps the existing rows visible.
                        if (mAdapter.getCount() <= 0 && commentsList.getRoseVoteIconItems().size() <= 0) {
                            mRefreshLayout.setListStatus(2);
                        } else {
                            mRefreshLayout.setListStatus(0);
                        }
                    }
                }
            } else if (command.getTag().equals(HttpTag.ROSE_MY_COMMENTS)) {
                if (mAdapter instanceof RoseCommentsAdapter) {
                    RoseCommentsList commentsList = (RoseCommentsList) data;
                    if (mShowWaterFall) {
                        mWaterFallListView.onRefreshComplete(true);
                    } else {
                        mListView.finishRefresh(true);
                    }

                    // Same flow as ROSE_COMMENTS but with the count forced to "0" before display,
                    // and tracked in mMyBigestCommentId instead.
                    if (commentsList != null && commentsList.getRet().equals("0")) {
                        commentsList.setCount("0");
                        showComments(commentsList, mMyBigestCommentId);
                        mMyBigestCommentId = StringUtils2.parseLong(commentsList.getBigestCommentReplyID(), 0L);

                        if (mListStatusListener != null) {
                            mListStatusListener.setLastMyCommentId(mMyBigestCommentId);
                            mListStatusListener.onMyCommentsUpdated();
                        }

                        scrollToTop();
                    } else {
                        if (mAdapter.getCount() <= 0 && commentsList.getRoseVoteIconItems().size() <= 0) {
                            mRefreshLayout.setListStatus(2);
                        } else {
                            mRefreshLayout.setListStatus(0);
                        }
                    }

                    // Checked after either outcome, so a failed or empty response with no rows
                    // still reports an empty my-comments list.
                    if (mAdapter.getCount() == 0 && mListStatusListener != null) {
                        mListStatusListener.onMyCommentsEmpty();
                    }
                }
            } else if (command.getTag().equals(HttpTag.ROSE_COMMENTS_MORE)
                    || command.getTag().equals(HttpTag.ROSE_MY_COMMENTS_MORE)) {
                if (mAdapter instanceof RoseCommentsAdapter) {
                    if (mShowWaterFall) {
                        mWaterFallListView.onRefreshComplete(true);
                    } else {
                        mListView.finishRefresh(true);
                    }
                    RoseCommentsList datas = (RoseCommentsList) data;
                    // Paging works against the adapter's stored list from the last full refresh;
                    // the new page in datas is merged with that list's cached comments.
                    RoseCommentsList commentsList = ((RoseCommentsAdapter) mAdapter).getCommentsList();

                    // A failed page with rows still on screen sets the footer's second flag false,
                    // the same state as when bnext is not "1".
                    if (datas == null || !datas.getRet().equals("0")) {
                        if (mAdapter.getCount() <= 0 && commentsList.getRoseVoteIconItems().size() <= 0) {
                            mRefreshLayout.setListStatus(2);
                        } else {
                            mRefreshLayout.setListStatus(0);
                            if (mShowWaterFall) {
                                mWaterFallListView.setFootViewAddMore(true, false, false);
                            } else {
                                mListView.setFootViewAddMore(true, false, false);
                            }
                        }
                    } else {
                        int size = datas.getRoseCommentsList().size();
                        if (size == 0) {
                            if (mShowWaterFall) {
                                if (datas.getBnext().equals("1")) {
                                    mWaterFallListView.setFootViewAddMore(true, true, false);
                                } else {
                                    mWaterFallListView.setFootViewAddMore(true, false, false);
                                }
                            } else {
                                if (datas.getBnext().equals("1")) {
                                    mListView.setFootViewAddMore(true, true, false);
                                } else {
                                    mListView.setFootViewAddMore(true, false, false);
                                }
                            }

                            mRefreshLayout.setListStatus(0);
                        } else {
                            List<RoseComment[]> cachedComments = commentsList.getCachedRoseComments();
                            removeInvalidComments(cachedComments);
                            // The fourth argument passes the list mode; the new rows are appended
                            // to the existing ones instead of replacing them.
                            List<IRoseMsgBase> datas2 = commentsList.makeTwoRoseCommentsListToOne(cachedComments, datas.getRoseCommentsList(), false, mShowWaterFall);

                            if (datas.getRoseCommentsList().size() > 0) {

                                mAdapter.appendItems(datas2);
                                //更新lastReplyID
                                ((RoseCommentsAdapter) mAdapter).setLastReplyId(commentsList.getLastReplyID());
                                mAdapter.notifyDataSetChanged();
                            }

                            if (mShowWaterFall) {
                                if (datas.getBnext().equals("1")) {
                                    mWaterFallListView.setFootViewAddMore(true, true, false);
                                } else {
                                    mWaterFallListView.setFootViewAddMore(true, false, false);
                                }
                            } else {
                                if (datas.getBnext().equals("1")) {
                                    mListView.setFootViewAddMore(true, true, false);
                                } else {
                                    mListView.setFootViewAddMore(true, false, false);
                                }
                            }

                            mRefreshLayout.setListStatus(0);
                        }
                    }
                }
            } else if (command.getTag() == HttpTag.ROSE_RANK) {
                if (data != null && mListView != null) {
                    mListView.finishRefresh(true);
                    RoseRank roseRank = (RoseRank) data;

                    if (roseRank != null && roseRank.getRet().equalsIgnoreCase("0")) {
                        try {
                            // The conversion replaces all rows, and the footer's second flag is
                            // always false for the ranking list.
                            List<IRoseMsgBase> datas2 = roseRank.getContent().getTop_list().convert();
                            mAdapter.setItems(datas2);
                            mAdapter.notifyDataSetChanged();

                            mRefreshLayout.setListStatus(0);

                            mListView.setFootViewAddMore(true, false, false);

                        } catch (Exception e) {
                        }
                    }
                }

            } else if (command.getTag() == HttpTag.QQNEWS_ROSE_DETAIL) {
                RoseDetailData roseDetailData = (RoseDetailData) data;

                if (mShowWaterFall) {
                    mWaterFallListView.onRefreshComplete(true);
                } else {
                    mListView.finishRefresh(true);
                }

                // Success needs ret "0". The listener gets the last room time even when the
                // adapter turns out not to be a timeline adapter, in which case the method returns
                // before any rows change.
                if (roseDetailData != null && roseDetailData.getRet().equalsIgnoreCase("0")) {
                    try {
                        if (mListStatusListener != null) {
                            mListStatusListener.setLastLiveTime(roseDetailData.getUpdate_info().getLast_room_time());
                            mListStatusListener.onLiveUpdated();
                        }

                        if (mAdapter instanceof RoseTimelineAdapter) {
                            ((RoseTimelineAdapter) mAdapter).setTopCount(roseDetailData.getContent().getLive_room().getTop().length);
                            mAdapter.setLiveCount(0);
                        } else {
                            return;
                        }

                        List<IRoseMsgBase> datas2 = roseDetailData.getContent().getLive_room().convert(true);
                        mAdapter.setItems(datas2);

                        // Timeline comments from the cache are added after the live rows with
                        // false as the second argument; refreshCommentsList passes true.
                        List<IRoseMsgBase> normalComments = getRoseCommentsForTimeLine();
                        ((RoseTimelineAdapter) mAdapter).setTimelineComments(normalComments, false);

                        mAdapter.notifyDataSetChanged();

                        // Rose flag "2" with no rows at all shows the image empty state instead of
                        // status 0; mItem must be non-null here.
                        if ("2".equals(mItem.getRoseFlag()) && mAdapter.getCount() == 0) {
                            mRefreshLayout.setViewStateWithImage(4, mRoseHelper.isNightMode() ? R.drawable.rose_slideshow_content_empty : R.drawable.rose_slideshow_content_empty, R.string.rose_slideshow_empty);
                        } else {
                            mRefreshLayout.setListStatus(0);
                            if (mShowWaterFall) {
                                mWaterFallListView.onRefreshComplete(true);
                                if (roseDetailData.getContent().getLive_room().hasNext()) {
                                    mWaterFallListView.setFootViewAddMore(true, true, false);
                                } else {
                                    mWaterFallListView.setFootViewAddMore(true, false, false);
                                }
                            } else {
                                mListView.finishRefresh(true);
                                if (roseDetailData.getContent().getLive_room().hasNext()) {
                                    mListView.setFootViewAddMore(true, true, false);
                                } else {
                                    mListView.setFootViewAddMore(true, false, false);
                                }
                            }
                        }
                        scrollToTop();
                    } catch (Exception e) {
                        mRefreshLayout.setListStatus(2);
                        if (mShowWaterFall) {
                            mWaterFallListView.onRefreshComplete(true);
                        } else {
                            mListView.finishRefresh(true);
                        }
                    }
                } else {
                    mRefreshLayout.setListStatus(2);
                    if (mShowWaterFall) {
                        mWaterFallListView.onRefreshComplete(true);
                    } else {
                        mListView.finishRefresh(true);
                    }
                }

            } else if (command.getTag() == HttpTag.QQNEWS_ROSE_LIVE_MSG
                    || command.getTag() == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
                RoseLiveMsg roseLiveMsg = (RoseLiveMsg) data;

                if (roseLiveMsg != null && roseLiveMsg.getRet().equalsIgnoreCase("0")) {
                    try {
                        if (mAdapter instanceof RoseTimelineAdapter) {
                            List<IRoseMsgBase> datas2;
                            // Older pages (QQNEWS_ROSE_LIVE_MSG) are converted with true and
                            // appended at the end with the footer set from hasNext; new messages
                            // are converted with false.
                            if (command.getTag() == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
                                datas2 = roseLiveMsg.getContent().getLive_room().convert(false);
                            } else {
                                datas2 = roseLiveMsg.getContent().getLive_room().convert(true);
                            }

                            if (command.getTag() == HttpTag.QQNEWS_ROSE_LIVE_MSG) {
                                mAdapter.appendItems(datas2);

                                if (mShowWaterFall) {
                                    if (roseLiveMsg.getContent().getLive_room().hasNext()) {
                                        mWaterFallListView.setFootViewAddMore(true, true, false);
                                    } else {
                                        mWaterFallListView.setFootViewAddMore(true, false, false);
                                    }
                                } else {
                                    if (roseLiveMsg.getContent().getLive_room().hasNext()) {
                                        mListView.setFootViewAddMore(true, true, false);
                                    } else {
                                        mListView.setFootViewAddMore(true, false, false);
                                    }
                                }

                            } else if (command.getTag() == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
                                if (mListStatusListener != null) {
                                    if (mLiveMsgId > 0) {
                                        mListStatusListener.setLastLiveTime(mLiveMsgId);
                                    }
                                    mListStatusListener.onLiveUpdated();
                                }

                                // New messages go in after the pinned top items. Example: top
                                // count 2 and 3 new messages call addItems with position 2 and set
                                // the live count to 3.
                                int topCount = ((RoseTimelineAdapter) mAdapter).getTopCount();
                                mAdapter.addItems(datas2, topCount);
                                mAdapter.setLiveCount((datas2.size()));
                            }

                            // Reached only with a timeline adapter; with any other adapter a
                            // successful response changes neither rows nor status.
                            mAdapter.notifyDataSetChanged();
                            mRefreshLayout.setListStatus(0);
                        }
                    } catch (Exception e) {
                        mRefreshLayout.setListStatus(2);
                        if (mShowWaterFall) {
                            mWaterFallListView.onRefreshComplete(true);
                        } else {
                            mListView.finishRefresh(true);
                        }
                    }
                } else {
                    mRefreshLayout.setListStatus(2);
                    if (mShowWaterFall) {
                        mWaterFallListView.onRefreshComplete(true);
                    } else {
                        mListView.finishRefresh(true);
                    }
                }
                // The loading flag for new live messages is cleared whatever the outcome, as the
                // error and cancel callbacks also do.
                if (command.getTag() == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
                    mAdapter.setLoading(false);
                }

            }
        }
    }

    /**
     * The command must be non-null, since its tag is read below. Steps run in order and later
     * footer calls override earlier ones: ranking hides the footer, older live pages and detail
     * use (false, false, true), all other tags keep (true, true, true).
     */
    @Override
    public void onHttpRecvError(HttpCommand command, HttpCode errCode, String msg) {
        mRequesting = false;
        if (mShowWaterFall) {
            mWaterFallListView.onRefreshComplete(false);
            mWaterFallListView.setFootViewAddMore(true, true, true);
        } else {
            mListView.finishRefresh(false);
            mListView.setFootViewAddMore(true, true, true);
        }

        if (command.getTag() == HttpTag.ROSE_RANK && mListView != null) {
            mListView.setFootViewAddMore(false, false, false);
        }

        if (command.getTag() == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
            mAdapter.setLoading(false);
        }

        if (command.getTag() == HttpTag.QQNEWS_ROSE_LIVE_MSG
                || command.getTag() == HttpTag.QQNEWS_ROSE_DETAIL) {
            if (mShowWaterFall) {
                mWaterFallListView.setFootViewAddMore(false, false, true);
            } else {
                mListView.setFootViewAddMore(false, false, true);
            }
        }

        // Existing rows stay visible with status 0; only an empty adapter shows the error status
        // 2.
        if (mAdapter.getCount() > 0) {
            mRefreshLayout.setListStatus(0);
        } else {
            mRefreshLayout.setListStatus(2);
        }
    }

    /**
     * Only clears the request flag and the new-live-message loading flag; the list and footer keep
     * their current state.
     */
    @Override
    public void onHttpRecvCancelled(HttpCommand command) {
        mRequesting = false;
        if (command.getTag() == HttpTag.ROSE_RANK) {
        }

        if (command.getTag() == HttpTag.QQNEWS_ROSE_LIVE_NEW_MSG) {
            mAdapter.setLoading(false);
        }
    }


    /**
     * Also passed to the adapter; requires mAdapter to be non-null.
     */
    public void setListStatusListener(ListStatusListener listStatusListener) {
        this.mListStatusListener = listStatusListener;
        mAdapter.setListStatusListener(mListStatusListener);
    }

    public void setAudioPlayingListener(AudioPlayingListener audioPlayingListener) {
        this.mAudioPlayingListener = audioPlayingListener;
        mAdapter.setAudioPlayingListener(mAudioPlayingListener);
    }

    public void setRoseLiveType(boolean live) {
        mAdapter.setLiveMode(live);
    }

    /**
     * The handler goes to whichever list is active; nothing happens if that list is missing.
     */
    public void setListViewTouchEventHandler(ListViewTouchHandler listViewTouchEventHandler) {
        if (mShowWaterFall) {
            if (mWaterFallListView != null) {
                mWaterFallListView.setListViewTouchEventHandler(listViewTouchEventHandler);
            }
        } else {
            if (mListView != null) {
                mListView.setListViewTouchEventHandler(listViewTouchEventHandler);
            }
        }
    }

    /**
     * Only the plain list gets the listener; in waterfall mode the call has no effect.
     */
    public void setOnScrollPositionListener(OnScrollPositionListener listener) {
        if (mListView != null) {
            mListView.setOnScrollPositionListener(listener);
        }
    }

    public void setActive(boolean active) {
        mActive = active;
    }

    public void setSkipLayout(boolean skipLayout) {
        mSkipLayout = skipLayout;
    }

    /**
     * A layout pass is skipped only when skipping was requested and the view is inactive; the flag
     * resets after every pass, so one pass at most is skipped. Example: setSkipLayout(true) while
     * inactive skips the next pass, and the one after lays out normally.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!mSkipLayout || mActive) {
            super.onLayout(changed, l, t, r, b);
        }

        mSkipLayout = false;
    }

    public String getChannelId() {
        return mChannelInfo.getId();
    }

    /**
     * Works on the passed list in place and walks it backwards so removals never shift unvisited
     * entries. A group is judged by its last comment: radio comments are always dropped, and for
     * rose flag "2" those without pictures are too; mItem must be non-null once that second check
     * is reached.
     */
    private void removeInvalidComments(List<RoseComment[]> list) {
        for (int i = list.size(); i > 0; i--) {
            RoseComment[] childs = list.get(i - 1);
            if (childs != null && childs.length > 0) {
                RoseComment comment = childs[childs.length - 1];
                if (comment.isHasRadio()) {
                    list.remove(childs); //过滤掉当前的RoseComment[]
                } else if ("2".equals(mItem.getRoseFlag()) && comment.getPictureList(comment).size() == 0) { //bokeyuan类型的新闻,只显示图片评论
                    list.remove(childs); //过滤掉当前的RoseComment[]
                }
            }
        }
    }

    /**
     * For comments adapters the rows are rebuilt from the local cache plus the adapter's stored
     * server list, or an empty new list if none is stored yet. Rows, the footer and the listener
     * change only as shown below; for timeline adapters the cached comments are re-read and passed
     * with true.
     */
    public void refreshCommentsList() {
        String commentID;
        List<IRoseMsgBase> datas2;
        if (mAdapter instanceof RoseCommentsAdapter) {
            if (mItem != null) {
                commentID = mItem.getCommentid();
            } else {
                commentID = "";
            }

            RoseCommentsList roseCommentsList = ((RoseCommentsAdapter) mAdapter).getCommentsList();
            if (roseCommentsList == null) {
                roseCommentsList = new RoseCommentsList();

                List<RoseComment[]> list = roseCommentsList.getRoseCommentsFromLocalCache(commentID);
                removeInvalidComments(list);
                datas2 = roseCommentsList.makeTwoRoseCommentsListToOne(list, roseCommentsList.getRoseCommentsList(), true, mShowWaterFall);
            } else {
                List<RoseComment[]> list = roseCommentsList.getRoseCommentsFromLocalCache(commentID);
                removeInvalidComments(list);
                // With a stored list the merge uses getRoseCommentsListALL rather than
                // getRoseCommentsList, as used for a fresh list.
                datas2 = roseCommentsList.makeTwoRoseCommentsListToOne(list, roseCommentsList.getRoseCommentsListALL(), true, mShowWaterFall);
            }

            // An empty rebuild leaves the current rows and footer untouched.
            if (datas2.size() > 0) {
                mAdapter.setItems(datas2);
                mAdapter.notifyDataSetChanged();

                if (mShowWaterFall) {
                    if (roseCommentsList.getBnext().equals("1")) {
                        mWaterFallListView.setFootViewAddMore(true, true, false);
                    } else {
                        mWaterFallListView.setFootViewAddMore(true, false, false);
                    }
                } else {
                    if (roseCommentsList.getBnext().equals("1")) {
                        mListView.setFootViewAddMore(true, true, false);
                    } else {
                        mListView.setFootViewAddMore(true, false, false);
                    }
                }
            }

            // The refreshed notice is not sent when the adapter is a RoseAboutMeAdapter.
            if (!(mAdapter instanceof RoseAboutMeAdapter) && mListStatusListener != null) {
                mListStatusListener.onCommentsRefreshed();
            }
        } else if (mAdapter instanceof RoseTimelineAdapter) {
            List<IRoseMsgBase> normalComments = getRoseCommentsForTimeLine();
            ((RoseTimelineAdapter)mAdapter).setTimelineComments(normalComments, true);

            mAdapter.notifyDataSetChanged();
        }
    }

    public void scrollToTop() {
        if (mShowWaterFall) {
            // Selection is set only when the adapter has rows, so an empty list is not scrolled.
            if (mWaterFallListView != null && mAdapter != null && mAdapter.getCount() > 0) {
                mWaterFallListView.setSelection(0);
            }
        } else {
            if (mListView != null && mAdapter != null && mAdapter.getCount() > 0) {
                mListView.setSelection(0);
            }
        }
    }

    /**
     * Same guards as scrollToTop; the index is passed on without a range check.
     */
    public void setSelectionIndex(int index) {

        if (mShowWaterFall) {
            if (mWaterFallListView != null && mAdapter != null && mAdapter.getCount() > 0) {
                mWaterFallListView.setSelection(index);
            }
        } else {
            if (mListView != null && mAdapter != null && mAdapter.getCount() > 0) {
                mListView.setSelection(index);
            }
        }
    }

    /**
     * The plain list counts the expression header added in initView, so list positions there are
     * offset from adapter positions by this number.
     */
    public int getHeaderViewCount() {
        if (mShowWaterFall) {
            return 0;
        } else {
            return mListView == null ? 0 : mListView.getHeaderViewsCount();
        }
    }

    /**
     * Applies a detail result supplied by the caller with the same steps as the QQNEWS_ROSE_DETAIL
     * response branch, except that it does not scroll to the top, does not clear mRequesting, and
     * sets the footer even when the rose flag "2" empty state is shown.
     */
    public void onDetailLoaded(RoseDetailData roseDetailData) {
        if (mShowWaterFall) {
            mWaterFallListView.onRefreshComplete(true);
        } else {
            mListView.finishRefresh(true);
        }

        if (roseDetailData != null && roseDetailData.getRet().equalsIgnoreCase("0")) {
            try {
                if (mListStatusListener != null) {
                    mListStatusListener.setLastLiveTime(roseDetailData.getUpdate_info().getLast_room_time());
                    mListStatusListener.onLiveUpdated();
                }

                if (mAdapter instanceof RoseTimelineAdapter) {
                    ((RoseTimelineAdapter) mAdapter).setTopCount(roseDetailData.getContent().getLive_room().getTop().length);
                    mAdapter.setLiveCount(0);
                } else {
                    return;
                }

                List<IRoseMsgBase> datas2 = roseDetailData.getContent().getLive_room().convert(true);
                mAdapter.setItems(datas2);

                List<IRoseMsgBase> normalComments = getRoseCommentsForTimeLine();
                ((RoseTimelineAdapter)mAdapter).setTimelineComments(normalComments, false);

                mAdapter.notifyDataSetChanged();

                if ("2".equals(mItem.getRoseFlag()) && mAdapter.getCount() == 0) {
                    mRefreshLayout.setViewStateWithImage(4, mRoseHelper.isNightMode() ? R.drawable.rose_slideshow_content_empty : R.drawable.rose_slideshow_content_empty, R.string.rose_slideshow_empty);
                } else {
                    mRefreshLayout.setListStatus(0);
                }

                if (mShowWaterFall) {
                    mWaterFallListView.onRefreshComplete(true);
                    if (roseDetailData.getContent().getLive_room().hasNext()) {
                        mWaterFallListView.setFootViewAddMore(true, true, false);
                    } else {
                        mWaterFallListView.setFootViewAddMore(true, false, false);
                    }
                } else {
                    mListView.finishRefresh(true);
                    if (roseDetailData.getContent().getLive_room().hasNext()) {
                        mListView.setFootViewAddMore(true, true, false);
                    } else {
                        mListView.setFootViewAddMore(true, false, false);
                    }
                }

            } catch (Exception e) {
                mRefreshLayout.setListStatus(2);
                if (mShowWaterFall) {
                    mWaterFallListView.onRefreshComplete(true);
                } else {
                    mListView.finishRefresh(true);
                }
            }
        } else {
            mRefreshLayout.setListStatus(2);
            if (mShowWaterFall) {
                mWaterFallListView.onRefreshComplete(true);
            } else {
                mListView.finishRefresh(true);
            }
        }
    }

    public void setAdapterChlid(String currentChld) {
        // Ignored when no adapter was created for this channel.
        if (mAdapter != null)
            mAdapter.setCurrentChlid(currentChld);
    }

    @Override
    public void onCommentsChanged(Comment[] comments, boolean isResult) {
        // Any comment change rebuilds the whole list regardless of which comments are passed.
        refreshCommentsList();
    }

    @Override
    public void onIdChanged(String commentID, boolean isResult) {
        refreshCommentsList();
    }

    @Override
    public boolean isSameComment(String commentId) {
        // mItem and its comment id must be non-null; a null argument gives false.
        return mItem.getCommentid().equals(commentId);
    }

    public void notifyCellsRefresh() {
        // Only in debug mode: releases GIFs held by the row views currently attached to the active
        // list, which covers on-screen rows only.
        if (AppConfig.debugMode) {
            if (mShowWaterFall) {
                if (mWaterFallListView != null) {
                    int count = mWaterFallListView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = mWaterFallListView.getChildAt(i);
                        if (view != null && view instanceof RoseListCellView) {
                            RoseListCellView cellView = (RoseListCellView) view;
                            cellView.releaseGifs();
                        }
                    }
                }
            } else {
                if (mListView != null) {
                    int count = mListView.getChildCount();
                    for (int i = 0; i < count; i++) {
                        View view = mListView.getChildAt(i);
                        if (view instanceof RoseListCellView) {
                            RoseListCellView cellView = (RoseListCellView) view;
                            cellView.releaseGifs();
                        }
                    }
                }
            }
        }
    }

    /**
     * Passes the status change to each attached row view of the active list; each row decides
     * itself whether the ids match.
     */
    public void updateCellsStatus(String commentSetID, String commentID, int oldStatus, int newStatus) {
        if (mShowWaterFall) {
            if (mWaterFallListView != null) {
                int count = mWaterFallListView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = mWaterFallListView.getChildAt(i);
                    if (view != null && view instanceof RoseListCellView) {
                        RoseListCellView cellView = (RoseListCellView) view;
                        cellView.updateStatus(commentSetID, commentID, oldStatus, newStatus);
                    }
                }
            }
        } else {
            if (mListView != null) {
                int count = mListView.getChildCount();
                for (int i = 0; i < count; i++) {
                    View view = mListView.getChildAt(i);
                    if (view instanceof RoseListCellView) {
                        RoseListCellView cellView = (RoseListCellView) view;
                        cellView.updateStatus(commentSetID, commentID, oldStatus, newStatus);
                    }
                }
            }
        }
    }

    @Override
    public void onDataChanged() {
        refreshCommentsList();
    }

    /**
     * Updates the first attached row that accepts the change, then writes the same values into the
     * last comment of the matching adapter item so the row keeps them when it is bound again. The
     * loop stops after the first match.
     */
    public void updateCommentCell(String commentSetID, String commentID, String likeCount, String actionHadAgree) {
        if (mAdapter == null) {
            return;
        }

        if (mShowWaterFall) {
            for (int i = 0; i < mWaterFallListView.getChildCount(); i++) {
                View view = mWaterFallListView.getChildAt(i);
                if (view instanceof RoseListCellView) {
                    if (((RoseListCellView) view).updateCommentIfMatch(commentSetID, commentID, likeCount, actionHadAgree)) {
                        int nowPosition = ((RoseListCellView) view).getNowPosition();
                        IRoseMsgBase item = (IRoseMsgBase) mAdapter.getItem(nowPosition);
                        if (item instanceof CommentRowItem) {
                            CommentRowItem commentRow = (CommentRowItem) item;
                            RoseComment[] comments = commentRow.getComments();
                            if (comments != null && comments.length > 0) {
                                RoseComment curComment = comments[comments.length - 1];
                                curComment.setReply_num(likeCount);
                                curComment.setAgreeCount(actionHadAgree);
                            }
                        }
                        break;
                    }
                }
            }

        } else {
            for (int i = 0; i < mListView.getChildCount(); i++) {
                View view = mListView.getChildAt(i);
                if (view instanceof RoseListCellView) {
                    if (((RoseListCellView) view).updateCommentIfMatch(commentSetID, commentID, likeCount, actionHadAgree)) {
                        int nowPosition = ((RoseListCellView) view).getNowPosition();
                        IRoseMsgBase item = (IRoseMsgBase) mAdapter.getItem(nowPosition);
                        if (item instanceof CommentRowItem) {
                            CommentRowItem commentRow = (CommentRowItem) item;
                            RoseComment[] comments = commentRow.getComments();
                            if (comments != null && comments.length > 0) {
                                RoseComment curComment = comments[comments.length - 1];
                                curComment.setReply_num(likeCount);
                                curComment.setAgreeCount(actionHadAgree);
                            }
                        }
                        break;
                    }
                }
            }
        }
    }

}
