/*
 * Keeps the mine-tab header in step with login state and turns header taps into navigation and
 * reports. The constructor attaches itself to the header view, lays out the header for the host's
 * current login state, then subscribes to three event streams that last until the fragment
 * detaches. User info events switch the layout, refresh events send exposure reports for the
 * visible header parts, and check-in events set shared pending state in MineTabHelper before
 * reloading header data. Most tap handlers return early when there is no activity or url, then
 * report and route through Router or EnvelopeManager.
 */
package com.tencent.reading.minetab.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.report2.AreaElementReport;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.revelope.EnvelopeManager;
import com.tencent.reading.config.ViewType2;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.MineTabHeaderContract;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.minetab.helper.MineTabHelper;
import com.tencent.reading.promotion.redenvelope.RedEnvelopeTipsToast;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.ClickReporter;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.wxapi.share.WxApiManager;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

public class MineTabHeaderPresenter implements MineTabHeaderContract.Presenter {

    private ILoginManager.LoginCallback loginListener;

    /**
     * Cast from the constructor's context, so the presenter must be built with a
     * LifeCycleBaseFragmentActivity; any other Context throws a ClassCastException.
     */
    private LifeCycleBaseFragmentActivity activity;

    private final MineTabContract.Presenter host;

    private MineTabHeaderContract.View headerView;

    public MineTabHeaderPresenter(MineTabHeaderContract.View headerView, Context context, MineTabContract.Presenter host) {
        this.activity = (LifeCycleBaseFragmentActivity) context;
        this.host = host;
        this.headerView = headerView;
        // The view gets its presenter before updateLoginState drives it, so any callback it fires
        // during that setup reaches this instance.
        this.headerView.setPresenter(this);
        refresh();
        // Login state is read from the host only once here; later changes arrive only through
        // UserInfoEvent.
        updateLoginState(this.host.isLoggedIn());
        subscribeEvents();
    }

    private void subscribeEvents() {
        EventBus.getInstance().toObservable(UserInfoEvent.class)
                .compose(this.host.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<UserInfoEvent>() {
            @Override
            public void accept(UserInfoEvent userInfoEvent) throws Exception {
                onEvent(userInfoEvent);
            }

            public void onEvent(UserInfoEvent userInfoEvent) {
                // Event type 1 switches to the logged-in layout. Type 3 switches to the logged-out
                // layout and asks the adapter to redraw position 0. Type 2 and every other type
                // are ignored.
                switch (userInfoEvent.mEventType) {
                    case 1:
                        MineTabHeaderPresenter.this.updateLoginState(true);
                        return;
                    case 2:
                    default:
                        return;
                    case 3:
                        MineTabHeaderPresenter.this.updateLoginState(false);
                        MineTabHeaderPresenter.this.host.getView().getAdapter().notifyItemChanged(0);
                        return;
                }
            }
        });
        EventBus.getInstance().toStickyObservable(MineTabEvents.MineTabRefreshEvent.class)
                .compose(this.host.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<MineTabEvents.MineTabRefreshEvent>() {
            @Override
            public void accept(MineTabEvents.MineTabRefreshEvent mineTabRefreshEvent) throws Exception {
                onEvent(mineTabRefreshEvent);
            }

            public void onEvent(MineTabEvents.MineTabRefreshEvent mineTabRefreshEvent) {
                if (MineTabHeaderPresenter.this.headerView == null) {
                    return;
                }
                // Each exposure is sent only for a header part that the view reports as visible
                // when the refresh event arrives.
                if (MineTabHeaderPresenter.this.headerView.isMedalVisible()) {
                    AreaElementReport.create().setElementInfo(ElementInfoFactory.specialLinkInfo("medal", "")).setArea("my_portrait").addParam("is_red_dot", "0").sendDefault();
                }
                if (MineTabHeaderPresenter.this.headerView.isCellIconVisible()) {
                    ClickReporter.reportCellIconExposure(MineTabHeaderPresenter.this.activity);
                }
                if (MineTabHeaderPresenter.this.headerView.isCellActionVisible()) {
                    ClickReporter.reportCellActionExposure(MineTabHeaderPresenter.this.activity);
                }
                if (MineTabHeaderPresenter.this.headerView.isCellLinkVisible()) {
                    ClickReporter.reportCellLinkExposure(MineTabHeaderPresenter.this.activity);
                }
            }
        });
        EventBus.getInstance().toObservable(ViewType2.class)
                .compose(this.host.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<ViewType2>() {
            @Override
            public void accept(ViewType2 viewType2) throws Exception {
                onEvent(viewType2);
            }

            public void onEvent(ViewType2 viewType2) {
                // The event is compared with its own type5 and type6 fields. On type5 the check-in
                // is marked pending, a positive typeNone is saved as the pending gold count (zero
                // or a negative value keeps the earlier count), and header data is refreshed. On
                // type6 the pending mark is cleared, the check-in state is reset through onStart,
                // and a delayed tip is queued.
                if (viewType2.mEventType == viewType2.type5) {
                    MineTabHelper.getInstance().checkInPending = true;
                    if (viewType2.typeNone > 0) {
                        MineTabHelper.getInstance().pendingGoldCount = viewType2.typeNone;
                    }
                    MineTabHeaderPresenter.this.host.getDataManager().refreshHeaderData();
                    return;
                }
                if (viewType2.mEventType == viewType2.type6) {
                    MineTabHelper.getInstance().checkInPending = false;
                    MineTabHeaderPresenter.this.onStart();
                    RedEnvelopeTipsToast.getInstance2().showDelayedTips("签到失败", "", 0, 0L);
                }
            }
        });
    }

