/*
 * Builds the header at the top of the mine tab list, keeping one pair of zoom background and
 * header panel (logged-in or logged-out) visible, sizing the root view to match and routing header
 * clicks to a header presenter. The constructor's order matters: mineTabPresenter is assigned
 * first because initViews asks it for the login state; initViews then finds the child views,
 * applies the remote sign-in flags and lays out the logged-out entries; only after that is
 * MineTabHeaderPresenter created, bound to the login presenter and handed to both panels by
 * initListeners. Cell data reaches the tips through updateCell, which stores the URLs that onClick
 * later passes to the presenter. The two event-bus subscriptions stay active until the hosting
 * activity is destroyed.
 */
package com.tencent.reading.minetab.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintSet;

import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.R;
import com.tencent.reading.account.guest.GuestUserHelper;
import com.tencent.reading.config.NewsRemoteConfigHelper;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.minetab.contract.MineTabHeaderContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.customview.PullZoomBaseView;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.minetab.event.MineTabSecondaryEvent;
import com.tencent.reading.minetab.presenter2.MineTabHeaderPresenter;
import com.tencent.reading.report.MineBonusReporter;
import com.tencent.reading.report.server.UserCenterReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.support.v7.widget.RecyclerView;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.user.view.ImageRequestBuilder;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.GuestInfo;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.ActivityEvent;

import io.reactivex.functions.Consumer;

import java.util.Locale;

public class MineTabHeaderViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, MineTabHeaderContract.MineTabHeaderView {

