/*
 * Coordinates the personal tab by wiring login flows, red dots and list rows between a
 * PhoneLoginView and a data holder from the older presenter package, which it creates and keeps in
 * mDataManager. The constructor subscribes to bus events that reload the focus list or adapter
 * data, and each subscription ends when the fragment detaches. openPage chooses a login strategy
 * by type and passes one of five callbacks to the login manager; results come back through those
 * callbacks and onActivityResult. Row edits go through the MineTabHelper singleton and then notify
 * the view's adapter at the index read from it, often after a 500 ms post on the view's handler.
 */
package com.tencent.reading.minetab.presenter2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.config.ConfigBase;
import com.tencent.reading.event.RefreshRedDotEvent;
import com.tencent.reading.event.WelfareSwitchEvent;
import com.tencent.reading.framework.reddot.RedDotManager;
import com.tencent.reading.game.IGameService;
import com.tencent.reading.game.model.UpdateGameInfo;
import com.tencent.reading.kbcontext.mainfacade.IRssMediaDataManagerService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.login.LoginStateCallback;
import com.tencent.reading.login.LoginStrategy;
import com.tencent.reading.login.VerifyCodeCallback;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.minetab.contract.MineTabBaseView;
import com.tencent.reading.minetab.contract.MineTabContract;
import com.tencent.reading.minetab.contract.MineTabHeaderContract;
import com.tencent.reading.minetab.contract.MineTabPrimaryContract;
import com.tencent.reading.minetab.contract.PhoneLoginContract;
import com.tencent.reading.minetab.customview.PullZoomBaseView;
import com.tencent.reading.minetab.data.MineTabHeaderCellData;
import com.tencent.reading.minetab.data.MineTabItem;
import com.tencent.reading.minetab.data.MineTabMyFocusList;
import com.tencent.reading.minetab.data.MineTabNormalEntryData;
import com.tencent.reading.minetab.event.MineTabPrimaryEvent;
import com.tencent.reading.minetab.helper.MineTabHelper;
import com.tencent.reading.minetab.presenter.MineTabCloudHelper;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.user.SettingSwitchParam;
import com.tencent.reading.module.home.main.skin.SkinConfigManager;
import com.tencent.reading.module.home.main.skin.SkinInfo;
import com.tencent.reading.oem.OemConfig;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.data.RssMediaChangeEvent;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.PhoneNumberEditText;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.RomUtils;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.model.PhoneLoginResponse;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.VerifyCodeResponse;
import com.tencent.thinker.framework.base.account.store.LoginPopManager;
import com.tencent.thinker.framework.base.account.store.UserInfoStore;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * The constructor subscribes through mView.getFragment().lifecycleProvider, so an instance can
 * only be built once the view's fragment exists.
 */
public class MineTabPresenter extends BaseLoginPresenter {

    /**
     * 主界面EntryTab视图
     */
    public PhoneLoginContract.PhoneLoginView mView;

    /**
     * 朴素的数据管理者
     */
    public com.tencent.reading.minetab.presenter.MineTabPresenter mDataManager;

