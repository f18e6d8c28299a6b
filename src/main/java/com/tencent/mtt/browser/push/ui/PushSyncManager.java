/*
 * Keeps local push authorization state in step with a remote service through WUP requests and
 * their callbacks. A local change goes through `pushAuthorizeApp`, which first records the app id
 * in the "push_syncApps" preference and then sends a type-2 doAppPushCtlEx request bound to that
 * id. `buildGetAllPushAppTask` builds a type-4 getAllPushApp request for the caller to send.
 * `onWUPTaskSuccess` routes each response by request type: type 2 clears the pending id, type 4
 * reconciles the server list with `PushAppListStore` and may emit a sync event, and type 1 handles
 * token-feature results. Every response that carries `vDataVer` stores it hex-encoded as
 * "push_dataVer", and the next request of either kind sends it back.
 */
package com.tencent.mtt.browser.push.ui;

import MTT.AppPushCtlReq;
import MTT.AppPushCtlRsp;
import MTT.AppPushOnOffInfo;
import MTT.GetAllPushAppReq;
import MTT.GetAllPushAppRsp;
import MTT.TokenFeatureRsp;

import android.text.TextUtils;

import com.tencent.common.manifest.EventEmiter;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.task.RoutineDaemon;
import com.tencent.common.threadpool.BrowserExecutorSupplier;
import com.tencent.common.utils.ByteUtils;
import com.tencent.common.utils.StringUtils;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.base.wup.GuidManager;
import com.tencent.mtt.browser.facade.PushAuthorizeApp;
import com.tencent.mtt.browser.facade.PushTokenFeatureRequest;
import com.tencent.mtt.operation.log.OperationLogger;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.PrefsHelper;

import java.util.ArrayList;
import java.util.Iterator;

public class PushSyncManager  implements IWUPRequestCallBack {
    private static PushSyncManager instance;

    private final byte getAppSource() {
        return (byte) 0;
    }

    private PushSyncManager() {
    }

    /**
     * `vDataVer` is the stored hex string turned back into bytes, or null if no response has
     * stored one yet.
     */
    private AppPushCtlReq buildAppPushCtlRequest(int appId, int pushCtl, byte cCtlFlag, byte cOnOff) {
        AppPushCtlReq req = new AppPushCtlReq();
        req.sMBId = GuidManager.getInstance().getGuidString();
        req.iAppId = appId;
        req.iPushCtl = pushCtl;
        req.cCtlFlag = cCtlFlag;
        req.cOnOff = cOnOff;
        req.sQua = ParamsFacade.getUaString();
        String dataVer = com.tencent.mtt.params.PrefsHelper.getInstance().getString2("push_dataVer", null);
        req.vDataVer = dataVer != null ? ByteUtils.hexStringToByte(dataVer) : null;
        req.cAppSrc = getAppSource();
        return req;
    }

    private GetAllPushAppReq buildGetAllPushAppRequest() {
        GetAllPushAppReq req = new GetAllPushAppReq();
        // The device id is sent as bytes here but as a string in the control request.
        req.vMBId = GuidManager.getInstance().getGuidBytes();
        req.sQua = ParamsFacade.getUaString();
        String dataVer = PrefsHelper.getInstance().getString2("push_dataVer", null);
        req.vDataVer = dataVer != null ? ByteUtils.hexStringToByte(dataVer) : null;
        return req;
    }

    /**
     * Type 2 is what routes the response to `handleAppPushCtlResponse`. The bound app id is read
     * back there to clear the pending entry, and the request name is set only when `needStatFlow`
     * is true.
     */
    private EncodedWupRequest buildAppPushCtlTask(int appId, int pushCtl, byte cCtlFlag, byte cOnOff, boolean needStatFlow) {
        OperationLogger.write("Push开关拉取", "注册token", "删除token", String.valueOf(appId), "push_owner", 2);
        EncodedWupRequest task = new EncodedWupRequest("appinfo", "doAppPushCtlEx");
        task.setRequestCallBack(this);
        task.setType((byte) 2);
        task.put("req", buildAppPushCtlRequest(appId, pushCtl, cCtlFlag, cOnOff));
        task.setBindObject(appId);
        task.setNeedStatFlow(needStatFlow);
        if(true == needStatFlow) task.setRequestName("B6");
        return task;
    }

