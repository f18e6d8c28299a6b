/*
 * Runs the mine tab header in both login states and hands login, phone login and list reloads to
 * the host PhoneLoginPresenter. updateLoginState decides which header parts are visible, then
 * either refreshes the logged-in header or starts phone login. Three event subscriptions, each
 * ended when the fragment detaches, follow account changes, report exposures of visible header
 * parts on each tab refresh, and handle check-in results. Check-in results update the pending flag
 * and bonus on MineTabHelper and reload data. The click handlers report an event and open their
 * url through Router or IEnvelopeManagerService.
 */
package com.tencent.reading.minetab.presenter2;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.minetab.contract.MineTabHeaderContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.minetab.helper.MineTabHelper;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.report.MineBonusReporter;
import com.tencent.reading.revelope.facade.EnvelopeEvent;
import com.tencent.reading.revelope.facade.IEnvelopeManagerService;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.functions.Consumer;

public class MineTabHeaderPresenter implements MineTabHeaderContract.MineTabHeaderPresenter {
    private ILoginManager.LoginCallback loginListener;
    public LifeCycleBaseFragmentActivity activity;
    public final PhoneLoginContract.PhoneLoginPresenter host;
    public MineTabHeaderContract.MineTabHeaderView headerView;

    public MineTabHeaderPresenter(MineTabHeaderContract.MineTabHeaderView headerWrapper,
                                  Context context, PhoneLoginContract.PhoneLoginPresenter recyclerPresenter) {
        // The context is cast directly, so it must be a LifeCycleBaseFragmentActivity or
        // construction throws ClassCastException.
        activity = (LifeCycleBaseFragmentActivity) context;
        host = recyclerPresenter;
        headerView = headerWrapper;
        // The view gets its presenter before updateLoginState drives it, and the subscriptions
        // start only after the initial login state is applied.
        headerWrapper.setPresenter(this);
        onDestroyed();
        updateLoginState(host.isLoggedIn());
        subscribeEvents();
    }