    /**
     * 微信登录回调
     */
    private LoginStateCallback wechatLoginCallback = new LoginStateCallback() {
        // This first signal only shows progress. The login counts as finished in onUserInfo, once
        // profile data has arrived.
        @Override
        public void onLoginSuccess() {
            showProgress();
        }
        // Every result reported here is treated as a failure and val goes to onLoginFailed. The
        // click report is sent with status 2; openPage sends 0 for the first click and onUserInfo
        // sends 1.
        @Override
        public void onResult(int val, String msg) {
            MineTabPresenter.this.onLoginFailed(val);
            // 点击上传
            AppManifest.getInstance().queryService(ILoginProxyService.class)
                    .bossWeChatClick(2, "my_top");
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            // Progress is dismissed before the shared success handling runs. Pop type 3 is
            // recorded after it.
            dismissProgress();
            MineTabPresenter.this.onLoginSuccess();
            LoginPopManager.setPopType(3);
            // 点击上传
            AppManifest.getInstance().queryService(ILoginProxyService.class)
                    .bossWeChatClick(1, "my_top");
        }
    };
    /**
     * QQ登录回调
     */
    private ILoginManager.LoginCallback qqLoginCallback = new ILoginManager.LoginCallback() {
        // This is the failure path for openPage type 2. It mirrors wechatLoginCallback.onResult,
        // but the report goes through bossQQClick with status 2.
        @Override
        public void onResult(int val, String msg) {
            onLoginFailed(val);
            // 点击上传
            AppManifest.getInstance().queryService(ILoginProxyService.class)
                    .bossQQClick(2, "my_top");
        }
        @Override
        public void onUserInfo(UserInfo userInfo) {
            // Pop type 2 is recorded before onLoginSuccess, which is the reverse of the
            // wechatLoginCallback order.
            LoginPopManager.setPopType(2);
            onLoginSuccess();
            // 点击上传
            AppManifest.getInstance().queryService(ILoginProxyService.class)
                    .bossQQClick(1, "my_top");
        }
    };
    /**
     * Used for openPage type 5. Any onResult shows a generic failure toast and clears progress,
     * and no error code is passed on.
     */
    private ILoginManager.LoginCallback mobileLoginCallback = new ILoginManager.LoginCallback() {

        @Override
        public void onResult(int ret, String msg) {
            ToastHelper.getInstance().showDefault("登录失败\n请重试");
            dismissProgress();
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            onLoginSuccess();
        }
    };
    /**
     * Used for openPage type 4. Its handling is the same as mobileLoginCallback, but it is a
     * separate instance.
     */
    private ILoginManager.LoginCallback thirdLoginCallback = new ILoginManager.LoginCallback() {
        @Override
        public void onResult(int ret, String msg) {
            ToastHelper.getInstance().showDefault("登录失败\n请重试");
            dismissProgress();
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            onLoginSuccess();
        }
    };
    /**
     * Serves both halves of the phone flow: bindActivity's verify-code request reports to
     * onVerifyCodeResponse, and openPage type 6 reports to onPhoneLoginResponse and onUserInfo.
     */
    private VerifyCodeCallback phoneLoginCallback = new VerifyCodeCallback() {
        @Override
        public void onResult(int errCode, String errMsg) {
            onLoginFailed(errCode);
        }

        @Override
        public void onPhoneLoginResponse(PhoneLoginResponse ret) {
            dismissProgress();
            // The method returns early when the fragment is gone, because the error strings below
            // need its activity as a Context.
            if (ret == null || mView.getFragment() == null) {
                return;
            }
            Context c = mView.getFragment().getActivity();
            LogUploader.d("LOGIN", "onLoginFail ret = " + ret.ret);
            // Codes map as follows: -1 becomes failure code 1, -2 and -3 show the code-error text,
            // -4 shows the frequency text, and any other value shows a generic error. For example,
            // ret -3 shows phone_login_vcode_error.
            if (ret.ret == -1) {
                onLoginFailed(1);
            } else if (ret.ret == -2 || ret.ret == -3) {
                mView.showErrorMsg(c.getString(R.string.phone_login_vcode_error));
            } else if (ret.ret == -4) {
                mView.showErrorMsg(c.getString(R.string.phone_login_freq));
            } else {
                mView.showErrorMsg(c.getString(R.string.phone_login_error));
            }
        }

        @Override
        public void onUserInfo(UserInfo userInfo) {
            mView.onPhoneLoginSuccess();
            onLoginSuccess();
        }

        @Override
        public void onVerifyCodeResponse(VerifyCodeResponse ret) {
            // The response is stored before the null checks, so a null response still replaces the
            // previous one.
            mDataManager.verifyCodeResponse = ret;
            if (ret == null || progressDialog == null) {
                return;
            }
            // The Context comes from progressDialog, not the fragment, so no message appears until
            // a dialog has been created.
            Context c = progressDialog.getContext();
            LogUploader.d("LOGIN", "onGetVerifyCodeRersp ret = " + ret.ret);
            // Only ret 0 uses showTip; every other code picks a toast. For example, ret -2 matches
            // none of the listed codes and falls to the default phone_login_vcode_error toast.
            if (ret.ret == 0) {
                showTip(c.getString(R.string.phone_login_vcode_tip));
            } else if (ret.ret == -1) {
                showToast(c.getString(R.string.phone_login_vcode_send_fail));
            } else if (ret.ret == -3) {
                showToast(c.getString(R.string.phone_login_vcode_tel_fail));
            } else if (ret.ret == -4) {
                showToast(c.getString(R.string.phone_login_vcode_freq));
            } else {
                showToast(c.getString(R.string.phone_login_vcode_error));
            }
        }
    };

    /**
     * Set by bindCallback. sendVerifyCode2 calls refresh on it and onTickFinished calls reset, and
     * both skip it while it is null.
     */
    private MineTabPrimaryContract.PageListener pageListener;
    /**
     * The header presenter, set by bindHeaderPresenter. isEntryEnabled and refreshHeader both
     * treat null as no header available.
     */
    private MineTabHeaderContract.MineTabHeaderPresenter optionsCallback;

    /**
     * 原始构造
     *
     * @param phoneLoginView 手机登录&主页个人中心的combo View类
     */
    public MineTabPresenter(PhoneLoginContract.PhoneLoginView phoneLoginView) {
        this.mView = phoneLoginView;
        // The data holder receives this presenter, so it is created after mView is set.
        // subscribeEvents comes last because it reads mView.getFragment().
        this.mDataManager = new com.tencent.reading.minetab.presenter.MineTabPresenter(this);

        subscribeEvents();
    }