    /**
     * Type 4 sends the success callback to `handleGetAllPushAppResponse`, and it also clears
     * "push_needSync".
     */
    public EncodedWupRequest buildGetAllPushAppTask() {
        EncodedWupRequest task = new EncodedWupRequest("appinfo", "getAllPushApp");
        task.put("req", buildGetAllPushAppRequest());
        task.setType((byte) 4);
        task.setRequestCallBack(this);
        return task;
    }

    /**
     * Requires a non-null list, because it iterates without the null check that the store's
     * version has.
     */
    private static final PushAuthorizeApp findAuthorizeApp(ArrayList<PushAuthorizeApp> apps, int appId) {
        for (PushAuthorizeApp a : apps) {
            if (a != null && a.mAppId == appId) {
                return a;
            }
        }
        return null;
    }

    /**
     * Lazy singleton; the second check inside the class lock stops two threads from each creating
     * an instance.
     */
    public static PushSyncManager getInstance() {
        if (instance == null) {
            synchronized (PushSyncManager.class) {
                if (instance == null) {
                    instance = new PushSyncManager();
                }
            }
        }
        return instance;
    }

    /**
     * Appends each element followed by `sep`, then drops the last character, which is the trailing
     * separator when `sep` is one character. For example, [3, 7] with "," builds "3,7," and
     * returns "3,7". An empty array returns "".
     */
    private static String joinArray(Object[] arr, String sep) {
        StringBuffer buf = new StringBuffer();
        for (Object o : arr) {
            buf.append(o.toString() + sep);
        }
        // drop the trailing separator
        if (!TextUtils.isEmpty(buf.toString()) && buf.toString().length() - 1 != -1) {
            return buf.toString().substring(0, buf.toString().length() - 1);
        }

        return buf.toString();
    }

    private void sendAppPushCtl(int appId, int pushCtl, byte cCtlFlag, byte cOnOff, boolean needStatFlow) {
        WUPTaskProxy.send(buildAppPushCtlTask(appId, pushCtl, cCtlFlag, cOnOff, needStatFlow));
    }

    /**
     * The id is recorded as pending before the request goes out, so a server list that arrives
     * before the acknowledgement cannot overwrite this app's local state. An id already pending is
     * not added twice. The app's `mOnOff` is sent as the on/off byte with control code 3.
     */
    private void syncAppPush(PushAuthorizeApp app, byte cCtlFlag, boolean needStatFlow) {
        Integer appId = app.mAppId;
        ArrayList<Integer> syncApps = StringUtils.parseInts(PrefsHelper.getInstance().getString2("push_syncApps", null));
        if (!syncApps.contains(appId)) {
            syncApps.add(appId);
            PrefsHelper.getInstance().putString("push_syncApps", StringUtils.intsToString(syncApps));
        }

        sendAppPushCtl(appId, 3, cCtlFlag, (byte) app.mOnOff, needStatFlow);
    }