    /**
     * Pixel height that onHeaderReady gives the root view while logged in; it is read from the
     * application's resources once, when the class loads.
     */
    public static final int loginHeaderHeight = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.my_info_header_height);

    /**
     * Pixel height that onHeaderReady gives the root view while logged out.
     */
    public static final int unLoginHeaderHeight = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.my_info_header__not_loged_height);

    private String mAction;
    private ViewGroup headerContainer;
    private View mRootView;
    private AsyncImageView mZoomViewGroup;
    private View mZoomViewLogout;
    public Context mContext;
    private MineTabLoginHeaderView mineTabLoginHeaderView;
    public final PhoneLoginContract.PhoneLoginPresenter mineTabPresenter;
    public MineTabUnLoginHeaderView mineTabUnloginHeaderView;
    public MineTabHeaderContract.MineTabHeaderPresenter presenter;

    /**
     * Written by updateRmbTip only on the path that shows the rmb tip, and read when a tip is
     * clicked. It stays null until a valid cell arrives and keeps its last value after the tip is
     * hidden again.
     */
    private String mRmbUrl;

    /**
     * Written by updateGoldTip only on the path that shows the gold tip, and read by the tip click
     * handlers. It is null until a valid cell arrives and is not cleared when the tip hides.
     */
    private String mGoldUrl;

    /**
     * Starts true and can only be lowered by initLoginEntries. When false, the subtitle group is
     * hidden.
     */
    private boolean mQqLoginEnabled = true;

    /**
     * Starts true and can only be lowered by initLoginEntries. When false, the title group is
     * hidden, and setCheckInVisible keeps it hidden whatever its caller asks.
     */
    private boolean mWeixinLoginEnabled = true;

    public MineTabHeaderViewHolder(View rootView, PhoneLoginContract.PhoneLoginPresenter loginPresenter) {
        super(rootView);
        this.mineTabPresenter = loginPresenter;
        this.mContext = rootView.getContext();
        initViews(rootView);
        // One MineTabHeaderPresenter instance is both stored here and bound to the login
        // presenter, so the holder and the login presenter share it.
        this.mineTabPresenter.bindHeaderPresenter(this.presenter = new MineTabHeaderPresenter(this, rootView.getContext(), loginPresenter));
        initListeners();
        registerEvents();
    }

    /**
     * Every view wired here must have been found by initViews, because none is null-checked.
     * onClick then dispatches on the clicked view's id. The presenter is passed to both header
     * panels, so it must already exist when this runs.
     */
    private void initListeners() {
        this.mineTabLoginHeaderView.getHeadIconView().setOnClickListener(this);
        this.mineTabUnloginHeaderView.titleIcon.setOnClickListener(this);
        this.mineTabUnloginHeaderView.subtitleText.setOnClickListener(this);
        this.mineTabUnloginHeaderView.subtitleIcon.setOnClickListener(this);
        this.mineTabUnloginHeaderView.countText.setOnClickListener(this);
        this.mineTabUnloginHeaderView.countIcon.setOnClickListener(this);
        this.mineTabUnloginHeaderView.fansText.setOnClickListener(this);
        this.mineTabUnloginHeaderView.fansIcon.setOnClickListener(this);
        this.mineTabUnloginHeaderView.followText.setOnClickListener(this);
        this.mineTabUnloginHeaderView.hintText.setOnClickListener(this);
        this.mZoomViewLogout.setOnClickListener(this);
        this.mZoomViewGroup.setOnClickListener(this);
        this.mineTabLoginHeaderView.getMedalTipView().setOnClickListener(this);
        this.mineTabLoginHeaderView.getGoldTipView().setOnClickListener(this);
        this.mineTabLoginHeaderView.getRmbTipView().setOnClickListener(this);
        this.mineTabLoginHeaderView.getRedEnvelopeCheckInView().setOnClickListener(this);
        this.mineTabUnloginHeaderView.setPresenter(this.presenter);
        this.mineTabLoginHeaderView.setPresenter(this.presenter);
    }

    private void registerEvents() {
        // Both subscriptions cast the context to LifeCycleBaseFragmentActivity, so the root view
        // must come from such an activity. bindUntilEvent ends each subscription on that
        // activity's DESTROY event.
        EventBus.getInstance().toObservable(MineTabSecondaryEvent.class)
                .compose(((LifeCycleBaseFragmentActivity) this.mContext).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onSecondaryEvent((MineTabSecondaryEvent) o);
            }
        });
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .compose(((LifeCycleBaseFragmentActivity) this.mContext).lifecycleProvider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer() {
            @Override
            public void accept(Object o) throws Exception {
                onAccountEvent((AccountValueEvent) o);
            }
        });
    }

    /**
     * A message is shown in the logged-out title and its exposure reported only when it is
     * non-empty and the user is logged out. Any other event is dropped.
     */
    private void onSecondaryEvent(MineTabSecondaryEvent event) {
        String msg = event.mMsg;
        if (!StringUtils2.isEmpty(msg) && !this.mineTabPresenter.isLoggedIn()) {
            MineBonusReporter.trackLoginBonusExposure(this.mContext);
            setTipText(msg);
        }
    }

    private void onAccountEvent(AccountValueEvent event) {
        // Only event type 3 clears the select button; every other type is ignored.
        if (event.mEventType == 3 && this.mineTabUnloginHeaderView != null && this.mineTabUnloginHeaderView.selectButton != null) {
            this.mineTabUnloginHeaderView.selectButton.clearSelectStatus();
        }
    }

    /**
     * Applies the remote open-sign-on value to the two sign-in entries, shows the count group only
     * when both are off so that something stands in for them, and then rebuilds the horizontal
     * chain through hideRedEnvelope. When the remote config is null, both flags keep their current
     * values.
     */
    private void initLoginEntries() {
        if (NewsRemoteConfigHelper.getInstance().getRemoteConfig() != null) {
            // bit 1 enables the QQ entry, bit 2 the WeChat entry
            int value = NewsRemoteConfigHelper.getInstance().getRemoteConfig().getOpenSso();
            // ANDing with the current value means a flag that is false stays false. For example,
            // value 2 gives 2&1 = 0, so mQqLoginEnabled becomes false, while 2&2 = 2 leaves
            // mWeixinLoginEnabled unchanged.
            this.mQqLoginEnabled = this.mQqLoginEnabled && (value & 1) == 1;
            this.mWeixinLoginEnabled = this.mWeixinLoginEnabled && (value & 2) == 2;
        }
        if (!this.mQqLoginEnabled) {
            this.mineTabUnloginHeaderView.subtitleGroup.setVisibility(View.GONE);
        }
        if (!this.mWeixinLoginEnabled) {
            this.mineTabUnloginHeaderView.titleGroup.setVisibility(View.GONE);
        }
        // The count group appears only when both flags are false; with either sign-in entry
        // available, it is hidden.
        if (isSsoLoginDisabled()) {
            this.mineTabUnloginHeaderView.countGroup.setVisibility(View.VISIBLE);
        } else {
            this.mineTabUnloginHeaderView.countGroup.setVisibility(View.GONE);
        }
        hideRedEnvelope();
    }

    /**
     * Casts assume the layout holds a MineTabLoginHeaderView and a MineTabUnLoginHeaderView under
     * these ids. initLoginEntries must run before onHeaderReady so the logged-out entries are
     * already chained when that panel is shown.
     */
    private void initViews(View view) {
        this.mContext = view.getContext();
        this.mRootView = view;
        this.headerContainer = (ViewGroup) view.findViewById(R.id.head);
        this.mZoomViewLogout = view.findViewById(R.id.header_view_zoom_logout);
        this.mZoomViewGroup = (AsyncImageView) view.findViewById(R.id.header_view_zoom_group);
        this.mineTabLoginHeaderView = (MineTabLoginHeaderView) view.findViewById(R.id.header_view_login);
        this.mineTabUnloginHeaderView = (MineTabUnLoginHeaderView) view.findViewById(R.id.header_view_unlogin);
        initLoginEntries();
        onHeaderReady();
    }

    /**
     * Returns a pixel height: the header container's current height, or the cells-height dimension
     * when the container was not found. Before the first layout pass, getHeight returns 0, and
     * that 0 is returned as is.
     */
    @Override
    public int getSelectedIndex() {
        if (this.headerContainer != null) {
            return this.headerContainer.getHeight();
        }
        return this.mContext.getResources().getDimensionPixelSize(R.dimen.my_info_header_cells_height);
    }

    /**
     * Rebuilds the avatar request from the current user, using the head URL, the guest flex icon
     * as the placeholder and the guest VIP level as the radius. Without guest info, the avatar is
     * left untouched.
     */
    @Override
    public void refreshCells() {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        GuestInfo guestInfo = userInfo.getGuestInfo();
        if (guestInfo != null && this.mineTabLoginHeaderView.getHeadIconView() != null) {
            this.mineTabLoginHeaderView.getHeadIconView().setUrlInfo(ImageRequestBuilder.create(userInfo.getHeadUrlOpt()).setPlaceholderUrl(guestInfo.getFlex_icon()).setRadius(guestInfo.getVipLevel()).build());
        }
    }

    /**
     * Chooses the zoom background that matches the login presenter's current state, so it has to
     * run again whenever that state changes; onHeaderReady does this. A null view is ignored.
     */
    public void bindPullZoomView(PullZoomBaseView pullZoomBaseView) {
        if (pullZoomBaseView != null) {
            pullZoomBaseView.setZoomView(this.mineTabPresenter.isLoggedIn() ? this.mZoomViewGroup : this.mZoomViewLogout);
            pullZoomBaseView.setHeaderContainer(this.headerContainer);
        }
    }

    /**
     * Ignores its argument; cell contents are applied by updateCell and its helpers.
     */
    @Override
    public void showCell(MineTabHeaderCellData mineTabHeaderCellData) {
    }

    /**
     * Loads the URL into the logged-in zoom background, passing the tab bar background drawable as
     * the image request's resource argument. Nothing happens if that view was not found.
     */
    @Override
    public void showNumber(String imageUrl) {
        if (this.mZoomViewGroup != null) {
            this.mZoomViewGroup.setUrl(ImageRequest.of(imageUrl, null, null, R.drawable.my_tab_bar_bg).build());
        }
    }

    @Override
    public void showLoginPage() {
        // The name shown comes from GuestUserHelper, not from the presenter.
        if (this.mineTabLoginHeaderView.getUserNameTv() != null) {
            this.mineTabLoginHeaderView.getUserNameTv().setText(GuestUserHelper.getDisplayName());
        }
    }

    /**
     * During a rapid repeat click, the whole dispatch is skipped, but the click still reaches
     * EventCollector at the end, so the collector sees every click.
     */
    @Override
    public void onClick(View v) {
        if (!DeviceUtils2.isRapidClick()) {
            boolean checked = false;
            switch (v.getId()) {
                case R.id.header_view_zoom_group /*2131363581*/:
                case R.id.header_view_zoom_logout /*2131363596*/:
                    UserCenterReporter.reportMineBackgroundClick();
                    // Background and avatar clicks both report first, then pass -1 to
                    // setSelectedIndex.
                    this.presenter.setSelectedIndex(-1);
                    break;
                case R.id.header_view_logged_in /*2131363536*/:
                    UserCenterReporter.reportMineAvatarClick();
                    this.presenter.setSelectedIndex(-1);
                    break;
                case R.id.header_view_title_icon /*2131363587*/:
                case R.id.header_view_title_text /*2131363588*/:
                    // The sign-in entries each pass their own code (5, 2 or 3) with the select
                    // button's state to setCellState, then a fixed string to setCellNumber. Each
                    // of these reads selectButton without a null check, unlike onAccountEvent.
                    this.presenter.setCellState(5, this.mineTabUnloginHeaderView.selectButton.selected);
                    this.presenter.setCellNumber("huawei");
                    break;
                case R.id.header_view_count_group /*2131363590*/:
                case R.id.header_view_login_fail_hint_text /*2131363591*/:
                    // Unlike the other logged-out entries, this pair refreshes the header and does
                    // not pass the select state.
                    this.presenter.refreshHeader();
                    this.presenter.setCellNumber("phone");
                    break;
                case R.id.header_view_subtitle_icon /*2131363593*/:
                case R.id.header_view_subtitle_text /*2131363594*/:
                    this.presenter.setCellState(2, this.mineTabUnloginHeaderView.selectButton.selected);
                    this.presenter.setCellNumber("qq");
                    break;
                case R.id.header_view_tips_icon /*2131363600*/:
                case R.id.header_view_tips_text /*2131363601*/:
                    // Same as passing selectButton.selected directly; the select button must be
                    // non-null for this and the other unlogged-in entries.
                    if (this.mineTabUnloginHeaderView.selectButton.selected) {
                        checked = true;
                    }
                    this.presenter.setCellState(3, checked);
                    this.presenter.setCellNumber("weixin");
                    break;
                case R.id.recycler_view_login /*2131363788*/:
                    this.presenter.onLogin();
                    break;
                case R.id.red_envelope_check_in /*2131363541*/:
                    // Passes the check-in view's sign URL to setAvatarUrl. A missing check-in view
                    // makes the click do nothing.
                    if (this.mineTabLoginHeaderView.getRedEnvelopeCheckInView() != null) {
                        this.presenter.setAvatarUrl(this.mineTabLoginHeaderView.getRedEnvelopeCheckInView().getSignUrl());
                        break;
                    }
                    break;
                // The tip clicks pass a URL stored by updateGoldTip or updateRmbTip, which is null
                // until a cell with a valid count and URL has been shown.
                case R.id.rmb /*2131363544*/:
                    this.presenter.setRedEnvelopeUrl(this.mGoldUrl);
                    break;
                case R.id.ta_gold /*2131363545*/:
                    this.presenter.setUserNick(this.mGoldUrl);
                    break;
                case R.id.ta_rmb /*2131363546*/:
                    this.presenter.setSignUrl(this.mRmbUrl);
                    break;
            }
        }
        EventCollector.getInstance().onViewClicked(v);
    }

    /**
     * Replaces only this holder's reference; both header panels keep the presenter they were given
     * in initListeners.
     */
    @Override
    public void setPresenter(MineTabHeaderContract.MineTabHeaderPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public boolean isLoggedIn() {
        // Answers from the medal tip's visibility rather than from the login presenter, so a
        // hidden or missing medal tip yields false.
        return this.mineTabLoginHeaderView.getMedalTipView() != null && this.mineTabLoginHeaderView.getMedalTipView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void setLoginState(boolean isLoggedIn) {
    }

    /**
     * An exposure is reported only when the view is GONE and the new data has a sign URL, so a
     * view that is already visible is not counted again. An empty sign URL hides the view;
     * otherwise it is shown and bound. Null data or a missing view changes nothing.
     */
    public void updateRedEnvelope(MineTabHeaderCellData data) {
        if (this.mineTabLoginHeaderView.getRedEnvelopeCheckInView() != null && data != null) {
            if (this.mineTabLoginHeaderView.getRedEnvelopeCheckInView().getVisibility() == View.GONE && !TextUtils.isEmpty(data.mSignUrl)) {
                MineBonusReporter.trackBonusCheckinExposure(this.mContext);
            }
            if (TextUtils.isEmpty(data.mSignUrl)) {
                this.mineTabLoginHeaderView.getRedEnvelopeCheckInView().setVisibility(View.GONE);
                return;
            }
            this.mineTabLoginHeaderView.getRedEnvelopeCheckInView().setVisibility(View.VISIBLE);
            this.mineTabLoginHeaderView.getRedEnvelopeCheckInView().bindData(data);
        }
    }

    @Override
    public void updateCell(MineTabHeaderCellData data) {
        // The welfare switch counts as on when it is unset. If it is off, or the welfare service
        // reports that welfare is disabled remotely, all three tip views are hidden and the data
        // is not read, so the stored URLs keep their old values.
        if (!ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_for_all", true)
                || AppManifest.getInstance().queryService(IWelfareService.class).getDisableWelfareFromRemote()) {
            if (this.mineTabLoginHeaderView.getRmbTipView() != null) {
                this.mineTabLoginHeaderView.getRmbTipView().setVisibility(View.GONE);
            }
            if (this.mineTabLoginHeaderView.getGoldTipView() != null) {
                this.mineTabLoginHeaderView.getGoldTipView().setVisibility(View.GONE);
            }
            if (this.mineTabLoginHeaderView.getRedEnvelopeCheckInView() != null) {
                this.mineTabLoginHeaderView.getRedEnvelopeCheckInView().setVisibility(View.GONE);
                return;
            }
            return;
        }
        // Each helper checks its own view and the data for null, so a null cell leaves all three
        // tips as they were.
        updateRmbTip(data);
        updateGoldTip(data);
        updateRedEnvelope(data);
    }

    /**
     * Empty text is ignored, so the previous title stays.
     */
    public void setTipText(String str) {
        if (this.mineTabUnloginHeaderView.titleText != null && !StringUtils2.isEmpty(str)) {
            this.mineTabUnloginHeaderView.titleText.setText(str);
        }
    }

    @Override
    public void setRedEnvelopeVisible(boolean visible) {
        if (this.mZoomViewGroup != null) {
            this.mZoomViewGroup.setClickable(!visible);
        }
        if (this.mZoomViewLogout != null) {
            this.mZoomViewLogout.setClickable(!visible);
        }
    }

    @Override
    public boolean isRedEnvelopeVisible() {
        // Reports whether the rmb tip is shown.
        return this.mineTabLoginHeaderView.getRmbTipView() != null && this.mineTabLoginHeaderView.getRmbTipView().getVisibility() == View.VISIBLE;
    }

    /**
     * Chains the visible login entries horizontally; with three or more entries the chain is spread inside.
     */
    @Override
    public void hideRedEnvelope() {
        // The four groups are checked in order: title, subtitle, count, fans. startId ends up as
        // the head view of the first visible group, and changedCount as how many are visible.
        int startId = -1;
        int changedCount = 0;
        boolean tittleVisible = false;
        boolean subtitleVisible = false;
        boolean countVisible = false;
        boolean fansVisible = false;
        if (this.mineTabUnloginHeaderView.titleGroup != null && this.mineTabUnloginHeaderView.titleGroup.getVisibility() == View.VISIBLE) {
            changedCount++;
            startId = R.id.header_view_tips_icon;
            tittleVisible = true;
        }
        if (this.mineTabUnloginHeaderView.subtitleGroup != null && this.mineTabUnloginHeaderView.subtitleGroup.getVisibility() == View.VISIBLE) {
            changedCount++;
            if (startId == -1) {
                startId = R.id.header_view_subtitle_icon;
            }
            subtitleVisible = true;
        }
        if (this.mineTabUnloginHeaderView.countGroup != null && this.mineTabUnloginHeaderView.countGroup.getVisibility() == View.VISIBLE) {
            changedCount++;
            if (startId == -1) {
                startId = R.id.header_view_count_group;
            }
            countVisible = true;
        }
        if (this.mineTabUnloginHeaderView.fansGroup != null && this.mineTabUnloginHeaderView.fansGroup.getVisibility() == View.VISIBLE) {
            changedCount++;
            if (startId == -1) {
                startId = R.id.header_view_title_icon;
            }
            fansVisible = true;
        }
        ConstraintSet set = new ConstraintSet();
        // Cloning starts from the panel's current constraints, so anything not changed below keeps
        // its layout value; applyTo writes the edited set back.
        set.clone(this.mineTabUnloginHeaderView);
        // 1 is ConstraintSet.CHAIN_SPREAD_INSIDE and 0 is CHAIN_SPREAD. For example, with title
        // and fans hidden and subtitle and count visible, changedCount is 2, the chain starts at
        // the subtitle icon with spread style, and only the count-to-subtitle link below is made.
        set.setHorizontalChainStyle(startId, changedCount >= 3 ? 1 : 0);
        if (tittleVisible && subtitleVisible) {
            // Anchors 1 and 2 are ConstraintSet.LEFT and RIGHT, so each visible entry's left edge
            // is tied to the right edge of its neighbour. Only neighbours in the fixed order are
            // linked, so when title and count are visible but subtitle is hidden, no link joins
            // those two.
            set.connect(R.id.header_view_subtitle_icon, 1, R.id.header_view_tips_icon, 2);
        }
        if (subtitleVisible && countVisible) {
            set.connect(R.id.header_view_count_group, 1, R.id.header_view_subtitle_icon, 2);
        }
        if (countVisible && fansVisible) {
            set.connect(R.id.header_view_title_icon, 1, R.id.header_view_count_group, 2);
        }
        set.applyTo(this.mineTabUnloginHeaderView);
    }

    /**
     * Shows the tip only when the count is non-empty, parses as a float of 0 or more, and comes
     * with a URL. For example, "12.5" shows "¥12.5" verbatim, while "-1" or an unparsable "abc"
     * hides it, the latter through NumberFormatException. Null data or a missing view changes
     * nothing.
     */
    public void updateRmbTip(MineTabHeaderCellData data) {
        if (this.mineTabLoginHeaderView.getRmbTipView() != null && data != null) {
            try {
                if (StringUtils2.isEmpty(data.rmbcount) || Float.valueOf(data.rmbcount).floatValue() < 0.0f || TextUtils.isEmpty(data.rmb_url)) {
                    this.mineTabLoginHeaderView.getRmbTipView().setVisibility(View.GONE);
                    return;
                }
                this.mRmbUrl = data.rmb_url;
                this.mineTabLoginHeaderView.getRmbTipView().setVisibility(View.VISIBLE);
                this.mineTabLoginHeaderView.getRmbTipView().setTipTitle(R.string.mine_header_rmb);
                this.mineTabLoginHeaderView.getRmbTipView().setTipContent("¥" + data.rmbcount);
            } catch (NumberFormatException e) {
                this.mineTabLoginHeaderView.getRmbTipView().setVisibility(View.GONE);
            }
        }
    }

    /**
     * Only true refreshes the avatar; false does nothing.
     */
    @Override
    public void setSignVisible(boolean visible) {
        if (visible) {
            refreshCells();
        }
    }

    @Override
    public boolean isSignVisible() {
        // Reports whether the gold tip is shown.
        return this.mineTabLoginHeaderView.getGoldTipView() != null && this.mineTabLoginHeaderView.getGoldTipView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void showSignDialog() {
    }

    /**
     * Applies the same visibility rules as updateRmbTip, but catches any Exception, so a failure
     * while formatting also hides the tip.
     */
    public void updateGoldTip(MineTabHeaderCellData data) {
        if (this.mineTabLoginHeaderView.getGoldTipView() != null && data != null) {
            try {
                if (StringUtils2.isEmpty(data.goldcount) || Float.valueOf(data.goldcount).floatValue() < 0.0f || TextUtils.isEmpty(data.gold_url)) {
                    this.mineTabLoginHeaderView.getGoldTipView().setVisibility(View.GONE);
                    return;
                }
                this.mGoldUrl = data.gold_url;
                this.mineTabLoginHeaderView.getGoldTipView().setVisibility(View.VISIBLE);
                this.mineTabLoginHeaderView.getGoldTipView().setTipTitle(R.string.mine_header_gold);
                double goldCount = Double.valueOf(data.goldcount).doubleValue();
                // Counts above 10000 are divided by 10000, printed with two decimals in the
                // default locale and given the 万 suffix, so "123456" becomes "12.35万". A count of
                // 10000 or less is shown as the original string.
                this.mineTabLoginHeaderView.getGoldTipView().setTipContent(goldCount > 10000.0d ? String.format(Locale.getDefault(), "%.2f", new Object[]{Double.valueOf(goldCount / 10000.0d)}) + "万" : data.goldcount);
            } catch (Exception e) {
                this.mineTabLoginHeaderView.getGoldTipView().setVisibility(View.GONE);
            }
        }
    }

    private boolean isSsoLoginDisabled() {
        // True only when both sign-in flags are false.
        return !this.mWeixinLoginEnabled && !this.mQqLoginEnabled;
    }

    @Override
    public void setCheckInVisible(boolean visible) {
        if (this.mineTabUnloginHeaderView.titleGroup != null) {
            // The title group becomes visible only when the caller asks for it and
            // mWeixinLoginEnabled is still true, so the remote flag overrides the caller.
            this.mineTabUnloginHeaderView.titleGroup.setVisibility((!visible || !this.mWeixinLoginEnabled) ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public boolean isCheckInVisible() {
        // Reports the red-envelope check-in view's visibility, not the title group's state set by
        // setCheckInVisible.
        return this.mineTabLoginHeaderView.getRedEnvelopeCheckInView() != null && this.mineTabLoginHeaderView.getRedEnvelopeCheckInView().getVisibility() == View.VISIBLE;
    }

    @Override
    public void onHeaderReady() {
        // Shows exactly one zoom background and one header panel for the login presenter's state
        // and picks the matching height. updatePrivacyView runs only on the logged-out path.
        int headerHeight = 0;
        if (this.mineTabPresenter.isLoggedIn()) {
            this.mZoomViewGroup.setVisibility(View.VISIBLE);
            this.mZoomViewLogout.setVisibility(View.GONE);
            this.mineTabLoginHeaderView.setVisibility(View.VISIBLE);
            this.mineTabUnloginHeaderView.setVisibility(View.GONE);
            headerHeight = loginHeaderHeight;
        } else {
            this.mZoomViewLogout.setVisibility(View.VISIBLE);
            this.mineTabUnloginHeaderView.setVisibility(View.VISIBLE);
            this.mineTabUnloginHeaderView.updatePrivacyView();
            this.mZoomViewGroup.setVisibility(View.GONE);
            this.mineTabLoginHeaderView.setVisibility(View.GONE);
            headerHeight = unLoginHeaderHeight;
        }
        // A null recycler view from the login presenter is ignored by bindPullZoomView.
        bindPullZoomView(this.mineTabPresenter.getWrapperRecyclerView2());
        // The height is applied only when the root view is known and the chosen height is
        // positive.
        if (this.mRootView != null && headerHeight > 0) {
            ViewGroup.LayoutParams layoutParams = this.mRootView.getLayoutParams();
            layoutParams.height = headerHeight;
            this.mRootView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The argument is never read; each call hides the fans group if it exists.
        if (this.mineTabUnloginHeaderView.fansGroup == null) {
            return;
        }
        this.mineTabUnloginHeaderView.fansGroup.setVisibility(View.GONE);
    }

    @Override
    public void onDataLoaded() {
        if (this.mineTabLoginHeaderView.getMineTabBarView() != null) {
            // The tab bar binds its red dots once data has loaded and lets them go when the tab is
            // unselected.
            this.mineTabLoginHeaderView.getMineTabBarView().showRedDot();
        }
    }

    /**
     * Works on the logged-in panel's tab bar whatever the login state, since that panel is only
     * hidden, never removed.
     */
    public void onTabUnselected() {
        if (this.mineTabLoginHeaderView.getMineTabBarView() != null) {
            this.mineTabLoginHeaderView.getMineTabBarView().hideRedDot();
        }
    }
}