    /**
     * Subscribe the LocalEvent
     */
    private void subscribeEvents() {
        // Every subscription here is composed with bindUntilEvent(DETACH), so each handler stops
        // when the fragment detaches and needs no manual disposal.
        EventBus.getInstance().toObservable(AccountValueEvent.class)
                .compose(mView.getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(event -> {
                    // Type 1 only reloads the focus list. Type 3 first runs handleRedDot(0), which
                    // refreshes holders 11 and 14, then reloads. All other types are ignored.
                    int eventType = event.mEventType;
                    if (eventType != 1) {
                        if (eventType != 3) {
                            return;
                        }
                        handleRedDot(0);
                    }
                    mDataManager.loadFocusListFromRss();
                });
        EventBus.getInstance().toObservable(RefreshRedDotEvent.class)
                .compose(mView.getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(this::onRefreshRedDot);
        // join pairs each MineTabPrimaryEvent with each ConfigBase event whose one-second windows
        // overlap, so the handler fires only when both arrive within about a second of each other.
        // The selector passes the primary event through.
        EventBus.getInstance().toObservable(MineTabPrimaryEvent.class)
                .join(EventBus.getInstance().toObservable(ConfigBase.class),
                        new Function<MineTabPrimaryEvent, Observable<Long>>() {
                            @Override
                            public Observable<Long> apply(MineTabPrimaryEvent mineTabPrimaryEvent) throws Exception {
                                return Observable.timer(1, TimeUnit.SECONDS);
                            }
                        },
                        new Function<ConfigBase, Observable<Long>>() {
                            @Override
                            public Observable<Long> apply(ConfigBase configLoadedEvent) throws Exception {
                                return Observable.timer(1, TimeUnit.SECONDS);
                            }
                        },
                        new BiFunction<MineTabPrimaryEvent, ConfigBase, MineTabPrimaryEvent>() {
                            @Override
                            public MineTabPrimaryEvent apply(MineTabPrimaryEvent mineTabPrimaryEvent, ConfigBase configLoadedEvent) {
                                return mineTabPrimaryEvent;
                            }
                        })
                .compose(mView.getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(event -> {
                    // A tab-list change takes precedence: it reloads the adapter and schedules a
                    // version check. A change to the banner alone only reloads the adapter.
                    if (MineTabCloudHelper.isTabListChanged(MineTabHelper.getInstance().cloudItems)) {
                        refreshAdapterData();
                        scheduleTabCheck();
                    } else if (MineTabCloudHelper.isBannerChanged(MineTabHelper.getInstance().cloudItems)) {
                        refreshAdapterData();
                    }
                });
        EventBus.getInstance().toObservable(RssMediaChangeEvent.class)
                .compose(mView.getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(event -> {
                    // Only sources 6, 7 and 9 reload the focus list; other change sources are
                    // ignored.
                    if (event.source == 6 || event.source == 7 || event.source == 9) {
                        mDataManager.loadFocusListFromRss();
                    }
                });
        // 福利中心开关变化事件
        EventBus.getInstance().toObservable(WelfareSwitchEvent.class)
                .compose(mView.getFragment().lifecycleProvider.bindUntilEvent(FragmentEvent.DETACH))
                .subscribe(event -> refreshAdapterData());
    }

    /**
     * 首次刷新时同步一次福利中心开关到服务端
     */
    private void syncWelfareSwitch() {
        // The flag is cleared before the request is submitted, so the sync is attempted once per
        // stored preference, even if the request fails, because no callback is given. Both keys
        // default to true, so a fresh install sends welfareSwitch 1.
        if (ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_sync_first", true)) {
            ConfigPrefs.setConfigBoolean("welfare_switch_sync_first", false);
            SettingSwitchParam param = new SettingSwitchParam();
            param.welfareSwitch = ConfigPrefs.getConfigBooleanOrDefault("welfare_switch_for_all", true) ? 1 : 0;
            ThreadPoolHelper.submitHttpRequest(
                    NewsApiRequests.buildSyncSettings(JSON.toJSONString(param)),
                    null);
        }
    }

    @Override
    public PhoneLoginContract.PhoneLoginView getView() {
        return this.mView;
    }

    /**
     * 获取可下拉缩放的列表视图
     *
     * @return 列表
     */
    @Override
    public PullZoomBaseView getWrapperRecyclerView2() {
        return this.mView.getWrapperRecyclerView();
    }

    /**
     * 获取存储数据的类对象
     *
     * @return 存储数据的类对象
     */
    @Override
    public com.tencent.reading.minetab.presenter.MineTabPresenter getListPresenter() {
        return this.mDataManager;
    }

    /**
     * 标记游戏入口已点击并隐藏红点
     */
    @Override
    public void onViewReady() {
        // If the data holder has no game info, the method falls back to the info stored in
        // IGameService. The version is marked clicked only when one of the two is non-null.
        UpdateGameInfo gameInfo = mDataManager.gameInfo;
        if (gameInfo == null) {
            gameInfo = AppManifest.getInstance()
                    .queryService(IGameService.class).readGameInfo();
        }
        if (gameInfo != null) {
            AppManifest.getInstance().queryService(IGameService.class)
                    .markClicked(gameInfo.version);
        }
        // pos
        int p = MineTabHelper.getInstance().indexOfGameItem();
        // -1 means the list has no game row. The clicked mark above still applies, but the red dot
        // and row stay as they are.
        if (p == -1) {
            return;
        }
        // hide red...
        AppManifest.getInstance().queryService(IGameService.class).hideRedDot();
        MineTabHelper.getInstance().updateGameEntry(null);
        // notify
        mView.getAdapter().notifyItemChanged(p, 1);
    }

    public void refreshHeaderItem(int payload) {
        // Does nothing when the view, its handler or its adapter is missing. Otherwise the rebind
        // runs 500 ms later on the handler.
        if (mView == null || mView.getHandler() == null || mView.getAdapter() == null) {
            return;
        }
        // Row 0 is the header. The payload is passed so the adapter can do a partial rebind of
        // that row.
        mView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.getAdapter().notifyItemChanged(0, payload);
            }
        }, 500);
    }

    /**
     * 显示Red Dot
     *
     * @param dotType 红点类型
     * @param count   数字
     */
    public void showRedDot2(int dotType, int count) {
        // Shows a count badge for the given dot type. clearRedDot and handleRedDot work on the
        // same RedDotManager through refreshHolder.
        RedDotManager.getInstance().showDotWithCount(dotType, count);
    }

    @Override
    public void openPage(int type, Activity activity) {
        // showProgressDialog runs for every type. Type 3 skips the extra showProgress here and
        // gets it from wechatLoginCallback.onLoginSuccess instead.
        showProgressDialog(activity);
        if (type != 3) {
            showProgress();
        }
        // A new strategy is created on each call and stored in the proxy service before doLogin
        // runs, so onActivityResult later reaches the strategy stored here. onLoginResult(false)
        // is called on it before the login starts.
        LoginStrategy ls = AppManifest.getInstance()
                .queryService(ILoginProxyService.class).createLoginStrategy(type);
        AppManifest.getInstance().queryService(ILoginProxyService.class)
                .setLoginStrategy(ls);
        ls.onLoginResult(false);
        // 根据点击的登录方式设置响应Callback
        switch (type) {
            // Types 3, 2, 5, 4 and 6 each start a login with their own callback. Any other type
            // still creates and stores a strategy but starts no login.
            case 3:
                // 微信
                AppManifest.getInstance().queryService(ILoginManager.class)
                        .doLogin(activity, wechatLoginCallback);
                // 点击上传
                AppManifest.getInstance().queryService(ILoginProxyService.class)
                        .bossWeChatClick(0, "my_top");
                break;
            case 2:
                // QQ
                UserInfoStore.QqV2UserInfoStore.getInstance().setDoWhat(0);
                AppManifest.getInstance().queryService(ILoginManager.class)
                        .doLogin(activity, qqLoginCallback);
                // 点击上传
                AppManifest.getInstance().queryService(ILoginProxyService.class)
                        .bossQQClick(0, "my_top");
                break;
            case 5:
                AppManifest.getInstance().queryService(ILoginManager.class)
                        .doLogin(activity, mobileLoginCallback);
                break;
            case 4:
                AppManifest.getInstance().queryService(ILoginManager.class)
                        .doLogin(activity, thirdLoginCallback);
                break;
            case 6:

                // 收集手机号与验证码
                PhoneNumberEditText phoneNum = mView.getPhoneNumberET();
                EditText vc = mView.getCodeET();
                // Spaces are stripped for the request body, but setmPhoneNumber receives the raw
                // field text. For example, "123 4567 8901" with code 1234 gives
                // phone=12345678901&smsCode=1234.
                String sendBody = "phone=" + phoneNum.getText().toString().replace(" ", "")
                        + "&smsCode=" + vc.getText().toString();
                AppManifest.getInstance().queryService(ILoginProxyService.class)
                        .setmLoginRaw(ls, sendBody);
                AppManifest.getInstance().queryService(ILoginProxyService.class)
                        .setmPhoneNumber(ls, phoneNum.getText().toString());
                AppManifest.getInstance().queryService(ILoginManager.class)
                        .doLogin(activity, phoneLoginCallback);

                break;
            default:
                break;
        }
    }

    /**
     * 发送验证码
     *
     * @param activity 所在的Activity
     */
    @Override
    public void bindActivity(Activity activity) {
        // A network connection is required. A field length of exactly 13 counts as a complete
        // number, for example 11 digits plus two spaces. Spaces are removed before the request is
        // sent.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showShort("当前无网络");
            return;
        }
        PhoneNumberEditText phoneNumberET = mView.getPhoneNumberET();
        if (phoneNumberET != null && phoneNumberET.getText() != null && phoneNumberET.getText().length() == 13) {
            AppManifest.getInstance().queryService(ILoginProxyService.class)
                    .sendVerifyCode(
                            phoneNumberET.getText().toString().replace(" ", ""),
                            phoneLoginCallback);
            // The countdown starts as soon as the request is handed off, not when
            // onVerifyCodeResponse arrives.
            mView.startTick();
        } else {
            this.showToast("手机号格式不正确");
        }
    }

