/*
 * Shows the news list for one tag, with an optional encyclopedia header and keyword row, and lets
 * the user follow or unfollow the tag. onCreate and onNewIntent both parse the intent into the tag
 * fields, bind views and listeners, build a fresh adapter, request the tag's news index, load the
 * follow count and check for auto-follow, in that order. The index response gives an ordered id
 * list plus items. filterNewItems pages through idsList from idsOffset twenty ids at a time, and
 * by-id responses append further pages. Follow state is kept in CacheManager per login account,
 * and changeFocus updates it, swaps the title bar buttons and broadcasts the change. tagName,
 * tagId and hasBaike are static, so every instance shares the latest parsed values.
 */
package com.tencent.reading.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.cache.CacheManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.api.ApiRequestFactory;
import com.tencent.reading.http.HttpEngine;
import com.tencent.reading.job.image.AsyncImageView;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.jobqueue.JobPriority;
import com.tencent.reading.managers.LoadingManager;
import com.tencent.reading.model.LoadEvent;
import com.tencent.reading.model.pojo.FocusIdsItem;
import com.tencent.reading.model.pojo.FocusTagBaike;
import com.tencent.reading.model.pojo.FocusTagIDSItem;
import com.tencent.reading.model.pojo.FocusTagIndex;
import com.tencent.reading.model.pojo.ImageType;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.Keywords;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.shareprefrence.AccountPreferences;
import com.tencent.reading.shareprefrence.ChannelVersionPrefs;
import com.tencent.reading.shareprefrence.WeiXinUserSp;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.reading.system.callback.AutoLoadCallback;
import com.tencent.reading.system.observable.AppObservable;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.adapter.FocusResultAdapter;
import com.tencent.reading.ui.search.FlowLayout;
import com.tencent.reading.ui.view.DataSheetDialog;
import com.tencent.reading.ui.view.FocusSuccessDialog;
import com.tencent.reading.ui.view.FocusTagItemView;
import com.tencent.reading.ui.view.LoginTipsBar;
import com.tencent.reading.ui.view.PullRefreshListView;
import com.tencent.reading.ui.view.PullToRefreshFrameLayout;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.ToastManager;
import com.tencent.reading.utils.ActivityRouter;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.BroadcastUtils;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 专题结果页
 */
