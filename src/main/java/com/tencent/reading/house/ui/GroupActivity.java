/*
 * Shows the current city's group routes in a list and runs sign-up for one route. On create it
 * reads the route list cached in CityManager2 for the city. A cached list is shown at once while a
 * fresh copy is requested, and with no cache it requests with loading shown. List data reaches the
 * screen through the shared groups list, which a background task and the HTTP callback each clear
 * and refill under a lock on that list before posting a message to handler. Signing up runs click,
 * then login if needed (request 114), then HouseSignUpActivity (request 115), then a mobile or
 * account sign-up request whose reply is turned into a handler message. The static instance lets
 * refresh() re-request the list while this page is alive.
 */
package com.tencent.reading.house.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.reading.R;
import com.tencent.reading.cache.AccountManager;
import com.tencent.reading.command.HttpCommand;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.house.adapter.GroupListAdapter;
import com.tencent.reading.house.request.HouseRequestFactory;
import com.tencent.reading.house.model.BaseResponse;
import com.tencent.reading.house.model.City;
import com.tencent.reading.house.model.Group;
import com.tencent.reading.house.model.GroupList;
import com.tencent.reading.house.model.NameAndMobile;
import com.tencent.reading.house.view.AlertDialog2;
import com.tencent.reading.house.view.GroupTipView;
import com.tencent.reading.house.view.HouseStatusView;
import com.tencent.reading.house.view.LoadingView;
import com.tencent.reading.house.view.OnGroupSignupListener;
import com.tencent.reading.house.view.OnHouseClickListener;
import com.tencent.reading.http.HttpEngine;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.system.PropertiesSafeWrapper;
import com.tencent.reading.task.TaskManager;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.ui.LoginActivity;
import com.tencent.reading.ui.view.TitleBar;
import com.tencent.reading.utils.CityManager;
import com.tencent.reading.utils.CityManager2;
import com.tencent.reading.utils.DisplayUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

@SuppressLint({"ResourceAsColor"})
public class GroupActivity extends BaseActivity implements OnGroupSignupListener, OnHouseClickListener {
    Animation inAnimation;
    private float upY;
    TextView curIndexText;
    // Set by onSignupClick and read by both sign-up requests; while null, neither request is sent.
    Group selectedGroup = null;
    GroupListAdapter groupAdapter;
    LoadingView loadingView;
    City city = null;