    /**
     * 结果分发
     */
    @Override
    public void onActivityResult(Context context, int requestCode, int resultCode, Intent data) {
        // Forwards the activity result to whatever strategy openPage last stored. Nothing happens
        // when the proxy service returns no strategy.
        LoginStrategy loginStrategy = AppManifest.getInstance()
                .queryService(ILoginProxyService.class).getLoginStrategy();
        if (loginStrategy != null) {
            loginStrategy.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * 报告手机登录
     *
     * @param context context
     * @param act     具体的事件
     */
    @Override
    public void jumpToUrl(Context context, String act) {
        // Reports the kb_my_tab_phone_login event with the given action as its only property;
        // nothing is opened.
        PropertiesSafeWrapper properties = new PropertiesSafeWrapper();
        properties.put("action", act);
        BossReporter.trackEventWithProperties(context, "kb_my_tab_phone_login", properties);
    }

    public void onRefreshRedDot(RefreshRedDotEvent event) {
        // The event type selects red-dot holders through handleRedDot. An update check is then
        // requested from the data holder, whatever the type.
        handleRedDot(event.mEventType);
        mDataManager.fetchUpdateCheck();
    }

    /**
     * 绑定页面监听的回调
     *
     * @param pageListener 页面监听
     */
    @Override
    public void bindCallback(MineTabPrimaryContract.PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public void onEntryClicked(MineTabBaseView entryView, MineTabNormalEntryData data) {
        // A null view or null data makes this a no-op. Otherwise the entry's hint and icon are
        // filled from data.
        if (entryView == null || data == null) {
            return;
        }
        entryView.setHint(data.entryInfoText);
        entryView.setImageUrl(data.entryIconUrl);
    }


    /**
     * Fills a viola entry row the way onEntryClicked fills a normal one: its subtitle and icon.
     */
    @Override
    public void bindActionEntry(MineTabContract.MineViolaView violaView, MineTabNormalEntryData data) {
        if (violaView == null || data == null) {
            return;
        }
        violaView.setSubtitle(data.entryInfoText);
        violaView.setImageUrl(data.entryIconUrl);
    }

    /**
     * 设置头部的presenter
     *
     * @param headerPresenter 头部的presenter
     */
    @Override
    public void bindHeaderPresenter(MineTabHeaderContract.MineTabHeaderPresenter headerPresenter) {
        this.optionsCallback = headerPresenter;
    }

    /**
     * 更新头部项
     *
     * @param cellData 头部数据
     */
    public void updateHeaderCell(MineTabHeaderCellData cellData) {
        // Both steps run 500 ms later on the view's handler. The check-in result is shown on every
        // call, but the header row is only updated and rebound when hasHeaderChanged reports a
        // difference.
        mView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MineTabHelper.getInstance().showCheckInResult(cellData);
                // 判断是否和上次一致
                if (!MineTabHelper.getInstance().hasHeaderChanged(cellData)) {
                    return;
                }
                MineTabHelper.getInstance().updateHeaderCell(cellData);
                mView.getAdapter().notifyItemChanged(0, 0);
            }
        }, 500);
    }

