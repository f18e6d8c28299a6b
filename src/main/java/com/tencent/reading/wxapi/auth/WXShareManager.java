/*
 * A process-wide singleton that wraps the WeChat OpenSDK API. It creates and registers the API,
 * routes callbacks decoded from WeChat intents to login, share or mini-program handlers, and
 * launches or preloads mini-programs. A package receiver rebuilds the API whenever the WeChat
 * package is added or removed, and this also resets the cached install flag and API level. The
 * share and login helpers are made lazily from whatever wxApi is current at their first use, and
 * initApi does not replace them. handleIntent stores the Context that openExtInfo and
 * onMiniProgramResp later use, and callers fill newsDetail and shareData before they call share.
 */
package com.tencent.reading.wxapi.auth;

import android.app.Activity;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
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
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.share.ShareResultListener;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.framework.base.share.ShareData;

import org.json.JSONObject;

public class WXShareManager {
    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed
     * instance.
     */
    private static volatile WXShareManager instance;
    private ShareResultListener wxEntryShare;
    private WXLoginHelper loginHelper;
    private IWXAPI wxApi;
    /**
     * The last context passed to handleIntent. It is null before the first intent and after
     * clearContext.
     */
    private Context context;

    /**
     * A snapshot taken in initApi. supportsAuthApi and supportsMiniProgram compare against it, not
     * against a live query.
     */
    private int apiLevel;
    /**
     * null means not yet queried. isWXAppInstalled fills it, and initApi resets it to null.
     */
    private Boolean wxInstalled;

    /**
     * share reads these two fields as they are at call time, so set both first.
     */
    public SimpleNewsDetail newsDetail;
    public ShareData shareData;

    /**
     * Recreated by each initApi call and passed to wxApi.handleIntent.
     */
    private IWXAPIEventHandler eventHandler;


    /**
     * The API must exist before the receiver can trigger a reinitialisation.
     */
    private WXShareManager() {
        initApi();
        registerPackageReceiver();
    }