    private void subscribeEvents() {
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .compose(host.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<AccountValueEvent>() {
                    @Override
                    public void accept(AccountValueEvent loginReceiver) {
                        // Event type 1 switches the header to logged in. Type 3 switches it to
                        // logged out and asks the adapter to rebind position 0. Other types are
                        // ignored.
                        if (loginReceiver.mEventType == 1) {
                            updateLoginState(true);
                        } else if (loginReceiver.mEventType == 3) {
                            updateLoginState(false);
                            host.getView().getAdapter().notifyItemChanged(0);
                        }
                    }
                });
        EventBus.getInstance().toObservableSticky(MineTabPresenter.MineTabRefreshEvent.class)
                .compose(host.getView().getFragment().lifecycleProvider
                        .bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<MineTabPresenter.MineTabRefreshEvent>() {
                    @Override
                    public void accept(MineTabPresenter.MineTabRefreshEvent event) {
                        // Each header part is reported only when the view says it is shown, so
                        // hidden parts produce no exposure.
                        if (headerView == null) {
                            return;
                        }

                        if (headerView.isLoggedIn()) {
                            ElementExposureReporter.create()
                                    .setElementInfo(ElementInfoFactory.specialLinkElement("medal",
                                            ""))
                                    .setArea("my_portrait")
                                    .addParam("is_red_dot", "0")
                                    .send();
                        }

                        if (headerView.isSignVisible()) {
                            // 积分条曝光
                            MineBonusReporter.trackMineBonusIntegrationExposure(activity);
                        }

                        if (headerView.isRedEnvelopeVisible()) {
                            // 分类现金曝光
                            MineBonusReporter.trackBonusCashExposure(activity);
                        }

                        if (headerView.isCheckInVisible()) {
                            // 签到条曝光
                            MineBonusReporter.trackBonusCheckinExposure(activity);
                        }
                    }
                });
        //签到结果回调，刷新界面
        EventBus.getInstance().toObservable(EnvelopeEvent.class)
                .compose(host.getView().getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(new Consumer<EnvelopeEvent>() {
                    @Override
                    public void accept(EnvelopeEvent event) {
                        // Both event types are compared against fields of the event itself. On
                        // eventType5 check-in is marked pending, a positive eventTypeUnset becomes
                        // the gold bonus (zero or less keeps the previous one), and the list
                        // reloads.
                        if (event.mEventType == event.eventType5) {
                            MineTabHelper.getInstance().checkInPending = true;
                            if (event.eventTypeUnset > 0) {
                                MineTabHelper.getInstance().checkInGoldBonus = event.eventTypeUnset;
                            }
                            host.getListPresenter().initDataAsync();
                        } else if (event.mEventType == event.eventType6) {
                            // On eventType6 the pending flag is cleared, loadHeaderData shows the
                            // sign dialog, and IWelfareService displays a reward tip.
                            MineTabHelper.getInstance().checkInPending = false;
                            loadHeaderData();
                            IWelfareService welfareService =
                                    AppManifest.getInstance().queryService(
                                            IWelfareService.class);
                            welfareService.showCustomRewardTips("签到失败", "", 0, 0L);
                        }
                    }
                });
    }

    public void updateLoginState(boolean loginState) {
        // onHeaderReady runs first in both branches, before any visibility change.
        headerView.onHeaderReady();
        if (loginState) {
            //已登录
            headerView.setSignVisible(true);
            headerView.setRedEnvelopeVisible(false);
            refreshHeaderAfterLogin();
            host.getListPresenter().initDataAsync();
        } else {
            /*
             * 未登录
             * */
            headerView.setRedEnvelopeVisible(true);
            headerView.setSignVisible(false);
            headerView.setLoginState(false);
            final ILoginProxyService loginProxyService = (ILoginProxyService) (AppManifest.getInstance().queryService(ILoginProxyService.class));
            // The check-in row is shown only when isWXAppInstalled reports true.
            headerView.setCheckInVisible(loginProxyService.isWXAppInstalled());
            // Refreshing is true only on EMUI devices where isProOrFocus is false. With
            // isProOrFocus false and isEmui true this gives !(false || false) = true; with
            // isProOrFocus true it gives false.
            headerView.setRefreshing(!(DeviceIdentities.isProOrFocus() || !DeviceUtils2.isEmui()));
            host.loginByPhone();
            // Runs after loginByPhone and ends the logged-out path with a hideRedEnvelope call.
            updateHeaderLayout();
        }
    }

    /*
     * 登录成功后的header刷新
     * */
    private void refreshHeaderAfterLogin() {
        headerView.setRedEnvelopeVisible(false);
        headerView.refreshCells();
        headerView.showLoginPage();
        // The login state shown after login comes from host.canSubmit().
        headerView.setLoginState(host.canSubmit());
    }

    @Override
    public PhoneLoginContract.PhoneLoginPresenter getPhonePresenter() {
        return host;
    }

    @Override
    public void refreshHeader() {
        // Registers the listener stored by bindLoginListener before calling host.onDetach; the
        // field stays null until bindLoginListener is called.
        host.addLoginListener(loginListener);
        host.onDetach();
    }

    @Override
    public void setCellNumber(String number) {
        // The number is reported as the "type" property of the kb_my_tab_login event.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("type", number);
        BossReporter.trackEventWithProperties(activity, "kb_my_tab_login", properties);
    }

    @Override
    public void onCellClicked(MineTabHeaderCellData data) {
        headerView.onDataLoaded();
    }

    @Override
    public void bindLoginListener(ILoginManager.LoginCallback loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void setSelectedIndex(int index) {
        host.handleRequest(activity, index);
    }

    @Override
    public void setCellState(int cellPosition, boolean isPrivacyChecked) {
        // Without the privacy box checked, only a toast is shown. Otherwise the stored login
        // listener is registered before the page at cellPosition is opened.
        if (!isPrivacyChecked) {
            ToastHelper.getInstance().showSuccess("请先勾选同意后再进行登录");
        } else {
            host.addLoginListener(loginListener);
            host.openPage(cellPosition, activity);
        }
    }

    @Override
    public boolean isCellVisible(int position) {
        // True when position plus the selected index is zero or less; e.g. position 0 with index 0
        // is visible, position 1 with index 0 is not.
        return position + headerView.getSelectedIndex() <= 0;
    }

    @Override
    public void loadHeaderData() {
        // Skipped when headerView is null.
        if (headerView != null) {
            headerView.showSignDialog();
        }
    }

    @Override
    public void onCellUpdated(MineTabHeaderCellData data) {
        headerView.showCell(data);
    }

    @Override
    public void setCellName(String name) {
        headerView.showNumber(name);
    }

    public void onDestroyed() {

    }

    @Override
    public void onLogin() {
        if (!DeviceIdentities.isProOrFocus()) {
            DeviceUtils2.isEmui();
        }
        // Ends by registering the login listener and calling host.onDetach through refreshHeader.
        refreshHeader();
    }

    @Override
    public void onLogout() {
        headerView.refreshCells();
    }

    @Override
    public void showCell(MineTabHeaderCellData data) {
        headerView.updateCell(data);
    }

    @Override
    public void setRedEnvelopeUrl(String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Reports a click on the medal element in the my_portrait area before routing to the url;
        // a missing activity or empty url does nothing.
        UserActionReporter.create()
                .setRef(ParamsFactory.createParams100202())
                .setArea("my_portrait")
                .setElementInfo(ElementInfoFactory.specialLinkElement("medal", ""))
                .addParam("is_red_dot", "0")
                .send();
        Router.route(activity, url).start();
    }

    @Override
    public void setSignUrl(String url) {
        // A missing activity or empty url returns before any report. Otherwise a cash click is
        // reported and the url is opened through IEnvelopeManagerService.
        if (activity == null || StringUtils2.isEmpty(url)) {
            return;
        }
        // 分类现金点击
        MineBonusReporter.trackBonusCashClick(activity);
        IEnvelopeManagerService envelopeManagerService = (IEnvelopeManagerService) (AppManifest.getInstance().queryService(IEnvelopeManagerService.class));
        envelopeManagerService.goToEnvelopActivity(activity, url);
    }

    @Override
    public void setUserNick(String nickUrl) {
        // Same pattern as setSignUrl, but it reports an integration click.
        if (activity == null || StringUtils2.isEmpty(nickUrl)) {
            return;
        }
        // 积分点击
        MineBonusReporter.trackBonusIntegrationClick(activity);
        IEnvelopeManagerService envelopeManagerService = (IEnvelopeManagerService) (AppManifest.getInstance().queryService(IEnvelopeManagerService.class));
        envelopeManagerService.goToEnvelopActivity(activity, nickUrl);
    }

    @Override
    public void setAvatarUrl(String url) {
        if (activity == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Unlike the other handlers, here the route starts before the check-in click is reported.
        Router.route(activity, url).start();
        // 签到按钮
        MineBonusReporter.trackBonusCheckinClick(activity);
    }

    public void updateHeaderLayout() {
        // Called last in the logged-out path of updateLoginState.
        headerView.hideRedEnvelope();
    }
}