    /**
     * Matches `rsp.sUrl` against a fixed set of URLs. A match clears the corresponding
     * "key_need_…" preference and returns true, which makes the caller skip logging, saving the
     * app and invoking the callback. Some branches clear the flag whatever `iRtnCode` is, while
     * others clear it and refresh `ServiceManager` only when `iRtnCode` is 1. An unmatched URL
     * returns false.
     */
    private boolean handleTokenFeatureRsp(TokenFeatureRsp rsp) {
        if ("qb://mtt.com/mb/comm".equals(rsp.sUrl)) {
            com.tencent.mtt.params.PrefsHelper.getInstance().putBoolean("key_need_token_feature", false);
            return true;
        }

        if ("qb://mtt.com/mb/223/".equals(rsp.sUrl)) {
            com.tencent.mtt.params.PrefsHelper.getInstance().putBoolean("key_need_weather_token_feature", false);
            // Here the flag is cleared for any return code, but `ServiceManager` is refreshed only
            // on 1.
            if(rsp.iRtnCode == 1){
                ServiceManager.getInstance().refresh();
            }
            return true;
        }

        if ("qb://mtt.com/mb/231/".equals(rsp.sUrl)) {
            // With any other return code the flag stays set, yet the response is still treated as
            // handled.
            if (rsp.iRtnCode == 1) {
                PrefsHelper.getInstance().putBoolean("key_need_hotwords_token_feature", false);
                ServiceManager.getInstance().refresh();
            }
            return true;
        }

        if ("qb://mtt.com/mb/225/".equals(rsp.sUrl)) {
            if (rsp.iRtnCode == 1) {
                PrefsHelper.getInstance().putBoolean("key_need_constellation_service_token_feature", false);
                ServiceManager.getInstance().refresh();
            }
            return true;
        }

        if ("qb://mtt.com/mb/233/".equals(rsp.sUrl)) {
            if (rsp.iRtnCode == 1) {
                PrefsHelper.getInstance().putBoolean("key_need_calendar_service_token_feature", false);
                ServiceManager.getInstance().refresh();
            }
            return true;
        }

        if ("qb://mtt.com/mb/226/".equals(rsp.sUrl)) {
            if (rsp.iRtnCode == 1) {
                PrefsHelper.getInstance().putBoolean("key_need_float_window_notify_token_feature", false);
                ServiceManager.getInstance().refresh();
            }
            return true;
        }

        if ("qb://mtt.com/mb/224/".equals(rsp.sUrl)) {
            com.tencent.mtt.params.PrefsHelper.getInstance().putBoolean("key_need_point_token_feature", false);
            return true;
        }

        if ("qb://mtt.com/mb/271/".equals(rsp.sUrl)) {
            if (rsp.iRtnCode == 1) {
                PrefsHelper.getInstance().putBoolean("key_need_frequent_visit_recomm_token_feature", false);
                ServiceManager.getInstance().refresh();
            }
            return true;
        }
        if ("qb://mtt.com/mb/270/".equals(rsp.sUrl)) {
            if (rsp.iRtnCode == 1) {
                PrefsHelper.getInstance().putBoolean("key_need_frequent_visit_default_token_feature", false);
                ServiceManager.getInstance().refresh();
            }
            return true;
        }

        if ("qb://mtt.com/mb/336/RN".equals(rsp.sUrl)) {
            com.tencent.mtt.params.PrefsHelper.getInstance().putBoolean("key_need_react_push_token_feature", false);
            return true;
        }

        return false;
    }

    /**
     * Only token-feature requests are handled, and their callback gets null to signal failure.
     * Failed type-2 requests leave their id in "push_syncApps", and failed type-4 requests leave
     * "push_needSync" as it was.
     */
    @Override
    public void onWUPTaskFail(WUPRequestBase req) {
        if (req.getBindObject() instanceof PushTokenFeatureRequest) {
            final PushTokenFeatureRequest tokenRequest = (PushTokenFeatureRequest) req.getBindObject();
            if (tokenRequest == null) {
                return;
            }

            if (tokenRequest.callback != null) {
                tokenRequest.callback.onResult(null);
            }

            OperationLogger.write("TokenFeature", "" + tokenRequest.url, "注册失败", "req:"+
                    "\r\nappid：" + tokenRequest.appId +
                    "\r\nuid：" + tokenRequest.uid +
                    "\r\nurl：" + tokenRequest.url +
                    "\r\nfeature：" + tokenRequest.feature +
                    "\r\ncallback："+tokenRequest.callback, "token_owner", -1);
        }
    }

