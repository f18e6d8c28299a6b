/*
 * Singleton that reports the device's push setting and login credentials to the server, and sends
 * app-event notices when account events arrive. The constructor subscribes to account events and
 * sets the stored report status to -1. reportPushInfo then stores 0 on success, -2 on error and -3
 * on cancel. reportIfPending resends whenever that value is not 0. A type 2 notice sends the
 * cookie that an earlier type 1 notice cached.
 */
package com.tencent.reading.startup.boot;

import com.tencent.reading.command.HttpTag;
import com.tencent.reading.shareprefrence.PushMsgPrefs;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.setting.FontSizeSetting;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

public class PushReporter {

    private static final PushReporter INSTANCE = new PushReporter();

    private PushReporter() {
        subscribeAccountEvents();
        // Setting -1 at construction means reportIfPending sends at least once per process, until
        // a report succeeds.
        resetReportState();
    }

    public static PushReporter getInstance() {
        return INSTANCE;
    }

    private void resetReportState() {
        PushMsgPrefs.setPushReport(-1);
    }

    private void subscribeAccountEvents() {
        Consumer<AccountValueEvent> accountEventObserver = new Consumer<AccountValueEvent>() {
            @Override
            public void accept(AccountValueEvent accountValueEvent) throws Exception {
                handleEvent(accountValueEvent);
            }

            public void handleEvent(AccountValueEvent accountValueEvent) {
                // Event type 1 reports and sends notice 1, which caches the cookie. Event type 3
                // reports and sends notice 2, which replays that cookie. Any other event type is
                // ignored.
                switch (accountValueEvent.mEventType) {
                    case 1:
                        reportPushInfo();
                        sendNotice(1);
                        break;

                    case 3:
                        reportPushInfo();
                        sendNotice(2);
                        break;
                }
            }
        };
        // observeOn places handleEvent, and with it the request building in reportPushInfo and
        // sendNotice, on the main thread. The subscription lives as long as the singleton.
        EventBus.getInstance()
                .toObservable(AccountValueEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accountEventObserver);
    }

    /**
     * 尝试重新上报，把一些不成功的上报修复
     */
    public void reportIfPending() {
        // Any non-zero value triggers a resend: -1 (not yet reported in this process), -2 (error)
        // or -3 (cancelled).
        if (PushMsgPrefs.getPushReport() != 0) {
            reportPushInfo();
        }
    }

    /**
     * Type 1 caches the cookie before sending. Type 2 sends the last cached cookie as a header,
     * so it relies on an earlier type 1 call.
     */
    public synchronized void sendNotice(int type) {
        // Holding the instance lock keeps the cache step of one call and the cookie read of
        // another from interleaving.
        if (1 == type) {
            PushMsgPrefs.cacheCookie();
        }
        final SignedRequest request = NewsApiRequests.buildAppEventNotice(type);
        if (2 == type) {
            request.addHeadParams("Cookie",PushMsgPrefs.getCachedCookie());
        }
        // The outcome is only logged; no status is stored and there is no retry.
        ThreadPoolHelper.startHttpTask(request, new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode retCode, String msg) {
                LogUploader.logDebug("PushReportMgr", "[AppEventNotice] failed. [retCode] = " + retCode + " msg = " + msg);
            }

            @Override
            public void onHttpRecvOK(SignedRequest request, Object result) {
                LogUploader.logDebug("PushReportMgr", "[AppEventNotice] success. [result] = " + result);
            }
        });
    }

    public void reportPushInfo() {
        final UserInfo userInfo = UserInfoManager.getInstance().getUserInfoForType(2);

        // Sends 2 when push is enabled and 1 when it is disabled.
        String onOff = String.valueOf(FontSizeSetting.getInstance().getSettingInfo().isIfPush() ? 2 : 1);
        // For example, SDK version "29" and version name "5.0.0" give "29_areading_5.0.0".
        String version = DeviceUtils2.getSdkVersion() + "_areading_" + DeviceIdentities.getVersionName();
        String imei = DeviceIdentities.getImei();

        String imsi = DeviceIdentities.getFixImsi();
        String androidId = DeviceIdentities.getUuid();

        // When no type 2 user exists, every login field is sent as an empty string rather than
        // null.
        String loginType = userInfo == null ? "" : String.valueOf(userInfo.getLoginType());
        String uin = userInfo == null ? "" : userInfo.getUin();
        String luin = userInfo == null ? "" : userInfo.getLuin();
        String lskey = userInfo == null ? "" : userInfo.getLskey();
        String skey = userInfo == null ? "" : userInfo.getSkey();

        UserInfo weixinUserInfo = UserInfoManager.getInstance().getUserInfoForType(3);
        String wxUin = "";
        String wxAppId = "YOUR_WX_APP_ID";
        String wxAccessToken = "";
        String wxRefreshToken = "";
        // When no type 3 user exists, the uin and token fields are sent empty while the app id is
        // still sent.
        if (weixinUserInfo != null) {
            wxUin = weixinUserInfo.getUin();
            wxAccessToken = weixinUserInfo.getAccessToken();
            wxRefreshToken = weixinUserInfo.getRefreshToken();
        }
        final SignedRequest request = NewsApiRequests.buildPushReport(onOff, version, imei, imsi, androidId, loginType, uin, luin, lskey, skey, wxUin, wxAccessToken, wxAppId, wxRefreshToken);
        request.isDataProcessOnUIThread = false;
        ThreadPoolHelper.startHttpTask(request, new HttpRecvListener() {
            @Override
            public void onHttpRecvCancelled(SignedRequest request) {
                PushMsgPrefs.setPushReport(-3);
            }

            @Override
            public void onHttpRecvError(SignedRequest request, HttpCode retCode, String msg) {
                PushMsgPrefs.setPushReport(-2);
            }

            @Override
            public void onHttpRecvOK(SignedRequest request, Object result) {
                // Success is stored only for a non-null result whose tag is PUSH_REPORT. Otherwise
                // the status keeps its earlier value, such as -1, so reportIfPending will send
                // again.
                if (result != null) {
                    if (request.tag.equals(HttpTag.PUSH_REPORT)) {
                        PushMsgPrefs.setPushReport(0);
                    }
                }
            }
        });
    }
}