    // Set in onCreate and cleared in onDestroy, so refresh() only reaches a live page.
    public static GroupActivity instance = null;
    private LinearLayout emptyContainer;
    private SignupSuccessReceiver signupReceiver;
    // Read from the intent in initData, which runs in onCreate before the first onResume, so the
    // timed event below already sees the right value.
    private Boolean fromNewHouse = false;
    private Button guideButton;
    private View groupView;
    private Animation outAnimation;
    private float downX;
    private float downY;
    // Position of the row whose sign-up button was clicked, stored next to selectedGroup.
    int signupPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // city is read before initViews because the list adapter is built with it. Views must
        // exist before initListeners attaches to them, and initData may then drive the loading
        // view.
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_group);
        this.city = CityManager.getInstance().getCurrentCity();
        initViews();
        initListeners();
        initData();
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("city", this.city.getChannel());
        properties.setProperty("cityname", this.city.getCityname());
        ReportManager.reportEvent(this, "qqhouse_housegroup_clicknum", properties);
    }

    @Override
    protected void onResume() {
        super.onResume();
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("city", this.city.getChannel());
        properties.setProperty("cityname", this.city.getCityname());
        // The timed event starts here and ends in onPause, so each visible stretch is timed on its
        // own, and only when the page was opened from the new-house page.
        if (this.fromNewHouse.booleanValue()) {
            ReportManager.beginTimedEvent(this, "qqhouse_newhouse_housegroup_time", properties);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("city", this.city.getChannel());
        properties.setProperty("cityname", this.city.getCityname());
        if (this.fromNewHouse.booleanValue()) {
            ReportManager.endTimedEvent(this, "qqhouse_newhouse_housegroup_time", properties);
        }
    }

    // Holds the index texts and is faded out by hideIndexView.
    ViewGroup numContainer;
    TextView countText;
    // Sign-up replies with this retcode and a status of 100 are reported with their own message,
    // 775.
    private final int signupRetcode = 21;
    HouseStatusView infoView;
    int routeIndex;

    private void initViews() {
        this.titleBar = (TitleBar) findViewById(R.id.group_title_bar);
        this.titleBar.setTitleText(R.string.group_title);
        this.titleBar.showBackButton();
        this.guideButton = this.titleBar.getRightBtn();
        this.guideButton.setText(R.string.btn_guide);
        this.guideButton.setTextColor(Color.parseColor("#5185e1"));
        this.guideButton.setVisibility(0);
        this.emptyContainer = (LinearLayout) findViewById(R.id.empty_container);
        this.loadingView = (LoadingView) findViewById(R.id.loading_layout);
        this.loadingView.setEmptyView(this.emptyContainer);
        this.groupView = findViewById(R.id.view_group);
        // groups starts empty and is filled only by applyGroupList or a list response.
        this.groupListView = (ListView) findViewById(R.id.lv_group);
        this.groups = new ArrayList<>();
        this.groupAdapter = new GroupListAdapter(this, this.groupListView, this.city);
        this.groupListView.setAdapter(this.groupAdapter);
        this.numContainer = (ViewGroup) findViewById(R.id.num_container);
        this.curIndexText = (TextView) findViewById(R.id.txt_cur_index);
        this.countText = (TextView) findViewById(R.id.txt_count);
        this.infoView = new HouseStatusView(this);
        this.inAnimation = AnimationUtils.loadAnimation(this, R.anim.text_in_alpha);
        this.outAnimation = AnimationUtils.loadAnimation(this, R.anim.text_out_alpha);
        this.tipView = new GroupTipView(this);
    }

    private TitleBar titleBar;
    List<Group> groups;
    ListView groupListView;
    GroupTipView tipView;

    private void initListeners() {
        this.titleBar.setBackClickListener(new BackClickListener(this));
        this.titleBar.setRightBtnClickListener(new GuideClickListener(this));
        this.groupAdapter.setOnGroupSignupListener((OnGroupSignupListener) this);
        this.groupAdapter.setOnHouseClickListener((OnHouseClickListener) this);
        this.groupListView.setOnScrollListener(new ListScrollListener(this));
        this.groupListView.setOnTouchListener(new ListTouchListener(this));
        this.loadingView.setRetryButtonClickedListener(new RetryClickListener(this));
        this.titleBar.setTopClickListener(new TitleTopClickListener(this));
    }

    private void initData() {
        this.fromNewHouse = Boolean.valueOf(getIntent().getBooleanExtra("is_from_newhouse", false));
        this.signupReceiver = new SignupSuccessReceiver(this);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.tencent.reading.house.action.GROUP_SIGNUP_SUCCESS");
        // The receiver only gets this action from senders holding the given permission, and it is
        // unregistered in onDestroy.
        registerReceiver(this.signupReceiver, intentFilter, "com.tencent.reading.house.permission.RECEIVE_BROADCAST", null);
        this.city = CityManager.getInstance().getCurrentCity();
        if (this.city != null) {
            // The cache is keyed by city id; a cached list whose routes are null counts as
            // missing.
            GroupList cmGroupList = CityManager2.getGroupList(this.city.getCityid());
            if (cmGroupList == null || cmGroupList.getRoutes() == null) {
                fetchGroups(true);
                return;
            }
            // show the cached list right away and refresh it in the background
            this.loadingView.setVisibility(0);
            this.loadingView.showState(3);
            this.groupListView.setVisibility(8);
            // The request is started before the cached copy is applied. Both write groups under
            // the same lock, so whichever finishes last decides the list content.
            fetchGroups(false);
            applyGroupList(cmGroupList);
        }
    }

    // isShowLoading only decides whether message 768 is posted first. With no city, nothing is
    // sent and no message is posted.
    private void fetchGroups(boolean isShowLoading) {
        if (this.city != null) {
            if (isShowLoading) {
                this.handler.sendEmptyMessage(768);
            }
            // The reply comes back through onHttpRecvOK or onHttpRecvError on this activity,
            // matched by the request's tag.
            TaskManager.startHttpTask(HouseRequestFactory.getInstance().createGroupListRequest(this.city.getCityid()), this);
        }
    }

    // The copy runs on a TaskManager task. The caller must pass a list whose routes are non-null,
    // as initData checks.
    private void applyGroupList(final GroupList list) {
        TaskManager.runTask(new Runnable() {
            @Override
            public void run() {
                Group[] groups = list.getRoutes();
                synchronized (GroupActivity.this.groups) {
                    GroupActivity.this.groups.clear();
                    for (int i = 0; i < groups.length; i++) {
                        GroupActivity.this.groups.add(groups[i]);
                    }
                }
                // Posted only after the lock is released, so the handler sees the finished list.
                GroupActivity.this.handler.sendEmptyMessage(769);
            }
        });
    }

    // Does nothing when no page is alive. From onActivityResult it re-requests this page's own
    // list.
    public static void refresh() {
        if (instance != null) {
            instance.fetchGroups(false);
        }
    }

    // Background work and HTTP callbacks report to the screen by posting numbered messages here
    // instead of changing views themselves.
    Handler handler = new GroupHandler(this);

    @Override
    protected void onDestroy() {
        // Cleared first so a refresh() during teardown no longer reaches this page.
        instance = null;
        if (this.signupReceiver != null) {
            unregisterReceiver(this.signupReceiver);
        }
        super.onDestroy();
    }

    // Changes only the cached copy, not the groups list on screen. Every route whose rid equals
    // rid gets the status, and a null rid changes nothing. The cache is written back only when it
    // has at least one route.
    private void updateSignupStatus(String rid, int status) {
        GroupList dataList = CityManager2.getGroupList(this.city.getCityid());
        if (dataList != null && dataList.getRoutes() != null && dataList.getRoutes().length > 0) {
            Group[] groups = dataList.getRoutes();
            for (int i = 0; i < groups.length; i++) {
                Group group = groups[i];
                if (rid != null && rid.equals(group.getRid())) {
                    group.setSignupstatus(status);
                }
            }
            CityManager2.saveGroupList(this.city.getCityid(), dataList);
        }
    }

    final void showSignupSuccessDialog() {
        AlertDialog2 dialog = new AlertDialog2(this);
        dialog.setSingleButton(true);
        dialog.setMessage(getString(R.string.signup_group_success));
        dialog.setPositiveButton(getString(R.string.dialog_btn_know), new DialogConfirmListener(this, dialog));
        dialog.show();
    }

    final void hideIndexView() {
        // Any running animation on the container is cancelled before the fade-out starts.
        this.numContainer.clearAnimation();
        this.numContainer.startAnimation(this.outAnimation);
        this.outAnimation.setAnimationListener(new IndexOutAnimationListener(this));
    }

    @Override
    public void onSignupClick(Group group, int position) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("city", this.city.getChannel());
        properties.setProperty("cityname", this.city.getCityname());
        ReportManager.reportEvent(this, "qqhouse_housegroup_baoming_clicknum", properties);
        this.selectedGroup = group;
        this.signupPosition = position;
        // A non-empty lskey counts as logged in and goes straight to the sign-up screen. Otherwise
        // login opens first, and its result (request 114) opens the sign-up screen.
        if (AccountManager.getInstance().getUserInfo().getLskey().length() > 0) {
            openSignUpActivity();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, LoginActivity.class);
        intent.putExtra("com.tencent.reading.login_from", 30);
        startActivityForResult(intent, 114);
    }

    private void openSignUpActivity() {
        Intent intent = new Intent();
        intent.setClass(this, HouseSignUpActivity.class);
        // The result comes back to onActivityResult under request code 115.
        startActivityForResult(intent, 115);
    }

    private void signUpWithMobile(NameAndMobile mobile) {
        if (this.city != null && this.selectedGroup != null) {
            // Message 1001 is posted before the request starts. The reply arrives under tag
            // MOBILE_SIGNUP_ROUTES.
            this.handler.sendEmptyMessage(1001);
            TaskManager.startHttpTask(HouseRequestFactory.getInstance().createMobileSignupRequest(this.city.getCityid(), this.selectedGroup.getRid(), this.selectedGroup.getKftid(), mobile), this);
        }
    }

    private void signUpWithAccount(NameAndMobile mobile) {
        if (this.city != null && this.selectedGroup != null) {
            this.handler.sendEmptyMessage(1001);
            // Same as signUpWithMobile but uses the account request, answered under tag
            // SIGNUP_ROUTES.
            TaskManager.startHttpTask(HouseRequestFactory.getInstance().createSignupRequest(this.city.getCityid(), this.selectedGroup.getRid(), this.selectedGroup.getKftid(), mobile), this);
        }
    }

    @Override
    public void onHttpRecvOK(HttpCommand cgi, Object obj) {
        // Both sign-up tags map replies the same way. Null or status other than 100 gives 773,
        // then retcode 21 gives 775, and anything else gives 772. For example, status 100 with
        // retcode 21 gives 775, status 100 with retcode 0 gives 772, and status 200 gives 773
        // whatever the retcode. Replies with any other tag are ignored.
        if (!HttpTag.KFT_LIST.equals(cgi.getTag())) {
            if (HttpTag.MOBILE_SIGNUP_ROUTES.equals(cgi.getTag())) {
                BaseResponse baseResponse = (BaseResponse) obj;
                if (baseResponse == null || baseResponse.getStatus() != 100) {
                    this.handler.sendEmptyMessage(773);
                    return;
                } else if (baseResponse.getRetcode() == this.signupRetcode) {
                    this.handler.sendEmptyMessage(775);
                    return;
                } else {
                    this.handler.sendEmptyMessage(772);
                    return;
                }
            } else if (HttpTag.SIGNUP_ROUTES.equals(cgi.getTag())) {
                BaseResponse baseResponse2 = (BaseResponse) obj;
                if (baseResponse2 == null || baseResponse2.getStatus() != 100) {
                    this.handler.sendEmptyMessage(773);
                    return;
                } else if (baseResponse2.getRetcode() == this.signupRetcode) {
                    this.handler.sendEmptyMessage(775);
                    return;
                } else {
                    this.handler.sendEmptyMessage(772);
                    return;
                }
            } else {
                return;
            }
        }
        GroupList dataList2 = (GroupList) obj;
        // An empty or missing route list posts 770 and leaves both groups and the cache as they
        // were.
        if (dataList2 == null || dataList2.getRoutes() == null || dataList2.getRoutes().length <= 0) {
            this.handler.sendEmptyMessage(770);
            return;
        }
        Group[] groups = dataList2.getRoutes();
        synchronized (this.groups) {
            this.groups.clear();
            for (int i = 0; i < groups.length; i++) {
                this.groups.add(groups[i]);
            }
        }
        // The fresh list replaces the city's cache, so the next visit can show it before its own
        // request returns.
        CityManager2.saveGroupList(this.city.getCityid(), dataList2);
        this.handler.sendEmptyMessage(769);
    }

    @Override
    public void onHttpRecvError(HttpCommand cgi, HttpEngine.HttpCode errCode, String obj) {
        // A failed list request posts 771. A failed sign-up of either kind posts 773, the same as
        // a rejected reply; other tags are ignored.
        if (HttpTag.KFT_LIST.equals(cgi.getTag())) {
            this.handler.sendEmptyMessage(771);
        } else if (HttpTag.MOBILE_SIGNUP_ROUTES.equals(cgi.getTag())) {
            this.handler.sendEmptyMessage(773);
        } else if (HttpTag.SIGNUP_ROUTES.equals(cgi.getTag())) {
            this.handler.sendEmptyMessage(773);
        }
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Back (4) quits the page and Menu (82) is consumed. Any other key goes to
        // super.onKeyUp.
        if (event.getKeyCode() == 4) {
            quitActivity();
            return true;
        } else if (keyCode == 82) {
            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    @Override
    public void onHouseClick(String houseId, String url) {
        // Reports the click before opening the detail page, which gets the house id and url as
        // extras.
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("city", this.city.getChannel());
        properties.setProperty("cityname", this.city.getCityname());
        ReportManager.reportEvent(this, "qqhouse_housegroup_house_clicknum", properties);
        Intent intent = new Intent(this, HouseDetailActivity.class);
        intent.putExtra("house_id", houseId);
        intent.putExtra("house_url", url);
        startActivity(intent);
    }

    @Override
    public void applyTheme() {
        // titleBar and loadingView are checked for null, but the index texts and list are used
        // directly, so this needs initViews to have run.
        if (this.titleBar != null) {
            this.titleBar.applyTheme(this);
        }
        if (this.loadingView != null) {
            this.loadingView.applyTheme();
        }
        if (this.themeSettingsHelper.isNightTheme()) {
            this.curIndexText.setTextColor(Color.parseColor("#a2a2a2"));
            this.countText.setTextColor(Color.parseColor("#a2a2a2"));
        } else {
            this.curIndexText.setTextColor(Color.parseColor("#ffffff"));
            this.countText.setTextColor(Color.parseColor("#ffffff"));
        }
        // Both the list and its outer view take the same themed background colour.
        this.themeSettingsHelper.setViewBackgroundColor(this, this.groupListView, R.color.timeline_home_bg_color);
        this.themeSettingsHelper.setViewBackgroundColor(this, this.groupView, R.color.timeline_home_bg_color);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 0 (Activity.RESULT_CANCELED) means the user backed out, so nothing
        // happens.
        if (resultCode != 0) {
            if (requestCode == 115) {
                // The name and mobile are read from CityManager2, not from the result intent. A
                // missing user or an empty account selects the mobile request.
                NameAndMobile nm = CityManager2.getNameAndMobile();
                UserInfo userInfo = AccountManager.getInstance().getUserInfo();
                if (userInfo == null || TextUtils.isEmpty(userInfo.getAccount())) {
                    signUpWithMobile(nm);
                } else {
                    signUpWithAccount(nm);
                }
            } else if (requestCode == 114) {
                // After login the list is requested again without the loading view, and the
                // sign-up screen opens for the group stored in selectedGroup.
                refresh();
                openSignUpActivity();
            }
        }
    }

    // upX and upY are only used for the swipe check in dispatchTouchEvent.
    private float upX;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        float x = ev.getX();
        float y = ev.getY();
        // Action 0 is ACTION_DOWN and only records the start point; the event is always passed on.
        if (ev.getAction() == 0) {
            this.downX = x;
            this.downY = y;
            return super.dispatchTouchEvent(ev);
        } else if (ev.getAction() == 1) {
            this.upX = x;
            this.upY = y;
            // a long, mostly horizontal swipe to the right closes the page
            if (this.upX <= this.downX || Math.abs(this.upX - this.downX) <= DisplayUtils.dpToPx(100) || Math.abs(this.upX - this.downX) <= Math.abs(this.upY - this.downY)) {
                return super.dispatchTouchEvent(ev);
            }
            quitActivity();
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }
}
