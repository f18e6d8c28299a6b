/*
 * Drives the NowLive SDK through static state: the SDK is started lazily by openRoom, doNowAction
 * or preload. On first full initialisation it subscribes to account and free-flow events, then
 * logs the SDK in with an available QQ or WeChat account. A logout event stops the SDK and clears
 * initialized, so the next call starts it again. loginWithAccount does nothing until initLive has
 * run, so initialisation must come first.
 */
package com.tencent.reading.live.now;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.intervideo.nowproxy.CustomInterface.ShareMenuList;
import com.tencent.intervideo.nowproxy.InitData;
import com.tencent.intervideo.nowproxy.NowLive;
import com.tencent.intervideo.nowproxy.common.login.LoginData;
import com.tencent.intervideo.nowproxy.common.login.LoginObserver;
import com.tencent.intervideo.nowproxy.common.login.LoginType;
import com.tencent.intervideo.nowproxy.common.login.NowLoginInfo;
import com.tencent.intervideo.nowproxy.customized_interface.CustomizedLog;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.system.PermissionUtils;
import com.tencent.reading.system.KingCardEvent;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.event.ClearEvent;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.QQUserInfoV2;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.account.model.WXUserInfo;
import com.tencent.thinker.framework.base.event.BaseEvent2;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

/**
 * 直播管理类
 *
 */
public class NowLiveManager {
    /**
     * Set after initNowLiveSdk runs and cleared by logoutNowLive, so the next initLive starts the
     * SDK again.
     */
    private static boolean initialized;
    /**
     * Never reset, so preload work happens at most once per process.
     */
    private static boolean preloaded;
    /**
     * Not cleared on logout, so the event subscriptions made once keep running across SDK restarts
     * and are not made twice.
     */
    private static boolean eventsSubscribed;
    /**
     * Set whenever login data was handed to the SDK; a logout event only tears the SDK down while
     * this is true.
     */
    private static boolean loggedIn;
    /**
     * The pending ClearEvent subscription for WeChat accounts; a new one replaces and disposes the
     * old one, so at most one is live.
     */
    private static Disposable loginDisposable;

    public static void startSubProcess(Context context, String processName) {
        //只在直播子进程中启动
        if (!TextUtils.isEmpty(processName) && processName.endsWith("nowlive")) {
            NowLive.startNowSubProcess(context);
        }
    }