public class FocusListResultActivity extends NavActivity implements
        AutoLoadCallback, RequestCallback {

    private static final String TAG = FoucusListActivity.class.getSimpleName();

    FocusResultAdapter adapter;
    /**
     * Receives message codes 4, 32, 8 and 1001 from the HTTP callbacks; parseIntent creates a new
     * one only when the intent carries extras.
     */
    ResultHandler handler;

    private static String tagName   = null; // 显示该tag对应的资讯列表

    private static boolean hasBaike = false;
    /**
     * Starts as "-1", but parseIntent sets "" when the extra is missing. The follow paths parse it
     * as an int, so it must be numeric before follow state is read or changed.
     */
    private static String tagId   = "-1";

    private String tagType          = ""; // 专题类型
    private String stockCode        = ""; // 股票代码

    private boolean focused         = false;
    /**
     * Set by changeFocus to focused XOR initialFocused, so it is true only when the current follow
     * state differs from the one recorded by refreshFocusState. quitActivity sends its two
     * broadcasts only when it is true.
     */
    private boolean needRecommendTips = false;
    private boolean initialFocused  = false;
    private boolean loginPrompted   = false;
    private boolean pendingRefresh  = false;
    private boolean loggedIn        = false;
    /**
     * True whenever the intent has the from_focus_list extra, whatever its value; quitActivity
     * then returns to FoucusListActivity.
     */
    private boolean fromFocusList   = false;
    private int focusCount = 0;
    private String accountId = null;
    protected LoginTipsBar loginTipsBar             = null;

    boolean clickable = true;

    private TitleBar titleBar       = null;
    private RelativeLayout resultLayout = null; // 主内容显示区域
    private PullToRefreshFrameLayout refreshLayout    = null;
    PullRefreshListView   listView;

    private View maskView;
    RelativeLayout addFocusView;
    Button unfocusButton;

    private DataSheetDialog dataSheetDialog;
    private FocusSuccessDialog successDialog;

    /**
     * Ordered ids from the index response. filterNewItems reads pages of it starting at idsOffset,
     * and requestTagNews replaces it with an empty list before each index request.
     */
    List<FocusIdsItem> idsList = null;
    /**
     * Set from each response; onLoadComplete shows the footer's complete state when it is true and
     * the load-more state when it is false.
     */
    boolean hasMore = false;

    private View baikeHeaderView;
    private View titleHeaderView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // parseIntent must run first, because initViews reads hasBaike for the headers, resetViews
        // shows tagName and the request uses the tag fields. initViews must come before
        // initListeners and initAdapter because both use listView.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.focus_list_result_activity);
        parseIntent(getIntent());
        initViews();
        resetViews();
        initListeners();
        initAdapter();
        requestTagNews();
        loadFocusCount();
        checkFollowState();
        ImageLoader.getInstance().setTagPriority((String) null, JobPriority.DEFAULT);
    }

    /**
     * 检查专题是否关注<br/>
     * 免关注进入专题的情况下，自动关注，但是要先让用户登录
     */
    private void checkFollowState() {
        // Only intents with a non-blank scheme_from extra take the auto-follow path. The activity
        // is registered with LoginActivity first; this activity's onSuccess runs
        // refreshFocusState, which follows the tag if it is not yet followed.
        if (mSchemeFrom != null && mSchemeFrom.trim().length() > 0) {
            promptLogin();  //自动关注进入专题需要提示登录
            String account = getLoginAccount();
            // An empty account means no QQ or WX login, so only the login tips bar is shown and
            // nothing is followed yet.
            if (account.length() == 0) {
                if (loginTipsBar != null) {
                    showLoginTips(true);
                }
            } else {
                //判断是否关注,没有关注,自动关注
                if (!CacheManager.getInstance().isFocused(account, tagName, Integer.parseInt(tagId))) {
                    changeFocus(true);
                    ReportManager.reportEvent(this, "boss_follow_click");
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // Repeats the onCreate setup for the new intent. The static tag fields are overwritten, a
        // new adapter replaces the old list contents, and existing header views are reused rather
        // than inflated again.
        super.onNewIntent(intent);
        parseIntent(intent);
        initViews();
        resetViews();
        initListeners();
        initAdapter();
        requestTagNews();
        loadFocusCount();
        checkFollowState();
    }

    /**
     * 从缓存中获取关注总数
     */
    private void loadFocusCount() {
        accountId = getLoginAccount();
        if (accountId.length() > 0) {
            focusCount = CacheManager.getInstance().getFocusCount(accountId);//从缓存中获取关注总数
        }
    }

    private void initAdapter() {
        adapter = new FocusResultAdapter(this, listView);
        listView.setAdapter(adapter);
    }

    /** 拉热点信息 */
    final void requestTagNews() {
        idsList = new ArrayList<FocusIdsItem>();
        // This activity is the callback, so the result arrives in onHttpRecvOK or onHttpRecvError.
        // requestTagNews is also reached from the pull-to-refresh runnable
        // FocusListResultActivity$3$1.
        TaskManager.startHttpTask(ApiRequestFactory.getInstance().getTagNewsIndex(tagId, aid, tagName, tagType,
                stockCode), this);
    }

    String aid = "";
    private void initListeners() {

        titleBar.setBackClickListener(new BackClickListener(this));

        listView.setOnRefreshListener(new RefreshListener(this));

        listView.setOnItemClickListener(new ItemClickListener(this));

        listView.setOnScrollListener(new ScrollListener(this));
    }

    /**
     * 打开详情
     *
     * @param position 点击的location
     */
    void openNewsDetail(int position) {
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // The item is looked up with the position exactly as passed, and ActivityRouter chooses
        // the detail activity class per item. The position also travels as a string extra.
        Item item = (Item) adapter.getItem(position);
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putString("com.tencent_news_detail_chlid", "news_news_focus");
        bundle.putString("com.tencent.reading.newsdetail", "天天快报");
        bundle.putString("com.tencent_news_list_item", "" + position);
        bundle.putBoolean("is_related_news", true);
        bundle.putBoolean("web_open_zoom", true);
        intent.putExtras(bundle);
        intent.setClass(this, ActivityRouter.getDetailActivityClass(item));
        startActivity(intent);
    }

    /**
     * 接口拉取数据前开始显示
     */
    private void resetViews() {
        titleBar.showBackButton();
        AccountManager.getInstance().getUserInfo();
        titleBar.setTitleTextOnly(tagName);
        addFocusView.setVisibility(View.GONE);
    }

    /**
     * 解析传入参数
     * @param intent 输入intent
     */
    private void parseIntent(Intent intent) {
        // Every string extra is trimmed and a missing one becomes ""; for example, a tagId of "
        // 123 " becomes "123". Without extras nothing changes, so the static fields keep the
        // previous intent's values.
        if (intent != null) {
            Bundle extras = intent.getExtras();
            if (extras != null) {
                hasBaike = extras.getBoolean("hasBaike", false);
                tagName = extras.getString("tagName") == null ? "" : extras.getString("tagName").trim();
                tagId = extras.getString("tagId") == null ? "" : extras.getString("tagId").trim();
                aid = extras.getString("aid") == null ? "" : extras.getString("aid").trim();
                tagType = extras.getString("tagtype") == null ? "" : extras.getString("tagtype").trim();
                stockCode = extras.getString("stockCode") == null ? "" : extras.getString("stockCode").trim();
                loggedIn = AppObservable.getInstance().getLoginObservable().isLoggedIn();
                handler = new ResultHandler(this);
                if (intent.hasExtra("from_focus_list")) {
                    fromFocusList = true;
                }else{
                    fromFocusList = false;
                }
                mSchemeFrom = extras.getString("scheme_from");
            }
        }
    }

    /**
     * 初始化view
     */
    private void initViews() {
        resultLayout = (RelativeLayout) findViewById(R.id.focus_result_layout);

        titleBar = (TitleBar) findViewById(R.id.title_bar);
        addFocusView = titleBar.getmAddFocus();
        unfocusButton = titleBar.getmUnfocus();
        unfocusButton.setText("取消关注");

        refreshLayout = (PullToRefreshFrameLayout) findViewById(R.id.focus_result_content);
        listView = refreshLayout.getPullToRefreshListView();

        maskView = findViewById(R.id.mask_view);

        listView.setAutoLoading(true);
        listView.setHasFooter(true);
        listView.setHasHeader(false);
        // Starts in the same list status that showContentState sets; onLoadComplete,
        // showLoadingState and showNoNetwork switch it to 0, 1 and 2.
        refreshLayout.setListStatus(3);

        dataSheetDialog = new DataSheetDialog(this, R.style.MMTheme_DataSheet);
        successDialog = (FocusSuccessDialog) findViewById(R.id.success_dlg);

        loginTipsBar = (LoginTipsBar) findViewById(R.id.news_logintips_bar);
        loginTipsBar.bringToFront();

        updateHeaderViews();
    }

    /**
     * 更新头部显示view
     */
    private void updateHeaderViews() {
        // Without an encyclopedia entry both headers are detached but kept in their fields. With
        // one, each header is added only while its field is still null.
        if (!hasBaike) {
            // 没有百科信息则隐藏掉
            removeHeaderViews();
        } else {
            // 下面显示的资讯头部
            if (baikeHeaderView == null) {
                baikeHeaderView = createBaikeView();
                listView.addHeaderView(baikeHeaderView);
            }
            // 最新报道
            if (titleHeaderView == null) {
                titleHeaderView = createTitleView();
                listView.addHeaderView(titleHeaderView);
            }
        }
    }

    /**
     * 提示登录
     */
    private void promptLogin() {
        if (!loginPrompted) {
            LoginActivity.registerListener(this);
            loginPrompted = true;
        }
    }

    /**
     * 取消提示登录
     */
    private void cancelLoginPrompt() {
        if (loginPrompted) {
            LoginActivity.unregisterListener(this);
            loginPrompted = false;
        }
    }

    /**
     * 改变关注状态，如果未登录就打开登录页面
     *
     * @param add true表示加关注, false 表示去掉关注
     */
    void changeFocus(final boolean add) {
        // Both buttons are disabled on every call, including the limit and login paths that change
        // nothing. The delayed FocusListResultActivity$6 runnable or onResume enables them again,
        // so taps within that second are ignored.
        addFocusView.setEnabled(false);
        unfocusButton.setEnabled(false);

        addFocusView.postDelayed(new FocusListResultActivity$6(this), 1000);

        String account = getLoginAccount();
        if (account.length() > 0) {
            focusCount = CacheManager.getInstance().getFocusCount(account);
            if (add) {
                // At or above the limit the add is refused. For example, with a limit of 30 and 30
                // tags followed, the dialog opens and the cache, buttons and broadcasts are left
                // untouched.
                if (focusCount >= ChannelVersionPrefs.getMaxFocusCount()) {
                    dataSheetDialog.show();
                    return;
                }
                CacheManager.getInstance().addFocus(account, tagName, Integer.valueOf(tagId));
                focusCount++;
                CacheManager.getInstance().saveFocusRecord(account, tagId);
                successDialog.setTagName(tagName);
                successDialog.show();
                addFocusView.setVisibility(View.GONE);
                unfocusButton.setVisibility(View.VISIBLE);
                focused = true;
                // XOR against initialFocused. Starting unfollowed and following gives true;
                // starting followed, unfollowing and then following again gives false.
                if (focused ^ initialFocused) {
                    needRecommendTips = true;
                } else {
                    needRecommendTips = false;
                }
            } else {
                CacheManager.getInstance().removeFocus(account, Integer.valueOf(tagId));
                CacheManager.getInstance().removeFocusRecord(account, tagId, tagName);
                focusCount--;
                successDialog.hide();
                ToastManager.getInstance().showTips("关注已取消");
                addFocusView.setVisibility(View.VISIBLE);
                unfocusButton.setVisibility(View.GONE);
                focused = false;
                if (focused ^ initialFocused) {
                    needRecommendTips = true;
                } else {
                    needRecommendTips = false;
                }
            }
            broadcastRefresh(add);
        } else {
            // Not logged in, so this activity is registered with LoginActivity before the login
            // screen opens. FLAG_ACTIVITY_CLEAR_TOP brings an existing LoginActivity in the task
            // forward and clears anything above it.
            promptLogin();
            Intent intent = new Intent();
            intent.setClass(this, LoginActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.putExtra("com.tencent.reading.login_from", 24);
            startActivity(intent);
        }
    }

    /**
     * 发送关注变化的广播
     *
     * @param add true表示加关注, false 表示去掉关注
     */
    private void broadcastRefresh(boolean add) {
        // Two broadcasts carry the same change. The first sends the tag id plus a boolean add
        // flag; the second sends isAdd inverted as an int, 0 for a follow and 1 for an unfollow.
        Intent intent = new Intent("focus_list_refresh_action");
        Bundle b = new Bundle();
        b.putString("focus_list_refresh_id", tagId);
        b.putBoolean("focus_list_op_type", add);
        intent.putExtras(b);
        BroadcastUtils.sendBroadcast(this, intent);

        Intent intent01 = new Intent("focus_tag_refresh_in_special");
        intent01.putExtra("tagId", tagId);
        intent01.putExtra("isAdd", add ? 0 : 1);
        BroadcastUtils.sendBroadcast(this, intent01);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On each resume the follow count is reread from the cache and both buttons are enabled
        // again, which also ends any one-second lock from changeFocus. The dialogs then reapply
        // the current theme.
        reloadFocusCount();
        addFocusView.setEnabled(true);
        unfocusButton.setEnabled(true);
        if (dataSheetDialog != null) {
            dataSheetDialog.applyTheme();
        }
        if (successDialog != null) {
            successDialog.applyTheme();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what was set up here: the LoginActivity listener from promptLogin, the
        // AppObservable registration, and pending image loads under the tag_focus_list tag.
        cancelLoginPrompt();
        AppObservable.getInstance().unregister(this);
        ImageLoader.getInstance().cancelTag("tag_focus_list");
    }

    /**
     * 从缓存中读取数据
     */
    private void reloadFocusCount() {
        String account = getLoginAccount();
        if (account.length() > 0) {
            accountId = account;
            focusCount = CacheManager.getInstance().getFocusCount(accountId);
        }
    }

    final void showLoadingState() {
        // Used when the index response is null or its ret is not "0"; both follow buttons are
        // hidden along with the list status change.
        addFocusView.setVisibility(View.GONE);
        unfocusButton.setVisibility(View.GONE);
        refreshLayout.setListStatus(1);
    }

    final void showNoNetwork() {
        ToastManager.getInstance().showWarning(getString(R.string.string_http_data_nonet));
        addFocusView.setVisibility(View.GONE);
        unfocusButton.setVisibility(View.GONE);
        refreshLayout.setRetryButtonClickedListener(new RetryClickListener(this));
        refreshLayout.setListStatus(2);
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void applyTheme() {
        if (this.titleBar != null) {
            this.titleBar.applyTheme(this);
        }
        if (this.adapter != null) {
            this.adapter.notifyDataSetChanged();
        }
        if (this.refreshLayout != null) {
            this.refreshLayout.applyTheme();
        }
        this.themeSettingsHelper.setViewBackgroundColor(this,
                this.maskView, R.color.mask_page_color);
        this.themeSettingsHelper.setViewBackgroundColor(this,
                this.listView, R.color.timeline_home_bg_color);
        this.themeSettingsHelper.setListSelector(this,
                this.listView, R.drawable.list_selector);
        this.themeSettingsHelper.setListViewDivider(this,
                this.listView, R.drawable.house_dividing_line);
        if (this.loginTipsBar != null) {
            this.themeSettingsHelper.setViewBackgroundColor(this, loginTipsBar.getmLayout(), R.color.logintips_bg_color);
            this.themeSettingsHelper.setTextViewColor(this, loginTipsBar.getmText(), R.color.logintips_text_color);
        }
    }

    @Override
    public void onSuccess(String result) {
        refreshFocusState();
    }

    public void refreshFocusState() {
        // initialFocused is set before any automatic follow. If the add succeeds, an auto-follow
        // here leaves needRecommendTips true: initial false, changeFocus(true) makes focused true,
        // so the XOR is true.
        focused = CacheManager.getInstance().isFocused(getLoginAccount(), tagName, Integer.valueOf(tagId));
        initialFocused = focused;
        if (!focused) {
            // An unfollowed tag is followed immediately, subject to the same limit and login
            // checks as a tap.
            changeFocus(true);
        } else {
            addFocusView.setVisibility(View.GONE);
            unfocusButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onFailure(String result) {
        LoadingManager.dismiss();
    }

    @Override
    public void onCancel() {
        LoadingManager.dismiss();
    }

    @Override
    public void onStateEvent(LoadEvent event) {
    }

    /**
     * Returns the account when the login type is "QQ" and the user info is available, the
     * WeiXinUserSp openid when it is "WX", and "" otherwise. Callers treat a non-empty result as
     * logged in.
     */
    private String getLoginAccount() {
        String account = "";
        if ("QQ".equals(AccountPreferences.getLoginType())) {
            UserInfo user = AccountManager.getInstance().getUserInfo();
            if (user.isAvailable()) {
                account = user.getAccount();
            }
        } else if ("WX".equals(AccountPreferences.getLoginType())) {
            account = WeiXinUserSp.getUserInfo().getOpenid();
        }
        return account;
    }

    final void setFooterLoading(boolean is) {
        listView.showFooterLoading(is);
    }

    final void showFooterEnd() {
        listView.getFootView().showComplete();
    }

    /**
     * 页面list加载出来之后更新状态
     */
    final void onLoadComplete() {
        // List status 0 is set once a page is shown. The footer then shows complete when hasMore
        // is true and load more when it is false.
        refreshLayout.setListStatus(0);
        if (hasMore) {
            listView.getFootView().showComplete();
        } else {
            listView.getFootView().showLoadMore();
        }
    }

    final void showContentState() {
        refreshLayout.setListStatus(3);
    }

    @Override
    public void onHttpRecvOK(HttpCommand command, Object result) {
        if (HttpTag.GET_TAG_NEWS_INDEX.equals(command.getHttpTag())) {

            FocusTagIndex resData = (FocusTagIndex) result;

            // A null result or a ret other than "0" falls into showLoadingState, after which
            // message 8 is still sent below.
            if (resData == null || !"0".equals(resData.getRet())){
                showLoadingState();
            } else {
                List<Item> resList;
                // An empty idlist returns before message 8 is sent.
                if (resData.getIdlist().size() < 1){
                    return;
                }
                FocusTagIDSItem subItem = resData.getIdlist().get(0);
                idsList = subItem.getIds();
                resList = subItem.getNewslist();
                // If either list is empty, message 4 replaces the usual 32 and 8, and the adapter
                // keeps its previous data.
                if (idsList.size() == 0 || resList.size() == 0){
                    handler.sendEmptyMessage(4);
                    return;
                } else {
                    // Reset before filtering so this first page starts at id 0 and leaves
                    // idsOffset at the end of that page.
                    idsOffset = 0;
                    List<Item> nList = filterNewItems(resList);
                    if (hasBaike) {
                        bindBaikeHeader(result);
                    }
                    hasMore = false;
                    // Derived from the id count, not from the page: with 25 ids hasMore is false,
                    // and with 12 ids it is true.
                    if (20 <= idsList.size()){
                        hasMore = false;
                    } else {
                        hasMore = true;
                    }
                    // setData replaces the list; the by-id branch below uses addData to append.
                    adapter.setData(nList);
                    adapter.notifyDataSetChanged();
                    handler.sendEmptyMessage(32);
                }
            }
            handler.sendEmptyMessage(8);
        } else if (HttpTag.GET_TAG_NEWS_BY_ID.equals(command.getHttpTag())) {
            FocusTagIndex resData = (FocusTagIndex) result;
            Map<String,String> bData = command.getExtraInfo();
            // Both values come from the command's extra info, and the key "maxExcceeded" is used
            // with that spelling. Integer.valueOf throws if newLastIndex is missing or not
            // numeric.
            int offset = Integer.valueOf(bData.get("newLastIndex"));
            String maxExceeded = bData.get("maxExcceeded");
            if (resData == null || !"0".equals(resData.getRet())){
            } else {
                List<Item> resList = filterNewItems(resData.getNewslist());
                adapter.addData(resList);
                adapter.notifyDataSetChanged();
                // True only when maxExcceeded is exactly "0"; a missing value gives false.
                hasMore = "0".equals(maxExceeded);
                if (hasMore) {
                    listView.getFootView().showComplete();
                }
            }
        }
    }

    /**
     * 移除所有head view
     */
    private void removeHeaderViews() {
        // 隐藏掉头部百科
        if (baikeHeaderView != null) {
            listView.removeHeaderView(baikeHeaderView);
        }
        // 隐藏掉最新报道
        if (titleHeaderView != null) {
            listView.removeHeaderView(titleHeaderView);
        }
    }

    /**
     * 百科填充方法, 没有百科数据的话就隐藏百科控件
     *
     * @param result 网络请求到的结果
     */
    private void bindBaikeHeader(Object result) {
        // A missing baike object detaches both headers. Otherwise the header is filled only if
        // baikeHeaderView exists, which requires hasBaike to have been true when initViews ran.
        if (((FocusTagIndex) result).getBaike() == null) {
            removeHeaderViews();
        } else if (baikeHeaderView != null) {
            FocusTagBaike baikeData = ((FocusTagIndex) result).getBaike();

            // 关键字
            Keywords[] keywords = ((FocusTagIndex) result).getRelateKeywords();

            if (titleHeaderView != null) {
                TextView mName = (TextView) titleHeaderView.findViewById(R.id.view_title);
                mName.setText("最新报道");
            }

            // 百科类
            final BaikeViewHolder viewHolder = new BaikeViewHolder();
            viewHolder.titleText = (TextView) baikeHeaderView.findViewById(R.id.tag_name);
            viewHolder.itemLayout = (RelativeLayout) baikeHeaderView.findViewById(R.id.tag_item);
            viewHolder.iconView = (ImageView) baikeHeaderView.findViewById(R.id.baike_icon);
            viewHolder.contentText = (TextView) baikeHeaderView.findViewById(R.id.list_title_text);
            viewHolder.imageView = (AsyncImageView) baikeHeaderView.findViewById(R.id.list_item_image);
            viewHolder.keywordsLayout = (FlowLayout) baikeHeaderView.findViewById(R.id.focus_special_grid);

            // 关键字填充
            if (keywords != null && keywords.length > 0) {
                fillKeywords(keywords, viewHolder.keywordsLayout);
            }

            final String content = baikeData.getText();
            viewHolder.contentText.setText(content);
            final String viewTitle = baikeData.getTitle();
            viewHolder.titleText.setText(viewTitle);
            final String icon = baikeData.getPicUrl();

            final String url = baikeData.getLink();
            Bitmap bitmap;
            if (themeSettingsHelper.isDefaultTheme()) {
                bitmap = BitmapUtils.getDefaultBitmap();
            } else {
                bitmap = BitmapUtils.getDefaultNightBitmap();
            }
            viewHolder.imageView.setUrl(icon, ImageType.SMALL_IMAGE, bitmap);

            viewHolder.itemLayout.setOnClickListener(new BaikeLinkListener(this, url));

            // 内部设置颜色
            applyBaikeColors(viewHolder);

            baikeHeaderView.setOnClickListener(new BaikeClickListener(this));
        }
    }

    /**
     * 百科内部控件颜色设置
     *
     * @param viewHolder 百科attr
     */
    private void applyBaikeColors(BaikeViewHolder viewHolder) {
        viewHolder.contentText.setTextColor(
                getResources().getColor(
                        R.color.list_title_color));
        viewHolder.iconView.setBackgroundResource(R.drawable.day_baike);
        viewHolder.itemLayout.setBackgroundResource(
                R.drawable.rss_new_list_card_bg_selector);
        viewHolder.titleText.setTextColor(
                getResources().getColor(
                        R.color.list_title_color));
    }

    /**
     * 关键字填充
     *
     * @param keywords which will fill
     * @param fLayout  need fill
     */
    private void fillKeywords(Keywords[] keywords, FlowLayout fLayout) {
        // The row is rebuilt from scratch: it is cleared, then a head icon is added first, then
        // one item view per keyword.
        fLayout.removeAllViews();
        ImageView head = new ImageView(this);
        head.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (themeSettingsHelper.isDefaultTheme()) {
            head.setImageDrawable(getResources().getDrawable(R.drawable.focus_head));
        } else {
            head.setImageDrawable(getResources().getDrawable(R.drawable.focus_head));
        }
        fLayout.addView(head);
        fLayout.setVisibility(View.VISIBLE);
        try {
            for (int i = 0; i < keywords.length; i++) {
                // A null keyword anywhere clears the whole row, including items already added, and
                // hides it.
                if (keywords[i] == null) {
                    fLayout.removeAllViews();
                    fLayout.setVisibility(View.GONE);
                    return;
                }

                final String text = keywords[i].getTagname();
                String id = keywords[i].getTagid();
                // A keyword without its own tag id falls back to the current page's tagId.
                if (TextUtils.isEmpty(id)) {
                    id = tagId;
                }
                final String finalId = id;
                // 关键字item样式
                FocusTagItemView item = new FocusTagItemView(this);
                this.themeSettingsHelper.setViewBackground(this, item.getmRoot(), R.drawable.special_grid_text);
                item.getmText().setText(text);
                // The view's tag is always the current tagId, while the click listener receives
                // the keyword's own id, or tagId when it had none.
                item.setTag(tagId);
                item.setOnClickListener(new TagClickListener(this, finalId, text));
                fLayout.addView(item);
            }
        } catch (NumberFormatException nfe) {
            fLayout.removeAllViews();
            fLayout.setVisibility(View.GONE);
        } catch (Resources.NotFoundException rne) {
            fLayout.removeAllViews();
            fLayout.setVisibility(View.GONE);
        }
    }

    /**
     * generate baike header view
     */
    private View createBaikeView() {
        return LayoutInflater.from(this).inflate(R.layout.news_list_item_baike, null);
    }

    private View createTitleView() {
        return themeSettingsHelper.isDefaultTheme()
                ? LayoutInflater.from(this).inflate(R.layout.view_iphone_tree_view_title, null)
                : LayoutInflater.from(this).inflate(R.layout.view_iphone_tree_view_title, null);
    }

    /**
     * 按id列表顺序取出当前一页(最多20条)有标题的资讯
     * @return 当前页的资讯
     */
    private List<Item> filterNewItems(List<Item> resList) {
        // Builds an id-to-item map from the response, skipping null items and null ids; a repeated
        // id keeps the later item. The page is then read in idsList order, not response order.
        List<Item> nList = new ArrayList<Item>();
        HashMap<String, Item> nMap = new HashMap<String, Item>();
        for (Item item:resList){
            if (item == null || item.getId() == null){
                continue;
            }
            nMap.put(item.getId(),item);
        }
        int endPos;
        // The page ends at the smaller of idsOffset + 20 and the list size. With 45 ids and offset
        // 40, endPos is 45; with offset 0, it is 20.
        if (idsOffset + 20 >= idsList.size()){
            endPos = idsList.size();
        } else {
            endPos = idsOffset + 20;
        }
        for (int i = idsOffset; i < endPos; ++i){
            FocusIdsItem idsItem = idsList.get(i);
            if (nMap.containsKey(idsItem.getId())) {
                Item nItem = nMap.get(idsItem.getId());
                nItem.setCommentNum(String.valueOf(idsItem.getComments()));
                // Items with a null or empty title are dropped, so a page can hold fewer than 20
                // items even when more ids remain.
                if (nItem.getTitle() != null && nItem.getTitle().length() > 0){
                    nList.add(nItem);
                }
            }
        }
        // idsOffset moves to endPos whatever was kept, so the next call starts at the following
        // page. From 0 with 45 ids, it moves to 20.
        idsOffset = endPos;
        return nList;
    }

    int idsOffset = 0;

    @Override
    public void onHttpRecvError(HttpCommand command, HttpEngine.HttpCode errorCode, String msg) {
        if (HttpTag.GET_TAG_NEWS_BY_ID.equals(command.getHttpTag()) ||
                HttpTag.GET_TAG_NEWS_INDEX.equals(command.getHttpTag())) {
            // Message 1001 goes out only for the two tag-news requests and only when
            // NetStatusReceiver.networkType is 0. The superclass handler then runs for every
            // error.
            if (NetStatusReceiver.networkType == 0) {
                handler.sendEmptyMessage(1001);
            }
        }
        super.onHttpRecvError(command, errorCode, msg);
    }


    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Back is acted on at ACTION_UP and consumed there; the preceding down event still reaches
        // the superclass.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_UP) {
            quitActivity();
            return true;
        } else {
            return super.dispatchKeyEvent(event);
        }
    }

    @Override
    public void quitActivity() {
        if (needRecommendTips) {
            BroadcastUtils.sendBroadcast(this,
                    new Intent("focus_recommend_tips"));
            BroadcastUtils.sendBroadcast(this,
                    new Intent("focus_channel_refresh"));
        }
        // When the page was opened from the focus list, this starts FoucusListActivity, finishes
        // this activity and plays the push-right slide. Otherwise the superclass quits.
        if (fromFocusList) {
            Intent intent = new Intent(this, FoucusListActivity.class);
            startActivity(intent);
            finish();
            overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
        } else {
            super.quitActivity();
        }
    }


    private float downX, downY, upX, upY;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final float xC = ev.getX();
        final float yC = ev.getY();
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = xC;
            downY = yC;
        } else if (ev.getAction() == MotionEvent.ACTION_UP) {
            upX = xC;
            upY = yC;
            // A right swipe quits: up x must exceed down x by more than 100 dp and by more than
            // the vertical distance. For example, if 100 dp is 300 px, a move from (50, 300) to
            // (400, 350) gives dx 350 and dy 50, so the page quits.
            if (upX > downX
                    && Math.abs(upX - downX) > DisplayUtils.dp2px(100)
                    && Math.abs(upX - downX) > Math.abs(upY - downY)) {
                quitActivity();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * 显示登录提示条
     *
     * @param is 是否显示
     */
    private void showLoginTips(Boolean is) {
        if (loginTipsBar == null || !is){
            return;
        }
        UserInfo user = AccountManager.getInstance().getUserInfo();
        long mQQLoginTipTime = ChannelVersionPrefs.getLoginTipTime();
        // Availability is checked on AccountManager's user info. When it is unavailable, the bar
        // appears after 100 ms and the current time is saved as the login tip time; otherwise the
        // bar is hidden.
        if (!user.isAvailable()) {
            loginTipsBar.postDelayed(new FocusListResultActivity$11(this), 100);
            ChannelVersionPrefs.setLoginTipTime(System.currentTimeMillis());
        } else {
            loginTipsBar.setVisibility(View.GONE);
        }
    }


}