    /**
     * 添加简单项
     *
     * @param item 要添加的项
     */
    public void addItem(MineTabItem item) {
        // 位置
        int gameIndex = MineTabHelper.getInstance().indexOfGameItem();
        // settingsIndex is captured before insertion and used as the inserted position. For
        // example, with settings at 7 the adapter is told a row appeared at 7.
        int settingsIndex = MineTabHelper.getInstance().indexOfSettingsItem();
        // 已存在 => 到此结束
        if (gameIndex != -1) {
            return;
        }
        // 添加
        MineTabHelper.getInstance().insertBeforeSettings(item);
        // 通知
        mView.getAdapter().notifyItemInserted(settingsIndex);
    }

    @Override
    public void saveLoginInfo(String activityId, String title) {
        // The cloud activity item is refreshed first, even when the id is not in the list. The red
        // dot, clicked mark and rebind happen only for a listed id, at the index found before
        // those calls.
        MineTabCloudHelper.refreshActivityItem(activityId);
        // 不在列表中
        int index = MineTabHelper.getInstance().indexOfActivityById(activityId);
        if (index == -1) {
            return;
        }
        MineTabCloudHelper.showRedDot(activityId);
        MineTabHelper.getInstance().markActivityClicked(activityId);
        // notify
        mView.getAdapter().notifyItemChanged(index, 1);
    }

