/*
 * Eager singleton that reports push settings, device ids and account credentials to the server,
 * and sends app event notices on account changes. Its constructor subscribes to AccountEvent on
 * the EventBus and resets the stored report status to -1. Because of that reset,
 * sendReportPushRequestIfNeed sends after each process start until a success stores 0; an error
 * stores -2 and a cancellation stores -3. Account event 1 sends a push report plus notice type 1,
 * and event 3 sends a push report plus notice type 2.
 */
package com.tencent.reading.startup.boot;

import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.log.AppLog;
import com.tencent.reading.shareprefrence.PushReportSp;
import com.tencent.reading.system.SystemInfo;
import com.tencent.reading.system.settings.SettingsManager;
import com.tencent.reading.task.TaskExecutor;
import com.tencent.reading.utils.DeviceUtils;
import com.tencent.renews.network.http.base.HttpRequest;
import com.tencent.renews.network.http.base.HttpResponseListener;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.thinker.framework.base.account.event.AccountEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

/**
 * 推送上报管理类
 */
public class PushReportMgr implements IPushReportManager {


    /**
     * Created when the class loads, so the subscription and the status reset happen before
     * getInstance first returns.
     */
    private static final PushReportMgr INSTANCE = new PushReportMgr();

    public static PushReportMgr getInstance() {
        return INSTANCE;
    }

    private PushReportMgr() {
        subscribeAccountEvents();
        resetPushStatus();
    }

    private void subscribeAccountEvents() {
        Consumer<Object> onAccountEventConsumer = new Consumer<Object>() {

            @Override
            public void accept(Object obj) throws Exception {
                // The cast relies on toObservable(AccountEvent.class) emitting only AccountEvent
                // objects.
                onAccountEvent((AccountEvent) obj);
            }

            public void onAccountEvent(AccountEvent accountEvent) {

                // Event type 1 leads to notice 1, which resets the cookie, and type 3 leads to
                // notice 2, which sends the cookie; all other types are ignored.
                switch (accountEvent.mEventType) {
                    case 1:
                        sendReportPushRequest();
                        sendAppEventNotice(1);
                        break;

                    case 3:
                        sendReportPushRequest();
                        sendAppEventNotice(2);
                        break;

                    default:
                        break;
                }
            }
        };

        // Events are handled on the main thread, so both requests are started from there.
        EventBus.getInstance().toObservable(AccountEvent.class)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAccountEventConsumer);
    }

    private void resetPushStatus() {
        // -1 means not yet reported in this process; sendReportPushRequestIfNeed treats any
        // non-zero value as needing a send.
        PushReportSp.setReportStatus(-1);
    }

    @Override
    public void sendReportPushRequestIfNeed() {
        // Sends on -1, -2 or -3, and skips only after a success has stored 0.
        if (PushReportSp.getReportStatus() != 0) {
            sendReportPushRequest();
        }
    }


    @Override
    public void sendReportPushRequest() {

        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo(2);
        // "2" when push is enabled in settings, "1" otherwise.
        String pushIfNum = String.valueOf(SettingsManager.getInstance().getSettings().isIfPush() ? 2 : 1);
        // For example, model "X" and version "1.0" give "X_areading_1.0".
        String imId = DeviceUtils.getDeviceModel() + "_areading_" + SystemInfo.getAppVersion();
        String qimei = SystemInfo.getQimei();
        String qimei36 = SystemInfo.getQimei36();
        String androidId = SystemInfo.getAndroidId();
        // Without user info, each login field is sent as an empty string.
        String loginType = userInfo == null ? "" : String.valueOf(userInfo.getLoginType());
        String uin = userInfo == null ? "" : userInfo.getUin();
        String luin = userInfo == null ? "" : userInfo.getLuin();
        String lskey = userInfo == null ? "" : userInfo.getLskey();
        String skey = userInfo == null ? "" : userInfo.getSkey();

        UserInfo weInfo = UserInfoManager.getInstance().getUserInfo(3);
        String oau = "";
        String oat = "";
        String ort = "";
        // These fields also stay empty strings when no type 3 user info exists.
        if (weInfo != null) {
            oau = weInfo.getUin();
            oat = weInfo.getAccessToken();
            ort = weInfo.getRefreshToken();
        }
        String oai = "YOUR_WECHAT_APP_ID";
        HttpRequest request = TencentNewsBase.buildPushReportRequest(pushIfNum, imId, qimei, qimei36, androidId, loginType,
                uin, luin, lskey, skey, oau, oat, oai, ort);
        // The response is processed off the UI thread, so the listener below does not run its
        // result handling there.
        request.setIsDataProcessOnUIThread(false);


        TaskExecutor.execute(request, new HttpResponseListener() {

            @Override
            public void onHttpRecvOK(HttpRequest httpTask, Object obj1) {
                // Success is recorded only for a non-null result on a request tagged PUSH_REPORT;
                // anything else leaves the status unchanged, so sendReportPushRequestIfNeed sends
                // again.
                if (obj1 != null && httpTask.getTag().equals(HttpTag.PUSH_REPORT)) {
                    PushReportSp.setReportStatus(0);
                }
            }

            @Override
            public void onHttpRecvError(HttpRequest httpTask, HttpCode code, String msg) {
                // A non-zero status makes the next sendReportPushRequestIfNeed retry.
                PushReportSp.setReportStatus(-2);
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest httpTask) {
                PushReportSp.setReportStatus(-3);
            }
        });
    }


    /**
     * Synchronized so that type 1's cookie reset and type 2's cookie reads from separate calls do
     * not interleave. Type 2 sends the stored cookie as a header. Results
     * are only logged, with no retry.
     */
    private synchronized void sendAppEventNotice(int type) {
        if (1 == type) {
            // The cookie is reset before the request is built, so a type 2 call that runs later
            // reads the state left by this reset.
            PushReportSp.resetCookie();
        }

        HttpRequest request = TencentNewsBase.buildAppEventNoticeRequest(type);

        if (2 == type) {
            // The cookie is read from storage when the request is built, not when the account
            // event arrived.
            request.addHeadParams("Cookie", PushReportSp.getCookie());
        }

        TaskExecutor.execute(request, new HttpResponseListener() {

            @Override
            public void onHttpRecvOK(HttpRequest httpTask, Object obj1) {
                AppLog.i("PushReportMgr", "[AppEventNotice] success. [result] = " + obj1);
            }

            @Override
            public void onHttpRecvError(HttpRequest httpTask, HttpCode code, String msg) {
                AppLog.i("PushReportMgr", "[AppEventNotice] failed. [retCode] = " + code + " msg = " + msg);
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest httpTask) {
            }
        });
    }

}
