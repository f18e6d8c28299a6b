/*
 * Shows a user's profile header and a paged list of reply record groups, either for the signed-in
 * user or for another user named by intent extras. onCreate reads the intent first, posts the
 * first page request through loadDetail, builds the list and title bar, then subscribes to bus
 * events. Results arrive in onHttpRecvOK and onHttpRecvError. Valid data goes to a background
 * ServerDataTask, while errors and invalid own-profile data go to a CacheTask. Records pass
 * through parseRecords before the adapter sees them. The paging cursor (lastReplyId, lastPubTime)
 * and the hasNext and dataLoaded flags are shared state that refreshData resets and parseRecords
 * advances.
 */
package com.tencent.reading.user.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.reading.R;
import com.tencent.reading.api.RequestFactory;
import com.tencent.reading.broadcast.CommentDeletionReceiver;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.comment.controller.CommentController;
import com.tencent.reading.common.rx.RxBus;
import com.tencent.reading.event.BaseEvent;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.model.pojo.user.GuestInfo;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.list.ListReportHelper;
import com.tencent.reading.shareprefrence.LoginStateSp;
import com.tencent.reading.shareprefrence.ReplyRecordSp;
import com.tencent.reading.system.Application;
import com.tencent.reading.task.BackgroundTasks;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.view.PullHeadView;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.reading.user.adapter.UserDetailAdapter;
import com.tencent.reading.user.model.RecordItem;
import com.tencent.reading.user.model.UserDetailInfo;
import com.tencent.reading.user.view.ListHeaderView;
import com.tencent.reading.user.view.UserDetailViewListener;
import com.tencent.reading.user.view.UserMessageTouchHelper;
import com.tencent.reading.utils.DensityUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.widget.TitleBar;
import com.tencent.sigma.network.http.model.HttpCode;
import com.tencent.sigma.network.http.request.HttpRequest;
import com.trello.rxlifecycle.android.ActivityEvent;
import com.trello.rxlifecycle.android.RxLifecycleAndroid;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 用户主页
 *
 */
public class UserDetailActivity extends BaseActivity implements UserDetailAdapter.UserAdapterListener, UserDetailViewListener {

    private TitleBar titleBar;
    private AsyncImageView smallAvatarView;

    /**
     * Created lazily by showPlusOne, added to rootLayout once and then reused for every later
     * "+1".
     */
    TextView plusOneView;
    private Animation plusAnimation;
    private RelativeLayout rootLayout;
    /**
     * Registered in onCreate and unregistered and nulled in onDestroy.
     */
    protected CommentDeletionReceiver commentDeletionReceiver;

    private ListHeaderView listHeader;
    private ListHeaderView headerView;
    private AsyncImageView avatarView;
    private TextView usernameView;

    /**
     * The adapter is built with this same list, and the activity only mutates it in place (clear,
     * addAll) before calling notifyDataSetChanged; it is never reassigned.
     */
    private List<List<RecordItem>> recordGroups = new ArrayList<List<RecordItem>>();
    PullRefreshListView listView;
    UserDetailAdapter adapter;
    PullToRefreshFrameLayout refreshLayout;
    private View emptyView;

    /**
     * Set from getBnext() == 1 in parseRecords and passed to setFootViewAddMore so the footer
     * reflects whether another page exists.
     */
    boolean hasNext = true;
    /**
     * Paging cursor sent with every request; empty means the first page, and parseRecords replaces
     * it with the values from each response.
     */
    private String lastReplyId = "";
    private String lastPubTime = "";

    /**
     * Defaults to empty, and parseIntent stores nullToEmpty results, so requests and the isGuest
     * comparison get non-null strings even when the extras are absent.
     */
    private String coralUid = "";
    String coralUin = "";
    private UserMessageTouchHelper touchHandler;
    /**
     * 是否是查看别人的主页true：查看别人主页；false：查看自己主页
     */
    private boolean isGuest = true;

