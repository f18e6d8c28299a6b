/*
 * Shows the current user's system messages in a pull-to-refresh list, loaded page by page from the
 * server with a per-user cache as a fallback. A request with an empty message id fetches the first
 * page, and the footer's load-more click sends lastMsgId as the cursor for the next page. Every
 * request reports back through the HttpRecvListener callbacks, which branch on the request tag.
 * First-page results are handled on a thread-pool task and then posted to the main thread, where
 * messages held by RedDotManager are placed above the fetched ones before the adapter receives
 * them. lastMsgId, previousMsgId and hasNext are shared by these paths and decide whether the
 * footer offers another page.
 */
package com.tencent.reading.user.activity;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.R;

import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.cache.UserSystemMsgListCache;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.event.RefreshRedDotEvent;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.model.pojo.SystemMsg;
import com.tencent.reading.model.pojo.SystemMsgListResult;
import com.tencent.reading.rose.RoseCommentOnLiveActivity;
import com.tencent.reading.rose.data.RoseLiveCommentItem;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.user.adapter.SystemMessageAdapter;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.dimen.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import java.util.List;

/**
 * The activity is its own HttpRecvListener, so list pages and live comment lookups alike report
 * back to onHttpRecvOK, onHttpRecvError or onHttpRecvCancelled on this instance.
 */
public class UserSystemMessageActivity extends BaseActivity implements HttpRecvListener {