    /**
     * 对应的单元格是否可见
     *
     * @param endType 单元格类型
     * @return 是否可见
     */
    @Override
    public boolean isEntryEnabled(int endType) {
        // With no header presenter bound, every cell type counts as not visible.
        if (optionsCallback != null) {
            return optionsCallback.isCellVisible(endType);
        }
        return false;
    }

    @Override
    public void onDetach() {
        // The header cell data lives in the MineTabHelper singleton, not in this presenter, so it
        // is cleared here explicitly.
        MineTabHelper.getInstance().clearHeaderCellData();
    }

    /**
     * 调用接口登录
     *
     * @param mActivity 调出登陆页的Activity
     */
    @Override
    public void startQqLogin(Activity mActivity) {
        // Checks the network, then the view's input validation, and only then hides the keyboard.
        // It then starts the type 6 phone login in openPage, which reads both fields back from the
        // view.
        if (!NetStatusReceiver.isNetworkAvailable()) {
            ToastHelper.getInstance().showShort("当前无网络");
            return;
        }
        if (!mView.checkInput()) {
            return;
        }
        mView.hideSoftInput();
        this.openPage(6, mActivity);
    }

    public void addBottomItem(MineTabItem item) {
        // 位置
        int themeIndex = MineTabHelper.getInstance().indexOfThemeItem();
        int settingsIndex = MineTabHelper.getInstance().indexOfSettingsItem();
        int gameIndex = MineTabHelper.getInstance().indexOfGameItem();
        // 已存在 => 到此结束
        if (themeIndex != -1) {
            return;
        }
        // 添加
        MineTabHelper.getInstance().insertItem(item);
        // 优先添加在游戏前面
        if (gameIndex != -1) {
            mView.getAdapter().notifyItemInserted(gameIndex);
        } else if (settingsIndex != -1) {
            mView.getAdapter().notifyItemInserted(settingsIndex);
        }
    }

    @Override
    public void submitPhoneLogin(String presentId, String title) {
        // Follows the same order as saveLoginInfo, but for present items. The refresh always runs;
        // the red dot, clicked mark and rebind happen only when the id is listed.
        MineTabCloudHelper.refreshPresentItem(presentId);
        // 不在列表中
        int index = MineTabHelper.getInstance().indexOfPresentById(presentId);
        if (index == -1) {
            return;
        }
        MineTabCloudHelper.showRedDot(presentId);
        MineTabHelper.getInstance().markPresentClicked(presentId);
        // notify
        mView.getAdapter().notifyItemChanged(index, 1);
    }

    /**
     * 清除red dot
     *
     * @param reddot 红点类型
     */
    public void clearRedDot(int reddot) {
        // Calls refreshHolder for a single type, the same call handleRedDot makes for its fixed
        // holder groups.
        RedDotManager.getInstance().refreshHolder(reddot);
    }

    /**
     * 刷新整个页面
     */
    @Override
    public void sendVerifyCode2() {
        // Refreshes the whole page. The header, skin and game steps are posted to the handler, so
        // they run after this method returns and after the broadcast below. requestUserCount is
        // skipped for logged-out users.
        refreshHeaderItem(1);
        refreshSkinSection();
        refreshGameInfo();
        mDataManager.loadFocusListFromRss();
        scheduleTabCheck();
        if (isLoggedIn()) {
            mDataManager.requestUserCount();
        }
        if (pageListener != null) {
            pageListener.refresh();
        }
        // 广播通知各版块刷新
        EventBus.getInstance().post(new MineTabPresenter.MineTabRefreshEvent());
        // Runs last. After its first run the stored flag makes later refreshes skip the sync.
        syncWelfareSwitch();
    }

    /**
     * redDot
     *
     * @param et 事件类型
     */
    public void handleRedDot(int et) {
        // Type 0 refreshes holders 11 and 14, type 1 refreshes holder 15, and type 2 refreshes 11,
        // 14 and 16. Type 3 calls onViewReady to clear the game entry's dot, and any other type is
        // ignored. For example, an AccountValueEvent of type 3 reaches here with 0.
        switch (et) {
            case 0:
                RedDotManager.getInstance().refreshHolder(11);
                RedDotManager.getInstance().refreshHolder(14);
                break;
            case 1:
                RedDotManager.getInstance().refreshHolder(15);
                break;
            case 2:
                RedDotManager.getInstance().refreshHolder(11);
                RedDotManager.getInstance().refreshHolder(14);
                RedDotManager.getInstance().refreshHolder(16);
                break;
            case 3:
                onViewReady();
                break;
            default:
                // do nothing
                break;
        }
    }