    @Override
    public void onStart() {
        if (this.headerView != null) {
            this.headerView.resetCheckInState();
        }
    }

    // Switches the header between its logged-in and logged-out layouts
    private void updateLoginState(boolean z) {
        // The header is reset first so neither layout keeps values from the other. The logged-in
        // path makes the host reload header data. The logged-out path hides the pending action,
        // shows Wx login only when isWxInstalled is true, and shows OEM login only on EMUI devices
        // that are not the Pro or Focus version. It then calls host.onResume and redraws.
        this.headerView.resetHeader();
        if (z) {
            this.headerView.setLoggedInVisible(true);
            this.headerView.setLoggedOutVisible(false);
            showLoggedInState();
            this.host.getDataManager().refreshHeaderData();
            return;
        }
        this.headerView.setLoggedOutVisible(true);
        this.headerView.setLoggedInVisible(false);
        this.headerView.setPendingActionVisible(false);
        this.headerView.setWxLoginVisible(WxApiManager.getInstance().isWxInstalled());
        this.headerView.setOemLoginVisible(!DeviceIdentityUtil.isProOrFocusVersion() && MobileUtil.isEmui());
        this.host.onResume();
        refreshUi();
    }

    @Override
    public void onCellNumber(String str) {
        this.headerView.showCellNumber(str);
    }

    @Override
    public void onCellBind(MineTabHeaderCellData mineTabHeaderCellData) {
        this.headerView.bindCells();
    }

    @Override
    public void refresh() {
    }

    public void refreshUi() {
        this.headerView.refreshHeader();
    }

    @Override
    public MineTabContract.Presenter getMinetabPresenter() {
        return this.host;
    }

    private void showLoggedInState() {
        this.headerView.setLoggedOutVisible(false);
        this.headerView.refreshUserInfo();
        this.headerView.showUserInfo();
        // The pending-action entry is shown only when the host reports one.
        this.headerView.setPendingActionVisible(this.host.hasPendingAction());
    }

    @Override
    public void onTabSelected(int i) {
        // Hands the activity and tab index to the host's checkLoginWithRequest; nothing is checked
        // here.
        this.host.checkLoginWithRequest(this.activity, i);
    }