    public PullRefreshListView mRecordListView;
    private TitleBar titleBar;
    public PullToRefreshFrameLayout mFrameLayout;
    public SystemMessageAdapter mAdapter;
    public int listSize;
    private ViewGroup containerLayout;
    private View emptyView;
    /**
     * Holds the server's anymore flag from the latest page; only a value that trims to "1"
     * (ignoring case) lets the footer offer another page.
     */
    public String hasNext = "";
    private String pendingMsgId = "";
    /**
     * Cursor for the next page: the id of the last fetched message, set only by checkIsDiffData
     * and cleared when a first-page request starts.
     */
    public String lastMsgId = "";
    private String draftMsgId = "";
    /**
     * Keeps lastMsgId as it was before a first-page request cleared it, so cached data that is not
     * shown can put the old cursor back.
     */
    private String previousMsgId = "";

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected boolean shouldShowNetTipToast() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131558487);
        initViews();
        initListeners();
        sendDataRequest("");
    }

    private void initViews() {
        containerLayout = (ViewGroup) findViewById(2131364987);
        mFrameLayout = (PullToRefreshFrameLayout) findViewById(2131363628);
        // Same list status that the retry button sets before it resends, applied here before the
        // first request.
        mFrameLayout.setListStatus(3);
        titleBar = (TitleBar) findViewById(2131364791);
        titleBar.setTitleText(getResources().getString(2131756342));
        mRecordListView = mFrameLayout.getPullToRefreshListView();
        mRecordListView.setRefreshStr(getResources().getString(2131756003));
        mRecordListView.setSelector(2131232180);
        mRecordListView.setDivider(getResources().getDrawable(2131232209));
        mRecordListView.setDividerHeight(DeviceUtils2.dipToPx(0.5f));
        mAdapter = new SystemMessageAdapter(this, mRecordListView);
        mRecordListView.setAdapter(mAdapter);
        ImmersiveHelper.applyImmersivePadding(this.titleBar, this, 0);
    }

    private void initListeners() {
        titleBar.setOnLeftBtnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSystemMessageActivity.this.quitActivity();
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Tapping the title scrolls the list back to the top
        titleBar.setOnTitleClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (UserSystemMessageActivity.this.mRecordListView != null) {
                    // A zero-distance smooth scroll stops any fling in progress, so the
                    // setSelection(0) that follows is not overridden by it.
                    UserSystemMessageActivity.this.mRecordListView.smoothScrollBy(0, 0);
                    UserSystemMessageActivity.this.mRecordListView.setSelection(0);
                }
                EventCollector.getInstance().onViewClicked(view);
            }
        });
        // Load more passes the current cursor, so the non-empty id makes sendDataRequest keep
        // lastMsgId instead of resetting it.
        mRecordListView.setOnClickFootViewListener(new PullRefreshListView.FootClickListener() {
            @Override
            public void onFootClick() {
                UserSystemMessageActivity activity = UserSystemMessageActivity.this;
                activity.sendDataRequest(activity.lastMsgId);
            }
        });
        mRecordListView.setOnRefreshListener(new PullRefreshListView.RefreshListener() {
            @Override
            public void onRefresh(boolean firstFlag, String info, boolean secondFlag) {
                UserSystemMessageActivity.this.sendDataRequest("");
            }
        });
        mFrameLayout.setRetryButtonClickedListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                UserSystemMessageActivity.this.sendDataRequest("");
                UserSystemMessageActivity.this.mFrameLayout.setListStatus(3);
                EventCollector.getInstance().onViewClicked(view);
            }
        });
    }

    /**
     * Reads the item oldCount places before the end: with 20 items and oldCount 0 it checks index
     * 19, the last one, and with oldCount 5 it checks index 14. It returns true and moves
     * lastMsgId to that id only when the id is non-empty and differs from the current cursor, so a
     * page ending on the same message as before stops further loading.
     */
    public boolean checkIsDiffData(List<SystemMsg> data, int oldCount) {
        if (data == null || data.size() == 0) {
            return false;
        }
        SystemMsg item = data.get((data.size() - oldCount) - 1);
        if (item == null) {
            return false;
        }
        String msgId = item.getMsg_id();
        if (msgId.equals("") || msgId.equals(this.lastMsgId)) {
            return false;
        }
        this.lastMsgId = msgId;
        return true;
    }

    /**
     * Runs on a thread-pool task, so every view change is posted to the main thread. Cached data
     * over a non-empty list only restores the old cursor, empty or missing cached data posts list
     * status 2, and any other result is handed to the adapter.
     */
    public void handleFirstSystemMsgPage(final SystemMsgListResult result, boolean isCacheData) {
        // Cached data is not shown over a list that already has items
        if (isCacheData && this.mAdapter != null && this.mAdapter.getCount() > 0) {
            // sendDataRequest cleared lastMsgId for this first-page request; putting previousMsgId
            // back lets load-more continue from where the visible list ends.
            this.lastMsgId = this.previousMsgId;
        } else if (isCacheData && (result == null || result.getMsgs().size() <= 0)) {
            MainThreadHandler.getInstance().post(new Runnable() {
                public void run() {
                    UserSystemMessageActivity.this.mFrameLayout.setListStatus(2);
                }
            });
        } else {
            // Read before posting; on the cache path this replaces the flag stored from the failed
            // server reply with the cached one.
            this.hasNext = result.getAnymore();
            MainThreadHandler.getInstance().post(new Runnable() {
                public void run() {
                    List<SystemMsg> systemMsgs = RedDotManager.getInstance().getSystemMsgs();
                    // Example: 3 red-dot messages and a fetched page of 10 give a list of 13, and
                    // checkIsDiffData sees subList(3, 13), whose last item is the last fetched
                    // message.
                    int oldSize = systemMsgs.size();
                    if (oldSize > 0) {
                        // Red-dot messages are placed above the fetched page. Only the fetched
                        // part after them is passed to checkIsDiffData, so the cursor comes from it.
                        result.getMsgs().addAll(0, systemMsgs);
                    }
                    if (result.getMsgs().size() > 0) {
                        UserSystemMessageActivity.this.mFrameLayout.setListStatus(0);
                        UserSystemMessageActivity.this.mAdapter.addDataList(result.getMsgs());
                        UserSystemMessageActivity.this.mAdapter.notifyDataSetChanged();
                        // The footer offers more only when hasNext is "1" and the page yields a
                        // new cursor; because of the short-circuit, checkIsDiffData and its update
                        // of lastMsgId are skipped when hasNext is not "1".
                        if (UserSystemMessageActivity.this.hasNext == null || !UserSystemMessageActivity.this.hasNext.trim().equalsIgnoreCase("1") || !UserSystemMessageActivity.this.checkIsDiffData(result.getMsgs().subList(oldSize, result.getMsgs().size()), 0)) {
                            UserSystemMessageActivity.this.mRecordListView.setFootViewAddMore(true, false, false);
                            return;
                        } else {
                            UserSystemMessageActivity.this.mRecordListView.setFootViewAddMore(true, true, false);
                            return;
                        }
                    }
                    // Reached only when there are neither red-dot nor fetched messages: the list
                    // gets status 0, the footer offers no more, and the empty view is attached.
                    UserSystemMessageActivity.this.mFrameLayout.setListStatus(0);
                    UserSystemMessageActivity.this.mRecordListView.setFootViewAddMore(true, false, false);
                    UserSystemMessageActivity.this.onAllItemsRemoved();
                }
            });
        }
    }

    /**
     * The cache is keyed by the current user's uin and falls back to an empty uin when no user
     * info exists; the read runs off the main thread.
     */
    public void handleFirstSystemMsgPageFromCache() {
        ThreadPoolHelper.execute(new NamedTask("UserSystemMessageActivity_handleFirstSystemMsgPageFromCache") {
            public void run() {
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                String uin = userInfo != null ? userInfo.getUin() : "";
                handleFirstSystemMsgPage(new UserSystemMsgListCache(uin).getResult(), true);
            }
        }, 3);
    }

    /**
     * Shows the page first, then saves it as this user's cache; nothing is saved without a uin or
     * a result, and the caller in onHttpRecvOK passes only replies whose ret is "0".
     */
    public void handleFirstSystemMsgPageFromServer(final SystemMsgListResult result) {
        ThreadPoolHelper.execute(new NamedTask("UserSystemMessageActivity_handleFirstSystemMsgPageFromServer") {
            public void run() {
                String uin;
                UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
                if (userInfo != null) {
                    uin = userInfo.getUin();
                } else {
                    uin = "";
                }
                handleFirstSystemMsgPage(result, false);
                if (!(StringUtils2.isEmpty(uin) || result == null)) {
                    UserSystemMsgListCache cache = new UserSystemMsgListCache(uin);
                    cache.result = result;
                    cache.save();
                }
            }
        }, 3);
    }

    /**
     * A failed first page ends the refresh animation and falls back to the cache; a failed next
     * page only updates the footer, keeping the more option when hasNext is "1", with the third
     * flag set in both cases.
     */
    public void onHttpRecvError(SignedRequest request, HttpCode status, String strMsg) {
        if (request.tag.equals(HttpTag.GET_SYSTEM_MSGLIST)) {
            this.mRecordListView.finishRefresh(true);
            handleFirstSystemMsgPageFromCache();
        } else if (request.tag.equals(HttpTag.GET_SYSTEM_MSGLIST_MORE)) {
            if (this.hasNext != null && this.hasNext.trim().equalsIgnoreCase("1")) {
                this.mRecordListView.setFootViewAddMore(true, true, true);
            } else {
                this.mRecordListView.setFootViewAddMore(true, false, true);
            }
        }
    }

    /**
     * Applies to any cancelled request, whatever its tag.
     */
    public void onHttpRecvCancelled(SignedRequest request) {
        this.mFrameLayout.setListStatus(2);
    }

    /**
     * Both the back key and the title bar's left button end here, so red-dot comments are saved
     * and cleared and a RefreshRedDotEvent is posted before the activity closes.
     */
    public void quitActivity() {
        RedDotManager.getInstance().saveAndClearComments();
        EventBus.getInstance().post(new RefreshRedDotEvent(UserSystemMessageActivity.class, 2));
        super.quitActivity();
    }

    /**
     * The empty view is inflated once and reused; its height is the screen's long side minus the
     * title bar height, so it fills the space below the title bar.
     */
    public void onAllItemsRemoved() {
        // The footer stays hidden while the empty view is attached, and
        // sendDataRequest makes it visible again.
        this.mRecordListView.getFootView().setVisibility(View.GONE);
        if (this.emptyView == null) {
            this.emptyView = getLayoutInflater().inflate(2131559410, null);
            ((TextView) this.emptyView.findViewById(2131364759)).setText(2131756343);
            ((ImageView) this.emptyView.findViewById(R.id.icon)).setImageResource(2131231595);
            this.emptyView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, DeviceUtils2.getScreenLongSide() - this.titleBar.getHeight()));
        }
        this.mRecordListView.addFooterView(this.emptyView);
    }

    /**
     * An empty or null msgId means a first-page request: the cursor is backed up to previousMsgId
     * and cleared, the list jumps to the top, and a null id becomes an empty string before the
     * request is built. Any attached empty view is removed first, so a later onAllItemsRemoved
     * does not stack a second copy, and the footer shows again.
     */
    public void sendDataRequest(String msgId) {
        if (StringUtils2.isEmpty(msgId)) {
            this.previousMsgId = this.lastMsgId;
            this.lastMsgId = "";
        }
        if (this.emptyView != null) {
            this.mRecordListView.removeFooterView(this.emptyView);
            this.mRecordListView.getFootView().setVisibility(View.VISIBLE);
        }
        if (StringUtils2.isEmpty(msgId)) {
            this.mRecordListView.setSelection(0);
            msgId = "";
        }
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildSystemMsgListRequest(msgId), this);
    }

    public String getBossPageId() {
        return "36";
    }

    /**
     * Dispatches on the request tag; both list branches store the anymore flag and finish the
     * refresh before looking at ret, and only a ret of "0" counts as success.
     */
    public void onHttpRecvOK(SignedRequest request, Object httpData) {
        if (request != null && request.tag != null) {
            SystemMsgListResult result;
            List<SystemMsg> data;
            if (request.tag.equals(HttpTag.GET_SYSTEM_MSGLIST)) {
                result = (SystemMsgListResult) httpData;
                this.hasNext = result.getAnymore();
                this.mRecordListView.finishRefresh(true);
                if (result.getRet().trim().equalsIgnoreCase("0")) {
                    handleFirstSystemMsgPageFromServer(result);
                } else {
                    // A non-zero ret on the first page is treated like a network error and falls
                    // back to the cache.
                    handleFirstSystemMsgPageFromCache();
                }
            } else if (request.tag.equals(HttpTag.GET_SYSTEM_MSGLIST_MORE)) {
                result = (SystemMsgListResult) httpData;
                this.hasNext = result.getAnymore();
                this.mRecordListView.finishRefresh(true);
                if (result.getRet().trim().equalsIgnoreCase("0")) {
                    this.mFrameLayout.setListStatus(0);
                    data = result.getMsgs();
                    // An empty page, or one whose last id equals the current cursor, is not
                    // appended and ends paging.
                    if (data == null || data.size() <= 0 || !checkIsDiffData(data, 0)) {
                        this.mAdapter.notifyDataSetChanged();
                        this.mRecordListView.setFootViewAddMore(true, false, false);
                        return;
                    }
                    this.mAdapter.addMoreDataList(data);
                    if (this.hasNext == null || !this.hasNext.trim().equalsIgnoreCase("1")) {
                        this.mRecordListView.setFootViewAddMore(true, false, false);
                    } else {
                        this.mRecordListView.setFootViewAddMore(true, true, false);
                    }
                    this.mAdapter.notifyDataSetChanged();
                    return;
                }
                // A non-zero ret on a next page leaves the existing items in place and sets list
                // status 2.
                this.mFrameLayout.setListStatus(2);
            } else if (request.tag.equals(HttpTag.GET_ROSE_LIVE_COMMENT) && httpData != null && (httpData instanceof RoseLiveCommentItem)) {
                RoseLiveCommentItem pItem = (RoseLiveCommentItem) httpData;
                if ("0".equals(pItem.getRet())) {
                    Intent intent = new Intent();
                    Bundle extras = new Bundle();
                    extras.putSerializable("rose_live_detail_data", pItem);
                    intent.putExtras(extras);
                    intent.setClass(this, RoseCommentOnLiveActivity.class);
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Registers this activity as the listener, so the comment page is opened from onHttpRecvOK
     * once the reply arrives, not here.
     */
    public void openLiveCommentPage(String indexId) {
        ThreadPoolHelper.startHttpTask(NewsRequestBuilder.getInstance().buildLiveCommentRequest(indexId), this);
    }

    public void onBackPressed() {
        quitActivity();
    }

    /**
     * Reports each touch event to EventCollector before dispatch and again afterwards with the
     * handled result.
     */
    public boolean dispatchTouchEvent(MotionEvent event) {
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, false, true);
        boolean result = super.dispatchTouchEvent(event);
        EventCollector.getInstance().onActivityDispatchTouchEvent(this, event, result, false);
        return result;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        EventCollector.getInstance().onActivityConfigurationChanged(this, newConfig);
    }
}
