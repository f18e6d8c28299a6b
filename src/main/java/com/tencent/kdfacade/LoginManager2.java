/*
 * Builds and sends the login request and handles its reply, as a process-wide singleton.
 * createLoginTask fills a LoginReq from device, channel, install and stored preference data. If no
 * QIMEI is cached, it sends the request itself after an async lookup and returns null. Replies
 * come back through onWUPTaskSuccess, which saves the auth string, stat state and current version
 * for the next request. A separate path throttles and delays proxy requests on the main-looper
 * handler, then builds and sends them on an IO thread.
 */
package com.tencent.kdfacade;

import MTT.LoginReq;
import MTT.LoginRsp;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.tencent.common.http.Apn;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.DesUtils;
import com.tencent.common.utils.DeviceUtils;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.AppInfoHolder;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.utils.IntentHelper;
import com.tencent.mtt.base.utils.XteaCipher;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.external.beacon.BeaconUploader;
import com.tencent.mtt.iplist.IpListManager;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.ChannelInfo;
import com.tencent.mtt.params.CommonInfo;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.PrefsHelper;
import com.tencent.mtt.params.QimeiCache;
import com.tencent.supplier.DebugFlags;

import java.util.Timer;
import java.util.TimerTask;

public class LoginManager2 implements Handler.Callback, IWUPRequestCallBack {
    private static LoginManager2 instance;
    private static Object instanceLock = new Object();
    /**
     * Runs on the main looper with this object as callback, so delayed messages from
     * scheduleLoginRequest arrive in handleMessage on the main thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper(), this);
    private Context appContext;
    private boolean flag = false;
    private IpListManager ipListControl;

    /**
     * 当前GUID不全为0时为true
     */
    public boolean needRegister = true;

    private TimerTask timerTask = null;
    private Object timerLock = new Object();
    private Timer timer = null;

    public boolean sent = false;

    /**
     * 登录上报采样频率
     */
    public StatManager.SamplingRate samplingRate = StatManager.SamplingRate.PERCENT_5;

    /**
     * Measured in nanoseconds to match System.nanoTime: 15 × 10^9 ns is 15 seconds.
     */
    private final long THROTTLE_INTERVAL = 15 * 1000L * 1000L * 1000L;
    private int lastRequestType = 0;
    /**
     * Starts at construction time, so a type-0 request within 15 seconds of creating the singleton
     * is dropped by the throttle.
     */
    private long lastRequestTime = System.nanoTime();

    public volatile boolean isReady = false;

    public volatile boolean loginPending = false;

    private volatile boolean isDirty = false;

    private String lastLoginDate;

    /**
     * Static and read once in the constructor, so it stays true for this process's whole run on a
     * first start of a version, even though the stored preference is cleared.
     */
    private static boolean firstStartWupPush = false;
    /**
     * Only the first deferred proxy request uses the short 60-second delay; later ones wait 300
     * seconds.
     */
    private static boolean firstSend = true;