    private CommentController commentController;
    /**
     * False until showUserInfo finishes the first page; while false, hasValidData applies its
     * stricter first-load checks.
     */
    boolean dataLoaded = false;
    /**
     * parseIntent overwrites this with the extra's default of false whenever an intent exists, so
     * true only survives when there is no intent.
     */
    private boolean fromUserCenter = true;
    /**
     * 当前评论列表是否需要刷新
     */
    boolean needRefresh = false;


    @Override
    protected void onCreate(Bundle bundle) {
        // Runs before everything else because loadDetail and initListView read isGuest, coralUid,
        // coralUin and fromUserCenter.
        parseIntent();
        super.onCreate(bundle);
        setContentView(R.layout.activity_user_detail);

        loadDetail(true);
        initViews();
        // Paired with the unregister in onDestroy.
        registerCommentReceiver();
        ImmersiveHelper.adjustTitleBar(titleBar, this, 0);
        // Needs listView, so it must come after initViews.
        initReport();
        // 订阅消息
        observeUserRequests();
        // Unlike the request subscription, which is bound to listView, the login subscription
        // lives until the DESTROY lifecycle event.
        observeLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (commentController != null) {
            commentController.onResume();
        }
        // needRefresh is consumed once: it is cleared and the list is redrawn a single time.
        if (needRefresh && adapter != null) {
            needRefresh = false;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The helper sees every touch first, but its return value is ignored, so normal dispatch
        // always continues.
        if (touchHandler != null) {
            touchHandler.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onPause() {
        if (commentController != null) {
            commentController.onPause();
        }
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        if (commentController != null) {
            commentController.onDestroy();
            // Nulled so the null checks in onResume and onPause skip a destroyed controller.
            commentController = null;
        }
        super.onDestroy();

        if (commentDeletionReceiver != null) {
            CommentDeletionReceiver.unregister(this, commentDeletionReceiver);
            // Nulled after unregistering, so a repeated call does not unregister twice.
            commentDeletionReceiver = null;
        }
    }

    @Override
    protected boolean shouldShowNetTipToast() {
        return true;
    }

    private void registerCommentReceiver() {
        commentDeletionReceiver = new CommentDeletionReceiver(this);
        CommentDeletionReceiver.register(this, commentDeletionReceiver);
    }

    private void initReport() {
        ListReportHelper.attach(listView, new ListReportListener(this));
    }

    private void observeUserRequests() {
        // Events are delivered on the main thread, and bindView ends the subscription together
        // with listView.
        RxBus.getDefault().toObservable(UserDetailRequest.class)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(RxLifecycleAndroid.bindView(listView))
                .subscribe(new RequestSubscriber(this));
    }

    @Override
    protected boolean shouldEnableImmersiveMode() {
        return true;
    }

    @Override
    public boolean isStatusBarLightMode() {
        return true;
    }

    @Override
    public int getStatusBarColor() {
        return 0;
    }

    @Override
    public boolean isFullScreenMode() {
        return true;
    }

    /**
     * With no intent the activity quits and the fields keep their defaults, so isGuest stays true
     * and both ids stay empty.
     */
    private void parseIntent() {
        Intent intent = getIntent();
        if (intent != null) {
            coralUid = StringUtils.nullToEmpty(intent.getStringExtra("coralUid"));
            coralUin = StringUtils.nullToEmpty(intent.getStringExtra("coralUin"));
            fromUserCenter = intent.getBooleanExtra("is_from_user_center", false);

            isGuest = isGuest(coralUid, coralUin);

            Properties pro = new PropertiesSafeWrapper();
            // Reports the entry as "guest" or "host" depending on whose profile is being opened.
            pro.put("type", isGuest ? "guest" : "host");
            BossReporter.report(this, "boss_user_center_enter", pro);
        } else {
            quitActivity();
        }
    }

    private void initViews() {
        rootLayout = (RelativeLayout) findViewById(R.id.user_detail_root);
        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.my_frame_layout);
        refreshLayout.setStatus(3);
        refreshLayout.setHasTopShadow(false);
        initTitleBar();
        initListView();
    }

    /**
     * Returns false (own profile) only when a user is logged in and both the stored uid and uin
     * equal the arguments, ignoring case. For example, a matching uid with a different uin gives
     * true. Being logged out also gives true.
     */
    private boolean isGuest(String coralUid, String coralUin) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            GuestInfo guestInfo = userInfo.getGuestInfo();
            if (guestInfo != null && guestInfo.getCoral_uid().equalsIgnoreCase(coralUid)
                    && guestInfo.getUin().equalsIgnoreCase(coralUin)) {
                return false;
            }
        }
        return true;
    }


