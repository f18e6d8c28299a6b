/*
 * Connects Viola script pages to native app features through one module named "bridge". Script
 * calls invoke with a namespace ("ns"), a method name and a nested "params" object. invoke picks a
 * per-namespace deal method, and that method calls one private handler per method name. Handlers
 * check input with checkParamsInvalid and checkParamInvalid, which send the failure callback
 * themselves, so a handler just stops when either returns true. Results return through invokeJS to
 * the script callback id, often wrapped by getSuccInvokeObj or getFailInvokeObj, though many
 * handlers send bare objects. View work and screen launches are posted to the main thread, storage
 * reads run on BackgroundExecutor, and many actions go out as EventBus events tagged with the
 * current instance id; the share controller, download wrapper and like-animation manager are
 * created lazily and released in destroy and onActivityDestroy.
 */
package com.tencent.reading.viola.module;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.media.MediaScannerConnection.OnScanCompletedListener;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;

import com.alibaba.fastjson.JSON;
import com.qq.e.ads.rewardvideo.TangramRewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.IMainService;
import com.tencent.reading.api.TencentNewsBase;
import com.tencent.reading.api.listener.Callbacks;
import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.ElementInfoHelper;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.page.PageParams;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.boss.good.report2.EventReport;
import com.tencent.reading.cache.FavorSyncHelper;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.favor.FavorManager;
import com.tencent.reading.game.jsdownload.DownloadCallback;
import com.tencent.reading.game.model.GameInfo;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsService;
import com.tencent.reading.kbcontext.feeds.facade.IPagePreloadService;
import com.tencent.reading.kbcontext.feeds.facade.history.IReadHistoryManagerService;
import com.tencent.reading.kbcontext.feeds.facade.rad.IRadService;
import com.tencent.reading.kbcontext.publishersdk.IPublisherSDKService;
import com.tencent.reading.kkcontext.video.facade.ILikeAnimationViewManager;
import com.tencent.reading.kkcontext.video.facade.IVideoPreloaderService;
import com.tencent.reading.kbcontext.video.facade.IVideoService;
import com.tencent.reading.kbcontext.viola.IViolaService;
import com.tencent.reading.kbcontext.welfare.IWelfareService;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.login.manager.ILoginManager;
import com.tencent.reading.login.manager.LikeLoginChecker;
import com.tencent.reading.mainfacade.IBridgeUtilService;
import com.tencent.reading.mainfacade.MainFacadeCallback;
import com.tencent.reading.mediacenter.manager.base.IUserCenterUtilProxy;
import com.tencent.reading.model.pojo.Comment;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.PhotoGalleryItem;
import com.tencent.reading.model.pojo.RssCatListItem;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.module.rad.report.events.ExposureInfo;
import com.tencent.reading.mrcard.view.RecommendCardCallback;
import com.tencent.reading.mrcard.view.RecommendPopupController;
import com.tencent.reading.push.notify.NotifyUtil;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.rmp.IRmpService;
import com.tencent.reading.rss.RssChangeInfo;
import com.tencent.reading.rss.channels.channel.ChannelOption;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.rss.event.ItemEvent;
import com.tencent.reading.rss.feedlist.report.ReportCaiStore;
import com.tencent.reading.rss.util.ItemTypeUtils;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.ShareGenerateListener;
import com.tencent.reading.share.ShareImageLoader;
import com.tencent.reading.share.content.ShareImageCollector;
import com.tencent.reading.shareprefrence.ReportInterestPrefs;
import com.tencent.reading.shareprefrence.UserCommentPrefs;
import com.tencent.reading.system.AppInstallChecker;
import com.tencent.reading.system.DeviceIdentityUtil;
import com.tencent.reading.thread.BackgroundExecutor;
import com.tencent.reading.thread.NamedTask;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.DownloadClickListener;
import com.tencent.reading.ui.view.GalleryPhotoPositon;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.IAmsJumpService;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.LoginJumpHelper;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.MobileUtil;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.RewardVideoManager;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.notification.NotificationHelper;
import com.tencent.reading.utils.statusbar.StatusBarHelper;
import com.tencent.reading.utils.ui.ToastHelper;
import com.tencent.reading.viola.ActionSheetDialogFragment;
import com.tencent.reading.viola.ViolaCallbackInterface;
import com.tencent.reading.viola.ad.ViolaAdActionEvent;
import com.tencent.reading.viola.event.ViolaBridgeEvent.LoadingChangeEvent;
import com.tencent.reading.viola.event.ViolaBridgeEvent.ViolaCommentEvent;
import com.tencent.reading.viola.event.ViolaBridgeEvent.ViolaFeedbackEvent;
import com.tencent.reading.viola.event.ViolaBridgeEvent.ViolaListenerEvent;
import com.tencent.reading.viola.event.ViolaBridgeEvent.ViolaLoginEvent;
import com.tencent.reading.viola.event.ViolaBridgeEvent.ViolaPageHideEvent;
import com.tencent.reading.viola.event.ViolaBridgeEvent.ViolaPerformLikeEvent;
import com.tencent.reading.viola.event.ViolaEvent;
import com.tencent.reading.viola.event.ViolaEventOptions;
import com.tencent.reading.viola.report.ViolaListReporter;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.utils.WebViewCacheFileUtil;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpRequestImpl;
import com.tencent.renews.network.http.task.HttpTaskLauncher;
import com.tencent.renews.network.http.task.PoolTask;
import com.tencent.renews.network.utils.CookieUtil;
import com.tencent.thinker.basecomponent.base.LifeCycleBaseFragmentActivity;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.components.routes2.RouteBuilder;
import com.tencent.thinker.bizservice.router.intercept.RouteCallback;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.bootloader.init.permission.PermissionRequest;
import com.tencent.thinker.bootloader.init.permission.PermissionUtils;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;
import com.tencent.thinker.framework.base.account.event.UserInfoEvent;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.model.ItemTypes;
import com.tencent.thinker.framework.base.share.support.ScreenshotShareSupport;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.viola.annotation.JSMethod;
import com.tencent.viola.bridge.ViolaBridgeManager;
import com.tencent.viola.commons.Destroyable;
import com.tencent.viola.core.ViolaInstance;
import com.tencent.viola.core.ViolaSDKManager;
import com.tencent.viola.module.BaseModule;
import com.tencent.viola.ui.baseComponent.VComponent;
import com.tencent.viola.utils.ViolaLogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements Destroyable so the host can call destroy, which unregisters any share controller and
 * resets the shared RewardVideoManager. The module keeps per-page state in its fields, so one
 * instance serves one Viola page.
 */
public class BridgeModule extends BaseModule implements Destroyable {
    /**
     * Same text that getModuleName returns as a literal; invokeJS passes getModuleName, so both
     * must change together if the module is renamed.
     */
    public static final String MODULE_NAME = "bridge";
    /**
     * Values of the sdkType field read by sendEventToBossAsync: 1 (the default when absent) uses
     * only the boss path, 2 uses only sendEventBeacon, and 3 uses the boss path with its extra
     * flag switched on (beacon copy on the old path, setReportable on the new one).
     */
    private static final int REPORT_SDK_TYPE_BEACON = 2;
    private static final int REPORT_SDK_TYPE_BOSS = 1;
    private static final int REPORT_SDK_TYPE_BOTH = 3;
    public static final String TAG = "BridgeModule";
    /**
     * Callback id from the most recent checkDownloadState call. Every later download state change
     * goes to this single id, so a new check replaces the earlier listener instead of adding a
     * second one.
     */
    private String mDownloadStateCallback;
    /**
     * Created on the first share request and then reused by showShareMenu, shareImage and
     * shareHotNewsPoster, so settings from one share stay until the next call overwrites them. It
     * is volatile because it is written on the bridge thread and read inside main-thread
     * runnables.
     */
    private volatile ShareController mShareManager;
    /**
     * True while a ShareImageLoader is building a share image. It is set on the main thread just
     * before loading starts and cleared by the ShareGenerateListener; shareImage returns early
     * while it is set, so two image generations never overlap.
     */
    private boolean bIsGenerateShareImage;
    /**
     * Receives download progress from the wrapper created in checkInitDownloader and forwards it
     * to the callback that checkDownloadState registered. Until such a callback exists, events are
     * dropped. onActivityDestroy sets this field to null.
     */
    private DownloadCallback mDownloadListener = new DownloadCallback() {
        // Builds {id, state, receiveDataLen, totalDataLen, isCheckReturn} from the arguments in
        // order and sends it in the success envelope. A JSONException only leaves the object
        // partly filled; the callback is still sent.
        public void downloadStateChanged(String str, int i, long j, long j2, boolean z) {
            if (BridgeModule.this.mDownloadStateCallback != null) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("id", str);
                    jSONObject.put("state", i);
                    jSONObject.put("receiveDataLen", j);
                    jSONObject.put("totalDataLen", j2);
                    jSONObject.put("isCheckReturn", z);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BridgeModule.this.invokeJS(BridgeModule.this.mDownloadStateCallback, BridgeModule.this.getSuccInvokeObj(jSONObject));
            }
        }