    /**
     * Results depend on stored preferences that handleLoginResponse writes, so the same call can
     * give different requests before and after a successful login.
     */
    private LoginReq buildLoginReq(byte triggerType, String channel,
            int chp, ActivityHelper helper, String auth) {
        LoginReq req = new LoginReq();
        byte[] guid = GuidManager.getInstance().getGuidData();
        // Keeps the GUID javadoc's rule: false exactly when every GUID byte is zero, which is also
        // reported as an event.
        this.needRegister = !GuidManager.getInstance().isAllZero(guid);
        if (!this.needRegister) {
            StatManager.getInstance().reportEvent("CZGNL");
        }
        int len = guid.length;

        // First install wins over upgrade: a run flagged as both gets type 1; neither gives 3.
        if (helper.isFirstInstall) {
            req.iInstallType = 1;
        } else if (helper.isUpgrade) {
            req.iInstallType = 4;
        } else {
            req.iInstallType = 3;
        }

        req.stUB = UserBaseBuilderImp.getInstance().build(31);
        req.sOrigGUID = guid;
        // Each GUID byte goes to an even index and a random byte to the next odd one, so a 16-byte
        // GUID gives a 32-byte buffer.
        byte[] tempCrypt = new byte[len * 2];
        for (int i = 0; i < len; i++) {
            tempCrypt[2 * i] = guid[i];
            tempCrypt[2 * i + 1] = (byte) ((Math.random() * 256.0D) - (-128));
        }

        // The interleaved buffer is encrypted with XteaCipher and DesUtils.KEY, and the result
        // goes into vCrypt.
        req.vCrypt = new XteaCipher().encrypt(tempCrypt, DesUtils.KEY);

        req.iWidth = DeviceUtils.getScreenWidth();
        req.iHeight = DeviceUtils.getScreenHeigh();
        req.eRelayProtoVer = 1;
        req.iVerifyId = 0;
        req.sChannel = "";
        req.sFChannel = AppInfoHolder.getAppInfo(AppInfoHolder.AppInfoID.APP_INFO_FACTORY_CHANNEL_ID);
        req.cTriggerType = triggerType;
        req.sMark = null;
        try {
            // On the first start of this version the installer is stored as empty; later starts
            // read that stored value back. Any exception is ignored and leaves the field unset.
            if (isFirstStartWupPush()) {
                req.sTbsInstaller = "";
                PrefsHelper.getInstance().putString("key_qb_installer", req.sTbsInstaller);
            } else {
                req.sTbsInstaller = PrefsHelper.getInstance().getString2("key_qb_installer", "");
            }
        } catch (Exception e) {
        }
        String prevBuild = PrefsHelper.getInstance().getString2("key_login_req_pre_build", "");
        // Set only when a stored version exists and differs from the current one, i.e. on the
        // first login after an upgrade, until a successful response stores the new version.
        if (!TextUtils.isEmpty(prevBuild) && !TextUtils.equals(prevBuild, ParamsFacade.getVersionInfo().version)) {
            req.sPrevBuild = prevBuild;
        } else {
            req.sPrevBuild = "";
        }
        req.sQIMEI = QimeiCache.getQimei();
        // Android ID
        req.sAdrID = DeviceUtils.getAndroidId(ContextHolder.getAppContext());

        // For example, channel "abc" and position 7 give "abc_7".
        req.sCh_Pos = channel + "_" + chp;
        req.sAuth = auth;
        req.tbs_channel = ChannelInfo.getTbsChannel();
        req.sOmgId = CommonInfo.getOmgId();
        req.sDeviceId = CommonInfo.getDeviceId();

        return req;
    }

    /**
     * Creates the instance under instanceLock on first call; later calls return the same object.
     */
    public static LoginManager2 getInstance() {
        synchronized (instanceLock) {
            if (instance == null) {
                instance = new LoginManager2();
            }
        }
        return instance;
    }