    private void initListView() {
        listView = (PullRefreshListView) findViewById(R.id.timeline_list);
        listView.setSelector(R.drawable.translucent_background);
        listView.setBackgroundColor(getResources().getColor(R.color.user_detail_list_divider_bg));
        listView.setDivider(getResources().getDrawable(R.drawable.user_detail_list_divider));
        listView.setDividerHeight(1);
        listView.setHasHeader(false);
        listView.setPullTimeTag("TAG_USER_DETAIL");

        // In the user-center mode the pull header is replaced by the profile header, and the title
        // bar fades with scrolling. Otherwise an empty View stands in as the header, the title
        // reads "评论", and the list is laid out below the title bar.
        if (fromUserCenter) {
            PullHeadView headView = listView.getHeaderView();
            listView.removeHeaderView(headView);
            headerView = createListHeader();
            listView.addHeaderView(headerView);
            listView.setOnScrollPositionListener(new TitleAlphaScrollListener());
        } else {
            PullHeadView headView = listView.getHeaderView();
            listView.removeHeaderView(headView);
            listView.addHeaderView(new View(this));

            titleBar.setTitleText("评论");
            // This mutates the existing params without calling setLayoutParams, so the rule only
            // applies at the next layout pass.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) refreshLayout.getLayoutParams();
            lp.addRule(RelativeLayout.BELOW, titleBar.getId());

        }

        listView.setFooterDividersEnabled(false);
        listView.setHeaderDividersEnabled(false);
        listView.setFootViewAddMore(true, true, true);
        listView.setOnRefreshListener(new RefreshListener(this));
        refreshLayout.setRetryButtonClickedListener(new RetryListener(this));
        listView.setOnClickFootViewListener(new FootClickListener(this));

        // isGuest is fixed at construction, so it must already be parsed at this point.
        adapter = new UserDetailAdapter(listView, recordGroups, isGuest);
        adapter.setListener(this);
        listView.setAdapter(adapter);

        // Both helpers need the adapter, so they are created after it.
        commentController = new CommentController(listView, adapter);
        touchHandler = new UserMessageTouchHelper(rootLayout, adapter);
    }

    private void initTitleBar() {
        titleBar = (TitleBar) findViewById(R.id.title_bar_outside);
        smallAvatarView = (AsyncImageView) titleBar.findViewById(R.id.small_avatar);

        smallAvatarView.setOnClickListener(new AvatarClickListener(this));
        titleBar.setOnLeftBtnClickListener(new BackClickListener(this));
    }


    /**
     * Only has an effect in user-center mode: it makes the title bar transparent and hides the
     * small avatar.
     */
    final void collapseTitleBar() {
        if (fromUserCenter) {
            titleBar.setBackgroundColor(0);
            smallAvatarView.setVisibility(View.GONE);
        }
    }

    private void showTitleBarSolid() {
        titleBar.setBackgroundColor(getResources().getColor(R.color.user_detail_top_title_bar_bg));
        smallAvatarView.setVisibility(View.VISIBLE);
    }


    private ListHeaderView createListHeader() {
        listHeader = new ListHeaderView(this);
        avatarView = (AsyncImageView) listHeader.findViewById(R.id.avatar);
        usernameView = (TextView) listHeader.findViewById(R.id.username);
        return listHeader;
    }