    /**
     * 打开直播间
     */
    public static void openRoom(String no) {
        initLive(false);
        try {
            // A non-numeric room number such as "abc" only prints the parse error, yet the service
            // start and report below still run.
            NowLive.openRoom(Long.parseLong(no));
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        NowLiveOemService.start();
        //上报
        ElementActionReport.create().setArea("list_article").setActionInfo(ElementParamFactory.create100202())
                           .setElementInfo(new ElementInfoWrapper("article", "")).sendDefault();
    }

    public static void doNowAction(String uri) {
        // Initialisation and login run even when the URI is empty; only the SDK action is skipped.
        initLive(false);
        if (!TextUtils.isEmpty(uri)) {
            NowLive.doAction(uri);
        }
    }

    /**
     * 初始化
     *
     * @param onlyData 只初始化数据，不监听事件
     */
    private static void initLive(boolean onlyData) {
        if (!initialized) {
            initNowLiveSdk();
            initialized = true;
        }
        if (onlyData) {
            // The preload path stops here, so it neither subscribes to events nor logs in.
            return;
        }
        if (!eventsSubscribed) {
            EventBus.getInstance().toObservable(UserInfoEvent.class).subscribe(new Consumer<UserInfoEvent>() {
                @Override
                public void accept(UserInfoEvent o) throws Exception {
                    onUserInfoEvent(o);
                }

                public void onUserInfoEvent(UserInfoEvent event) {
                    // 49 is the same source value that startLoginActivity puts in the login
                    // intent, so only logins started from the SDK's prompt trigger this.
                    if (event.mEventType == 1
                            && event.position == 49) {
                        // The "LOGIN_EVENT_TOKEN" name matches the marker sent by
                        // onLoginDataInvalid; that case refreshes the SDK's login data (action 3)
                        // instead of logging in afresh (action 2).
                        loginWithAccount("LOGIN_EVENT_TOKEN".equals(event.getUserName()) ? 3 : 2);
                    } else if (event.mEventType == 3
                            && loggedIn) {
                        // Logout events are ignored unless the SDK was logged in, so logoutNowLive
                        // runs only after a successful login.
                        logoutNowLive();
                    }
                }
            });
            Observable.merge(EventBus.getInstance().toObservable(KingCardEvent.class),
                    EventBus.getInstance().toObservable(NowLiveHelper.KindCardEvent.class))
                      .subscribe(new Consumer<BaseEvent2>() {
                          @Override
                          public void accept(BaseEvent2 o) throws Exception {
                              onBaseEvent(o);
                          }

                          public void onBaseEvent(BaseEvent2 event) {
                              // Both king card event types lead to the same refresh of the SDK's
                              // free-flow flag.
                              NowLive.updateFreeFlow(PermissionUtils.isFreeFlow());
                          }
                      });
            eventsSubscribed = true;
        }
        // Every full initLive performs a plain login (action 0). For a WeChat account it also
        // watches for a ClearEvent and asks the login manager to refresh the token.
        if (loginWithAccount(0) instanceof WXUserInfo) {
            if (loginDisposable != null) {
                loginDisposable.dispose();
            }
            loginDisposable = EventBus.getInstance().toObservable(ClearEvent.class).subscribe(new Consumer<ClearEvent>() {
                @Override
                public void accept(ClearEvent o) throws Exception {
                    handleClearEvent(o);
                }

                public void handleClearEvent(ClearEvent event) {
                    if (event.mEventType == 1) {
                        // Type 1 re-runs login with action 1, which takes the same plain-login
                        // branch as action 0.
                        loginWithAccount(1);
                    }
                    // The subscription ends after the first ClearEvent of any type, whether or not
                    // it triggered a login.
                    loginDisposable.dispose();
                }
            });
            AppManifest.getInstance().queryService(ILoginManager.class).refreshToken();
        }
        // The free-flow flag is pushed to the SDK on each full initLive, not only on king card
        // events.
        NowLive.setFreeFlow(PermissionUtils.isFreeFlow());
    }

    /**
     * 登录直播
     * @param action 3-更新登录数据，2-调用login(data, true)，其余-调用login(data)
     */
    private static UserInfo loginWithAccount(int action) {
        if (!initialized) {
            // Before initialisation, or after a logout, nothing is sent and null is returned, so
            // the WeChat branch in initLive is skipped.
            return null;
        }
        LoginData data = null;
        UserInfo user = getAvailableUser();
        if (user instanceof QQUserInfoV2) {
            QQUserInfoV2 infoV2 = (QQUserInfoV2) user;
            data = buildLoginData(LoginType.QQConnect, infoV2.getUin(), infoV2.getAccessToken(), "YOUR_QQ_APP_ID");
        } else if (user instanceof WXUserInfo) {
            WXUserInfo wx = (WXUserInfo) user;
            data = buildLoginData(LoginType.WXBind, wx.getUin(), wx.getAccessToken(), "YOUR_WX_APP_ID");
        }
        // Data is null when the user is neither QQ nor WeChat or has an empty token; loggedIn then
        // stays unchanged.
        if (data != null) {
            if (action == 3) {
                NowLive.updateLoginData(data, true);
            } else if (action == 2) {
                NowLive.login(data, true);
            } else {
                NowLive.login(data);
            }
            loggedIn = true;
        }
        return user;
    }

    private static UserInfo getAvailableUser() {
        UserInfo user = UserInfoManager.getInstance().getUserInfo();
        if (!isUserAvailable(user)) {
            // Falls back to the stored user of type 2, then type 3; the last fallback is returned
            // without an availability check.
            user = UserInfoManager.getInstance().getUserInfoByType(2);
            if (!isUserAvailable(user)) {
                user = UserInfoManager.getInstance().getUserInfoByType(3);
            }
        }
        return user;
    }

    public static boolean isUserAvailable(UserInfo user) {
        // A user counts only when non-null, reporting itself available, and of a QQ or WeChat
        // account type.
        return user != null && user.isAvailable() && (user instanceof QQUserInfoV2 || user instanceof WXUserInfo);
    }

    /**
     * 初始化直播
     */
    private static void initNowLiveSdk() {
        InitData data = new InitData();
        data.mAppID = String.valueOf(1028);
        data.mSourceVersion = DeviceIdentityUtil.getVersionName();
        data.mClientType = 0x4042;
        NowLive.start(AppGlobals.getApplication(), data);
        // The SDK's log, flush and upload callbacks are empty, so its logs go nowhere here.
        NowLive.setCustomizedLog(new CustomizedLog() {
            @Override
            public void onLog(int level, String tag, String log) {
            }

            @Override
            public void onFlushLogs() {
            }

            @Override
            public void onUploadLogs() {
            }
        });
        //监听登录事件
        NowLive.setLoginObserver(new LoginObserver() {
            @Override
            public void onNoLogin() {
                // Passing null as login data makes the resulting login take the plain login path
                // (action 2) rather than the refresh path.
                startLoginActivity(null);
                //后台统计登录点击
                ElementActionReport.create().setArea("article").setActionInfo(ElementParamFactory.create100201())
                                   .setElementInfo(ElementInfoFactory.buttonInfo("login", "")).sendDefault();
            }

            @Override
            public void onLoginDataInvalid(int errorCode) {
                // Re-login is offered only when the network is up, which avoids prompting while
                // the cause is simply being offline.
                if (NetStatusReceiver.isNetworkAvailable()) {
                    startLoginActivity("LOGIN_EVENT_TOKEN");
                }
            }

            public void startLoginActivity(String loginData) {
                Intent intent = KBIntentAgent.createIntent("LoginActivity");
                // NEW_TASK is needed because the login activity is started from the application
                // context.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("com.tencent.reading.login_from", 49);
                intent.putExtra("login_data", loginData);
                AppGlobals.getApplication().startActivity(intent);
            }

            @Override
            public void onGetNowTicket(int i, int i1, NowLoginInfo nowLoginInfo) {
            }
        });
        //自定义分享
        NowLive.setCustomizedShare(new ShareMenuList().showQQ().showQZone().showWechat().showPyq(), new CustomShareHandler());
    }

    private static void logoutNowLive() {
        if (initialized) {
            // Logs out and also stops the SDK and kills its plugin process, so a later call pays
            // the full start cost again.
            NowLive.logout();
            NowLive.stop();
            NowLive.killPluginProcess();
            if (loginDisposable != null) {
                loginDisposable.dispose();
            }
            // Clearing initialized makes the next initLive call initNowLiveSdk again;
            // eventsSubscribed stays true, so subscriptions are not repeated.
            initialized = false;
            loggedIn = false;
        }
    }

    private static LoginData buildLoginData(LoginType loginType, String userId, String token, String appId) {
        if (TextUtils.isEmpty(token)) {
            // Without a token no login data is built, which leaves loginWithAccount without an SDK
            // login.
            return null;
        }
        LoginData data = new LoginData();
        data.setLoginType(loginType);
        data.setUserId(userId);
        // The token is stored as bytes using the platform default charset.
        data.setKey(token.getBytes());
        data.setOriginalLoginType(loginType);
        data.setAuthAppId(appId);
        return data;
    }

    /**
     * 提前加载直播资源
     */
    public static void preload() {
        if (!preloaded) {
            // Initialises without events or login, so a later openRoom or doNowAction still
            // subscribes and logs in.
            initLive(true);
            NowLive.preload(null);
            preloaded = true;
        }
    }

    public static class UpdateKindCardEvent extends BaseEvent2 {
    }
}