    private LoginManager2() {
        this.appContext = ContextHolder.getAppContext();
        // The flag is keyed by version, so it defaults to true again after each version change;
        // only the browser process clears it.
        firstStartWupPush = PrefsHelper.getInstance().getBoolean2("FIRST_START_WUP_PUSH" + ParamsFacade.getVersionInfo().version, true);
        lastLoginDate = IntentHelper.getCurrentDate();
        if (ThreadUtils.isQQBrowserProcess(appContext) && firstStartWupPush) {
            PrefsHelper.getInstance().putBoolean("FIRST_START_WUP_PUSH" + ParamsFacade.getVersionInfo().version, false);
        }
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 0x01:
                // arg1 carries the request type and arg2 is 1 when the proxy should be used, as
                // packed by scheduleLoginRequest.
                this.sendLoginRequest(msg.arg1, msg.arg2 == 1);
                return true;
        }
        return false;
    }

    @Override
    public void onWUPTaskFail(WUPRequestBase request) {
        byte type = request.getType();
        // Only login requests, tagged 0x01 in createLoginTask, are logged, and only in debug
        // builds.
        if (type == 0x01) {
            // 用于联调
            if (DebugFlags.isDebug()) {
                OperationLogger.write("DEBUG_BOOT",
                        "login",
                        "login request failed, wup failed",
                        "",
                        "jdoe",
                        -1);
            }
        }
    }

    @Override
    public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
        if (request != null && response != null) {
            byte type = request.getType();
            // Dispatches on the type set on the request; login replies go to handleLoginResponse,
            // and other types are ignored.
            switch (type) {
                case 0x1:
                    handleLoginResponse(response);
                    break;
                case 0x49:
                    Integer irtCode = response.getReturnCode();
                    if (irtCode != null) {
                        // 返回码暂未处理
                        irtCode.intValue();
                    }
                    break;
            }
        }
    }

    private void handleLoginResponse(WUPResponseBase response) {
        if (response == null) {
            return;
        }
        // The login date is saved before the reply body is checked, so a reply without stLRsp
        // still counts as a login for that day.
        PrefsHelper.getInstance().putString("key_last_login_date", IntentHelper.getCurrentDate());
        lastLoginDate = IntentHelper.getCurrentDate();
        LoginRsp rsp = (LoginRsp) response.get("stLRsp");
        if (rsp == null) {
            // 用于联调
            if (DebugFlags.isDebug()) {
                OperationLogger.write("DEBUG_BOOT",
                        "login",
                        "login request failed, rsp empty",
                        "",
                        "jdoe",
                        -1);
            }
            return;
        }
        // 用于联调
        if (DebugFlags.isDebug()) {
            OperationLogger.write("DEBUG_BOOT",
                    "login",
                    "login request success",
                    "",
                    "jdoe",
                    1);

        }
        if (rsp.vAuth != null && rsp.vAuth.length > 0) {
            try {
                String auth = new String(rsp.vAuth, "UTF-8");
                // Writes the auth string only when it differs from the stored one; an empty or
                // missing vAuth leaves the stored value unchanged.
                if (!TextUtils.equals(PrefsHelper.getInstance().getString2("key_userinfo_auth", ""), auth)) {
                    PrefsHelper.getInstance().putString("key_userinfo_auth", auth);
                }
            } catch (Throwable e) {
                // 用于联调
                if (DebugFlags.isDebug()) {
                    OperationLogger.write("DEBUG_BOOT",
                            "login",
                            "login request failed, decode exception",
                            "",
                            "jdoe",
                            -1);
                }
            }
        }
        PrefsHelper.getInstance().putInt("key_userinfo_stat_state", rsp.iStatValue);
        // Storing the current version here is what lets the next buildLoginReq leave sPrevBuild
        // empty until the next upgrade.
        PrefsHelper.getInstance().putString("key_login_req_pre_build", ParamsFacade.getVersionInfo().version);
    }

    /**
     * Returns the request only when a QIMEI is already cached. Otherwise it returns null, and the
     * async callback sends the same request itself once the lookup finishes, so callers must not
     * send in that case.
     */
    public EncodedWupRequest createLoginTask(byte triggerType, ActivityHelper helper, String auth) {
        EncodedWupRequest request = new EncodedWupRequest("login", "login");
        final LoginReq loginReq = buildLoginReq(triggerType,
                ChannelInfo.getActiveChannelID(),
                ChannelInfo.getPostId(),
                helper,
                auth);
        request.put("stLReq", loginReq);
        request.setRequestCallBack(this);
        request.setType((byte) 0x01);
        // Binds the trigger type to the request and sets type 0x01, which routes the reply to
        // handleLoginResponse.
        request.setBindObject(triggerType);
        StatManager.getInstance().reportSampled("BONQL0_ALL", StatManager.SamplingRate.PERCENT_5);
        StatManager.getInstance().reportSampled("BONQL0_" + triggerType, StatManager.SamplingRate.PERCENT_5);
        if (!TextUtils.isEmpty(loginReq.sQIMEI)) {
            StatManager.getInstance().reportSampled("BONQL0__SYNC", samplingRate);
            return request;
        } else {
            // QIMEI 为空时异步获取，拿到结果后再发送登录请求
            BeaconUploader.getInstance().requestQimei(new BeaconUploader.QimeiCallback() {
                @Override
                public void onResult(int resultCode, String qimei) {
                    if (resultCode == 0) {
                        loginReq.sQIMEI = qimei;
                        PrefsHelper.getInstance().putString("key_beacon_qimei", qimei);
                        StatManager.getInstance().reportSampled("BONQL0__ASYNC_SUCC", samplingRate);
                    } else {
                        // On a failed lookup it falls back to the cached QIMEI, which may still be
                        // empty, and sends anyway.
                        loginReq.sQIMEI = QimeiCache.getQimei();
                        StatManager.getInstance().reportSampled("BONQL0__ASYNC_FAIL", samplingRate);
                    }
                    WUPTaskProxy.send(request);
                }
            });
            StatManager.getInstance().reportSampled("BONQL0__ASYNC", samplingRate);
        }
        return null;
    }

    public EncodedWupRequest createDefaultLoginTask(ActivityHelper helper, String auth) {
        // Uses the trigger type last set by setTriggerType, or 0 if it was never set.
        return createLoginTask(triggerType, helper, auth);
    }

    public IpListManager getRequestBuilder() {
        // Created on first call and reused afterwards.
        if (ipListControl == null) {
            ipListControl = new IpListManager();
        }
        return ipListControl;
    }

    private byte triggerType = 0;

    public void setTriggerType(byte triggerType) {
        this.triggerType = triggerType;
        // Type 25 is stored but does not change the stat flow level.
        if (triggerType == 25) {
            return;
        }
        StatManager.getInstance().setFlowLevel(triggerType);
    }

    public void sendLoginRequest(final int requestType, final boolean useProxy) {
        BrowserExecutorSupplier.postForIoTasks(new BrowserExecutorSupplier.BackgroundRunable() {
            @Override
            public void doRun() {
                // The proxy request is built from useProxy alone, and both the build and the send
                // run on an IO thread.
                WUPTaskProxy.send(LoginManager2.this.getRequestBuilder().buildProxyRequest(useProxy));
            }
        });
    }

    public void scheduleLoginRequest(int requestType, boolean immediate, boolean useProxy) {
        final long currentTime = System.nanoTime();
        // A repeat of the same type within 15 seconds is dropped; a different type passes at once.
        // Example: type 2 at 0 s, type 2 at 10 s is dropped, type 3 at 10 s goes ahead.
        if (requestType == lastRequestType && (currentTime - lastRequestTime < THROTTLE_INTERVAL)) {
            return;
        }
        lastRequestType = requestType;
        lastRequestTime = currentTime;
        if (immediate) {
            // An immediate send cancels any pending delayed one, so the two never both go out.
            handler.removeMessages(0x01);
            sendLoginRequest(requestType, useProxy);
        } else if (!handler.hasMessages(0x01)) {
            handler.sendMessageDelayed(Message.obtain(handler, 0x01, requestType, useProxy ? 1 : 0),
                    firstSend ? 60 * 1000 : 300 * 1000);
            firstSend = false;
        }
    }

    public void onNetworkChanged(boolean newNetworkProxyOn, String flowId) {
        // Uses the APN type as the request type, so switching between networks of different types
        // passes the throttle, and the send is always deferred.
        scheduleLoginRequest(Apn.getApnTypeS(),
                false,
                newNetworkProxyOn);
    }

    public boolean isFirstStartWupPush() {
        return firstStartWupPush;
    }
}