    /**
     * 是否拥有有效的RSS源
     *
     * @return 已登录且RSS源列表不为空
     */
    @Override
    public boolean isCounting() {
        // Logged-out users get false before the media service is queried. A null or empty media
        // list also gives false.
        if (!this.isLoggedIn()) {
            return false;
        }
        List<RssCatListItem> items = AppManifest.getInstance()
                .queryService(IRssMediaDataManagerService.class)
                .getCurrentRssMediaList();
        return items != null && items.size() > 0;
    }

    /**
     * 重置页面
     */
    @Override
    public void onTickFinished() {
        // Does nothing until bindCallback has supplied a listener.
        if (pageListener != null) {
            pageListener.reset();
        }
    }

    @Override
    public boolean isSending() {
        // Reports whether usable skins exist. refreshSkinSection uses this to choose between
        // removing and adding the theme row, and refreshAdapterData passes it to reloadItems.
        return SkinConfigManager.getInstance().hasUsableSkins();
    }

    @Override
    public void handleLoginSuccess() {
        // Acts only when a theme row exists. It clears the skin red dot, passes the stored theme
        // version to markRecommendIcon, resets the theme entry with no skin, and rebinds that row
        // with payload 1.
        int p = MineTabHelper.getInstance().indexOfThemeItem();
        if (p == -1) {
            return;
        }
        // hide red
        SkinConfigManager.getInstance().clearRedDot();
        SkinConfigManager.getInstance().markRecommendIcon(ConfigPrefs.getThemeInfoVersion());
        // update entry
        MineTabHelper.getInstance().updateThemeEntry(null, false);
        // notify
        mView.getAdapter().notifyItemChanged(p, 1);
    }

    @Override
    public boolean hasPendingLogin() {
        boolean inSplash = OemConfig.getInstance().inSplash;
        return false;
    }

    @Override
    public void loginByPhone() {
        mView.showInputView();
    }

    @Override
    public void requestData() {
        getListPresenter().initDataAsync();
    }

    @Override
    public void onPause() {
        EventBus.getInstance().removeStickyOfType(MineTabPresenter.MineTabRefreshEvent.class);
        if (null == mDataManager) {
            return;
        }
        getListPresenter().onDestroy();
        super.onPause();
    }

