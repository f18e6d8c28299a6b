/*
 * Holds one process-wide WeChat SDK handle, created with double-checked locking, and routes
 * everything that passes through it. initApi creates and registers the IWXAPI, builds the event
 * handler and caches the supported API level. A package receiver reruns initApi when the WeChat
 * package is added or removed, which also clears the cached install flag. Incoming intents go
 * through handleIntent, whose Context is kept for opening links and routing home. The event
 * handler sends replies to mini-program handling, WxAuthHelper or WxShareHelper, and both helpers
 * are created lazily from the current IWXAPI. Share content must be set through the setters before
 * shareTo, which copies it into the helper.
 */
package com.tencent.reading.wxapi.share;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.modelbiz.WXPreloadMiniProgram;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.ShowMessageFromWX;
import com.tencent.mm.opensdk.modelmsg.WXAppExtendObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.mtt.account.AccountManager2;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromManager;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.framework.base.share.ShareData;

import org.json.JSONObject;

public class WxApiManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private static volatile WxApiManager instance;
    private IWXAPI wxApi;
    private IWXAPIEventHandler eventHandler;

    private WxAuthHelper authHelper;
    private WxShareHelper shareHelper;

    private Context context;
    /**
     * Boxed so that null means not checked yet. isWxInstalled fills it on first use, and initApi
     * resets it.
     */
    private Boolean wxInstalled;
    /**
     * The API level is read when initApi runs, and the feature checks compare against it without
     * asking the SDK again.
     */
    private int wxSupportApi;

    private ShareData shareData;
    private SimpleNewsDetail newsDetail;

    private WxApiManager() {
        initApi();
        registerPackageReceiver();
    }

    /**
     * Also rerun on package changes, so each field it sets is replaced: a new IWXAPI, a new event
     * handler and a fresh support level.
     */
    private void initApi() {
        wxApi = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");

        eventHandler = createEventHandler();
        wxSupportApi = wxApi.getWXAppSupportAPI();
        wxInstalled = null;
    }

    public static WxApiManager getInstance() {
        if (instance == null) {
            synchronized (WxApiManager.class) {
                if (instance == null) {
                    instance = new WxApiManager();
                }
            }
        }
        return instance;
    }

    private void registerPackageReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED);
        // The package data scheme is required for the package added and removed broadcasts to
        // match this filter.
        intentFilter.addDataScheme("package");

        AppGlobals.getApplication().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                // Only changes to the com.tencent.mm package trigger reinitialisation.
                if ("com.tencent.mm".equals(intent.getData().getSchemeSpecificPart())) {
                    initApi();
                }
            }
        }, intentFilter);
    }

    public void setShareData(ShareData shareData) {
        this.shareData = shareData;
    }

    public void setNewsDetail(SimpleNewsDetail newsDetail) {
        this.newsDetail = newsDetail;
    }

    public void handleIntent(Context context, Intent intent) {
        // The context is saved first because handlers invoked for this intent may read it. The
        // same intent is then offered to the account manager for login handling.
        this.context = context;
        wxApi.handleIntent(intent, eventHandler);
        AccountManager2.getInstance().handleLoginIntent(intent);
    }

    public void clearContext() {
        // Until handleIntent sets a new context, handleShowMessage opens nothing.
        context = null;
    }

    private IWXAPIEventHandler createEventHandler() {
        return new IWXAPIEventHandler() {
            @Override
            public void onReq(BaseReq baseReq) {
                try {
                    // Type 4 requests are cast to ShowMessageFromWX.Req and may open a link. Type
                    // 3 goes to the empty doNothing, and other types fall through. Any failure,
                    // including a bad cast, is printed rather than thrown back to the SDK.
                    switch (baseReq.getType()) {
                        case 4:
                            handleShowMessage((ShowMessageFromWX.Req) baseReq);
                            break;
                        case 3:
                            doNothing();
                            break;
                    }

                } catch (Throwable throwable) {
                    throwable.printStackTrace();
                }
            }

            @Override
            public void onResp(BaseResp baseResp) {
                // 19: response of a launched mini program
                if (baseResp.getType() == 19) {
                    handleMiniProgramResp(baseResp);
                } else if (baseResp instanceof SendAuth.Resp) {
                    handleAuthResp((SendAuth.Resp) baseResp);
                } else {
                    handleShareResp(baseResp);
                }
            }
        };
    }

    /**
     * Opens the extInfo of a WXAppExtendObject as URI data on an intent with the BROWSABLE
     * category. An Activity context is needed because no FLAG_ACTIVITY_NEW_TASK is set. A missing
     * message, a different media object or empty extInfo does nothing.
     */
    private void handleShowMessage(ShowMessageFromWX.Req showReq) {
        if (context instanceof Activity && showReq != null) {
            WXMediaMessage wxMsg = showReq.message;
            if (wxMsg != null && wxMsg.mediaObject instanceof WXAppExtendObject) {
                WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
                if (obj != null && !TextUtils.isEmpty(obj.extInfo)) {
                    String message = obj.extInfo;
                    Intent intent = new Intent();
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    intent.setData(Uri.parse(message));
                    context.startActivity(intent);
                }

            }

        }
    }

    public boolean isWxInstalled() {
        // Asks the SDK once and keeps the answer until initApi clears it after a WeChat package
        // change.
        if (wxInstalled == null) {
            wxInstalled = wxApi.isWXAppInstalled();
        }
        return wxInstalled;
    }

    public boolean supportsQuickLogin() {
        // Both feature checks use the level cached by initApi, so their result changes only when
        // the package receiver reinitialises.
        return wxSupportApi >= 553713665;
    }

    public boolean supportsMiniProgram() {
        return wxSupportApi >= 620757000;
    }

    public void startAuth(String state) {
        ensureAuthHelper();
        authHelper.authorize(state);
    }

    public void shareTo(int target) {
        // The latest content from the setters is copied into the long-lived helper on every call.
        ensureShareHelper();
        shareHelper.setShareData(shareData);
        shareHelper.setNewsDetail(newsDetail);
        shareHelper.shareTo(target);
    }

    public boolean launchMiniProgram(String userName, String path, int miniprogramType) {
        // Returns false without sending when WeChat is missing or below the mini-program level.
        // Otherwise it returns the SDK's send result.
        if (!isWxInstalled() || !supportsMiniProgram()) return false;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniprogramType;
        return wxApi.sendReq(req);
    }

    public boolean launchMiniProgramWithExt(String userName, String path, int miniprogramType, String ad_trace_data, String token) {
        if (!isWxInstalled() || !supportsMiniProgram()) return false;
        WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniprogramType;
        // extData becomes {"pathType":2,"invokeData":{"ad_trace_data":...,"token":...}}. If
        // building the JSON throws, the request is still sent without extData.
        try {
            JSONObject jsonObjectExt = new JSONObject();
            jsonObjectExt.put("pathType", 2);

            JSONObject invokeData = new JSONObject();
            invokeData.put("ad_trace_data", ad_trace_data);
            invokeData.put("token", token);

            jsonObjectExt.put("invokeData", invokeData);
            req.extData = jsonObjectExt.toString();
        } catch (Exception e) {
        }
        return wxApi.sendReq(req);
    }

    public boolean preloadMiniProgram(String userName, String path, int miniprogramType, String ad_trace_data, String token) {
        if (!isWxInstalled() || !supportsMiniProgram()) {
            return false;
        }
        // Unlike the launch methods, preloading refuses any empty argument, including the tracking
        // data and the token.
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(path)
                || TextUtils.isEmpty(ad_trace_data) || TextUtils.isEmpty(token)) {
            return false;
        }
        WXPreloadMiniProgram.Req req = new WXPreloadMiniProgram.Req();
        req.userName = userName;
        req.path = path;
        req.miniprogramType = miniprogramType;
        try {
            JSONObject jsonObjectExt = new JSONObject();
            jsonObjectExt.put("pathType", 2);

            JSONObject invokeData = new JSONObject();
            invokeData.put("ad_trace_data", ad_trace_data);
            invokeData.put("token", token);

            jsonObjectExt.put("invokeData", invokeData);
            req.extData = jsonObjectExt.toString();
        } catch (Exception e) {
            return false;
        }

        // The preload is requested by querying WeChat's content provider with the app id and
        // request fields as selection arguments. The cursor is only closed, never read, and any
        // error is swallowed. So true means only that the arguments passed and the query was
        // attempted.
        try {
            Cursor cursor = AppGlobals.getApplication().getContentResolver().query(
                    Uri.parse("content://com.tencent.mm.sdk.comm.provider/preloadWXMiniprogram"),
                    null,
                    null,
                    new String[]{"YOUR_WX_APP_ID", req.userName, req.path, req.miniprogramType + "", req.extData},
                    null);
            if (cursor != null) {
                cursor.close();
            }
        } catch (Throwable th) {
        }

        return true;
    }

    private void handleAuthResp(final SendAuth.Resp resp) {
        ensureAuthHelper();
        // Each reply path records its sub start-from tag, login here and share below, before
        // handing the reply to its lazily created helper.
        StartFromManager.setSubStartFrom("login");
        authHelper.onAuthResp(resp);
    }

    private void handleShareResp(final BaseResp resp) {
        ensureShareHelper();
        StartFromManager.setSubStartFrom("share");
        shareHelper.onResp(resp);
    }

    private void handleMiniProgramResp(final BaseResp resp) {
        // The cast holds because onResp sends only type 19 replies here. After logging extMsg, the
        // app routes to /home with the context saved by handleIntent, and route success or error
        // is only logged.
        String extMsg = ((WXLaunchMiniProgram.Resp) resp).extMsg;
        UploadLogManager.info("onMiniProgramResp", " extraData：" + extMsg);
        Router.routeUrl(context, "/home").setCallback(new RouteCallback() {
            @Override
            public void onSuccess() {
                UploadLogManager.info("onMiniProgramResp", " home onSuccess");
            }

            @Override
            public void onError(int i, String s) {
                UploadLogManager.info("onMiniProgramResp", " home error msg:" + s + " code:" + i);
            }
        }).start();
    }

    private void ensureShareHelper() {
        // Each helper is built on first use with the IWXAPI current at that moment and is then
        // kept.
        if (shareHelper == null) shareHelper = new WxShareHelper(wxApi);
    }

    private void ensureAuthHelper() {
        if (authHelper == null) authHelper = new WxAuthHelper(wxApi);
    }

    public String getWxVersionName() {
        String versionName = "";
        // Yields an empty string when the package lookup throws, for example when WeChat is not
        // installed.
        try {
            PackageInfo info = AppGlobals.getApplication().getPackageManager().getPackageInfo("com.tencent.mm", 0);
            if (info != null) {
                versionName = info.versionName;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return versionName;
    }

    private void doNothing() {
    }
}