    /**
     * Resets the cursor so loadDetail asks for the first page again. It also clears dataLoaded so
     * hasValidData re-applies the first-load checks.
     */
    final void refreshData() {
        hasNext = true;
        dataLoaded = false;
        lastReplyId = "";
        lastPubTime = "";
        listView.setFootViewAddMore(true, hasNext, false);
        loadDetail(true);
        BossReporter.report(this, "boss_user_detail_pull_to_refresh");
    }

    /**
     * On the own profile both ids are sent empty. This activity is passed along with the request
     * posted to BackgroundTasks.
     */
    private void loadDetail(boolean isShowLoading) {

        String guestId = isGuest ? coralUid : "";
        String mbId = isGuest ? coralUin : "";
        BackgroundTasks.post(RequestFactory.getInstance().getUserDetail(guestId, mbId, lastReplyId, lastPubTime, isShowLoading), this);
    }

    /**
     * Each group is judged by its last item. A group is dropped when it is null or empty, when its
     * last item is null, when ReplyRecordSp marks that comment and reply as read, or when the
     * status is "1". For example, [A], [], [B with status "1"], [C] yields [A], [C] when A and C
     * are unread. The method also updates hasNext, the cursor and the footer as side effects.
     */
    private List<List<RecordItem>> parseRecords(final UserDetailInfo userDetailInfo) {
        hasNext = 1 == userDetailInfo.getBnext();
        List<List<RecordItem>> recordLists = userDetailInfo.getRecordList();
        List<List<RecordItem>> recordListFiltered = new ArrayList<List<RecordItem>>();

        for (List<RecordItem> recordList : recordLists) {
            if (recordList == null || recordList.isEmpty()) {
                continue;
            }
            RecordItem record = recordList.get(recordList.size() - 1);
            if (record == null) continue;

            if (ReplyRecordSp.isReadReply(record.getCommentId(),
                    record.getReplyId())) {
                continue;
            }
            if ("1".equals(record.getStatus())) {
                continue;
            }
            // Only the last item of each kept group is flagged as mine.
            record.setIsMine(!isGuest);
            recordListFiltered.add(recordList);
        }

        // The cursor advances even when every group was filtered out, so the next load-more
        // continues past them.
        lastReplyId = userDetailInfo.getLastReplyId();
        lastPubTime = userDetailInfo.getLastPubTime();
        listView.setFootViewAddMore(true, hasNext, false);
        return recordListFiltered;
    }

    /**
     * Replaces the whole list with the first page. The head URL and nickname prefer the mb
     * variants when they are non-empty, and sex "0" picks the woman default avatar.
     */
    final void showUserInfo(final UserDetailInfo userDetailInfo) {
        com.tencent.reading.user.model.GuestInfo userInfo = userDetailInfo.getUserInfo();
        String headIcon;
        if (StringUtils.isEmpty(userInfo.getMbHeadUrl())) {
            headIcon = userInfo.getHeadUrl();
        } else {
            headIcon = userInfo.getMbHeadUrl();
        }
        int drawableResId;
        if (userInfo.getSex().equals("0")) {
            drawableResId = R.drawable.default_comment_user_woman_icon;
        } else {
            drawableResId = R.drawable.default_comment_user_man_icon;
        }

        // avatarView and usernameView exist only when createListHeader ran in user-center mode, so
        // they are touched only under this flag.
        if (fromUserCenter) {
            avatarView.setUrl(headIcon, ImageRequest.ImageType.DEFAULT, drawableResId);
            smallAvatarView.setUrl(headIcon, ImageRequest.ImageType.DEFAULT, drawableResId);
            smallAvatarView.setBitmapVisible(false);

            String realUserName;
            if (StringUtils.isEmpty(userInfo.getMbNickName())) {
                realUserName = userInfo.getNick();
            } else {
                realUserName = userInfo.getMbNickName();
            }
            usernameView.setText(realUserName);
        }

        // The list is cleared before parsing, so a refresh never keeps records from an earlier
        // page.
        recordGroups.clear();
        List<List<RecordItem>> recordListFiltered = parseRecords(userDetailInfo);
        // Any empty footer left by an earlier load is removed before deciding again, so
        // showEmptyView can add it back without stacking a second copy.
        if (emptyView != null) {
            listView.removeFooterView(emptyView);
        }
        if (recordListFiltered.isEmpty()) {
            showEmptyView();
        } else {
            listView.getFootView().setVisibility(View.VISIBLE);
            recordGroups.addAll(recordListFiltered);
        }
        adapter.notifyDataSetChanged();
        dataLoaded = true;
    }