    private IWXAPIEventHandler createEventHandler() {
        return new IWXAPIEventHandler() {

            @Override
            public void onReq(BaseReq baseReq) {
                try {
                    // Other request types are ignored. Any throwable is caught here, so a bad
                    // request from WeChat does not escape handleIntent.
                    switch (baseReq.getType()) {
                        case ConstantsAPI.COMMAND_GETMESSAGE_FROM_WX:
                            onEmpty();
                            break;
                        case ConstantsAPI.COMMAND_SHOWMESSAGE_FROM_WX:
                            // 从微信进入时，走这里
                            openExtInfo((ShowMessageFromWX.Req) baseReq);
                            break;
                    }
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onResp(BaseResp baseResp) {
				// Responses of type 19 are tested before the SendAuth check and are cast to
				// WXLaunchMiniProgram.Resp in onMiniProgramResp. Any other response that is not
				// SendAuth is treated as a share result.
				if(baseResp.getType()==19){
					onMiniProgramResp(baseResp);
				}else if (baseResp instanceof SendAuth.Resp) {
                    // 授权返回
                    onLoginResp((SendAuth.Resp) baseResp);
                } else {
                    //  分享返回
                    onShareResp(baseResp);
                }
            }
        };
    }




    public static WXShareManager getInstance() {
        // The unlocked first check skips synchronisation once the instance exists. The second
        // check stops two threads from both constructing one.
        if (instance == null) {
            synchronized (WXShareManager.class) {
                if (instance == null) {
                    instance = new WXShareManager();
                }
            }
        }
        return instance;
    }

    private void registerPackageReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.intent.action.PACKAGE_ADDED");
        filter.addAction("android.intent.action.PACKAGE_REMOVED");
        filter.addDataScheme("package");
        Application app = AppGlobals.getApplication();
        app.registerReceiver(new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // For package broadcasts the data URI is "package:<name>", so the scheme-specific
                // part is the package name.
                String packageName = intent.getData().getSchemeSpecificPart();
                if ("com.tencent.mm".equals(packageName)) {
                    // Reinitialising refreshes apiLevel and clears wxInstalled, so later checks
                    // reflect the install or removal.
                    initApi();
                }
            }
        }, filter);
    }

    private void ensureShare() {
        if (wxEntryShare == null) {
            // The share helper captures the wxApi current at this first call.
            wxEntryShare = AppManifest.getInstance().queryService(IShareService.class).createWxEntryShare(wxApi);
        }
    }

    private void ensureLogin() {
        if (loginHelper == null) {
            loginHelper = new WXLoginHelper(wxApi);
        }
    }

    /**
     * Returns the installed WeChat versionName. When the package is not installed, getPackageInfo
     * throws, and the catch returns an empty string.
     */
    public String getWeChatVersion() {
        String result = "";
        try {
            PackageManager manager = AppGlobals.getApplication().getPackageManager();
            PackageInfo packageInfo = manager.getPackageInfo("com.tencent.mm", 0);
            result = null == packageInfo ? result : packageInfo.versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        return result;
    }

    /**
     * Order matters: the handler and install cache are reset before apiLevel is read from the new
     * API instance.
     */
    public void initApi() {
        wxApi = WXAPIFactory.createWXAPI(AppGlobals.getApplication(), "YOUR_WX_APP_ID");
        wxApi.registerApp("YOUR_WX_APP_ID");
        eventHandler = createEventHandler();
        wxInstalled = null;

        apiLevel = wxApi.getWXAppSupportAPI();
    }

    /**
     * Data and news detail are handed over before the share code, so the helper has its content
     * when the share type arrives.
     */
    public void share(int wxType) {
        ensureShare();
        wxEntryShare.onShareDataReady(shareData);
        wxEntryShare.onNewsDetailReady(newsDetail);
        wxEntryShare.onShareCode(wxType);
    }


    /**
     * The context is kept for openExtInfo and onMiniProgramResp; clearContext
     * drops it.
     */
    public void handleIntent(Context context, Intent intent) {
        // Stored first, so handlers reached from this intent can use the context. The same intent
        // is also given to the account manager whether or not WeChat handles it.
        this.context = context;
        wxApi.handleIntent(intent, eventHandler);
        AccountManager2.getInstance().handleLoginIntent(intent);
    }

    public void onShareResp(BaseResp resp) {
        ensureShare();
        // Tags the start source before delegating, and onLoginResp does the same with "login".
        StartFromTracker.setCurrentSource("share");
        wxEntryShare.onWxResponse(resp);
    }

    public void onLoginResp(SendAuth.Resp resp) {
        ensureLogin();
        StartFromTracker.setCurrentSource("login");
        loginHelper.onAuthResponse(resp);
    }

    public void onEmpty() {
    }

    public void openExtInfo(ShowMessageFromWX.Req showReq) {
        // Only an Activity context is used. Any other context, or a null one, means the request is
        // dropped silently.
        if (context instanceof Activity) {
            if (showReq == null) {
                return;
            }
            WXMediaMessage wxMsg = showReq.message;
            if (wxMsg == null) {
                return;
            }
            // Only app-extend messages carry extInfo, which is parsed as a URI and started as an
            // intent limited to this app's own package.
            if (wxMsg.mediaObject instanceof WXAppExtendObject) {
                WXAppExtendObject obj = (WXAppExtendObject) wxMsg.mediaObject;
                if (obj == null) {
                    return;
                }
                if (TextUtils.isEmpty(obj.extInfo)) {
                    return;
                }
                String extInfo = obj.extInfo;
                Intent intent = new Intent();
                intent.setData(Uri.parse(extInfo));
                intent.setPackage(context.getPackageName());
                context.startActivity(intent);
            }
        }
    }


    public void login(String source) {
        ensureLogin();
        loginHelper.login(source);
    }


    /**
     * Cached after the first call until initApi runs again.
     */
    public boolean isWXAppInstalled() {
        // The first call queries WeChat, and later calls return the cached value until initApi
        // clears it.
        if (wxInstalled == null) {
            wxInstalled = wxApi.isWXAppInstalled();
        }
        return wxInstalled;
    }

    /**
     * 打开小程序页面
     */
    public boolean launchMiniProgram(String originalId, String path, int miniType) {
        // Returns false without sending unless WeChat is installed and apiLevel meets the
        // mini-program minimum. Otherwise it returns the result of sendReq.
        if (isWXAppInstalled() && supportsMiniProgram()) {
            WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
            launchMiniProgramReq.userName = originalId;
            launchMiniProgramReq.path = path;
            launchMiniProgramReq.miniprogramType = miniType;
            return wxApi.sendReq(launchMiniProgramReq);
        }
        return false;
    }


    /**
     * 带广告追踪数据的跳转小程序
     */
    public boolean launchMiniProgramWithTrace(String originalId, String path, int miniType, String adTraceData, String adToken) {
        if (isWXAppInstalled() && supportsMiniProgram()) {
            WXLaunchMiniProgram.Req launchMiniProgramReq = new WXLaunchMiniProgram.Req();
            launchMiniProgramReq.userName = originalId;
            launchMiniProgramReq.path = path;
            launchMiniProgramReq.miniprogramType = miniType;
            // If building the JSON fails, extData stays unset but the request is still sent.
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("pathType", 2);
                JSONObject dataObject = new JSONObject();
                dataObject.put("ad_trace_data", adTraceData);
                dataObject.put("token", adToken);
                jsonObject.put("invokeData", dataObject);
                launchMiniProgramReq.extData = jsonObject.toString();
            } catch (Exception e) {

            }
            return wxApi.sendReq(launchMiniProgramReq);
        }
        return false;
    }

    public void clearContext() {
        context = null;
    }

    /**
     * The cast depends on onResp sending only type-19 responses here. Routing to "/home" uses the
     * stored context, which is null after clearContext.
     */
    public void onMiniProgramResp(BaseResp resp) {
        String text = ((WXLaunchMiniProgram.Resp) resp).extMsg;
        LogUploader.logInfo("onMiniProgramResp", " extraData：" + text);
        Router.route(context, "/home", new ICallback() {
            @Override
            public void onSuccess() {
                LogUploader.logInfo("onMiniProgramResp", " home onSuccess");

            }

            @Override
            public void onError(int i, String s) {
                LogUploader.logInfo("onMiniProgramResp", " home error msg:" + s + " code:" + i);
            }
        }).start();
    }

    public boolean supportsAuthApi() {
        // The same minimum that WXLoginHelper requires for login from any source.
        return apiLevel >= 553713665;
    }
    public boolean supportsMiniProgram() {
        return apiLevel >= 620757000;
    }

    /**
     * 预加载小程序
     */
    public boolean preloadMiniProgram(String originalId, String path, int miniType, String adTraceData, String adToken) {
        if (isWXAppInstalled() && supportsMiniProgram()) {
            // All four strings must be non-empty, or nothing is sent and the method returns false.
            if (!TextUtils.isEmpty(originalId)
                    && !TextUtils.isEmpty(path)
                    && !TextUtils.isEmpty(adTraceData)
                    && !TextUtils.isEmpty(adToken)) {
                WXPreloadMiniProgram.Req preloadReq = new WXPreloadMiniProgram.Req();
                preloadReq.userName = originalId;
                preloadReq.path = path;
                preloadReq.miniprogramType = miniType;

                try {
                    JSONObject jsonObject = new JSONObject();
                    jsonObject.put("pathType", 2);
                    JSONObject dataObject = new JSONObject();
                    dataObject.put("ad_trace_data", adTraceData);
                    dataObject.put("token", adToken);
                    jsonObject.put("invokeData", dataObject);
                    preloadReq.extData = jsonObject.toString();
                } catch (Exception e) {
                    // Unlike launchMiniProgramWithTrace, a JSON failure here aborts with false.
                    return false;
                }
                try {
                    Context mContext = AppGlobals.getApplication();
                    Uri uri = Uri.parse("content://com.tencent.mm.sdk.comm.provider/preloadWXMiniprogram");
                    ContentResolver cr = mContext.getContentResolver();
                    // Selection args in order: app id, mini-program name, path, type as a string,
                    // and the JSON extData.
                    String[] arrayOfString = new String[] { "YOUR_WX_APP_ID", preloadReq.userName, preloadReq.path, "" + preloadReq.miniprogramType,  preloadReq.extData };
                    // The provider query serves as the preload call, so the cursor is only closed.
                    // Any throwable is ignored and true is still returned, meaning the preload was
                    // attempted.
                    Cursor cursor = cr.query(uri, null, null, arrayOfString, null);
                    if (cursor != null) {
                        cursor.close();
                    }
                } catch (Throwable e) {
                }
                return true;
            }
        }
        return false;
    }
}