        // List results from the wrapper are not forwarded to script.
        public void downloadListReceived(String str) {
        }
    };
    /**
     * Created by checkInitDownloader on the first download call, and only when the page context is
     * a LifeCycleBaseFragmentActivity. While it stays null, every download handler answers with an
     * init failure.
     */
    private MainFacadeCallback mJSDownloadWrapper;
    /**
     * Fetched on the main thread the first time performLikeAnimation runs a non-ref animation,
     * then reused for later taps on the same page.
     */
    private volatile ILikeAnimationViewManager mLikeAimationManager;
    /**
     * Holds the login subscription that shareImage starts when the user is not logged in. The
     * subscriber disposes it and sets it back to null after the first event it receives.
     */
    private Disposable mLoginSubscieber;

    /**
     * Single script entry point, called off the UI thread as the annotation asks. Handlers that
     * touch views therefore post to the main thread themselves, and background reads use
     * executors.
     */
    @JSMethod(uiThread = false)
    public void invoke(JSONObject jSONObject, String str) {
        // Missing keys give empty strings from optString, which checkParamInvalid treats as
        // missing and reports back to the same callback id.
        String optString = jSONObject.optString("ns");
        String optString2 = jSONObject.optString("method");
        if (!checkParamInvalid(optString, "ns", str)) {
            if (!checkParamInvalid(optString2, "method", str)) {
                // With no live instance no callback could reach script anyway, so the call is
                // dropped without any answer.
                if (getViolaInstance() != null) {
                    // Tracing of ns and method goes to the upload log only when isDebuggableOrRdm
                    // reports true.
                    if (DebugHelperService.PROXY.get().isDebuggableOrRdm()) {
                        UploadLogManager.info(TAG, "invoke, data = [ns = " + optString + ", method = " + optString2 + "]");
                    }
                    // An unknown namespace passes every branch and gets no callback at all. An
                    // unknown method inside a known namespace is answered with a failure by its
                    // deal method.
                    if ("ui".equals(optString)) {
                        dealUI(optString2, jSONObject, str);
                    } else if ("data".equals(optString)) {
                        dealData(optString2, jSONObject, str);
                    } else if ("device".equals(optString)) {
                        dealDevice(optString2, str);
                    } else if ("event".equals(optString)) {
                        dealEvent(optString2, jSONObject, str);
                    } else if ("app".equals(optString)) {
                        dealApp(optString2, jSONObject, str);
                    } else if ("schema".equals(optString)) {
                        dealSchema(optString2, jSONObject, str);
                    } else if ("media".equals(optString)) {
                        dealMedia(optString2, jSONObject, str);
                    } else if ("kuaibao".equals(optString)) {
                        dealKuaibao(optString2, jSONObject, str);
                    } else if ("download".equals(optString)) {
                        dealDownload(optString2, jSONObject, str);
                    } else if ("kuaibaoad".equals(optString)) {
                        dealKuaibaoAd(optString2, jSONObject, str);
                    }
                }
            }
        }
    }

    /**
     * Routes ui methods. Each handler except popBack and hidePage receives the nested params
     * object, which is null when script leaves it out; those handlers report that through
     * checkParamsInvalid.
     */
    private void dealUI(String str, JSONObject jSONObject, String str2) {
        if ("showTips".equals(str)) {
            showTips(getParams(jSONObject), str2);
        } else if ("openPage".equals(str)) {
            openViolaPage(getParams(jSONObject), str2);
        } else if ("openUrl".equals(str)) {
            openUrl(getParams(jSONObject), str2);
        } else if ("popBack".equals(str)) {
            popBack();
        } else if ("showShareMenu".equals(str)) {
            showShareMenu(getParams(jSONObject), str2);
        } else if ("setTitle".equals(str)) {
            setTitle(getParams(jSONObject), str2);
        } else if ("showNavBtn".equals(str)) {
            showNavBtn(getParams(jSONObject), str2);
        } else if ("showDialog".equals(str)) {
            showDialog(getParams(jSONObject), str2);
        } else if ("showActionSheet".equals(str)) {
            showActionSheet(getParams(jSONObject), str2);
        } else if ("hidePage".equals(str)) {
            hideCurrentPage();
        } else {
            // Failure text that names the namespace and the unknown method, sent in the error
            // envelope so script sees code -1.
            invokeErrorCallJS(str2, "ns = ui\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * getUserInfo, getAppInfo and getAppVersion need no params. getNetworkParams accepts null
     * params and then passes an empty url.
     */
    private void dealData(String str, JSONObject jSONObject, String str2) {
        if ("getUserInfo".equals(str)) {
            getUserInfo(str2);
        } else if ("getAppInfo".equals(str)) {
            getAppInfo(str2);
        } else if ("getAppVersion".equals(str)) {
            getAppVersion(str2);
        } else if ("getNetworkParams".equals(str)) {
            getNetworkParams(getParams(jSONObject), str2);
        } else if ("channelRequestSign".equals(str)) {
            calcChannelRequestSign(getParams(jSONObject), str2);
        } else {
            invokeErrorCallJS(str2, "ns = data\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * Device queries ignore params and need only the callback id.
     */
    private void dealDevice(String str, String str2) {
        if ("getDeviceInfo".equals(str)) {
            getDeviceInfo(str2);
        } else if ("getNetworkInfo".equals(str)) {
            getNetworkInfo(str2);
        } else {
            invokeErrorCallJS(str2, "ns = device\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * Listener registration and dispatch become EventBus events for the hosting page.
     * subscribeLoginEvent receives no callback id and never answers script.
     */
    private void dealEvent(String str, JSONObject jSONObject, String str2) {
        if ("addEventListener".equals(str)) {
            addEventListener(getParams(jSONObject), str2);
        } else if ("removeEventListener".equals(str)) {
            removeEventListener(getParams(jSONObject), str2);
        } else if ("dispatchEvent".equals(str)) {
            dispatchEvent(getParams(jSONObject), str2);
        } else if ("subscribeCommentEvent".equals(str)) {
            subscribeCommentEvent(getParams(jSONObject), str2);
        } else if ("subscribeLoginEvent".equals(str)) {
            subscribeLoginEvent();
        } else {
            invokeErrorCallJS(str2, "ns = event\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * App queries all need an identifier field; launchApp answers nothing, the others answer in
     * the success envelope.
     */
    private void dealApp(String str, JSONObject jSONObject, String str2) {
        if ("isAppInstalled".equals(str)) {
            isAppInstalled(getParams(jSONObject), str2);
        } else if ("launchApp".equals(str)) {
            launchApp(getParams(jSONObject), str2);
        } else if ("isOpenPush".equals(str)) {
            isOpenPush(getParams(jSONObject), str2);
        } else {
            invokeErrorCallJS(str2, "ns = app\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * Only jumpAction exists here; any other method gets the standard error.
     */
    private void dealSchema(String str, JSONObject jSONObject, String str2) {
        if ("jumpAction".equals(str)) {
            jumpAction(getParams(jSONObject), str2);
        } else {
            invokeErrorCallJS(str2, "ns = schema\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * Both media methods require params; savePicture answers only with failures or a toast,
     * showPicture never answers.
     */
    private void dealMedia(String str, JSONObject jSONObject, String str2) {
        if ("showPicture".equals(str)) {
            showPicture(getParams(jSONObject), str2);
        } else if ("savePicture".equals(str)) {
            savePicture(getParams(jSONObject), str2);
        } else {
            invokeErrorCallJS(str2, "ns = media\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * Largest routing table. Some method names map to handlers with other names, for example
     * updatePageStatus to stopLoading and preload to doDetailPreloadAsync. clearMainAccount and
     * onRedTipsClick read no params and send no callback.
     */
    private void dealKuaibao(String str, JSONObject jSONObject, String str2) {
        if ("preload".equals(str)) {
            doDetailPreloadAsync(getParams(jSONObject), str2);
        } else if ("preloadByIds".equals(str)) {
            doPreloadByIdsAsync(getParams(jSONObject), str2);
        } else if ("openVideo".equals(str)) {
            openVideo(getParams(jSONObject), str2);
        } else if ("feedback".equals(str)) {
            feedback(getParams(jSONObject), str2);
        } else if ("request".equals(str)) {
            doRequest(getParams(jSONObject), str2);
        } else if ("sendEventToBoss".equals(str)) {
            sendEventToBossAsync(getParams(jSONObject), str2);
        } else if ("isLogin".equals(str)) {
            isLogin(str2);
        } else if ("setForbidGestureQuit".equals(str)) {
            setForbidGestureQuit(getParams(jSONObject), str2);
        } else if ("isForbidGestureQuit".equals(str)) {
            isForbidGestureQuit(str2);
        } else if ("updatePageStatus".equals(str)) {
            stopLoading(getParams(jSONObject), str2);
        } else if ("openDetail".equals(str)) {
            openDetail(getParams(jSONObject), str2);
        } else if ("openAdPage".equals(str)) {
            openAdPage(getParams(jSONObject), str2);
        } else if ("writeLog".equals(str)) {
            writeLogAsync(getParams(jSONObject), str2);
        } else if ("openMediaPage".equals(str)) {
            openMediaPage(getParams(jSONObject), str2);
        } else if ("clearMainAccount".equals(str)) {
            clearMainAccount();
        } else if ("getFavorStatus".equals(str)) {
            getFavorStatus(getParams(jSONObject), str2);
        } else if ("getLikeStatus".equals(str)) {
            getLikeStatus(getParams(jSONObject), str2);
        } else if ("getCaiStatus".equals(str)) {
            getCaiStatus(getParams(jSONObject), str2);
        } else if ("popWritingCommentView".equals(str)) {
            popWritingCommentView(getParams(jSONObject), str2);
        } else if ("popCommentGuideWindow".equals(str)) {
            popCommentGuideWindow(getParams(jSONObject), str2);
        } else if ("openCommentListView".equals(str)) {
            openCommentListView(getParams(jSONObject), str2);
        } else if ("openCommentDetailView".equals(str)) {
            openCommentDetailView(getParams(jSONObject), str2);
        } else if ("doLike".equals(str)) {
            doLike(getParams(jSONObject), str2);
        } else if ("doCai".equals(str)) {
            doCai(getParams(jSONObject), str2);
        } else if ("doFavor".equals(str)) {
            doFavor(getParams(jSONObject), str2);
        } else if ("showNativeLogin".equals(str)) {
            showNativeLogin(getParams(jSONObject), str2);
        } else if ("onRedTipsClick".equals(str)) {
            onRedTipsClick();
        } else if ("shareHotNewsPoster".equals(str)) {
            shareHotNewsPoster(getParams(jSONObject), str2);
        } else if ("prefetchImageURLs".equals(str)) {
            prefetchImageURLs(getParams(jSONObject), str2);
        } else if ("getCommentUpStatus".equals(str)) {
            getCommentUpStatus(getParams(jSONObject), str2);
        } else if ("upComment".equals(str)) {
            upComment(getParams(jSONObject), str2);
        } else if ("deleteComment".equals(str)) {
            deleteComment(getParams(jSONObject), str2);
        } else if ("updateCommentCount".equals(str)) {
            updateCommentCount(getParams(jSONObject), str2);
        } else if ("doRequestRmpInfo".equals(str)) {
            doRequestRmpInfo(getParams(jSONObject), str2);
        } else if ("performLikeAnimation".equals(str)) {
            performLikeAnimation(getParams(jSONObject), str2);
        } else if ("openColumn".equals(str)) {
            openColumn(getParams(jSONObject), str2);
        } else if ("openPublisher".equals(str)) {
            openPublisher(getParams(jSONObject), str2);
        } else {
            invokeErrorCallJS(str2, "ns = kuaibao\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * Params are taken out once because every download method needs them. Each handler still
     * checks them for null and creates the downloader on first use.
     */
    private void dealDownload(String str, JSONObject jSONObject, String str2) {
        JSONObject params = getParams(jSONObject);
        if ("checkDownloadState".equals(str)) {
            checkDownloadState(params, str2);
        } else if ("startDownload".equals(str)) {
            startDownload(params, str2);
        } else if ("continueDownload".equals(str)) {
            continueDownload(params, str2);
        } else if ("pauseDownload".equals(str)) {
            pauseDownload(params, str2);
        } else if ("installApp".equals(str)) {
            installApp(params, str2);
        } else if ("openApp".equals(str)) {
            openApp(params, str2);
        } else {
            invokeErrorCallJS(str2, "ns = download\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * covertAdInfoFromItem is checked for null params here because that handler, also callable
     * straight from script, does no null check of its own. getAMSDeviceInfo and showExcitedVideoAd
     * need no params.
     */
    private void dealKuaibaoAd(String str, JSONObject jSONObject, String str2) {
        if ("getAMSDeviceInfo".equals(str)) {
            getAMSDeviceInfo(str2);
        } else if ("setDetailBottomAdScale".equals(str)) {
            setDetailBottomAdScale(getParams(jSONObject), str2);
        } else if ("preloadAMSAd".equals(str)) {
            preloadAmsAd(getParams(jSONObject), str2);
        } else if ("covertAdInfoFromItem".equals(str)) {
            if (!checkParamsInvalid(getParams(jSONObject), str2)) {
                covertAdInfoFromItem(getParams(jSONObject), str2);
            }
        } else if ("setExcitedVideoAd".equals(str)) {
            setExcitedVideoAd(getParams(jSONObject), str2);
        } else if ("showExcitedVideoAd".equals(str)) {
            showExcitedVideoAd(str2);
        } else {
            invokeErrorCallJS(str2, "ns = kuaibaoad\u4e0b\uff0c" + str + "\u65b9\u6cd5\u4e0d\u5b58\u5728\uff01\uff01");
        }
    }

    /**
     * Asks the hosting page to show a native login through a ViolaLoginEvent of type 1, with
     * params passed through unchanged. When login finishes, the attached listener answers {status:
     * 1 or 0} without the success envelope.
     */
    private void showNativeLogin(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final ViolaLoginEvent violaLoginEvent = new ViolaLoginEvent();
            violaLoginEvent.instanceId = getInstanceId();
            violaLoginEvent.params = jSONObject;
            violaLoginEvent.mEventType = 1;
            violaLoginEvent.loginCallbackInterface = new Callbacks.LoginListener() {
                public void onLogin(boolean isLogin) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("status", isLogin ? 1 : 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BridgeModule.this.invokeJS(str, jSONObject);
                }
            };
            // Posted on the main thread because the subscriber shows UI; the callback id is held
            // only by the listener inside the event.
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    EventBus.getInstance().post(violaLoginEvent);
                }
            });
        }
    }

    /**
     * Posts a type 2 ViolaLoginEvent that carries only the instance id. It has no listener or
     * params, so any login notice must come through other events the page receives.
     */
    private void subscribeLoginEvent() {
        ViolaLoginEvent violaLoginEvent = new ViolaLoginEvent();
        violaLoginEvent.instanceId = getInstanceId();
        violaLoginEvent.mEventType = 2;
        EventBus.getInstance().post(violaLoginEvent);
    }

    /**
     * Posted straight from the calling thread, unlike most events in this module, which are posted
     * on the main thread.
     */
    private void hideCurrentPage() {
        ViolaPageHideEvent violaPageHideEvent = new ViolaPageHideEvent();
        violaPageHideEvent.instanceId = getInstanceId();
        EventBus.getInstance().post(violaPageHideEvent);
    }

    /**
     * Toggles the user's up-vote on a comment. isUp 1 sends the up request, records it in
     * UserCommentPrefs and pushes agreeCount+1 to the feeds service; any other value removes the
     * record and pushes agreeCount-1, never below 0. No callback is sent on either path.
     */
    private void upComment(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("item");
            String optString2 = jSONObject.optString("comment");
            if (!checkParamInvalid(optString, "item", str) && !checkParamInvalid(optString2, "comment", str)) {
                // fastjson turns the item text into an Item; a null result ends the handler
                // without any callback.
                Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    // getComments returns at most two entries, and the last one is the target:
                    // with [comment, reply] the reply is voted on, with [comment] the comment
                    // itself.
                    Comment[] comments = getComments(jSONObject);
                    if (comments != null) {
                        Comment comment = comments[comments.length - 1];
                        // Posts a ViolaCommentEvent for this comment id before changing anything,
                        // so the page is subscribed to updates for that comment.
                        checkInitCommentListener(comment.getCommentID());
                        if (jSONObject.optInt("isUp") == 1) {
                            // The request is sent with a null callback, so its outcome never
                            // reaches script or this module.
                            TaskExecutor.submitRequest(TencentNewsBase.buildCommentUpRequest(item.getUrl(), comment.getCommentID(), comment.getCoral_uid(), comment.getUin(), comment.getReplyId(), null, item.getArticletype(), item.getId()), null);
                            UserCommentPrefs.setCommentUp(comment.getCommentID(), comment.getReplyId());
                            try {
                                // agreeCount arrives as text: "7" becomes "8". Non-numeric text
                                // throws NumberFormatException after the request and pref are
                                // already recorded, so only the feed count update is skipped.
                                int parseInt = Integer.parseInt(comment.getAgreeCount()) + 1;
                                AppManifest.getInstance().queryService(IFeedsService.class).upComment(comment.getCommentID(), comment.getReplyId(), "" + parseInt);
                                return;
                            } catch (Exception e) {
                                e.printStackTrace();
                                return;
                            }
                        }
                        // On this path no request is built; only the stored up record and the
                        // count change.
                        UserCommentPrefs.removeCommentUps(new String[]{comment.getReplyId()}, comment.getCommentID());
                        try {
                            // "3" becomes "2", and "0" gives -1, which is clamped to "0". The
                            // clamped value is written back into the comment and then passed to
                            // the feeds service.
                            int parseInt2 = Integer.parseInt(comment.getAgreeCount()) - 1;
                            comment.setAgreeCount("" + (parseInt2 < 0 ? 0 : parseInt2));
                            AppManifest.getInstance().queryService(IFeedsService.class).upComment(comment.getCommentID(), comment.getReplyId(), comment.getAgreeCount());
                        } catch (Exception e2) {
                            e2.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Shows a delete confirmation on the main thread. Only the button whose listener calls
     * deleteComment removes anything, and script gets no answer either way.
     */
    private void deleteComment(final JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str) && getViolaInstance() != null && !checkParamInvalid(jSONObject.optString("comment"), "comment", str)) {
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    // The dialog uses the instance context read when the runnable runs; the
                    // instance was checked for null before posting.
                    new CustomCommonDialog(BridgeModule.this.getViolaInstance().getContext())
                            .setTitle(AppGlobals.getApplication().getString(com.tencent.reading.mainbase.R.string.user_detail_del_mark_dialog_title))
                            .setConfirmTextColor(Color.parseColor("#4c4c4c")).setCancelTextColor(Color.parseColor("#ff4a2d"))
                            .setCancelButton("仍然删除", new View.OnClickListener() {
                        // Deletes the last parsed comment, so with [comment, reply] the reply is
                        // deleted. isFake 1 sets comment type 5 first; the default -1 leaves the
                        // type as parsed.
                        public void onClick(View v) {
                            Comment[] comments = BridgeModule.this.getComments(jSONObject);
                            if (comments != null) {
                                Comment comment = comments[comments.length - 1];
                                if (jSONObject.optInt("isFake", -1) == 1) {
                                    comment.setCommentType(5);
                                }
                                BridgeModule.this.checkInitCommentListener(comment.getCommentID());
                                AppManifest.getInstance().queryService(IFeedsService.class).deleteComment(comment, 0, BridgeModule.this.getViolaInstance().getContext());
                            }
                        }
                    }).setConfirmButton("取消", new View.OnClickListener() {
                        // Empty handler: choosing this button makes no call.
                        public void onClick(View v) {
                        }
                    }).show();
                }
            });
        }
    }

    /**
     * Broadcasts a new comment count for an item to the feeds service. commentCount defaults to -1
     * when missing, and that value stops the handler silently, unlike a missing item, which gets
     * an error callback.
     */
    private void updateCommentCount(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("item");
            int optInt = jSONObject.optInt("commentCount", -1);
            if (!checkParamInvalid(optString, "item", str) && optInt != -1) {
                Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    AppManifest.getInstance().queryService(IFeedsService.class).broadCastItemCommentNum(getViolaInstance().getContext(), item, optInt);
                }
            }
        }
    }

    /**
     * Lets script subscribe to updates for a comment before it changes it; success sends no
     * callback.
     */
    private void subscribeCommentEvent(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("commentId");
            if (!checkParamInvalid(optString, "commentId", str)) {
                checkInitCommentListener(optString);
            }
        }
    }

    /**
     * Only posts a ViolaCommentEvent with the comment id and instance id. The subscriber decides
     * what that means, and each call posts a new event, even for an id already posted.
     */
    private void checkInitCommentListener(String str) {
        ViolaCommentEvent violaCommentEvent = new ViolaCommentEvent();
        violaCommentEvent.commentId = str;
        violaCommentEvent.instanceId = getInstanceId();
        EventBus.getInstance().post(violaCommentEvent);
    }

    /**
     * Reads up-vote flags for "commentId_replyId" keys on a background task. The main thread then
     * answers {key: 1 or 0} without the success envelope. A missing or empty comments array gets
     * no callback.
     */
    private void getCommentUpStatus(final JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final JSONArray optJSONArray = jSONObject.optJSONArray("comments");
            if (optJSONArray != null && optJSONArray.length() != 0) {
                // The task name is the same one getLikeStatus uses.
                BackgroundExecutor.getInstance().execute(new NamedTask("viola-bridge-get-like-status") {
                    public void run() {
                        try {
                            final JSONObject jSONObject = new JSONObject();
                            for (int i = 0; i < optJSONArray.length(); i++) {
                                int i2;
                                String optString = optJSONArray.optString(i);
                                // entries are "commentId_replyId"
                                String[] split = optString.split("_");
                                // Keys that do not split into exactly two parts, such as "abc" or
                                // "a_b_c", are left out of the answer without an error.
                                if (split.length == 2) {
                                    String str = split[0];
                                    boolean isCommentUp = UserCommentPrefs.isCommentUp(str, split[1]);
                                    if (isCommentUp) {
                                        i2 = 1;
                                    } else {
                                        i2 = 0;
                                    }
                                    jSONObject.put(optString, i2);
                                }
                            }
                            // The result object is built on the background thread and sent from
                            // the main thread.
                            MainThreadUtils.runOnUiThread(new Runnable() {
                                public void run() {
                                    BridgeModule.this.invokeJS(str, jSONObject);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3);
            }
        }
    }

    /**
     * Copies the id array into a list on the calling thread and reads ReportInterestPrefs on a
     * background task. It then builds {id: value} on the main thread and sends it without the
     * success envelope.
     */
    private void getLikeStatus(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final JSONArray optJSONArray = jSONObject.optJSONArray("items");
            if (optJSONArray != null && optJSONArray.length() != 0) {
                final List arrayList = new ArrayList(optJSONArray.length());
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(optJSONArray.optString(i));
                }
                BackgroundExecutor.getInstance().execute(new NamedTask("viola-bridge-get-like-status") {
                    public void run() {
                        try {
                            // Values are whatever the prefs map holds for each id; ids with no
                            // entry do not appear in the answer.
                            final Map<String, ?> interests = ReportInterestPrefs.getInterests(arrayList);
                            MainThreadUtils.runOnUiThread(new Runnable() {
                                public void run() {
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        // A JSONException stops filling early, but the partly
                                        // filled object is still sent.
                                        for (String str : interests.keySet()) {
                                            jSONObject.put(str, interests.get(str));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    BridgeModule.this.invokeJS(str, jSONObject);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3);
            }
        }
    }

    /**
     * Same flow as getLikeStatus, reading the report marks from ReportCaiStore instead of
     * ReportInterestPrefs.
     */
    private void getCaiStatus(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final JSONArray optJSONArray = jSONObject.optJSONArray("items");
            if (optJSONArray != null && optJSONArray.length() != 0) {
                final List arrayList = new ArrayList(optJSONArray.length());
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(optJSONArray.optString(i));
                }
                BackgroundExecutor.getInstance().execute(new NamedTask("viola-bridge-get-cai-status") {
                    public void run() {
                        try {
                            final Map<?, ?> reportStatus = ReportCaiStore.getInstance().getReportStatus(arrayList);
                            MainThreadUtils.runOnUiThread(new Runnable() {
                                public void run() {
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        // Keys are cast to String while copying, so the store's
                                        // map must use string keys.
                                        for (Map.Entry<?, ?> entry : reportStatus.entrySet()) {
                                            jSONObject.put((String) entry.getKey(), entry.getValue());
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    BridgeModule.this.invokeJS(str, jSONObject);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3);
            }
        }
    }

    /**
     * back defaults to true and action to false. The click listener answers the same callback id
     * with an empty object on every click, so script may receive it many times.
     */
    private void showNavBtn(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final boolean optBoolean = jSONObject.optBoolean("back", true);
            final boolean optBoolean2 = jSONObject.optBoolean("action", false);
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    // Only instances that implement ViolaCallbackInterface have nav buttons to
                    // set; other instances ignore the call.
                    if (BridgeModule.this.getViolaInstance() instanceof ViolaCallbackInterface) {
                        ((ViolaCallbackInterface) BridgeModule.this.getViolaInstance()).showNavBtn(optBoolean, optBoolean2, new OnClickListener() {
                            public void onClick(View v) {
                                BridgeModule.this.invokeJS(str, new JSONObject());
                            }
                        });
                    }
                }
            });
        }
    }

    /**
     * Adds or removes the item from favorites through FavorManager. isAdd picks the direction, and
     * from, chlid and fullscreen are passed through. On success an ItemEvent of type 1 is posted
     * for other lists; no outcome reaches script.
     */
    private void doFavor(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("item");
            if (!checkParamInvalid(optString, "item", str)) {
                final Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    // A minimal detail holding only id and card is enough for FavorManager's flag
                    // lookup and update.
                    SimpleNewsDetail simpleNewsDetail = new SimpleNewsDetail();
                    simpleNewsDetail.id = item.getId();
                    simpleNewsDetail.setCard(item.getCard());
                    boolean optBoolean = jSONObject.optBoolean("isAdd");
                    boolean optBoolean2 = jSONObject.optBoolean("fullscreen");
                    int optInt = jSONObject.optInt("from");
                    String optString2 = jSONObject.optString("chlid");
                    // The second value of getArticleFlags is passed to updateFavorState as the
                    // item's current flag.
                    boolean booleanValue = ((Boolean) FavorManager.getArticleFlags(item, simpleNewsDetail).second).booleanValue();
                    FavorManager.updateFavorState(getViolaInstance().getContext(), optBoolean, item, booleanValue, simpleNewsDetail, optInt, optString2, optBoolean2, new FavorManager.FavorCallback() {
                        public void onFavorSuccess(boolean skipTips) {
                            EventBus.getInstance().post(new ItemEvent(item, 1, "", skipTips));
                        }

                        public void onFavorFail(String errorMsg) {
                        }
                    });
                }
            }
        }
    }

    /**
     * Runs the like toggle only after LikeLoginChecker lets it through. After reportInterest, the
     * new state is read back from ReportInterestPrefs and likeCount is adjusted to match. No
     * callback is sent.
     */
    private void doLike(final JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("item");
            if (!checkParamInvalid(optString, "item", str)) {
                final Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    final String optString2 = jSONObject.optString("chlid");
                    final String optString3 = jSONObject.optString("tips");
                    final boolean optBoolean = jSONObject.optBoolean("needReport");
                    final boolean optBoolean2 = jSONObject.optBoolean("fullscreen");
                    LikeLoginChecker.getInstance().runAfterLoginCheck(item, new Action() {
                        public void run() throws Exception {
                            AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class).reportInterest(BridgeModule.this.getViolaInstance().getContext(), item, optString2, optString3, optBoolean, optBoolean2);
                            // Interest 1 means liked after the toggle: "5" becomes "6". Otherwise
                            // "5" becomes "4", and "0" or unparsable text stays at 0.
                            boolean z = ReportInterestPrefs.getInterest(item.getId()) == 1;
                            if (z) {
                                Item item1 = item;
                                item1.setLikeCount(String.valueOf(StringFormatUtils.parseIntOrZero(item1.likeCount) + 1));
                            } else {
                                Item item2 = item;
                                item2.setLikeCount(String.valueOf(Math.max(StringFormatUtils.parseIntOrZero(item2.likeCount) - 1, 0)));
                            }
                            // The like result goes out as a ChannelOption whose source is this
                            // class: label is the item id, index the new like count, enabled the
                            // liked state.
                            ChannelOption channelOption = new ChannelOption(BridgeModule.class);
                            channelOption.label = item.getId();
                            channelOption.index = StringFormatUtils.parseIntOrZero(item.getLikeCount());
                            channelOption.enabled = z;
                            EventBus.getInstance().post(channelOption);
                        }
                    });
                }
            }
        }
    }

    /**
     * Toggles the stored report mark for the item in ReportCaiStore. When needReport is set, it
     * also sends an element action report and a request. No callback is sent.
     */
    private void doCai(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("item");
            if (!checkParamInvalid(optString, "item", str)) {
                Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    String optString2 = jSONObject.optString("chlid");
                    // toggles the stored state; isCai is the state after the toggle
                    boolean isCai;
                    if (ReportCaiStore.getInstance().isReported(item.id)) {
                        ReportCaiStore.getInstance().clearReported(item.id);
                        isCai = false;
                    } else {
                        ReportCaiStore.getInstance().setReported(item.id);
                        isCai = true;
                    }
                    if (jSONObject.optBoolean("needReport")) {
                        // Action info is "1" when the mark was just set and "2" when it was
                        // cleared.
                        ElementActionReport.create().setArea("list_article").setActionInfo(ElementParamFactory.create100909(isCai ? "1" : "2")).setElementInfo(ElementInfoHelper.buildElementInfo(item)).send();
                        // The flag after "stamp" is !isCai, so it is true when the mark was just
                        // cleared; stick equal to 1 sets the following flag.
                        TaskExecutor.submitRequest(TencentNewsBase.buildCaiRequest(optString2, item.getId(), "stamp", !isCai, item.getStick() == 1, null, item.getSeq_no(), item.getAlg_version()), null);
                    }
                }
            }
        }
    }

    /**
     * Shows the sofa popup from the feeds service on the page root view, at posY converted with
     * dp2px. Its button opens the comment publish dialog for the item, and a background tap only
     * dismisses it.
     */
    private void popCommentGuideWindow(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str) && getViolaInstance() != null && getViolaInstance().getRootView() != null) {
            String optString = jSONObject.optString("item");
            if (!checkParamInvalid(optString, "item", str)) {
                final Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    final String optString2 = jSONObject.optString("chlid");
                    // Converted on the calling thread so the runnable captures a final int.
                    final int dp2px = MobileUtil.dp2px(jSONObject.optInt("posY"));
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            final RecommendPopupController sofaPopupWindow = AppManifest.getInstance().queryService(IFeedsService.class).getSofaPopupWindow(BridgeModule.this.getViolaInstance().getContext());
                            sofaPopupWindow.setListener(new RecommendCardCallback() {
                                public OnClickListener getBtnClickListener() {
                                    return new OnClickListener() {
                                        public void onClick(View v) {
                                            sofaPopupWindow.dismiss();
                                            // Same extras that popWritingCommentView builds, but
                                            // never with a reply target.
                                            Intent intent = new Intent();
                                            intent.putExtra("com.tencent.reading.write.channel", optString2);
                                            intent.putExtra("com.tencent.reading.write", (Parcelable) item);
                                            intent.putExtra("com.tencent.write.broadcast.commentnum.plus", true);
                                            AppManifest.getInstance().queryService(IFeedsService.class).showPublishDialog(BridgeModule.this.getViolaInstance().getContext(), intent.getExtras());
                                        }
                                    };
                                }

                                public OnClickListener getOnBackGroundClickListener() {
                                    return new OnClickListener() {
                                        public void onClick(View v) {
                                            sofaPopupWindow.dismiss();
                                        }
                                    };
                                }

                                public void doOnShowComplete() {
                                }

                                public boolean shouldNotShowCard(RssCatListItem catListItem) {
                                    return false;
                                }
                            });
                            // The item's card and the converted posY are passed to show along with
                            // the constant given here.
                            sofaPopupWindow.show(BridgeModule.this.getViolaInstance().getRootView(), item.getCard(), 2, dp2px);
                        }
                    });
                }
            }
        }
    }

    /**
     * Needs both commentId and replyId. A missing or unparsable item falls back to an empty Item
     * so the reply list still opens, and item.commentid is set to the requested id either way.
     */
    private void openCommentDetailView(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("commentId");
            String optString2 = jSONObject.optString("replyId");
            if (!checkParamInvalid(optString, "commentId", str)) {
                if (!checkParamInvalid(optString2, "replyId", str)) {
                    if (getViolaInstance() != null) {
                        final Comment comment = new Comment();
                        comment.commentid = optString;
                        comment.reply_id = optString2;
                        // The null check below covers an item text that fastjson can't turn into
                        // an Item.
                        Item item = JSON.parseObject(jSONObject.optString("item"), Item.class);
                        if (item == null) {
                            item = new Item();
                        }
                        item.commentid = optString;
                        final Item item2 = item;
                        MainThreadUtils.runOnUiThread(new Runnable() {
                            public void run() {
                                Context context = BridgeModule.this.getViolaInstance().getContext();
                                AppManifest.getInstance().queryService(IFeedsService.class).startCommentReplyListActivity(context, item2, comment);
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Opens the comment list activity for the item and channel; success sends no callback.
     */
    private void openCommentListView(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("item");
            if (!checkParamInvalid(optString, "item", str)) {
                final Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    final String optString2 = jSONObject.optString("chlid");
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            AppManifest.getInstance().queryService(IFeedsService.class).startCommentViewActivity(BridgeModule.this.getViolaInstance().getContext(), item, optString2);
                        }
                    });
                }
            }
        }
    }

    /**
     * Parses the comment array. One entry gives a one-element array; two or more give only the
     * first two. A missing key or empty array gives null, and a JSONException from get also gives
     * null. Callers act on the last element.
     */
    private Comment[] getComments(JSONObject jSONObject) {
        if (jSONObject.has("comment")) {
            JSONArray optJSONArray = jSONObject.optJSONArray("comment");
            try {
                int length = optJSONArray.length();
                if (length == 1) {
                    return new Comment[]{JSON.parseObject(String.valueOf(optJSONArray.get(0)), Comment.class)};
                } else if (length >= 2) {
                    return new Comment[]{JSON.parseObject(String.valueOf(optJSONArray.get(0)), Comment.class), JSON.parseObject(String.valueOf(optJSONArray.get(1)), Comment.class)};
                } else {
                    return null;
                }
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * Builds the publish-dialog extras from item and chlid. When comments are supplied, the last
     * one becomes the reply target under the tran key, and its comment listener is set up first.
     */
    private void popWritingCommentView(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("item");
            if (!checkParamInvalid(optString, "item", str)) {
                Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    String optString2 = jSONObject.optString("chlid");
                    Intent intent = new Intent();
                    intent.putExtra("com.tencent.reading.write.channel", optString2);
                    intent.putExtra("com.tencent.reading.write", (Parcelable) item);
                    intent.putExtra("com.tencent.write.broadcast.commentnum.plus", true);
                    Comment[] comments = getComments(jSONObject);
                    if (comments != null) {
                        Comment comment = comments[comments.length - 1];
                        intent.putExtra("com.tencent.reading.write.tran", (Parcelable) comment);
                        checkInitCommentListener(comment.getCommentID());
                    }
                    // Final copy so the runnable can capture the prepared intent; only its extras
                    // bundle is passed on.
                    final Intent intent2 = intent;
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            AppManifest.getInstance().queryService(IFeedsService.class).showPublishDialog(BridgeModule.this.getViolaInstance().getContext(), intent2.getExtras());
                        }
                    });
                }
            }
        }
    }

    /**
     * Requires a non-empty image field; doSavePic then handles both data URIs and URLs.
     */
    private void savePicture(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("image");
            if (!checkParamInvalid(optString, "image", str)) {
                doSavePic(optString, str);
            }
        }
    }

    /**
     * Saves a remote URL or a data:image URI as a jpg under ImageCachePaths and registers it with
     * the media scanner. Success shows a toast once scanning finishes, and script gets no success
     * callback. Without permission it sends an error at once, and the permission callback runs the
     * whole save again later.
     */
    private void doSavePic(final String str, final String str2) {
        // retried once the permission is granted
        PermissionRequest.PermissionCallback permissionCallback = new PermissionRequest.PermissionCallback() {
            public void onPermissionGrant(Context context, int type) {
                BridgeModule.this.doSavePic(str, str2);
            }
        };
        // true means the save can go ahead now; false leads to the error callback at the end of
        // this method.
        if (PermissionUtils.requestPermission(getViolaInstance().getContext(), PermissionConstants.DOWNLOAD_PIC, permissionCallback)) {
            String str3;
            // Strings that don't start with data:image are treated as URLs; the cache path is
            // derived from the URL text, and the download runs on a background task.
            if (str == null || !str.startsWith("data:image")) {
                final String jpgPath = ImageCachePaths.getJpgPath(str);
                TaskExecutor.execute(new NamedTask("BridgeModule_savePicture") {
                    public void run() {
                        // A failed download shows no toast and sends no callback.
                        if (WebViewCacheFileUtil.doDownloadResRequest(str, jpgPath)) {
                            MediaScannerConnection.scanFile(AppGlobals.getApplication(), new String[]{jpgPath}, null, new OnScanCompletedListener() {
                                public void onScanCompleted(final String path, Uri uri) {
                                    MainThreadUtils.runOnUiThread(new Runnable() {
                                        public void run() {
                                            // Posted to the main thread because the scan listener
                                            // is called on another thread.
                                            ToastHelper.getInstance().showSuccess("保存成功");
                                        }
                                    });
                                }
                            });
                        }
                    }
                }, 2);
            } else {
                // Data URIs are decoded on the calling thread: the base64 text after the comma
                // becomes a Bitmap. It is saved at JPEG quality 85 to a path keyed by the bitmap's
                // hashCode.
                Bitmap decodeBase64Bitmap = StringFormatUtils.decodeBase64Bitmap(str.split(",")[1]);
                str3 = ImageCachePaths.getJpgPath(decodeBase64Bitmap.hashCode() + "");
                if (ImageUtil.saveBitmapAsJpeg(decodeBase64Bitmap, str3, 85)) {
                    MediaScannerConnection.scanFile(AppGlobals.getApplication(), new String[]{str3}, null, new OnScanCompletedListener() {
                        public void onScanCompleted(final String path, Uri uri) {
                            MainThreadUtils.runOnUiThread(new Runnable() {
                                public void run() {
                                    ToastHelper.getInstance().showSuccess("保存成功");
                                }
                            });
                        }
                    });
                }
            }
            return;
        }
        invokeErrorCallJS(str2, "cannot get download picture permission!");
    }

    /**
     * Opens the gallery activity with a list of image URLs and their on-screen positions. The
     * viewer gets the tapped image's size and position. urls and positions must both be non-empty,
     * and index picks the starting image; no callback is sent.
     */
    private void showPicture(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            JSONObject optJSONObject = jSONObject.optJSONObject("images");
            if (optJSONObject != null) {
                Item item;
                String optString = jSONObject.optString("item");
                // An empty item field gives a blank Item, so the gallery always receives one.
                if (StringFormatUtils.isEmpty(optString)) {
                    item = new Item();
                } else {
                    item = JSON.parseObject(optString, Item.class);
                }
                final Item item2 = item;
                final String optString2 = jSONObject.optString("chlid");
                JSONArray optJSONArray = optJSONObject.optJSONArray("urls");
                JSONArray optJSONArray2 = optJSONObject.optJSONArray("positions");
                if (optJSONArray != null && optJSONArray.length() != 0 && optJSONArray2 != null && optJSONArray2.length() != 0) {
                    int i;
                    final ArrayList arrayList = new ArrayList(optJSONArray.length());
                    for (i = 0; i < optJSONArray.length(); i++) {
                        arrayList.add(optJSONArray.optString(i));
                    }
                    final ArrayList arrayList2 = new ArrayList();
                    final ArrayList arrayList3 = new ArrayList(optJSONArray2.length());
                    for (i = 0; i < optJSONArray2.length(); i++) {
                        // Entries that fastjson can't turn into a GalleryPhotoPositon are skipped,
                        // so the position list can end up shorter than the URL list.
                        GalleryPhotoPositon galleryPhotoPositon = JSON.parseObject(optJSONArray2.optString(i), GalleryPhotoPositon.class);
                        if (galleryPhotoPositon != null) {
                            // Size and offsets each go through dp2px before the position is
                            // stored.
                            galleryPhotoPositon.width = MobileUtil.dp2px(galleryPhotoPositon.width);
                            galleryPhotoPositon.height = MobileUtil.dp2px(galleryPhotoPositon.height);
                            galleryPhotoPositon.posX = MobileUtil.dp2px(galleryPhotoPositon.posX);
                            galleryPhotoPositon.posY = MobileUtil.dp2px(galleryPhotoPositon.posY);
                            arrayList3.add(galleryPhotoPositon);
                        }
                    }
                    // texts is optional; an empty array is treated like a missing one, and no
                    // description list is added.
                    JSONArray optJSONArray3 = optJSONObject.optJSONArray("texts");
                    List arrayList4 = null;
                    if (optJSONArray3 != null) {
                        if (optJSONArray3.length() > 0) {
                            arrayList4 = new ArrayList(optJSONArray3.length());
                            for (i = 0; i < optJSONArray3.length(); i++) {
                                arrayList4.add(optJSONArray3.optString(i));
                            }
                        }
                    }
                    final List list = arrayList4;
                    // index defaults to 0 and selects both the start URL and the position whose
                    // size goes into clicked_item.
                    final int optInt = jSONObject.optInt("index");
                    final String str2 = (String) arrayList.get(optInt);
                    final GalleryPhotoPositon galleryPhotoPositon2 = (GalleryPhotoPositon) arrayList3.get(optInt);
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (BridgeModule.this.getViolaInstance() != null && BridgeModule.this.getViolaInstance().getContext() != null) {
                                Intent intent = new Intent();
                                intent.addFlags(67108864);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("com.tencent.reading.detail", item2);
                                bundle.putString("com.tencent_news_detail_chlid", optString2);
                                // The index is stored twice, as text under the list-item key and
                                // as an int under "index".
                                bundle.putString("com.tencent_news_list_item", "" + optInt);
                                bundle.putInt("index", optInt);
                                bundle.putString("start_image_url", str2);
                                bundle.putBoolean("vertical_gallery_list", true);
                                bundle.putSerializable("list_item_photo_position", arrayList3);
                                bundle.putBoolean("preview_type", true);
                                PhotoGalleryItem photoGalleryItem = new PhotoGalleryItem();
                                photoGalleryItem.width = galleryPhotoPositon2.width;
                                photoGalleryItem.height = galleryPhotoPositon2.height;
                                bundle.putSerializable("clicked_item", photoGalleryItem);
                                intent.putExtra("need_update_cache", false);
                                intent.putStringArrayListExtra("com.tencent.reading.view_image", arrayList);
                                if (list != null) {
                                    intent.putStringArrayListExtra("com.tencent.reading.desc_image", (ArrayList) list);
                                }
                                // The same URL list serves the view, compressed and original image
                                // keys. The gif list is always empty.
                                intent.putStringArrayListExtra("com.tencent.reading.view_compress_image", arrayList);
                                intent.putStringArrayListExtra("com.tencent.reading.view_orig_image", arrayList);
                                intent.putStringArrayListExtra("com.tencent.reading.view_gif_image", arrayList2);
                                Context context = BridgeModule.this.getViolaInstance().getContext();
                                intent.setClass(context, AppManifest.getInstance().queryService(IFeedsService.class).getGalleryDetailActivity());
                                intent.putExtras(bundle);
                                context.startActivity(intent);
                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * Shows the item strings as an action sheet with the given cancel label. Each click answers
     * {index: position} without the success envelope. A missing or empty items array ends
     * silently.
     */
    private void showActionSheet(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            JSONArray optJSONArray = jSONObject.optJSONArray("items");
            if (optJSONArray != null) {
                if (optJSONArray.length() != 0) {
                    final ArrayList arrayList = new ArrayList(optJSONArray.length());
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        arrayList.add(optJSONArray.optString(i));
                    }
                    final String optString = jSONObject.optString("cancel");
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            ActionSheetDialogFragment.showActionSheet(BridgeModule.this.getViolaInstance().getContext(), arrayList, optString, new Callbacks.ActionClickListener() {
                                public void onActionClicked(int position) {
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        jSONObject.put("index", position);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    BridgeModule.this.invokeJS(str, jSONObject);
                                }
                            });
                        }
                    });
                }
            }
        }
    }

    /**
     * Logs the main account out at once, with no confirmation and no callback.
     */
    private void clearMainAccount() {
        AppManifest.getInstance().queryService(ILoginManager.class).doLogout();
    }

    /**
     * Writes a script log line through UploadLogManager on a background task. Level 1 is warn and
     * 2 is error; anything else, including the default 0, is info. An empty tag falls back to the
     * module TAG.
     */
    private void writeLogAsync(final JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            BackgroundExecutor.getInstance().execute(new NamedTask("viola-write-log") {
                public void run() {
                    String optString = jSONObject.optString("tag");
                    String optString2 = jSONObject.optString("msg");
                    int optInt = jSONObject.optInt("level", 0);
                    // The msg check runs inside the task, so a missing msg is reported from the
                    // background thread.
                    if (!BridgeModule.this.checkParamInvalid(optString2, "msg", str)) {
                        if (StringFormatUtils.isEmpty(optString)) {
                            optString = BridgeModule.TAG;
                        }
                        switch (optInt) {
                            case 1:
                                UploadLogManager.warn(optString, optString2);
                                return;
                            case 2:
                                UploadLogManager.error(optString, optString2);
                                return;
                            default:
                                UploadLogManager.info(optString, optString2);
                                return;
                        }
                    }
                }
            }, 2);
        }
    }

    /**
     * Opens a schema link. The system-settings scheme opens the notification switch directly from
     * the calling thread. Any other link goes through Router on the main thread with the immersive
     * flag and animation on. No callback is sent.
     */
    private void jumpAction(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final String optString = jSONObject.optString("schema");
            if (!checkParamInvalid(optString, "schema", str)) {
                if (optString.startsWith("qnreading://open_system_settings")) {
                    NotifyUtil.openNotifySwitch(AppGlobals.getApplication(), null);
                } else {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            RouteBuilder animate = Router.routeUrl(BridgeModule.this.getViolaInstance().getContext(), optString).putExtraBoolean("JUMP_TO_IMMERSIVE", true).setAnimate(true);
                            // Mini-app links slide in from below and carry boss referral extras.
                            // The area depends on whether the current context is a Viola page, and
                            // the page id comes from PageParams.pageId at dispatch time.
                            if (optString.startsWith("qnreading://miniapp")) {
                                animate.setAnimations(com.tencent.thinker.basecomponent.base.R.anim.new_stack_down_in, com.tencent.reading.mainbase.R.anim.none);
                                if (AppManifest.getInstance().queryService(IViolaService.class).isViolaPage(BridgeModule.this.getViolaInstance().getContext())) {
                                    animate.putExtraString("boss_ref_area", "partner_portrait");
                                } else {
                                    animate.putExtraString("boss_ref_area", "list_partner");
                                }
                                animate.putExtraString("boss_ref_page_id", PageParams.pageId);
                            }
                            animate.dispatch();
                        }
                    });
                }
            }
        }
    }

    /**
     * Handles updatePageStatus by posting a LoadingChangeEvent on the main thread. status defaults
     * to 0 and isNight to -1 when absent, so the subscriber can tell a missing isNight apart from
     * 0 or 1.
     */
    private void stopLoading(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            int optInt = jSONObject.optInt("status");
            // Logs status under a fixed tag before the event is built.
            UploadLogManager.debug("D_Res_Download", "stopLoading: " + optInt);
            int optInt2 = jSONObject.optInt("isNight", -1);
            final LoadingChangeEvent loadingChangeEvent = new LoadingChangeEvent();
            // Reads the instance id directly instead of through getInstanceId; invoke has already
            // required a live instance.
            loadingChangeEvent.instanceId = getViolaInstance().getInstanceId();
            loadingChangeEvent.status = optInt;
            loadingChangeEvent.isNight = optInt2;
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    EventBus.getInstance().post(loadingChangeEvent);
                }
            });
        }
    }

    /**
     * Shows a native dialog with optional OK and cancel buttons; empty labels fall back to the
     * built-in defaults. If neither button is requested, the call fails with an error callback and
     * a debug log, and no dialog appears. The answer is {button: 1} for OK or 0 for cancel, in the
     * success envelope.
     */
    private void showDialog(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final String optString = jSONObject.optString("title");
            final String optString2 = jSONObject.optString("text");
            final boolean optBoolean = jSONObject.optBoolean("needOkBtn");
            final boolean optBoolean2 = jSONObject.optBoolean("needCancelBtn");
            final String str2 = TextUtils.isEmpty(jSONObject.optString("okBtnText")) ? "确定" : jSONObject.optString("okBtnText");
            final String str3 = TextUtils.isEmpty(jSONObject.optString("cancelBtnText")) ? "取消" : jSONObject.optString("cancelBtnText");
            if (!optBoolean && !optBoolean2) {
                invokeErrorCallJS(str, " both okBtn and cancelBtn not needed");
                ViolaLogUtils.d(TAG, " both okBtn and cancelBtn not needed");
            } else {
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        BridgeModule.this.doShowDialog(BridgeModule.this.getViolaInstance().getContext(), optString, optString2, optBoolean, optBoolean2, str2, str3, new Callbacks.BtnClickListener() {
                            public void onBtnClick(boolean isConfirmBtn) {
                                JSONObject jSONObject = new JSONObject();
                                try {
                                    jSONObject.put("button", isConfirmBtn ? 1 : 0);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                BridgeModule.this.invokeJS(str, BridgeModule.this.getSuccInvokeObj(jSONObject));
                            }
                        });
                    }
                });
            }
        }
    }

    /**
     * Adds only the buttons requested. Both send their clicks to the same listener: true for the
     * confirm button, false for the cancel button.
     */
    private void doShowDialog(Context context, String str, String str2, boolean z, boolean z2, String str3, String str4, final Callbacks.BtnClickListener btnClickListener) {
        CustomCommonDialog title = new CustomCommonDialog(context).setTitle(str);
        title.setSubTitle(str2);
        if (z) {
            title.setConfirmButton(str3, new OnClickListener() {
                public void onClick(View v) {
                    btnClickListener.onBtnClick(true);
                }
            });
        }
        if (z2) {
            title.setCancelButton(str4, new OnClickListener() {
                public void onClick(View v) {
                    btnClickListener.onBtnClick(false);
                }
            });
        }
        title.show();
    }

    /**
     * Answers {flag} in the success envelope. Instances without ViolaCallbackInterface get no
     * answer at all.
     */
    private void isForbidGestureQuit(String str) {
        if (getViolaInstance() instanceof ViolaCallbackInterface) {
            boolean isForbidGestureQuit = ((ViolaCallbackInterface) getViolaInstance()).isForbidGestureQuit();
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("flag", isForbidGestureQuit);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            invokeJS(str, getSuccInvokeObj(jSONObject));
        }
    }

    /**
     * flag defaults to false when absent. The setting is applied on the main thread, and no
     * callback is sent.
     */
    private void setForbidGestureQuit(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final boolean optBoolean = jSONObject.optBoolean("flag");
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (BridgeModule.this.getViolaInstance() instanceof ViolaCallbackInterface) {
                        ((ViolaCallbackInterface) BridgeModule.this.getViolaInstance()).setForbidGestureQuit(optBoolean);
                    }
                }
            });
        }
    }

    /**
     * Answers {status: 1 or 0} without the success envelope, unlike most data queries.
     */
    private void isLogin(String str) {
        Boolean isLogin = AppManifest.getInstance().queryService(IBridgeUtilService.class).isLogin();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("status", isLogin.booleanValue() ? 1 : 0);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeJS(str, jSONObject);
    }

    /**
     * Answers {version} in the success envelope, using whatever text the bridge util service
     * returns.
     */
    private void getAppVersion(String str) {
        String appversion = AppManifest.getInstance().queryService(IBridgeUtilService.class).getAppversion();
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("version", appversion);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeJS(str, getSuccInvokeObj(jSONObject));
    }

    /**
     * Identifiers starting with "http" in any letter case open through a VIEW intent on the page
     * context. Anything else goes to jsapiUtil.openApp. The US locale keeps lowercasing the same
     * whatever the device language. No callback is sent.
     */
    private void launchApp(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final String optString = jSONObject.optString("identifier");
            if (!checkParamInvalid(optString, "identifier", str)) {
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (optString.toLowerCase(Locale.US).startsWith("http")) {
                            BridgeModule.this.getViolaInstance().getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse(optString)));
                        } else {
                            jsapiUtil.openApp(null, optString);
                        }
                    }
                });
            }
        }
    }

    /**
     * Answers result 1 when NotificationHelper reports notifications enabled and 0 otherwise, in
     * the success envelope. The call proceeds only when an identifier is supplied.
     */
    private void isOpenPush(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            if (!checkParamInvalid(jSONObject.optString("identifier"), "identifier", str)) {
                boolean z = NotificationHelper.isNotificationEnabled(AppGlobals.getApplication(), false);
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("result", z ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                invokeJS(str, getSuccInvokeObj(jSONObject2));
            }
        }
    }

    /**
     * Answers result 1 or 0 in the success envelope, from the bridge util service's check for the
     * identifier.
     */
    private void isAppInstalled(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("identifier");
            if (!checkParamInvalid(optString, "identifier", str)) {
                boolean isAppInstalled = AppManifest.getInstance().queryService(IBridgeUtilService.class).isAppInstalled(optString);
                JSONObject jSONObject2 = new JSONObject();
                try {
                    jSONObject2.put("result", isAppInstalled ? 1 : 0);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                invokeJS(str, getSuccInvokeObj(jSONObject2));
            }
        }
    }

    /**
     * Sets the native title on the main thread, and only for instances with
     * ViolaCallbackInterface. No callback is sent.
     */
    private void setTitle(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final String optString = jSONObject.optString("title");
            if (!checkParamInvalid(optString, "title", str)) {
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        if (BridgeModule.this.getViolaInstance() instanceof ViolaCallbackInterface) {
                            ((ViolaCallbackInterface) BridgeModule.this.getViolaInstance()).setTitle(optString);
                        }
                    }
                });
            }
        }
    }

    /**
     * Sends a report event on a background task, routed by sdkType and eventId. Type 2 goes only
     * to the beacon path. Ids in the isExistEventId set use the new EventReport path, and all
     * other ids the old BossReporter path; type 3 switches on the extra flag in either. No
     * callback is sent on success.
     */
    private void sendEventToBossAsync(final JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            BackgroundExecutor.getInstance().execute(new NamedTask("viola-bridge-send-to-boss") {
                public void run() {
                    String optString = jSONObject.optString("eventId");
                    if (!BridgeModule.this.checkParamInvalid(optString, "eventId", str)) {
                        JSONObject optJSONObject = jSONObject.optJSONObject("eventParams");
                        int sdkType = jSONObject.optInt("sdkType", REPORT_SDK_TYPE_BOSS);
                        if (sdkType == REPORT_SDK_TYPE_BEACON) {
                            BridgeModule.this.sendEventBeacon(optJSONObject, optString);
                            return;
                        }
                        // For eventId "page_visit" with an eventParams object, one new-style event
                        // is sent; with an array of three objects, three are sent. For an id
                        // outside the set, the old path runs whether eventParams is an object, an
                        // array or absent.
                        if (!BridgeModule.this.isExistEventId(optString)) {
                            BridgeModule.this.sendEventOldBoss(optJSONObject, optString, sdkType == REPORT_SDK_TYPE_BOTH);
                        } else if (optJSONObject != null) {
                            BridgeModule.this.sendEventNewBoss(optJSONObject, optString, sdkType == REPORT_SDK_TYPE_BOTH);
                        } else {
                            // eventParams may also be an array of parameter objects
                            JSONArray optJSONArray = jSONObject.optJSONArray("eventParams");
                            if (optJSONArray != null) {
                                for (int i = 0; i < optJSONArray.length(); i++) {
                                    JSONObject optJSONObject2 = optJSONArray.optJSONObject(i);
                                    BridgeModule.this.sendEventNewBoss(optJSONObject2, optString, sdkType == REPORT_SDK_TYPE_BOTH);
                                }
                            }
                        }
                    }
                }
            }, 3);
        }
    }

    /**
     * Copies every eventParams key with its raw value into a PropertiesSafeWrapper, adds
     * is_viola=1 and tracks the event. An empty event id sends nothing; null params send only
     * is_viola.
     */
    private void sendEventBeacon(JSONObject jSONObject, String str) {
        if (!TextUtils.isEmpty(str)) {
            PropertiesSafeWrapper propertiesSafeWrapper = new PropertiesSafeWrapper();
            if (jSONObject != null) {
                Iterator keys = jSONObject.keys();
                while (keys.hasNext()) {
                    String str2 = (String) keys.next();
                    try {
                        propertiesSafeWrapper.put(str2, jSONObject.get(str2));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            propertiesSafeWrapper.put("is_viola", "1");
            BeaconReportUtil.trackCustomEventNoCheck(str, propertiesSafeWrapper);
        }
    }

    /**
     * Copies values as strings, unlike the beacon path, which keeps raw values. The boss event
     * needs a context and is skipped with no instance, but with z true the beacon copy is still
     * sent.
     */
    private void sendEventOldBoss(JSONObject jSONObject, String str, boolean z) {
        Properties propertiesSafeWrapper = new PropertiesSafeWrapper();
        if (jSONObject != null) {
            Iterator keys = jSONObject.keys();
            while (keys.hasNext()) {
                String str2 = (String) keys.next();
                propertiesSafeWrapper.put(str2, jSONObject.optString(str2));
            }
        }
        propertiesSafeWrapper.put("is_viola", "1");
        if (getViolaInstance() != null) {
            BossReporter.trackCustomEventWithProps(getViolaInstance().getContext(), str, propertiesSafeWrapper);
        }
        if (z) {
            sendEventBeacon(jSONObject, str);
        }
    }

    /**
     * Each key becomes an event param. When extra_info is an object, that object is marked
     * is_viola=1 and added again afterwards, replacing the earlier value. Otherwise a new object
     * holding only is_viola is added. z reaches setReportable and is true only for sdkType 3.
     */
    private void sendEventNewBoss(JSONObject jSONObject, String str, boolean z) {
        Iterator keys = jSONObject.keys();
        EventReport eventId = EventReport.create().setEventId(str);
        JSONObject jSONObject2 = null;
        while (keys.hasNext()) {
            String str2 = (String) keys.next();
            eventId.addParam(str2, jSONObject.opt(str2));
            if ("extra_info".equals(str2)) {
                jSONObject2 = jSONObject.optJSONObject(str2);
            }
        }
        if (jSONObject2 == null) {
            jSONObject2 = new JSONObject();
        }
        try {
            jSONObject2.put("is_viola", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        eventId.setReportable(z);
        eventId.addParam("extra_info", jSONObject2);
        eventId.send();
    }

    /**
     * The eight event ids that sendEventToBossAsync sends through the new EventReport path;
     * matching is exact and case-sensitive.
     */
    private boolean isExistEventId(String str) {
        return "page_visit".equals(str) || "element_exposure".equals(str) || "user_action".equals(str) || "client_operation".equals(str) || "client_request_quality".equals(str) || "video_finish".equals(str) || "video_start".equals(str) || "video_error".equals(str);
    }

    /**
     * Performs an HTTP request for script. The method defaults to POST. config.location adds
     * location only to HttpRequestImpl requests, and config.bucket adds bucket data to any
     * request. Replies come through processRequestData.
     */
    private void doRequest(JSONObject jSONObject, final String str) {
        // The whole params object, url and data included, goes to the debug log before any check.
        UploadLogManager.debug(TAG, "doRequest [" + jSONObject + "]");
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("url");
            if (!checkParamInvalid(optString, "url", str)) {
                String optString2 = jSONObject.optString("data");
                JSONObject optJSONObject = jSONObject.optJSONObject("config");
                String str2 = "POST";
                boolean z = false;
                boolean z2 = false;
                if (optJSONObject != null) {
                    String method = optJSONObject.optString("method");
                    z = optJSONObject.optBoolean("location");
                    z2 = optJSONObject.optBoolean("bucket");
                    if (!StringFormatUtils.isEmpty(method)) {
                        str2 = method;
                    }
                }
                String str3 = str2;
                HttpRequest3 httpRequest3 = null;
                try {
                    // A JSONException while building leaves the request null; the handler then
                    // ends without a callback.
                    httpRequest3 = TencentNewsBase.createRequest(optString, optString2, str3);
                    if (z && (httpRequest3 instanceof HttpRequestImpl)) {
                        TencentNewsBase.applyLocation((HttpRequestImpl) httpRequest3);
                    }
                    if (z2) {
                        TencentNewsBase.applyBucket(httpRequest3);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                if (httpRequest3 != null) {
                    // Asks the request to process response data off the UI thread.
                    httpRequest3.setIsDataProcessOnUIThread(false);
                    TaskExecutor.submitRequest(httpRequest3, new HttpCallback() {
                        public void onHttpRecvOK(HttpRequest3 httpRequest, Object obj) {
                            // The request tag is passed on so processRequestData can decide
                            // whether to answer.
                            BridgeModule.this.processRequestData(httpRequest.getTag(), true, obj, "", str);
                        }

                        public void onHttpRecvError(HttpRequest3 httpRequest, HttpCode httpCode, String msg) {
                            BridgeModule.this.processRequestData(httpRequest.getTag(), false, null, msg, str);
                        }

                        public void onHttpRecvCancelled(HttpRequest3 httpRequest3) {
                            BridgeModule.this.processRequestData(httpRequest3.getTag(), false, null, "request canceled", str);
                        }
                    });
                }
            }
        }
    }

    /**
     * Answers only requests tagged GET_WEB_VIEW_POST_DATA or GET_WEB_VIEW_DATA; other tags get no
     * callback. Success with data gives {success: 1, response}; success with null data gives
     * {success: 1, msg: ""}; failure gives {success: 0, msg}. Exceptions from both JSON libraries
     * are ignored, so those tags always get an answer.
     */
    private void processRequestData(Object obj, boolean z, Object obj2, String str, String str2) {
        if (HttpTag.GET_WEB_VIEW_POST_DATA.equals(obj) || HttpTag.GET_WEB_VIEW_DATA.equals(obj)) {
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("success", z ? 1 : 0);
                if (z && obj2 != null) {
                    jSONObject.put("response", obj2);
                } else {
                    jSONObject.put("msg", str);
                }
            } catch (JSONException | com.alibaba.fastjson.JSONException e) {
            }
            invokeJS(str2, jSONObject);
        }
    }

    /**
     * Passes the whole params object to the preload service; no callback is sent.
     */
    private void doDetailPreloadAsync(final JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            AppManifest.getInstance().queryService(IPagePreloadService.class).doDetailPreloadAsync(jSONObject);
        }
    }

    /**
     * Same as doDetailPreloadAsync, but calls the by-ids preload.
     */
    private void doPreloadByIdsAsync(final JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            AppManifest.getInstance().queryService(IPagePreloadService.class).doPreloadByIdsAsync(jSONObject);
        }
    }

    /**
     * Opens a page by id through openPage with no Item and no extras, so openPage takes its
     * routeComponent branch and reports the route result.
     */
    private void openVideo(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("id");
            String optString2 = jSONObject.optString("chlid");
            if (!checkParamInvalid(optString, "id", str)) {
                openPage(getViolaInstance().getContext(), optString, null, optString2, "from_viola_bridge", null, str);
            }
        }
    }

    /**
     * Posts a ViolaFeedbackEvent on the main thread carrying the params. The dislike listener
     * answers {id, success} in the success envelope, with id set to the first value the listener
     * receives.
     */
    private void feedback(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str) && !checkParamInvalid(jSONObject.optString("id"), "id", str)) {
            final ViolaFeedbackEvent violaFeedbackEvent = new ViolaFeedbackEvent();
            violaFeedbackEvent.instanceId = getInstanceId();
            violaFeedbackEvent.params = jSONObject;
            violaFeedbackEvent.dislikeOptionCallback = new Callbacks.DislikeListener() {
                public void onDislikeReported(String alg, boolean success) {
                    JSONObject jSONObject = new JSONObject();
                    try {
                        jSONObject.put("id", alg);
                        jSONObject.put("success", success ? 1 : 0);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    BridgeModule.this.invokeJS(str, BridgeModule.this.getSuccInvokeObj(jSONObject));
                }
            };
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    EventBus.getInstance().post(violaFeedbackEvent);
                }
            });
        }
    }

    /**
     * eventName, data and options must all be non-empty. Because optString returns the JSON text
     * of a nested object, data and options may be sent as objects; options is then parsed into
     * ViolaEventOptions. No callback is sent on success.
     */
    private void dispatchEvent(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("eventName");
            String optString2 = jSONObject.optString("data");
            String optString3 = jSONObject.optString("options");
            if (!checkParamInvalid(optString, "eventName", str) && !checkParamInvalid(optString2, "data", str) && !checkParamInvalid(optString3, "options", str)) {
                ViolaEvent violaEvent = new ViolaEvent();
                violaEvent.eventName = optString;
                violaEvent.data = optString2;
                violaEvent.options = JSON.parseObject(optString3, ViolaEventOptions.class);
                violaEvent.instanceId = getInstanceId();
                final ViolaListenerEvent violaListenerEvent = new ViolaListenerEvent();
                violaListenerEvent.instanceId = getInstanceId();
                violaListenerEvent.violaEvent = violaEvent;
                violaListenerEvent.eventType = "event_dispatch";
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        EventBus.getInstance().post(violaListenerEvent);
                    }
                });
            }
        }
    }

    /**
     * identifier is optional and empty when absent; the subscriber decides which listeners match.
     */
    private void removeEventListener(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("eventName");
            if (!checkParamInvalid(optString, "eventName", str)) {
                String optString2 = jSONObject.optString("identifier");
                ViolaEvent violaEvent = new ViolaEvent();
                violaEvent.eventName = optString;
                violaEvent.identifier = optString2;
                final ViolaListenerEvent violaListenerEvent = new ViolaListenerEvent();
                violaListenerEvent.instanceId = getInstanceId();
                violaListenerEvent.violaEvent = violaEvent;
                violaListenerEvent.eventType = "event_remove";
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        EventBus.getInstance().post(violaListenerEvent);
                    }
                });
            }
        }
    }

    /**
     * Stores the callback id on the event. The listener answers whichever callbackId it is given
     * with {data, source}, where source is the options serialized by fastjson. One registration
     * may answer many times.
     */
    private void addEventListener(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("eventName");
            if (!checkParamInvalid(optString, "eventName", str)) {
                String optString2 = jSONObject.optString("identifier");
                ViolaEvent violaEvent = new ViolaEvent();
                violaEvent.eventName = optString;
                violaEvent.identifier = optString2;
                violaEvent.callbackId = str;
                final ViolaListenerEvent violaListenerEvent = new ViolaListenerEvent();
                violaListenerEvent.instanceId = getInstanceId();
                violaListenerEvent.eventListenerCallback = new Callbacks.EventProcessListener() {
                    public void onEventProcess(String data, JSONObject options, String callbackId) {
                        JSONObject jSONObject = new JSONObject();
                        try {
                            jSONObject.put("data", data);
                            jSONObject.put("source", JSON.toJSONString(options));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        BridgeModule.this.invokeJS(callbackId, BridgeModule.this.getSuccInvokeObj(jSONObject));
                    }
                };
                violaListenerEvent.violaEvent = violaEvent;
                violaListenerEvent.eventType = "event_add";
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        EventBus.getInstance().post(violaListenerEvent);
                    }
                });
            }
        }
    }

    /**
     * Opens an ad detail page when IRadService says the item is an ad; other items are ignored
     * without a callback. clickEvent gives absolute and relative click coordinates, each joined as
     * "x, y".
     */
    private void openAdPage(JSONObject jSONObject, String str) {
        JSONObject jSONObject2 = jSONObject;
        String str2 = str;
        if (!checkParamsInvalid(jSONObject2, str2)) {
            String str3 = "itemPos";
            String optString = jSONObject2.optString("item");
            if (!checkParamInvalid(optString, "item", str2)) {
                final Item item = JSON.parseObject(optString, Item.class);
                String optString2 = jSONObject2.optString("chlid");
                String str4 = "";
                final String str5 = optString2;
                final int optInt = jSONObject2.optInt(str3);
                JSONObject optJSONObject = jSONObject2.optJSONObject("clickEvent");
                String str6 = str4;
                String str7 = str6;
                if (optJSONObject != null) {
                    // getString throws when a coordinate is missing. For example, {absolute_x: 10,
                    // absolute_y: 20} with no relative fields gives absolute "10, 20" and relative
                    // "".
                    try {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append(optJSONObject.getString("absolute_x"));
                        stringBuilder.append(", ");
                        stringBuilder.append(optJSONObject.getString("absolute_y"));
                        str7 = stringBuilder.toString();
                        stringBuilder = new StringBuilder();
                        stringBuilder.append(optJSONObject.getString("relative_x"));
                        stringBuilder.append(", ");
                        stringBuilder.append(optJSONObject.getString("relative_y"));
                        str6 = stringBuilder.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // relative position first, then absolute
                final ExposureInfo exposureInfo = new ExposureInfo(str6, str7, null, null);
                if (AppManifest.getInstance().queryService(IRadService.class).isAd(item)) {
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            AppManifest.getInstance().queryService(IRadService.class).adDetailJumpCommon(BridgeModule.this.getViolaInstance().getContext(), item, str5, optInt, exposureInfo, true, false, true);
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens a detail page by id. An optional item and changeInfo refine it, and extras become
     * Bundle values through parseJsonToBundle. openPage reports the route result to the callback.
     */
    private void openDetail(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("id");
            if (!checkParamInvalid(optString, "id", str)) {
                String optString2 = jSONObject.optString("chlid");
                Item item = null;
                String optString3 = jSONObject.optString("item");
                if (!StringFormatUtils.isEmpty(optString3)) {
                    item = JSON.parseObject(optString3, Item.class);
                }
                JSONObject optJSONObject = jSONObject.optJSONObject("extras");
                optString3 = jSONObject.optString("changeInfo");
                if (!TextUtils.isEmpty(optString3)) {
                    RssChangeInfo rssChangeInfo = JSON.parseObject(optString3, RssChangeInfo.class);
                    if (rssChangeInfo != null) {
                        // changeInfo is applied to the item through the feeds service before the
                        // page opens.
                        AppManifest.getInstance().queryService(IFeedsService.class).wrapperItem(item, rssChangeInfo);
                    }
                }
                openPage(getViolaInstance().getContext(), optString, item, optString2, "from_viola_bridge", parseJsonToBundle(optJSONObject), str);
            }
        }
    }

    /**
     * Answers {type, carriertype} in the success envelope, both taken from the bridge util
     * service.
     */
    private void getNetworkInfo(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("type", AppManifest.getInstance().queryService(IBridgeUtilService.class).getNetworkType());
            jSONObject.put("carriertype", AppManifest.getInstance().queryService(IBridgeUtilService.class).getCarrierType());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeJS(str, getSuccInvokeObj(jSONObject));
    }

    /**
     * The androidID key is filled from getImei and identifier from getUid, as returned by the
     * bridge util service; imsi comes from DeviceIdentityUtil.
     */
    private void getDeviceInfo(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("identifier", AppManifest.getInstance().queryService(IBridgeUtilService.class).getUid());
            jSONObject.put("androidID", AppManifest.getInstance().queryService(IBridgeUtilService.class).getImei());
            jSONObject.put("imsi", DeviceIdentityUtil.getFixImsi());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeJS(str, getSuccInvokeObj(jSONObject));
    }

    /**
     * Two modes. share_image_type 1 shares a single image through shareImage. Otherwise a share
     * list is built from the item or, when there is none, from a made-up article built from
     * share_url, title and desc.
     */
    private void showShareMenu(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            Item item;
            if (jSONObject.optInt("share_image_type") == 1) {
                String optString = jSONObject.optString("image_url");
                if (!checkParamInvalid(optString, "image_url", str)) {
                    shareImage(optString, str, true, false);
                }
                return;
            }
            String optString2 = jSONObject.optString("share_url");
            String optString3 = jSONObject.optString("title");
            String optString4 = jSONObject.optString("image_url");
            String optString5 = jSONObject.optString("desc");
            final String optString6 = jSONObject.optString("save_image");
            String optString7 = jSONObject.optString("item");
            if (StringFormatUtils.isEmpty(optString7)) {
                item = null;
            } else {
                item = JSON.parseObject(optString7, Item.class);
            }
            // The made-up item gets "viola_virtural_" plus the current millisecond clock as its
            // id, and article type "5". Without share_url the call fails through checkParamInvalid
            // and no menu opens.
            if (item == null) {
                item = new Item();
                if (!checkParamInvalid(optString2, "share_url", str)) {
                    item.id = "viola_virtural_" + System.currentTimeMillis();
                    item.setArticletype("5");
                    item.setUrl(optString2);
                    item.setTitle(optString3);
                    item.setBstract(optString5);
                } else {
                    return;
                }
            }
            // Image choice in order: the image_url param, then the item's share image, then the
            // first image URL collected from the item.
            if (StringFormatUtils.isEmpty(optString4)) {
                optString4 = item.getShareImg();
            }
            if (StringFormatUtils.isEmpty(optString4)) {
                String[] strArr = ShareImageCollector.collectImageUrls(item, null);
                if (strArr != null && strArr.length > 0) {
                    optString4 = strArr[0];
                }
            }
            SimpleNewsDetail simpleNewsDetail = new SimpleNewsDetail();
            simpleNewsDetail.setCard(item.getCard());
            simpleNewsDetail.id = item.getId();
            int optInt = jSONObject.optInt("show_type");
            JSONArray optJSONArray = jSONObject.optJSONArray("hide_items");
            List<String> hideItemList = new ArrayList<>();
            if (optJSONArray != null) {
                if (optJSONArray.length() > 0) {
                    for (int i = 0; i < optJSONArray.length(); i++) {
                        hideItemList.add(optJSONArray.optString(i));
                    }
                }
            }
            JSONArray jSONArray = jSONObject.optJSONArray("show_items");
            List<String> showItemList = new ArrayList<>();
            if (jSONArray != null && jSONArray.length() > 0) {
                for (int i2 = 0; i2 < jSONArray.length(); i2++) {
                    showItemList.add(jSONArray.optString(i2));
                }
            }
            // Starts fetching the chosen image into the image cache before the menu opens.
            ImageManager.getInstance().createRequest(AppGlobals.getApplication()).load(optString4).fetch();
            // The controller is created and set up on the calling thread; only showShareList runs
            // on the main thread.
            if (this.mShareManager == null) {
                this.mShareManager = ShareMode.createShareManager2(getViolaInstance().getContext());
            }
            this.mShareManager.setShowType(optInt);
            this.mShareManager.setShareHideItemList(hideItemList);
            this.mShareManager.setShareShowItemList(showItemList);
            this.mShareManager.setImageWeiBoQZoneUrls(new String[]{optString4});
            this.mShareManager.setImageWeiXinQQUrls(new String[]{optString4});
            this.mShareManager.setParams(null, simpleNewsDetail, item, "");
            // The download entry saves save_image through doSavePic when it is set, and any
            // permission error goes to this same callback id.
            this.mShareManager.setOnDownloadClick(new DownloadClickListener() {
                public void download() {
                    if (!StringFormatUtils.isEmpty(optString6)) {
                        BridgeModule.this.doSavePic(optString6, str);
                    }
                }
            });
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (BridgeModule.this.mShareManager != null) {
                        BridgeModule.this.mShareManager.showShareList(BridgeModule.this.getViolaInstance().getContext(), 301);
                    }
                }
            });
        }
    }

    /**
     * Turns an image URL into a poster and shares it. This needs at least one supported messaging
     * app installed and a logged-in user; otherwise it shows a toast or starts login. Calls while
     * an image is being built or the share list is showing are ignored.
     */
    private void shareImage(final String str, final String str2, final boolean z, final boolean z2) {
        if (!StringFormatUtils.isEmpty(str)) {
            if (this.mShareManager == null) {
                this.mShareManager = ShareMode.createShareManager2(getViolaInstance().getContext());
            }
            if (this.bIsGenerateShareImage || this.mShareManager.isShowing()) {
                return;
            }
            // Either of the two install-status checks returning 2, or the IMainService check, lets
            // the share go ahead.
            boolean z3 = AppInstallChecker.getQqInstallStatus() == 2 || AppInstallChecker.getTimInstallStatus() == 2;
            boolean isWXAppInstalled = AppManifest.getInstance().queryService(IMainService.class).isWXAppInstalled();
            if (z3 || isWXAppInstalled) {
                if (AppManifest.getInstance().queryService(IBridgeUtilService.class).isLogin()) {
                    final ShareGenerateListener shareGenerateListener = new ShareGenerateListener() {
                        public void finishGenerate() {
                            BridgeModule.this.bIsGenerateShareImage = false;
                        }
                    };
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            // A controller with no item gets a bare item of article type "5"
                            // before the loader runs.
                            if (BridgeModule.this.mShareManager.getNewsItem() == null) {
                                Item item = new Item();
                                item.setArticletype("5");
                                BridgeModule.this.mShareManager.setParams(null, null, item, null);
                            }
                            // The flag is set on the main thread right before loading; the
                            // listener created above clears it when generation ends.
                            BridgeModule.this.bIsGenerateShareImage = true;
                            new ShareImageLoader(BridgeModule.this.getViolaInstance().getContext(), BridgeModule.this.mShareManager, false, "", z2, shareGenerateListener).share(str);
                        }
                    });
                } else {
                    // log in first, then retry the share
                    Bundle bundle = new Bundle();
                    bundle.putInt("com.tencent.reading.login_from", 18);
                    // Only an event of type 1 retries the share. Any event disposes the
                    // subscription afterwards, so each failed login needs a new share call.
                    this.mLoginSubscieber = LoginJumpHelper.startLoginWithBundle(getViolaInstance().getContext(), bundle).subscribe(new Consumer<UserInfoEvent>() {
                        public void accept(UserInfoEvent userInfoEvent) {
                            if (userInfoEvent.mEventType == 1) {
                                BridgeModule.this.shareImage(str, str2, z, z2);
                            }
                            if (BridgeModule.this.mLoginSubscieber != null) {
                                BridgeModule.this.mLoginSubscieber.dispose();
                            }
                            BridgeModule.this.mLoginSubscieber = null;
                        }
                    });
                }
            } else {
                // Toast shown when no supported app is found; no callback is sent.
                ToastHelper.getInstance().showDislike("您还没有安装QQ或微信，暂不支持此功能!");
            }
        }
    }

    /**
     * Sets up the shared controller for a feed card screenshot share: screenshot support from the
     * feeds service, boss params for a share button on the item, and all collected image URLs for
     * both channel groups.
     */
    private void shareHotNewsPoster(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("item");
            if (!checkParamInvalid(optString, "item", str)) {
                Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    String optString2 = jSONObject.optString("chlid");
                    if (this.mShareManager == null) {
                        this.mShareManager = ShareMode.createShareManager2(getViolaInstance().getContext());
                    }
                    ScreenshotShareSupport specialFeedsCardShareSupport = AppManifest.getInstance().queryService(IFeedsService.class).getSpecialFeedsCardShareSupport();
                    this.mShareManager.setScreenshotShareSupport(specialFeedsCardShareSupport);
                    this.mShareManager.setBossParams("list_article", ElementInfoFactory.buttonInfo("share", item.getId()), "is_fullscreen", "2");
                    this.mShareManager.setParams("", null, item, optString2);
                    String[] imageUrls = ShareImageCollector.collectImageUrls(item, null);
                    this.mShareManager.setImageWeiBoQZoneUrls(imageUrls);
                    this.mShareManager.setImageWeiXinQQUrls(imageUrls);
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            BridgeModule.this.mShareManager.showShareList(BridgeModule.this.getViolaInstance().getContext(), 303);
                        }
                    });
                }
            }
        }
    }

    /**
     * Starts one image fetch per URL in array order. A JSONException from getString stops the
     * loop, so later URLs are not fetched.
     */
    private void prefetchImageURLs(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            JSONArray optJSONArray = jSONObject.optJSONArray("urls");
            if (optJSONArray != null) {
                int length = optJSONArray.length();
                for (int i = 0; i < length; i++) {
                    try {
                        ImageManager.getInstance().createRequest(AppGlobals.getApplication()).load(optJSONArray.getString(i)).fetch();
                    } catch (JSONException e) {
                        e.printStackTrace();
                        return;
                    }
                }
            }
        }
    }

    /**
     * Closes the page on the main thread, and only for instances with ViolaCallbackInterface.
     */
    private void popBack() {
        MainThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                if (BridgeModule.this.getViolaInstance() instanceof ViolaCallbackInterface) {
                    ((ViolaCallbackInterface) BridgeModule.this.getViolaInstance()).popBack();
                }
            }
        });
    }

    /**
     * Returns the nested params object, or null when it is missing or not an object.
     */
    private JSONObject getParams(JSONObject jSONObject) {
        return jSONObject.optJSONObject("params");
    }

    /**
     * Returns true and sends the failure callback when params is null, so callers stop at once. It
     * returns false without looking inside the object.
     */
    private boolean checkParamsInvalid(JSONObject jSONObject, String str) {
        if (jSONObject != null) {
            return false;
        }
        invokeErrorCallJS(str, "\u53c2\u6570\u4e3a\u7a7a\uff01\uff01");
        return true;
    }

    /**
     * Treats null and empty alike. On failure it sends an error naming the field and writes a
     * debug log. The return value means invalid, so callers continue on false.
     */
    private boolean checkParamInvalid(String str, String str2, String str3) {
        if (!TextUtils.isEmpty(str)) {
            return false;
        }
        invokeErrorCallJS(str3, str2 + " \u5b57\u6bb5\u4e0d\u5b58\u5728\uff01\uff01");
        ViolaLogUtils.d(TAG, str2 + " not exists");
        return true;
    }

    /**
     * iconMode and centerOffsetY default to 0; ToastHelper.showByType decides what they mean.
     */
    private void showTips(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final String optString = jSONObject.optString("text");
            final int optInt = jSONObject.optInt("iconMode");
            final int optInt2 = jSONObject.optInt("centerOffsetY");
            if (!checkParamInvalid(optString, "text", str)) {
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        ToastHelper.getInstance().showByType(optString, optInt, optInt2);
                    }
                });
            }
        }
    }

    /**
     * Opens another Viola page through the /detail/viola route with bundle_url. The optional param
     * object travels as its JSON text under page_param. No callback is sent.
     */
    private void openViolaPage(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final String optString = jSONObject.optString("url");
            if (!checkParamInvalid(optString, "url", str)) {
                final JSONObject optJSONObject = jSONObject.optJSONObject("param");
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        RouteBuilder putExtraString = Router.routeUrl(BridgeModule.this.getViolaInstance().getContext(), "/detail/viola").putExtraString("bundle_url", optString);
                        JSONObject jSONObject = optJSONObject;
                        if (jSONObject != null) {
                            putExtraString.putExtraString("page_param", jSONObject.toString());
                        }
                        putExtraString.dispatch();
                    }
                });
            }
        }
    }

    /**
     * Opens a web page route. The title bar is hidden when hide_title is "1" in the params or when
     * the URL's own query has hide_title=1. Sharing and gestures are switched off and privacy is
     * shown through fixed extras.
     */
    private void openUrl(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final String optString = jSONObject.optString("url");
            if (!checkParamInvalid(optString, "url", str)) {
                String optString2 = jSONObject.optString("item");
                final Item parseObject = !TextUtils.isEmpty(optString2) ? JSON.parseObject(optString2, Item.class) : null;
                final String optString3 = jSONObject.optString("chlid");
                final boolean z = "1".equals(jSONObject.optString("hide_title")) || "1".equals(UriParamUtils.getUriParamOrDefault(Uri.parse(optString), "hide_title", ""));
                MainThreadUtils.runOnUiThread(new Runnable() {
                    public void run() {
                        RouteBuilder putExtraBoolean = Router.routeUrl(BridgeModule.this.getViolaInstance().getContext(), "/detail/web/item/custom").putExtraString("com.tencent.reading.url", optString).putExtraBoolean("is_share_support", false).putExtraBoolean("com.tencent.reading.disable_guesture", true).putExtraBoolean("is_hide_title_bar", z).putExtraBoolean("show_privacy", true);
                        Item item = parseObject;
                        if (item != null) {
                            putExtraBoolean.putExtraParcelable("com.tencent.reading.detail", (Parcelable) item);
                        }
                        if (!TextUtils.isEmpty(optString3)) {
                            putExtraBoolean.putExtraString("com.tencent_news_detail_chlid", optString3);
                        }
                        putExtraBoolean.dispatch();
                    }
                });
            }
        }
    }

    /**
     * Sends login type, availability, cookie and, when guest info exists, uin and coral_uid, in
     * the success envelope. A JSON error leaves later fields out, but the answer is still sent.
     */
    private void getUserInfo(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("loginType", AppManifest.getInstance().queryService(IBridgeUtilService.class).getMainAccountType());
            UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
            jSONObject.put("available", userInfo.isAvailable());
            jSONObject.put("Cookie", CookieUtil.getCookie());
            if (userInfo.getGuestInfo() != null) {
                jSONObject.put("uin", userInfo.getGuestInfo().getUin());
                jSONObject.put("coral_uid", userInfo.getGuestInfo().getCoral_uid());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        invokeJS(str, getSuccInvokeObj(jSONObject));
    }

    /**
     * Every callback passes through here to the bridge manager, together with the instance id and
     * module name. With no instance the result is dropped.
     */
    private void invokeJS(String str, JSONObject jSONObject) {
        if (getViolaInstance() != null) {
            ViolaBridgeManager.getInstance().callbackJavascript(getViolaInstance().getInstanceId(), getModuleName(), "callback", str, jSONObject, true);
        }
    }

    /**
     * Skips the error when the callback id is empty, so calls made without a callback fail
     * silently.
     */
    private void invokeErrorCallJS(String str, String str2) {
        if (!TextUtils.isEmpty(str)) {
            invokeJS(str, getFailInvokeObj(str2));
        }
    }

    /**
     * Success envelope {code: 0, errorText: "", data}. Null data becomes an empty object, so data
     * is always present.
     */
    private JSONObject getSuccInvokeObj(Object obj) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", 0);
            jSONObject.put("errorText", "");
            if (obj != null) {
                jSONObject.put("data", obj);
            } else {
                jSONObject.put("data", new JSONObject());
            }
        } catch (JSONException e) {
        }
        return jSONObject;
    }

    /**
     * Failure envelope {code: -1, errorText} with no data key.
     */
    private JSONObject getFailInvokeObj(String str) {
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("code", -1);
            jSONObject.put("errorText", str);
        } catch (JSONException e) {
        }
        return jSONObject;
    }

    @Override
    public String getModuleName() {
        return "bridge";
    }

    /**
     * Called by the host through Destroyable. Resetting RewardVideoManager affects the shared
     * singleton, not just this page's state.
     */
    @Override
    public void destroy() {
        if (this.mShareManager != null) {
            this.mShareManager.unRegister();
        }
        RewardVideoManager.getInstance().reset();
    }

    /**
     * When the hosting activity ends, this unregisters the share controller, stops the download
     * wrapper and drops the download listener. A wrapper created afterwards would receive a null
     * listener.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();
        if (this.mShareManager != null) {
            this.mShareManager.unRegister();
        }
        if (this.mJSDownloadWrapper != null) {
            this.mJSDownloadWrapper.onStop();
        }
        if (this.mDownloadListener != null) {
            this.mDownloadListener = null;
        }
    }

    /**
     * Public and answered straight from the bridge util service, wrapped in the success envelope.
     */
    public void getAppInfo(String callBackId) {
        invokeJS(callBackId, getSuccInvokeObj(AppManifest.getInstance().queryService(IBridgeUtilService.class).getAppInfo()));
    }

    /**
     * The url is read only when params exist; null params use an empty url and the call still
     * succeeds.
     */
    private void getNetworkParams(JSONObject jSONObject, String str) {
        invokeJS(str, getSuccInvokeObj(AppManifest.getInstance().queryService(IBridgeUtilService.class).getNetworkParams(jSONObject != null ? jSONObject.optString("url") : "")));
    }

    /**
     * Signs a channel request: md5 of "KB_" + intercepted IMEI + "_" + timestamp. For timestamp
     * "123" the input ends in "_123". The answer is {md5String, timestamp} without the success
     * envelope.
     */
    private void calcChannelRequestSign(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            String optString = jSONObject.optString("timestamp");
            if (!checkParamInvalid(optString, "timestamp", str)) {
                JSONObject jSONObject2 = new JSONObject();
                try {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("KB_");
                    stringBuilder.append(DeviceIdentityUtil.getInterceptedImei());
                    stringBuilder.append("_");
                    stringBuilder.append(optString);
                    jSONObject2.put("md5String", StringFormatUtils.md5(stringBuilder.toString()));
                    jSONObject2.put("timestamp", optString);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                invokeJS(str, jSONObject2);
            }
        }
    }

    /**
     * Runs on the main thread and chooses one of three routes. The open-column marker uses the
     * column route; an item with an id uses its scheme or routeItem; anything else uses
     * routeComponent by id. Each route answers {success} or {success: false, msg} through its
     * RouteCallback.
     */
    public void openPage(final Context context, final String str, final Item item, final String str2, final String str3, final Bundle bundle, final String str4) {
        MainThreadUtils.runOnUiThread(new Runnable() {
            public void run() {
                // The column route needs an item; without one nothing opens and no callback is
                // sent.
                if (TextUtils.equals("from_viola_bridge_for_open_column", str3)) {
                    if (item != null) {
                        Router.routeUrl(context, "/detail/video/kd/column").putExtraParcelable("com.tencent.reading.detail", (Parcelable) item).putExtraString("com.tencent_news_detail_chlid", str2).putExtras(bundle).setCallback(new RouteCallback() {
                            public void onSuccess() {
                                JSONObject jSONObject = new JSONObject();
                                try {
                                    jSONObject.put("success", true);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                BridgeModule.this.invokeJS(str4, jSONObject);
                            }

                            public void onError(int errorCode, String msg) {
                                JSONObject jSONObject = new JSONObject();
                                try {
                                    jSONObject.put("success", false);
                                    jSONObject.put("msg", msg);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                BridgeModule.this.invokeJS(str4, jSONObject);
                            }
                        }).dispatch();
                        // The click report uses the item's own chlid when the caller passed none.
                        ViolaListReporter.reportClick(context, item, TextUtils.isEmpty(str2) ? item.getChlid() : str2);
                    }
                } else if (item != null && !StringFormatUtils.isEmpty(item.getId())) {
                    // An item scheme takes priority over the normal item route, and only this
                    // branch adds the item to read history.
                    if (!TextUtils.isEmpty(item.scheme)) {
                        Router.routeWithCallback(context, Uri.parse(item.scheme), BridgeModule.this.getOpenDetailPageCallback(str4)).putExtraBoolean("need_report_detail_cgi", ItemTypeUtils.isType409(item)).putExtraParcelable("report_detail_cgi_item", (Parcelable) item).setKeepStack(true).dispatch();
                        AppManifest.getInstance().queryService(IReadHistoryManagerService.class).addHistory(item);
                    } else {
                        // routeItem takes the framework Item type, so a wrapper carries the
                        // original item along with its id, type and title.
                        com.tencent.thinker.framework.base.model.Item tempItem = new com.tencent.thinker.framework.base.model.Item();
                        tempItem.mOldItem = item;
                        tempItem.mId = item.getId();
                        tempItem.mArticleType = item.getArticletype();
                        tempItem.mTitle = item.getTitle();
                        Router.routeItem(context, tempItem).putExtraString("com.tencent_news_detail_chlid", str2 != null ? str2 : "").putExtraBoolean("JUMP_TO_IMMERSIVE", true).setCallback(BridgeModule.this.getOpenDetailPageCallback(str4)).putExtras(bundle).setAnimate(true).dispatch();
                    }
                    ViolaListReporter.reportClick(context, item, TextUtils.isEmpty(str2) ? item.getChlid() : str2);
                } else {
                    // Used when no item with an id exists: routes by the bare id with the
                    // from_viola_bridge source and an empty chlid when none is given.
                    Router.routeComponent(context, str, "from_viola_bridge").putExtraString("com.tencent_news_detail_chlid", str2 != null ? str2 : "").setCallback(BridgeModule.this.getOpenDetailPageCallback(str4)).putExtras(bundle).dispatch();
                }
            }
        });
    }

    /**
     * Builds a fresh RouteCallback per call, bound to the given callback id, with the same
     * {success, msg} answers as the column route.
     */
    private RouteCallback getOpenDetailPageCallback(final String str) {
        return new RouteCallback() {
            public void onSuccess() {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("success", true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BridgeModule.this.invokeJS(str, jSONObject);
            }

            public void onError(int errorCode, String msg) {
                JSONObject jSONObject = new JSONObject();
                try {
                    jSONObject.put("success", false);
                    jSONObject.put("msg", msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                BridgeModule.this.invokeJS(str, jSONObject);
            }
        };
    }

    /**
     * Converts extras into Bundle values. jumpToComment becomes int is_comment, and
     * jumpToWhiteVideo becomes JUMP_TO_IMMERSIVE. Other Integer, Boolean and String values keep
     * their keys; other value types are dropped. {jumpToWhiteVideo: 1, n: 2} gives
     * JUMP_TO_IMMERSIVE false and n = 2. Null gives an empty bundle.
     */
    private Bundle parseJsonToBundle(JSONObject object) {
        Bundle bundle = new Bundle();
        if (object == null) {
            return bundle;
        }
        Iterator keys = object.keys();
        while (keys.hasNext()) {
            String key = (String) keys.next();
            Object value = object.opt(key);
            if ("jumpToComment".equals(key)) {
                bundle.putInt("is_comment", object.optInt(key));
            } else if ("jumpToWhiteVideo".equals(key)) {
                // 0 means the immersive (non-white) video page
                bundle.putBoolean("JUMP_TO_IMMERSIVE", object.optInt(key) == 0);
            } else if (value instanceof Integer) {
                bundle.putInt(key, object.optInt(key));
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, object.optBoolean(key));
            } else if (value instanceof String) {
                bundle.putString(key, object.optString(key));
            }
        }
        return bundle;
    }

    /**
     * Opens a media center for a channel or, when no channel is known, a user center by uid and
     * uin. Non-empty fields of a supplied item replace the matching params, and a supplied
     * rssCatListItem replaces both. No callback is sent.
     */
    private void openMediaPage(JSONObject jSONObject, String str) {
        JSONObject jSONObject2 = jSONObject;
        if (!checkParamsInvalid(jSONObject2, str)) {
            String optString = jSONObject2.optString("chlid");
            String optString2 = jSONObject2.optString("chlname");
            String optString3 = jSONObject2.optString("uin");
            final String optString4 = jSONObject2.optString("uid");
            final boolean optBoolean = jSONObject2.optBoolean("isVipMainPage");
            String optString5 = jSONObject2.optString("openId");
            final String optString6 = jSONObject2.optString("openFrom");
            int optInt = jSONObject2.optInt("chlidType", 0);
            String optString7 = jSONObject2.optString("item");
            Item item = StringFormatUtils.isEmpty(optString7) ? null : JSON.parseObject(optString7, Item.class);
            if (item != null) {
                if (!StringFormatUtils.isEmpty(item.getChlid())) {
                    optString = item.getChlid();
                }
                if (!StringFormatUtils.isEmpty(item.getChlname())) {
                    optString2 = item.getChlname();
                }
                if (!(item.getCard() == null || StringFormatUtils.isEmpty(item.getCard().getUin()))) {
                    optString3 = item.getCard().getUin();
                }
                if (!StringFormatUtils.isEmpty(item.getOpenid())) {
                    optString5 = item.getOpenid();
                }
                // With an item present, chlidType always comes from ItemTypes.getChildType,
                // replacing the param value.
                optInt = ItemTypes.getChildType(item);
            }
            String optString8 = jSONObject2.optString("rssCatListItem");
            RssCatListItem rssCatListItem = StringFormatUtils.isEmpty(optString8) ? null : JSON.parseObject(optString8, RssCatListItem.class);
            // A channel item is built only when a chlid is known; otherwise the user-center branch
            // runs with uid and the resolved uin.
            if (rssCatListItem == null) {
                if (!StringFormatUtils.isEmpty(optString)) {
                    rssCatListItem = makeRssCatListItem(optString, optString2, optString3, optString5, optInt);
                }
            }
            final RssCatListItem rssCatListItem2 = rssCatListItem;
            final String str2 = optString3;
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    IUserCenterUtilProxy iUserCenterUtilProxy = AppManifest.getInstance().queryService(IUserCenterUtilProxy.class);
                    if (rssCatListItem2 != null) {
                        iUserCenterUtilProxy.startMediaCenter(BridgeModule.this.getViolaInstance().getContext(), rssCatListItem2, optString6);
                    } else {
                        iUserCenterUtilProxy.startUserCenter(BridgeModule.this.getViolaInstance().getContext(), optString4, str2, optBoolean, optString6);
                    }
                }
            });
        }
    }

    /**
     * Fills only the five fields the media center launch reads from here; other fields keep their
     * defaults.
     */
    private RssCatListItem makeRssCatListItem(String str, String str2, String str3, String str4, int i) {
        RssCatListItem rssCatListItem = new RssCatListItem();
        rssCatListItem.chlid = str;
        rssCatListItem.chlname = str2;
        rssCatListItem.uin = str3;
        rssCatListItem.openid = str4;
        rssCatListItem.chlidType = i;
        return rssCatListItem;
    }

    /**
     * Same flow as getLikeStatus, reading favorite state from FavorSyncHelper's status map.
     */
    private void getFavorStatus(JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            final JSONArray optJSONArray = jSONObject.optJSONArray("items");
            if (optJSONArray != null && optJSONArray.length() != 0) {
                final List arrayList = new ArrayList(optJSONArray.length());
                for (int i = 0; i < optJSONArray.length(); i++) {
                    arrayList.add(optJSONArray.optString(i));
                }
                BackgroundExecutor.getInstance().execute(new NamedTask("viola-bridge-get-favor-status") {
                    public void run() {
                        try {
                            final Map<String, ?> favorStatusMap = FavorSyncHelper.getInstance().getFavorStatusMap(arrayList);
                            MainThreadUtils.runOnUiThread(new Runnable() {
                                public void run() {
                                    JSONObject jSONObject = new JSONObject();
                                    try {
                                        for (String str : favorStatusMap.keySet()) {
                                            jSONObject.put(str, favorStatusMap.get(str));
                                        }
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    BridgeModule.this.invokeJS(str, jSONObject);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, 3);
            }
        }
    }

    /**
     * Acts only when the network is down. On mobile it reports the APN click and opens APN
     * settings; otherwise it opens wireless settings. Both cases report the net-bar click.
     */
    private void onRedTipsClick() {
        if (!NetStatusReceiver.isNetworkConnected()) {
            final Context context = getViolaInstance().getContext();
            MainThreadUtils.runOnUiThread(new Runnable() {
                public void run() {
                    if (NetStatusReceiver.isMobileNetwork()) {
                        BossReporter.trackCustomEvent(context, "boss_apn_change_click");
                        Intent intent = new Intent();
                        intent.setAction("android.settings.APN_SETTINGS");
                        context.startActivity(intent);
                    } else {
                        Intent intent2 = new Intent();
                        intent2.setAction("android.settings.WIRELESS_SETTINGS");
                        context.startActivity(intent2);
                    }
                    BossReporter.trackCustomEvent(context, "boss_net_bar_click");
                }
            });
        }
    }

    /**
     * Delegates to the base class. Runnables and listeners here call it when they run, so they see
     * the instance as it is at that moment.
     */
    @Override
    public ViolaInstance getViolaInstance() {
        return super.getViolaInstance();
    }

    /**
     * Empty string when no instance exists; events posted then carry an empty id.
     */
    private String getInstanceId() {
        if (getViolaInstance() != null) {
            return getViolaInstance().getInstanceId();
        }
        return "";
    }

    /**
     * Registers this callback id for all download state pushes, then asks the wrapper to report
     * the package's state. Results arrive through mDownloadListener.
     */
    private void checkDownloadState(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            if (!checkInitDownloader()) {
                invokeErrorCallJS(str, "download init failed.");
                return;
            }
            String optString = jSONObject.optString("packageName");
            String optString2 = jSONObject.optString("downloadUrl");
            String optString3 = jSONObject.optString("versionCode");
            String optString4 = jSONObject.optString("appExtInfo");
            this.mDownloadStateCallback = str;
            this.mJSDownloadWrapper.onReport(optString, optString2, optString3, optString4);
        }
    }

    /**
     * The wrapper takes downloadUrl before packageName. The final flag is false here and true in
     * continueDownload; the two calls are otherwise the same.
     */
    private void startDownload(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            if (!checkInitDownloader()) {
                invokeErrorCallJS(str, "download init failed.");
                return;
            }
            String optString = jSONObject.optString("packageName");
            String optString2 = jSONObject.optString("downloadUrl");
            String optString3 = jSONObject.optString("versionCode");
            this.mJSDownloadWrapper.onReportWithFlag(optString2, optString, optString3, jSONObject.optString("appExtInfo"), false);
        }
    }

    /**
     * Same arguments as startDownload, with the final flag true.
     */
    private void continueDownload(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            if (!checkInitDownloader()) {
                invokeErrorCallJS(str, "download init failed.");
                return;
            }
            String optString = jSONObject.optString("packageName");
            String optString2 = jSONObject.optString("downloadUrl");
            String optString3 = jSONObject.optString("versionCode");
            this.mJSDownloadWrapper.onReportWithFlag(optString2, optString, optString3, jSONObject.optString("appExtInfo"), true);
        }
    }

    /**
     * Calls the wrapper's onShow with the same argument order as startDownload.
     */
    private void pauseDownload(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            if (!checkInitDownloader()) {
                invokeErrorCallJS(str, "download init failed.");
                return;
            }
            String optString = jSONObject.optString("packageName");
            String optString2 = jSONObject.optString("downloadUrl");
            String optString3 = jSONObject.optString("versionCode");
            this.mJSDownloadWrapper.onShow(optString2, optString, optString3, jSONObject.optString("appExtInfo"));
        }
    }

    /**
     * Looks up game info by appExtInfo and packageName and passes it to onOpenGame. When no info
     * is found the call ends silently.
     */
    private void installApp(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            if (!checkInitDownloader()) {
                invokeErrorCallJS(str, "download init failed.");
                return;
            }
            String optString = jSONObject.optString("packageName");
            String optString2 = jSONObject.optString("versionCode");
            String optString3 = jSONObject.optString("appExtInfo");
            GameInfo gameInfo = this.mJSDownloadWrapper.queryGameInfo(optString3, optString);
            if (gameInfo != null) {
                this.mJSDownloadWrapper.onOpenGame(optString, gameInfo.gameId, optString2, gameInfo);
            }
        }
    }

    /**
     * Calls onOpen with packageName first, unlike the start and pause calls, which put downloadUrl
     * first.
     */
    private void openApp(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            if (!checkInitDownloader()) {
                invokeErrorCallJS(str, "download init failed.");
                return;
            }
            String optString = jSONObject.optString("packageName");
            String optString2 = jSONObject.optString("downloadUrl");
            String optString3 = jSONObject.optString("versionCode");
            this.mJSDownloadWrapper.onOpen(optString, optString2, optString3);
        }
    }

    /**
     * Creates the wrapper once, bound to the hosting activity and mDownloadListener, and reuses it
     * later. Returns false while no instance exists or its context is not a
     * LifeCycleBaseFragmentActivity.
     */
    private boolean checkInitDownloader() {
        if (this.mJSDownloadWrapper == null && getViolaInstance() != null && (getViolaInstance().getContext() instanceof LifeCycleBaseFragmentActivity)) {
            this.mJSDownloadWrapper = AppManifest.getInstance().queryService(IMainService.class).createJsDownloadWrapper((LifeCycleBaseFragmentActivity) getViolaInstance().getContext(), this.mDownloadListener);
        }
        return this.mJSDownloadWrapper != null;
    }

    /**
     * param is read with getString only when present, else empty. Any exception, including one
     * from the service, is printed, and no callback is ever sent.
     */
    private void doRequestRmpInfo(JSONObject jSONObject, String str) {
        if (!checkParamsInvalid(jSONObject, str)) {
            try {
                String optString = jSONObject.optString("eventType");
                String optString2 = jSONObject.optString("event");
                String string = jSONObject.has("param") ? jSONObject.getString("param") : "";
                AppManifest.getInstance().queryService(IRmpService.class).doRequestRmpInfo(optString, optString2, string);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Called directly from script with the raw data. On a pool task it parses each preload_array
     * object into an Item and passes the list to the video preloader. Non-object or unparsable
     * entries are skipped, and all errors are swallowed.
     */
    @JSMethod(uiThread = false)
    public void startVideoPreDownload(final JSONObject data) {
        HttpTaskLauncher.submitTask(new PoolTask() {
            public void run() {
                try {
                    List<Item> itemList = new ArrayList<>();
                    JSONArray jSONArray = data.optJSONArray("preload_array");
                    if (jSONArray == null) {
                        return;
                    }
                    for (int i = 0; i < jSONArray.length(); i++) {
                        JSONObject jSONObject = jSONArray.optJSONObject(i);
                        if (jSONObject != null) {
                            Item item = JSON.parseObject(jSONObject.toString(), Item.class);
                            if (item != null) {
                                itemList.add(item);
                            }
                        }
                    }
                    AppManifest.getInstance().queryService(IVideoPreloaderService.class).addPreload(itemList);
                } catch (Exception e) {
                }
            }
        }, 3);
    }

    /**
     * Stops every video preload the service holds, including any this page did not start.
     */
    @JSMethod
    public void cancelVideoPreDownload() {
        AppManifest.getInstance().queryService(IVideoPreloaderService.class).stopAllPreload();
    }

    /**
     * type 1 animates from a Viola component found by ref, posting a ViolaPerformLikeEvent with
     * its host view. Any other type plays the double-tap like animation at posX/posY, converted
     * with dp2px, offset by the status bar height.
     */
    private void performLikeAnimation(final JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str) && getViolaInstance() != null && getViolaInstance().getRootView() != null) {
            String optString = jSONObject.optString("item");
            if (!checkParamInvalid(optString, "item", str)) {
                final int optInt = jSONObject.optInt("type", 0);
                final Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    final int dp2px = MobileUtil.dp2px(jSONObject.optInt("posY"));
                    final int dp2px2 = MobileUtil.dp2px(jSONObject.optInt("posX"));
                    if (optInt == 1) {
                        String optString2 = jSONObject.optString("ref");
                        // The component lookup runs on the calling thread. A missing component or
                        // host view ends the call silently.
                        VComponent component = ViolaSDKManager.getInstance().getDomManager().getDomContext(getViolaInstance().getInstanceId()).getComponent(optString2);
                        if (!(component == null || component.getHostView() == null)) {
                            View hostView = component.getHostView();
                            final ViolaPerformLikeEvent violaPerformLikeEvent = new ViolaPerformLikeEvent();
                            violaPerformLikeEvent.icon = hostView;
                            violaPerformLikeEvent.params = jSONObject;
                            MainThreadUtils.runOnUiThread(new Runnable() {
                                public void run() {
                                    EventBus.getInstance().post(violaPerformLikeEvent);
                                }
                            });
                        }
                        return;
                    }
                    MainThreadUtils.runOnUiThread(new Runnable() {
                        public void run() {
                            if (BridgeModule.this.mLikeAimationManager == null) {
                                BridgeModule.this.mLikeAimationManager = AppManifest.getInstance().queryService(IVideoService.class).getLikeAnimationViewManager();
                            }
                            BridgeModule.this.mLikeAimationManager.toggleDoubleTapUp(BridgeModule.this.getViolaInstance().getRootView().getContext(), dp2px2, dp2px, StatusBarHelper.statusBarHeight, item);
                        }
                    });
                }
            }
        }
    }

    /**
     * Opens the column route through openPage with the open-column marker and the parsed extras.
     * It also sends its own openColumn error when params are null or no instance exists. A missing
     * item field is answered only through checkParamInvalid, and an unparsable item ends silently.
     */
    private void openColumn(final JSONObject jSONObject, final String str) {
        if (!checkParamsInvalid(jSONObject, str) && getViolaInstance() != null) {
            String optString = jSONObject.optString("item");
            if (!checkParamInvalid(optString, "item", str)) {
                String optString2 = jSONObject.optString("chlid");
                Item item = JSON.parseObject(optString, Item.class);
                if (item != null) {
                    openPage(getViolaInstance().getContext(), item.getId(), item, optString2, "from_viola_bridge_for_open_column", parseJsonToBundle(jSONObject.optJSONObject("extras")), str);
                }
                return;
            }
            return;
        }
        invokeErrorCallJS(str, "openColumn params is null");
    }

    /**
     * Passes params to the publisher service without the null check other handlers do, and sends
     * the service's result object back unchanged.
     */
    private void openPublisher(JSONObject jSONObject, final String str) {
        AppManifest.getInstance().queryService(IPublisherSDKService.class).action(jSONObject, new IPublisherSDKService.Callback() {
            public void onResult(JSONObject result) {
                BridgeModule.this.invokeJS(str, result);
            }
        });
    }

    /**
     * A null device info means no callback is sent.
     */
    private void getAMSDeviceInfo(String callBackId) {
        JSONObject jSONObject = AppManifest.getInstance().queryService(IAmsJumpService.class).getAmsDeviceInfo();
        if (jSONObject != null) {
            invokeJS(callBackId, jSONObject);
        }
    }

    /**
     * Posts a ViolaAdActionEvent built with 1, carrying newsid and scale. optDouble gives NaN when
     * scale is missing. No callback is sent.
     */
    private void setDetailBottomAdScale(JSONObject params, String callBackId) {
        if (!checkParamsInvalid(params, callBackId)) {
            ViolaAdActionEvent adActionEvent = new ViolaAdActionEvent(1);
            adActionEvent.newsId = params.optString("newsid");
            adActionEvent.scale = params.optDouble("scale");
            EventBus.getInstance().post(adActionEvent);
        }
    }

    /**
     * An empty item field sends a null item to preloadAmsAd; all exceptions are swallowed, and no
     * callback is sent.
     */
    @JSMethod(uiThread = false)
    private void preloadAmsAd(JSONObject params, String callBackId) {
        if (!checkParamsInvalid(params, callBackId)) {
            try {
                String itemStr = params.optString("item");
                Item item = null;
                if (!StringFormatUtils.isEmpty(itemStr)) {
                    item = JSON.parseObject(itemStr, Item.class);
                }
                if (getViolaInstance() != null) {
                    AppManifest.getInstance().queryService(IAmsJumpService.class).preloadAmsAd(getViolaInstance().getContext(), item);
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Answers through RewardVideoManager.buildErrorJson: 0 with the converted ad info, or 1 with
     * the exception message when conversion throws.
     */
    @JSMethod(uiThread = false)
    public void covertAdInfoFromItem(JSONObject adOptions, String callbackId) {
        JSONObject responseJson = new JSONObject();
        String itemStr = adOptions.optString("item");
        try {
            invokeJS(callbackId, RewardVideoManager.buildErrorJson(responseJson, 0, AppManifest.getInstance().queryService(IAmsJumpService.class).covertAdInfoFromItem(JSON.parseObject(itemStr, Item.class)), ""));
        } catch (Exception e) {
            invokeJS(callbackId, RewardVideoManager.buildErrorJson(responseJson, 1, "", e.getMessage()));
        }
    }

    /**
     * Stores contentId on the shared RewardVideoManager before loading, so onReward can report it
     * later, then loads the ad from result. Every listener stage answers the same callback id with
     * its stage name: code 0, or the ad's error code for errors.
     */
    @JSMethod(uiThread = false)
    private void setExcitedVideoAd(JSONObject adOptions, final String callbackId) {
        JSONObject responseJson = new JSONObject();
        ViolaInstance violaInstance = getViolaInstance();
        if (violaInstance == null) {
            invokeJS(callbackId, RewardVideoManager.buildErrorJson(responseJson, 1, "onError", "violaInstance is null"));
            return;
        }
        Context violaContext = violaInstance.getContext();
        String adJson = adOptions.optString("result");
        String adInfo = adOptions.optString("contentId");
        RewardVideoManager.getInstance().adInfo = adInfo;
        // All stages share one responseJson, so each buildErrorJson call receives the same object.
        final JSONObject jSONObject = responseJson;
        final String str = callbackId;
        RewardVideoManager.getInstance().loadAd(violaContext, adJson, new TangramRewardVideoADListener() {
            public void onADLoad() {
                // Marks the shared manager as loaded before telling script.
                RewardVideoManager.getInstance().isAdLoaded = true;
                BridgeModule.this.invokeJS(str, RewardVideoManager.buildErrorJson(jSONObject, 0, "onADLoad", ""));
            }

            public void onVideoCached() {
                BridgeModule.this.invokeJS(str, RewardVideoManager.buildErrorJson(jSONObject, 0, "onVideoCached", ""));
            }

            public void onADShow() {
                BridgeModule.this.invokeJS(str, RewardVideoManager.buildErrorJson(jSONObject, 0, "onADShow", ""));
            }

            public void onADExpose() {
                BridgeModule.this.invokeJS(str, RewardVideoManager.buildErrorJson(jSONObject, 0, "onADExpose", ""));
            }

            public void onReward() {
                BridgeModule.this.invokeJS(str, RewardVideoManager.buildErrorJson(jSONObject, 0, "onReward", ""));
                // The reward report uses the manager's adInfo at reward time, which a later
                // setExcitedVideoAd call may already have replaced.
                AppManifest.getInstance().queryService(IWelfareService.class).reportRewardTask(RewardVideoManager.getInstance().adInfo);
            }

            public void onADClick() {
                BridgeModule.this.invokeJS(str, RewardVideoManager.buildErrorJson(jSONObject, 0, "onADClick", ""));
            }

            public void onVideoComplete() {
                BridgeModule.this.invokeJS(str, RewardVideoManager.buildErrorJson(jSONObject, 0, "onVideoComplete", ""));
            }

            public void onADClose() {
                BridgeModule.this.invokeJS(str, RewardVideoManager.buildErrorJson(jSONObject, 0, "onADClose", ""));
            }

            public void onError(AdError adError) {
                BridgeModule.this.invokeJS(str, RewardVideoManager.buildErrorJson(jSONObject, adError.getErrorCode(), "onError", adError.getErrorMsg()));
            }
        });
    }

    /**
     * No callback is sent here; show progress arrives through the listener registered in
     * setExcitedVideoAd.
     */
    @JSMethod(uiThread = false)
    private void showExcitedVideoAd(String callbackId) {
        RewardVideoManager.getInstance().showAd();
    }
}