    /**
     * The empty tip is inflated once and cached, with a 58dp top margin and text chosen by
     * isGuest. Each call still adds it as a footer.
     */
    @Override
    public void showEmptyView() {
        listView.getFootView().setVisibility(View.GONE);
        if (emptyView == null) {
            emptyView = getLayoutInflater().inflate(R.layout.layout_user_detail_empty_tip, null);
            View emptyLayout = emptyView.findViewById(R.id.empty_layout);
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) emptyLayout.getLayoutParams();
            lp.topMargin = DisplayUtils.dip2px(58);
            TextView emptyInfo = (TextView) emptyView.findViewById(R.id.blank_text);
            if (isGuest) {
                emptyInfo.setText(R.string.user_detail_blank_tip);
            } else {
                emptyInfo.setText(R.string.user_detail_blank_mine_tip);
            }
        }
        listView.addFooterView(emptyView);
    }

    /**
     * Adds a page without clearing. A page whose groups are all filtered adds nothing and does not
     * show the empty view.
     */
    final void appendRecords(UserDetailInfo userDetailInfo) {
        List<List<RecordItem>> recordListFiltered = parseRecords(userDetailInfo);
        recordGroups.addAll(recordListFiltered);
        adapter.notifyDataSetChanged();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Handled on key up so the back key always goes through quitActivity.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            quitActivity();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onHttpRecvError(HttpRequest request, HttpCode code, String msg) {
        // A failed first page falls back to cached data. A failed load-more only resets the
        // footer, with the last flag set to true.
        if (request.getTag().equals(HttpTag.GET_USER_DETAIL)) {
            handleCacheData();
        } else if (request.getTag().equals(HttpTag.GET_USER_DETAIL_MORE)) {
            listView.setFootViewAddMore(true, hasNext, true);
        }
    }

    @Override
    public void onHttpRecvOK(HttpRequest request, Object obj) {
        UserDetailInfo userDetailInfo = ((UserDetailInfo) obj);
        boolean isDataValid = hasValidData(userDetailInfo);
        // The refresh indicator finishes on every response, whether the data is valid or not.
        listView.setLoadComplete(isDataValid);

        if (!isDataValid) {
            // A ret of -1 marks that login is needed and opens the login screen.
            if (userDetailInfo.getRet() == -1) {
                LoginStateSp.setNeedLogin(true);
                LoginActivity.start(this, true);
            }

            // The own profile falls back to cached data, while a guest profile only switches the
            // refresh layout to status 2.
            if (!isGuest) {
                handleCacheData();
            } else {
                refreshLayout.setStatus(2);
            }
        } else {
            handleServerData(((UserDetailInfo) obj), (HttpTag) request.getTag());
        }
    }

    @Override
    public void onHttpRecvCancelled(HttpRequest request) {
        refreshLayout.setStatus(2);
    }

    /**
     * A non-null recordList is always required. After the first load that alone is enough, because
     * an empty list then means the records were processed and the empty view shows. Before it, ret
     * must be 0 and userInfo and stats must be non-null. For example, dataLoaded false, ret 0 and
     * stats null gives false.
     */
    final boolean hasValidData(UserDetailInfo userDetailInfo) {
        boolean isDataValid = false;
        // recordList为空的情况有两种，一种是数据的确存在，但已被处理；另外一种真的没数据。
        // 当recordList为空但dataLoaded为true时，显示无数据
        if (userDetailInfo.getRecordList() != null) {
            if (dataLoaded) {
                isDataValid = true;
            } else {
                if (userDetailInfo.getRet() == 0 && userDetailInfo.getUserInfo() != null && userDetailInfo.getStats() != null) {
                    isDataValid = true;
                }
            }
        }
        return isDataValid;
    }


    public UserDetailAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void showPlusOne(int touchX, int touchY) {
        if (plusOneView == null) {
            plusOneView = new TextView(this);
            plusOneView.setText("+1");
            plusOneView.setTextColor(Color.parseColor("#ff0000"));
            plusOneView.setTextSize(18);
            plusOneView.setVisibility(View.GONE);
            rootLayout.addView(plusOneView);
            plusAnimation = AnimationUtils.loadAnimation(this, R.anim.plus_up);
            plusAnimation.setAnimationListener(new PlusAnimationListener(this));
        }

        // New params on every call move the reused view to the latest touch point.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The top margin is the touch Y minus the status bar height, while the left margin is the
        // touch X unchanged.
        lp.setMargins(touchX, touchY - DisplayUtils.getStatusBarHeight(this), 0, 0);
        plusOneView.setLayoutParams(lp);
        plusOneView.setVisibility(View.VISIBLE);
        plusOneView.startAnimation(plusAnimation);
    }


    public void handleServerData(UserDetailInfo detailInfo, HttpTag type) {
        BackgroundTasks.post(new ServerDataTask(this, "UserDetailActivity_handleAnnotationFromServer", detailInfo, type), 3);
    }

    public void handleCacheData() {
        BackgroundTasks.post(new CacheTask(this, "UserDetailActivity_handleAnnotationFromCache"), 3);
    }

    /**
     * Posted on RxBus and received by the RequestSubscriber that observeUserRequests attaches
     * while listView is alive.
     */
    public static class UserDetailRequest extends BaseEvent {
        public String uid;
        public String uin;
        public String replyId;

        public UserDetailRequest(String uid, String uin, String replyId) {
            this.uid = uid;
            this.uin = uin;
            this.replyId = replyId;
        }

    }

    public void saveAsync(UserDetailInfo userDetailInfo, HttpTag tag) {
        // The save runs on the application's thread pool, not on the caller's thread.
        Application.getThreadPool().execute(new SaveTask(this, userDetailInfo, tag));
    }

    /**
     * Attached only in user-center mode, where headerView is the profile header it measures.
     */
    private class TitleAlphaScrollListener implements PullRefreshListView.OnScrollPositionListener {

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            int titleHeight = titleBar.getHeight();
            int headerY = DensityUtils.getY(headerView);
            int titleY = DensityUtils.getY(titleBar);
            // Vertical gap between the header's top and the title bar's top.
            int headerToTitleDist = headerY - titleY;

            // The title stays transparent while the gap exceeds half the title height and the
            // first item is still visible. For example, with a 100px title, a 60px gap collapses
            // it, while a 30px gap makes it solid with alpha 1 - 0.3 * 2 = 0.4.
            if (headerToTitleDist > titleHeight / 2 && firstVisibleItem <= 0) {
                collapseTitleBar();
                titleBar.setAlpha(1.f);
            } else {
                showTitleBarSolid();
                // make title alpha
                float alpha = 1.f - ((float) headerToTitleDist / titleHeight) * 2;
                // At a gap of half the title height or more, alpha is zero or below and is
                // skipped, so the previous alpha stays.
                if (alpha > 0) {
                    titleBar.setAlpha(alpha);
                }
            }
        }
    }

    private void observeLogin() {
        LoginSubscriber subscriber = new LoginSubscriber(this);
        RxBus.getDefault().toObservable(LoginEvent.class)
                .compose(this.lifecycleProvider.<LoginEvent>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(subscriber);
    }
}