    @Override
    public void onWUPTaskSuccess(final WUPRequestBase req, final WUPResponseBase response) {
        // Type 2 is handled on the callback thread, types 4 and 1 are posted to background
        // threads, and any other type is ignored.
        byte type = req.getType();
        switch (type) {
            case 2:
                handleAppPushCtlResponse(req, response);
                break;
            case 4:
                BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                    @Override
                    public void doRun() {
                        handleGetAllPushAppResponse(response);
                    }
                });
                // This is cleared as soon as the work is posted, before the reconciliation has
                // run.
                com.tencent.mtt.params.PrefsHelper.getInstance().putBoolean("push_needSync", false);
                break;
            case 1:
                BrowserExecutorSupplier.postForBackgroundTasks(new BrowserExecutorSupplier.BackgroundRunable() {
                    @Override
                    public void doRun() {
                        handleTokenFeatureResponse(req, response);
                    }
                });
                break;
        }
    }

    /**
     * The data version is stored before the fixed-URL check, so even responses handled by
     * `handleTokenFeatureRsp` update it.
     */
    void handleTokenFeatureResponse(WUPRequestBase req, WUPResponseBase response) {
        if (response == null) return;
        TokenFeatureRsp rsp = (TokenFeatureRsp) response.get("rsp");
        if (rsp == null) return;
        if (rsp.vDataVer != null) {
            com.tencent.mtt.params.PrefsHelper.getInstance().putString("push_dataVer", ByteUtils.byteToHexString(rsp.vDataVer));
        }

        if(handleTokenFeatureRsp(rsp)) return;

        final PushTokenFeatureRequest tokenRequest = (PushTokenFeatureRequest) req.getBindObject();
        if (tokenRequest == null) return;
        OperationLogger.log("TokenFeature", "" + tokenRequest.url, "注册成功", "req:"+
                "\r\nappid：" + tokenRequest.appId +
                "\r\nuid：" + tokenRequest.uid +
                "\r\nurl：" + tokenRequest.url +
                "\r\nfeature：" + tokenRequest.feature +
                "\r\ncallback："+tokenRequest.callback
                +"\r\n\r\n" + rsp.toString(), "token_owner");
        // The app is saved on the `RoutineDaemon` thread. The callback and the refresh below do
        // not wait for that save.
        RoutineDaemon.getInstance().post(new Runnable() {
            @Override
            public void run() {
                saveTokenFeatureApp(tokenRequest, rsp);
            }
        });

        if (tokenRequest.callback != null) {
            tokenRequest.callback.onResult(rsp);
        }
        if(rsp.iRtnCode == 1) {
            ServiceManager.getInstance().refresh();
        }
    }

    public void handleGetAllPushAppResponse(WUPResponseBase response) {
        if (response == null) return;

        // A response without a return code changes nothing, including the stored data version.
        if (response.getReturnCode() == null) return;

        GetAllPushAppRsp rsp = (GetAllPushAppRsp) response.get("rsp");

        if (rsp == null) return;

        if (rsp.vDataVer != null) {
            com.tencent.mtt.params.PrefsHelper.getInstance().putString("push_dataVer", ByteUtils.byteToHexString(rsp.vDataVer));
        }

        ArrayList<AppPushOnOffInfo> itemsFetched = rsp.vItems;
        if (itemsFetched == null) return;
        OperationLogger.write("Push开关拉取", "APP授权查询",
                "收到服务器app授权列表", joinArray(itemsFetched.toArray(), ","), "push_owner", 2);
        // This is a copy of the list, or null when the store directory is unavailable, in which
        // case reconciliation stops. Example: local ids {1,2} and server ids {2,3} give removal of
        // 1, addition of 3, and new values for 2 unless 2 is pending.
        final ArrayList<PushAuthorizeApp> authorizeApps = PushAppListStore.getInstance().getAuthorizeApps();
        if (authorizeApps == null) return;
        OperationLogger.write("Push开关拉取", "APP授权查询",
                "查询本地app授权列表", joinArray(authorizeApps.toArray(), ","), "push_owner", 2);
        Iterator<PushAuthorizeApp> it = authorizeApps.iterator();
        boolean changed = false;
        while (it.hasNext()) {
            PushAuthorizeApp app = it.next();
            if (app == null) {
                continue;
            }

            if (PushAppListStore.isAppBlocked(app.mAppId)) {
                continue;
            }

            // A removal sets changed, so removals alone also emit an event.
            if (!containsAppInfo(app, itemsFetched)) {
                // This first pass drops local apps the server no longer lists. `Iterator.remove`
                // is needed to delete while iterating.
                it.remove();
                changed = true;
            }
        }

        // This second pass adds server apps missing locally and copies the server's on/off and
        // mask onto the existing ones.
        ArrayList<Integer> syncApps = StringUtils.parseInts(com.tencent.mtt.params.PrefsHelper.getInstance().getString2("push_syncApps", null));
        for (AppPushOnOffInfo i : itemsFetched) {
            PushAuthorizeApp local = findAuthorizeApp(authorizeApps, i.iAppId);
            if (local == null) {
                // The response carries no name, so new records get "".
                PushAuthorizeApp app = new PushAuthorizeApp(i.iAppId, "", i.cOnOff, i.cOnOffMask);
                authorizeApps.add(app);
                changed = true;
            } else {
                // apps with a pending local change keep their local state
                if (!syncApps.contains(local.mAppId)) {
                    local.mOnOff = i.cOnOff;
                    local.mMask = i.cOnOffMask;
                    // This is set for any non-pending match, even when the values are unchanged.
                    // As a result the event fires whenever a non-pending app appears in both
                    // lists.
                    changed = true;
                }
            }
        }

        // The list is written even when nothing changed, which also refreshes the store's cache.
        PushAppListStore.getInstance().saveAppList(authorizeApps);

        if (changed) {
            EventEmiter.getDefault().emit(new EventMessage("com.tencent.mtt.browser.push.event.SYNC_PUSH_APP_INFO"));
        }
    }

    /**
     * `PushAppListStore.updateNotificationState` calls this on the main thread after saving.
     */
    public void onAuthorizeAppChanged(PushAuthorizeApp obj) {
        pushAuthorizeApp(obj);
    }

    /**
     * Matches by app id and skips null entries in the server list.
     */
    private static boolean containsAppInfo(PushAuthorizeApp app, ArrayList<AppPushOnOffInfo> infos) {
        for (int i = 0; i < infos.size(); ++i) {
            AppPushOnOffInfo info = infos.get(i);
            if (info != null && info.iAppId == app.mAppId) {
                return true;
            }
        }

        return false;
    }

    /**
     * A zero mask saves nothing, and a pending id is skipped so a local change is not overwritten.
     * Otherwise a record carrying the request's uid is added or merged through `saveAuthorizeApp`.
     */
    void saveTokenFeatureApp(PushTokenFeatureRequest req, TokenFeatureRsp rsp) {
        if (rsp.cOnOffMask == 0) return;

        PushAppListStore store = PushAppListStore.getInstance();
        int appId = rsp.iAppId;
        if (store.isSyncApp(appId)) return;

        PushAuthorizeApp app = new PushAuthorizeApp(appId, "", rsp.cOnOff, rsp.cOnOffMask);
        app.mUid = req.uid;

        store.saveAuthorizeApp(app);
    }

    void removeSyncApp(Integer appId) {
        ArrayList<Integer> syncApps = StringUtils.parseInts(com.tencent.mtt.params.PrefsHelper.getInstance().getString2("push_syncApps", null));
        // Passing the boxed `Integer` selects `List.remove(Object)`, so the value is removed
        // rather than an index. For example, [4,9] with 9 becomes [4]. The preference is rewritten
        // only when something was removed.
        boolean removed = syncApps.remove(appId);
        if (removed) {
            com.tencent.mtt.params.PrefsHelper.getInstance().putString("push_syncApps", StringUtils.intsToString(syncApps));
        }
    }

    public boolean needSync() {
        // Returns true when the flag has never been stored, so the first check asks for a full
        // list fetch.
        return com.tencent.mtt.params.PrefsHelper.getInstance().getBoolean2("push_needSync", true);
    }

    void handleAppPushCtlResponse(WUPRequestBase req, WUPResponseBase response) {
        if (response != null) {
            AppPushCtlRsp rsp = (AppPushCtlRsp) response.get("rsp");
            if (rsp == null) return;
            if (rsp.vDataVer != null) {
                com.tencent.mtt.params.PrefsHelper.getInstance().putString("push_dataVer", ByteUtils.byteToHexString(rsp.vDataVer));
            }
            // The bind object is the app id set in `buildAppPushCtlTask`. Clearing it lets later
            // server lists update that app again. If the response or its `rsp` is null, the id
            // stays pending.
            Integer appId = (Integer) req.getBindObject();
            if (appId != null) removeSyncApp(appId);
        }
    }

    public void pushAuthorizeApp(PushAuthorizeApp app) {
        // Control flag 0 without stat flow; this is the only caller of `syncAppPush`.
        syncAppPush(app, (byte)0, false);
    }
}