    /**
     * Delays the cloud tab version check by 500 ms on the view's handler. It is called from the
     * primary-event handler and from sendVerifyCode2.
     */
    public void scheduleTabCheck() {
        mView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                MineTabCloudHelper.checkTabVersions();
            }
        }, 500);
    }

    /**
     * After 500 ms the adapter's whole item list is replaced and notifyDataSetChanged is issued,
     * so that pass uses no per-row payloads. reloadItems rebuilds the list from isSending and
     * hasPendingLogin, read at the time the task runs.
     */
    public void refreshAdapterData() {
        mView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                mView.getAdapter().items = MineTabHelper.getInstance()
                        .reloadItems(isSending(), hasPendingLogin());
                mView.getAdapter().notifyDataSetChanged();
            }
        }, 500);
    }

    /**
     * Posts the same 500 ms refreshFocusList task as scheduleListRefresh; the two methods differ
     * only in name.
     */
    public void scheduleFocusRefresh() {
        mView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFocusList();
            }
        }, 500);
    }

    public void scheduleListRefresh() {
        mView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                refreshFocusList();
            }
        }, 500);
    }

    /**
     * An empty focus list means a null holder, a null list or size 0. Every step in both branches
     * that touches the row needs the adapter's recyclerHolder; without it the empty branch also
     * leaves the helper's list uncleared.
     */
    public void refreshFocusList() {
        // 验证数据
        MineTabMyFocusList focusList = getListPresenter().focusList;
        boolean isEmptyList = focusList == null || focusList.list == null
                || focusList.list.size() == 0;
        // 分为两种
        if (isEmptyList) {
            // For an empty list, the helper's list is cleared, the row is rebound to the emptied
            // focus item, and the row is then hidden.
            if (mView.getAdapter().recyclerHolder != null) {
                // 清除值
                MineTabHelper.getInstance().clearFocusList();
                // 刷新
                mView.getAdapter().recyclerHolder.bind(
                        MineTabHelper.getInstance().getFocusItem());
            }
            // 此时隐藏
            if (mView.getAdapter().recyclerHolder != null) {
                mView.getAdapter().recyclerHolder.setVisible(false);
            }
        } else {
            // An unchanged list skips the rebind when the row is already visible, except on the
            // ROM that matchesRom checks here, where the rebind runs every time.
            if (!MineTabHelper.getInstance().isFocusListChanged(focusList.list)
                    && mView.getAdapter().recyclerHolder != null
                    && mView.getAdapter().recyclerHolder.isVisible()
                    && !RomUtils.getInstance().matchesRom("Funtouch")) {
                return;
            }
            // The new list is stored only when the list has a focus entry or the device is on that
            // same ROM. Otherwise a changed list is not applied.
            if (MineTabHelper.getInstance().indexOfFocusEntry() != -1
                    || RomUtils.getInstance().matchesRom("Funtouch")) {
                // 设置列表值
                MineTabHelper.getInstance().setFocusList(focusList);
                // 刷新
                if (mView.getAdapter().recyclerHolder != null) {
                    mView.getAdapter().recyclerHolder.bind(
                            MineTabHelper.getInstance().getFocusItem());
                }
            }
        }
    }

    /**
     * After 500 ms the game row is removed or added according to hasPendingLogin. The stored game
     * info then decides the dot: missing or already-clicked info clears it through onViewReady,
     * and otherwise the dot is shown and the row is updated and rebound.
     */
    public void refreshGameInfo() {
        mView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // game 是否有效
                if (!hasPendingLogin()) {
                    removeGameItem();
                } else {
                    MineTabItem item = new MineTabItem();
                    item.itemType = 3;
                    item.itemName = "游戏";
                    addItem(item);
                }
                UpdateGameInfo gameInfo = AppManifest.getInstance()
                        .queryService(IGameService.class).readGameInfo();
                if (gameInfo == null || gameInfo.isClicked) {
                    onViewReady();
                    return;
                }
                AppManifest.getInstance().queryService(IGameService.class)
                        .showRedDot();
                // pl is read after the add or remove above, so it reflects the list as it is now.
                int pl = MineTabHelper.getInstance().indexOfGameItem();
                MineTabHelper.getInstance().updateGameEntry(gameInfo);
                mView.getAdapter().notifyItemChanged(pl, 1);
            }
        }, 500);
    }

    public void removeGameItem() {
        // The index is taken before removal, so notifyItemRemoved reports the row's old position.
        // The method is a no-op when no game row exists.
        int p2 = MineTabHelper.getInstance().indexOfGameItem();
        if (p2 == -1) {
            return;
        }
        AppManifest.getInstance().queryService(IGameService.class)
                .hideRedDot();
        MineTabHelper.getInstance().removeGameItem();
        mView.getAdapter().notifyItemRemoved(p2);
    }

    /**
     * After 500 ms the theme row is removed or added according to isSending. A current skin takes
     * priority and is shown without the recommend flag. Without one, a recommended skin is shown
     * with the flag and its key is stored as the theme version. With neither, handleLoginSuccess
     * resets the entry.
     */
    public void refreshSkinSection() {
        mView.getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // 无可用皮肤时移除主题项
                if (!isSending()) {
                    removeSkinItem();
                } else {
                    MineTabItem item = new MineTabItem();
                    item.itemType = 3;
                    item.itemName = "主题切换";
                    addBottomItem(item);
                }
                // 检测当前的皮肤是否为空的情况
                SkinInfo current = SkinConfigManager.getInstance().getCurrentSkinInfo();
                // position
                int p = MineTabHelper.getInstance().indexOfThemeItem();
                if (current == null) {
                    // 获取推荐皮肤
                    SkinInfo recommend = SkinConfigManager.getInstance().getRecommendSkinInfo();
                    // 如果拉取到相关的数据
                    if (recommend != null) {
                        SkinConfigManager.getInstance().startDownloadImage();
                        MineTabHelper.getInstance().updateThemeEntry(recommend, true);
                        ConfigPrefs.setThemeInfoVersion(recommend.getKey());
                    } else {
                        // update entry
                        handleLoginSuccess();
                    }
                } else {
                    SkinConfigManager.getInstance().startDownloadImage();
                    MineTabHelper.getInstance().updateThemeEntry(current, false);
                }
                // p is read after the add or remove, so it gives the theme row's current position.
                // Payload 0 asks for a rebind that differs from the payload-1 rebinds used
                // elsewhere.
                mView.getAdapter().notifyItemChanged(p, 0);
            }
        }, 500);
    }

    public void removeSkinItem() {
        // position
        int p = MineTabHelper.getInstance().indexOfThemeItem();
        // The index is read before removeThemeItem, so the adapter is told the old position.
        // Nothing happens when no theme row exists.
        if (p == -1) {
            return;
        }
        // hide red
        SkinConfigManager.getInstance().clearRedDot();
        // remove item
        MineTabHelper.getInstance().removeThemeItem();
        // notify
        mView.getAdapter().notifyItemRemoved(p);
    }

    public void refreshHeader() {
        // Does nothing until bindHeaderPresenter has supplied a header presenter; after that, the
        // header presenter loads the header data.
        if (optionsCallback != null) {
            optionsCallback.loadHeaderData();
        }
    }

    /**
     * Not static, so each instance holds a reference to the presenter that created it.
     * sendVerifyCode2 posts one, and onPause removes sticky events of this type.
     */
    public class MineTabRefreshEvent extends BaseEvent2 {
    }

}