    @Override
    public void onCellUpdate(MineTabHeaderCellData mineTabHeaderCellData) {
        this.headerView.updateCell(mineTabHeaderCellData);
    }

    @Override
    public void onCellRemove(MineTabHeaderCellData mineTabHeaderCellData) {
        this.headerView.removeCell(mineTabHeaderCellData);
    }

    @Override
    public void onCellTitle(String str) {
        // With no activity or an empty url, nothing is reported or opened; otherwise the medal
        // click is reported before routing to the url.
        if (this.activity == null || TextUtils.isEmpty(str)) {
            return;
        }
        ElementActionReport.create().setActionInfo(ElementParamFactory.create100202()).setArea("my_portrait").setElementInfo(ElementInfoFactory.specialLinkInfo("medal", "")).addParam("is_red_dot", "0").sendDefault();
        Router.routeUrl(this.activity, str).navigate();
    }

    @Override
    public void setLoginListener(ILoginManager.LoginCallback loginCallback) {
        this.loginListener = loginCallback;
    }

    @Override
    public void onCellAction(String str) {
        // An empty url or a missing activity means no report and no navigation; onCellIcon below
        // follows the same pattern.
        if (this.activity == null || StringFormatUtils.isEmpty((CharSequence) str)) {
            return;
        }
        ClickReporter.reportCellActionClick(this.activity);
        EnvelopeManager.getInstance().goToWelfareActivity(this.activity, str, 0);
    }

    @Override
    public void onCellIcon(String str) {
        if (this.activity == null || StringFormatUtils.isEmpty((CharSequence) str)) {
            return;
        }
        ClickReporter.reportCellIconClick(this.activity);
        EnvelopeManager.getInstance().goToWelfareActivity(this.activity, str, 0);
    }

    @Override
    public void onCellLink(String str) {
        if (this.activity == null || TextUtils.isEmpty(str)) {
            return;
        }
        // Navigation is started before the click report here, the reverse of the order in
        // onCellAction and onCellIcon.
        Router.routeUrl(this.activity, str).navigate();
        ClickReporter.reportCellLinkClick(this.activity);
    }

    @Override
    public void updateCount(int i) {
        // The callback last given to setLoginListener, which may be null, is registered with the
        // host before the tab jump.
        this.host.addLoginListener(this.loginListener);
        this.host.jumpToTab(i, this.activity);
    }

    @Override
    public void onStop() {
        this.headerView.refreshUserInfo();
    }

    @Override
    public void onDestroy() {
        // On EMUI devices that are not the Pro or Focus version, this opens the login dialog
        // limited to phone and OEM options, with login_from set to 66. On all other devices it
        // falls through to onCellRefresh.
        if (!DeviceIdentityUtil.isProOrFocusVersion() && MobileUtil.isEmui()) {
            Router.routeUrl(this.activity, "/login/dialog").withInt("com.tencent.reading.login_from", 66).withBoolean("showPhoneAndOEMOnly", true).navigate();
        } else {
            onCellRefresh();
        }
    }

    @Override
    public void onCellName(String str) {
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("type", str);
        // Tracks the kb_my_tab_login event, with the given string as its type property.
        BossReporter.trackCustomEventWithProps(this.activity, "kb_my_tab_login", properties);
    }

    @Override
    public boolean isCellVisible(int i) {
        // Returns true when the header offset plus i is at most zero. Example: an offset of -120
        // with i = 100 gives -20 and returns true, while i = 150 gives 30 and returns false.
        return this.headerView.getHeaderOffset() + i <= 0;
    }

    @Override
    public void onCellRefresh() {
        // Registers the stored login callback before asking the host to scroll to the top, in the
        // same order as updateCount.
        this.host.addLoginListener(this.loginListener);
        this.host.onScrollToTop();
    }
}
