/*
 * Exposes JavaScript-callable methods to the web page of an ad detail view. Page requests go to
 * one of these places: the hosting browser callback (title, slide gestures, autoplay, orientation,
 * share button, visibility), share controllers posted to the main thread, the shared
 * ReportManager, or a download wrapper. The browser callback turns page report JSON into events,
 * and the static processReportEventStatic builds such an event from page fields, item defaults and
 * strategy strings merged by appendStrategy. Download methods lazily create one
 * RadSdkDownloadWrapper with this object as its listener. The wrapper's state changes come back
 * through the downloadStateChanged overloads to the JS function name stored by
 * registerDownloadCallBackListener.
 */
package com.tencent.reading.module.rad.jsapi;

import android.app.Activity;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.detail.DetailHost;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.RadLog;
import com.tencent.reading.module.rad.report.events.AppInstallReporter;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.ShareEventReporter;
import com.tencent.reading.module.rad.report.model.AdTimes;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.webview.AsyncWebviewBaseActivity;
import com.tencent.reading.webview.jsapi.ScriptInterface;
import com.tencent.reading.webview.jsbridge.PrivacyJSMethod;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.lifecycle.ComponentVisibilityCallback;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.util.Locale;
import java.util.concurrent.Callable;

public class RadDetailInterface extends ScriptInterface implements
        RadSdkDownloadWrapper.DownloadStateListener {

    /**
     * Stays null until a download method runs checkInitDownloader; destroy releases it only when
     * it was created.
     */
    private DownloadBridge mRadDownloadJsWrapper;
    /**
     * JS function name from registerDownloadCallBackListener; while it is null or empty, neither
     * downloadStateChanged overload sends anything to the page.
     */
    private String mRadDownloadCallback;
    private IRadDetailBrowser mBridgeCallback;

    public RadDetailInterface(Activity activity, DetailHost detailHost,
                              IRadDetailBrowser bridgeCallback, WebView webview, String chlid, Item item) {
        super(activity, detailHost, webview);
        // mContext, mChild and mItem are fields inherited from ScriptInterface; they are set after
        // super so the share, ad-info and download methods below can use the activity, channel id
        // and item.
        this.mContext = activity;
        this.mBridgeCallback = bridgeCallback;
        this.mChild = chlid;
        this.mItem = item;
    }

    @Override
    protected Item getItem() {
        return super.getSuperItem();
    }

    @Override
    @JavascriptInterface
    public void report(String data) {
        // The browser callback parses the page JSON; a null event means the data could not be
        // turned into an event, so it is only logged and nothing is reported.
        GeneralEvent event = mBridgeCallback.processReportEvent(data);
        if (event == null) {
            RadLog.logError("RadDetailInterface", "jsbrige report json invalid!! json :" + data);
            return;
        }
        RadLog.logDebug("RadDetailInterface", "jsbrige report json : " + data);
        ReportManager.getInstance().reportEventDirect(event);
    }

    @JavascriptInterface
    public boolean report() {
        return true;
    }

    @Override
    @JavascriptInterface
    public void disableShareBtn() {
        mBridgeCallback.hideShareBtn();
    }

    @Override
    @JavascriptInterface
    public void showActionMenu() {
        shareManager.showShareList(mContext, 143);
    }

    /**
     * 显示分享菜单 外部详情页js回调接口
     */
    @Override
    @JavascriptInterface
    public void showShareMenu(final String url, final String title, final String summary, final String imageUrl, final String channelId) {
        // JavaScript interface methods are invoked on a WebView background thread, so building the
        // item and showing the share list are posted to the main thread.
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // A fresh item with article type "30" carries only the page-supplied URL, title
                // and summary, and it replaces whatever item shareManager held before.
                Item item = new Item();
                item.setArticletype("30");
                item.setUrl(url);
                item.setTitle(title);
                item.setBstract(summary);

                // Any cached copy of the image is dropped before the same URL is set as the image
                // for both share target groups.
                ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication())
                        .load(imageUrl).clearCache();

                shareManager.setImageWeiBoQZoneUrls(new String[]{imageUrl});
                shareManager.setImageWeiXinQQUrls(new String[]{imageUrl});
                shareManager.setParams(null, null, item, channelId);
                shareManager.showShareList(mContext, 143);
            }
        });
    }

    @JavascriptInterface
    public void shareFromWebView(final String title, final String summary, final String image) {
        MainThreadHandler.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Requires the activity to be an AsyncWebviewBaseActivity. Its own item is reused
                // and its title and summary are overwritten in place; only when it has none is a
                // new item built from the activity URL.
                Item mShareItem = ((AsyncWebviewBaseActivity) mContext).getmItem();
                if (mShareItem == null) {
                    mShareItem = new Item();
                    mShareItem.setArticletype("30");
                    mShareItem.setUrl(((AsyncWebviewBaseActivity) mContext).getmUrl());
                }


                mShareItem.setTitle(title);
                mShareItem.setBstract(summary);
                // Unlike showShareMenu, each call creates its own ShareController instead of
                // configuring the shared shareManager.
                ShareController shareController = ShareMode.createShareManager(mContext);
                shareController.setImageWeiBoQZoneUrls(new String[]{image});
                shareController.setImageWeiXinQQUrls(new String[]{image});
                shareController.setParams(null, null, mShareItem, ((AsyncWebviewBaseActivity) mContext).getmChlid());
                shareController.showShareList(mContext, 101);
            }
        });
    }

    @JavascriptInterface
    public void setTitle(String title) {
        // A null title is ignored, but an empty string is still passed on.
        if (title != null) {
            mBridgeCallback.changeTitle(title);
        }
    }

    @JavascriptInterface
    public void enableAutoPlay(int enabled) {
        // Only the exact value 1 enables autoplay; 0, 2 or any other int disables it.
        mBridgeCallback.enableAutoPlay(1 == enabled);
    }

    @JavascriptInterface
    public void enableShowBigImg(int enabled) {
        mBridgeCallback.setEnableShowBigImg(1 == enabled);
    }

    @JavascriptInterface
    public void enableAutoPlay(int enabled, String callback) {
        // Applies the setting and then always invokes the named callback with no argument value.
        enableAutoPlay(enabled);
        callJs(callback, null);
    }

    /**
     * 获取活动广告信息
     */
    @JavascriptInterface
    public void getAdItemInfo(String callback) {
        // Nothing is sent when the callback name is empty; when there is no item, an empty string
        // is serialized in its place.
        if (!StringUtils2.isEmpty(callback)) {
            callJsToJson(callback, mItem != null ? mItem : "");
        }
    }

    /**
     * Joins a strategy fragment onto an existing strategy string. Examples: ("A=1", "B=2") gives
     * "A=1&B=2", and ("A=1", "&C=5") gives "A=1&C=5". If orig already contains the fragment as a
     * substring, ("A=1&B=2", "B=2"), orig comes back trimmed. A null or blank orig returns the
     * trimmed fragment. A null or blank strategy returns orig untouched, possibly null.
     */
    public static String appendStrategy(String orig, String strategy) {
        if (strategy != null) {
            strategy = strategy.trim();
            if (!TextUtils.isEmpty(strategy)) {
                orig = StringUtils2.nullToEmpty(orig).trim();
                //原来就没内容直接写进去
                if (TextUtils.isEmpty(orig)) {
                    return strategy;
                }
                orig = orig.trim();
                //有了就不要了
                if (orig.contains(strategy)) {
                    return orig;
                }
                //有"&"不需要再加
                if (strategy.startsWith("&")) {
                    return orig + strategy;
                }
                return orig + "&" + strategy;
            }
        }
        return orig;
    }

    /**
     * Builds a report event from page JSON. Data that is null or unparseable returns null, and
     * parse exceptions are swallowed. The item must be non-null because its picture type, ad
     * string and article type are read without checks. Page values win over item data for channel
     * id, picture type and ad string.
     */
    public static GeneralEvent processReportEventStatic(String data, WebView webview, Item item,
                                                        String pvid, AdTimes adTimes,
                                                        String defaultChlid) {
        JSONObject json = null;
        try {
            json = JSON.parseObject(data);
        } catch (Exception e) {
        }
        if (json == null) {
            return null;
        }

        // Stays empty when there is no WebView or no settings object.
        String useragent = "";
        if (webview != null && webview.getSettings() != null) {
            useragent = webview.getSettings().getUserAgentString();
        }

        //基础数据
        GeneralEvent.Builder eventBuilder = new GeneralEvent.Builder();
        ShareEventReporter.fillSourceFields(eventBuilder, item, pvid);
        String sourcePvid = json.getString("sourcePvid");
        //渠道号 优先用前端返回的
        String channelid = json.getString("channelId");

        //图片样式
        String picShowType = item.getPicShowType();
        String fromJSPicType = json.getString("picShowType");
        if (!StringUtils2.isEmpty(fromJSPicType)) {
            picShowType = fromJSPicType;
        }

        //广告效果数据统计 策略数据
        String strategyNew = StringUtils2.nullToEmpty(json.getString("strategy"));
        //app点击行为数据 统计
        String strategy = null;
        if (adTimes != null) {
            strategy = "&CLIC=" + adTimes.clickTime;
        }
        strategyNew = appendStrategy(strategyNew, strategy);

        //当能否点击跳转视频时，加上“VTOP=1”标记
        if (RadAdHelper.shouldJumpVideo(item)) {
            strategyNew = appendStrategy(strategyNew, "VTOP=1");
        }

        //质量度数据
        String adStr = json.getString("adStr");
        // Covers both a missing and an empty page value before falling back to the item's ad
        // string.
        if (TextUtils.isEmpty(adStr)) {
            adStr = item.getAdNewsCommon();
        }

        //整合数据
        eventBuilder = eventBuilder.setNewsId(json.getString("newsid"))
                .setContextNewsId(json.getString("contextNewsid"))
                .setPvid(json.getString("pvid"))
                .setSourcePvid(sourcePvid)

                .setChannelId(!StringUtils2.isEmpty(channelid) ? channelid : defaultChlid)
                .setRelativePosition(json.getString("relativePosition"))
                .setAbsolutePosition(json.getString("absolutePosition"))
                .setListIndex(getIntValue(json, "listIndex"))

                .setAction(getIntValue(json, "action"))
                .setOperationStatus(getIntValue(json, "status"))
                .setTargetType(getIntValue(json, "targetType"))
                .setItemStatus(getIntValue(json, "itemStatus"))

                .setNewsDetail(getIntValue(json, "isNewsDetail"))
                .setAdStr(adStr)
                .setBeginTime(getLongValue(json, "beginTime"))
                .setEndTime(getLongValue(json, "endTime"))
                .setTimeLong(getLongValue(json, "timeLong"))

                .setCallerVia(json.getString("via"))
                .appendExtraData(json.getString("extraData"))
                .setAppId(json.getString("appid"))
                .setAppChannelId(json.getString("appChannelId"))
                .setUserAgent(useragent)
                .setAdFlag(1)
                .setArticleType(item.getArticletype())
                .setPicShowType(picShowType)
                .setResourceId(json.getString("resourceId"))
                //追加数据要放到最后个地方调用
                .appendStrategy(strategyNew);
        return eventBuilder.build2();
    }

    /**
     * A value fastjson cannot convert, such as "abc", throws. Here it is logged with its key and
     * becomes 0, so one bad field does not lose the whole event.
     */
    public static int getIntValue(JSONObject json, String key) {
        try {
            return json.getIntValue(key);
        } catch (Exception e) {
            LogUploader.logError("RadDetailInterface", "h5 report parse int error! key:" + key);
            return 0;
        }
    }

    /**
     * Same fallback as getIntValue for long fields such as the begin, end and duration times.
     */
    public static long getLongValue(JSONObject json, String key) {
        try {
            return json.getLongValue(key);
        } catch (Exception e) {
            LogUploader.logError("RadDetailInterface", "h5 report parse long error! key:" + key);
            return 0;
        }
    }


    @Override
    public void destroy() {
        // The downloader exists only if a download method was called, hence the null check.
        super.destroy();
        if (mRadDownloadJsWrapper != null) {
            mRadDownloadJsWrapper.release();
        }
    }

    @Override
    @JavascriptInterface
    public void setGestureQuit(boolean enableGesture) {
        mBridgeCallback.disableSlide(enableGesture);
    }

    @Override
    @JavascriptInterface
    public boolean getGestureQuit() {
        return mBridgeCallback.isSlideDisable();
    }

    /**
     * Does nothing for a null WebView or below API 17, where the user-gesture media setting does
     * not exist. true lets media start without a user gesture, and false requires one.
     */
    public static void enableAutoPlay(boolean enabled, WebView mWebView) {
        if (mWebView == null) {
            return;
        }
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (enabled) {
                mWebView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            } else {
                mWebView.getSettings().setMediaPlaybackRequiresUserGesture(true);
            }
        }
    }

    @JavascriptInterface
    public void setOrientationEnable(String toOri) {
        // Anything other than "0" or "1" ends as 0. For example, "2" is reset and "x" or null
        // throws inside the try, leaving the initial 0.
        int toOriInt = 0;
        try {
            toOriInt = Integer.valueOf(toOri);
            if (toOriInt != 0 && toOriInt != 1) {
                toOriInt = 0;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        mBridgeCallback.setOrientationEnable(toOriInt);
    }

    @JavascriptInterface
    @Override
    public void getAppVersionName(final String intentData, String callback) {
        super.getAppVersionName(intentData, callback);
    }

    @JavascriptInterface
    @Override
    public String getAppVersionName(final String intentData) {
        String result = super.getAppVersionName(intentData);
        // An install report is queued only when a non-empty version string came back. The callable
        // therefore always sees hasVersion as true and tags the state with "&ISTC=1".
        final boolean hasVersion = !TextUtils.isEmpty(result);
        if (hasVersion) {
            AppInstallReporter.reportInstallAndDeleteTask(intentData, new Callable() {
                @Override
                public Object call() throws Exception {
                    return AppInstallReporter.getAppInstallState(intentData, hasVersion, "&ISTC=1");
                }
            }, false, null);
        }
        return result;
    }

    @JavascriptInterface
    @Override
    public void getAppVersionInfo(final String intentData, String callback) {
        super.getAppVersionInfo(intentData, callback);
    }

    @JavascriptInterface
    @Override
    public String getAppVersionInfo(final String intentData) {
        String result = super.getAppVersionInfo(intentData);
        // Mirrors getAppVersionName: the install report is queued only for a non-empty result.
        final boolean hasVersion = !TextUtils.isEmpty(result);
        if (hasVersion) {
            AppInstallReporter.reportInstallAndDeleteTask(intentData, new Callable() {
                @Override
                public Object call() throws Exception {
                    return AppInstallReporter.getAppInstallState(intentData, hasVersion, "&ISTC=1");
                }
            }, false, null);
        }
        return result;
    }

    @JavascriptInterface
    @PrivacyJSMethod
    public String getQQUserInfo() {
        // Serializes the whole UserInfo of account type 2 only when it exists and is available;
        // otherwise the page gets an empty string.
        UserInfo info = UserInfoManager.getInstance().getUserInfoForType(2);
        if (info != null && info.isAvailable()) {
            return JSON.toJSONString(info);
        }
        return "";
    }

    @JavascriptInterface
    public void disableQuitBySlideLeft(String disable) {
        // Only "1", compared case-insensitively, disables sliding; any other value, including
        // null, enables it.
        mBridgeCallback.disableSlide("1".equalsIgnoreCase(disable));
    }

    @JavascriptInterface
    public void registerAppSwitchCallBackListener(final String invisibleCallback, final String visibleCallback, String loadCallback) {
        // When the browser supplies no register, nothing is registered and loadCallback receives
        // "false". Otherwise each call registers a new listener and loadCallback receives "true".
        // Empty callback names are skipped when visibility changes.
        ComponentVisibilityCallback.ComponentVisibilityCallbackRegister appVisibilityMonitor = mBridgeCallback.getComponentVisibilityCallbackRegister();
        if (appVisibilityMonitor != null) {
            appVisibilityMonitor.register(new ComponentVisibilityCallback() {
                @Override
                public void onVisible() {
                    if (!StringUtils2.isEmpty(visibleCallback)) {
                        callJs(visibleCallback, null);
                    }
                }

                @Override
                public void onInvisible() {
                    if (!StringUtils2.isEmpty(invisibleCallback)) {
                        callJs(invisibleCallback, null);
                    }
                }
            });
            if (!StringUtils2.isEmpty(loadCallback)) {
                callJs(loadCallback, "true");
            }
        } else {
            if (!StringUtils2.isEmpty(loadCallback)) {
                callJs(loadCallback, "false");
            }
        }
    }

    @JavascriptInterface
    public void queryDownload(String callback, String appkey) {
        // Every download entry point calls checkInitDownloader first because the wrapper field may
        // still be null.
        checkInitDownloader();
        mRadDownloadJsWrapper.reportDownloadTasks(callback, appkey);
    }

    private void checkInitDownloader() {
        if (mRadDownloadJsWrapper == null) {
            // Passing this as the listener routes the wrapper's state changes back to the
            // downloadStateChanged overloads.
            mRadDownloadJsWrapper = new RadSdkDownloadWrapper(mContext, this);
        }
    }

    @JavascriptInterface
    public void registerDownloadCallBackListener(String callback, String loadCallback) {
        // Storing the name replaces any earlier registration. loadCallback receives "true"
        // whenever it is non-empty.
        mRadDownloadCallback = callback;
        checkInitDownloader();
        if (!StringUtils2.isEmpty(loadCallback)) {
            callJs(loadCallback, "true");
        }
    }

    @JavascriptInterface
    public void startDownload(String postData) {
        checkInitDownloader();
        mRadDownloadJsWrapper.startDownload(postData);
    }

    @JavascriptInterface
    public void pauseDownload(String postData) {
        checkInitDownloader();
        mRadDownloadJsWrapper.pauseDownload(postData);
    }

    @Override
    @JavascriptInterface
    public void downloadStateChanged(String str, String b) {
        if (!StringUtils2.isEmpty(mRadDownloadCallback)) {
            // The argument text is str as given followed by b in double quotes. For example, str
            // {"a":1} and b done give {"a":1}, "done".
            callJs(mRadDownloadCallback, str + ", \"" + b + "\"");
        }
    }

    @Override
    public void downloadStateChanged(String appid, String jumpUrl, int state, long downloadSize, long totalSize) {
        if (!StringUtils2.isEmpty(mRadDownloadCallback)) {
            // The wrapper's task info is used when it can build one; otherwise the fields are
            // filled here from the raw values.
            RadDownloadTaskInfo info = mRadDownloadJsWrapper.createTaskInfo(appid, jumpUrl, downloadSize, totalSize, state);
            if (info == null) {
                info = new RadDownloadTaskInfo();
                info.appid = appid;
                info.packageName = jumpUrl;
                info.action = mRadDownloadJsWrapper.convertState(state);
                info.fileSize = totalSize;
                info.downloadedFileSize = downloadSize;
                // Example: 512 of 2048 bytes gives 25.00. A total of 0 yields 0 and avoids
                // dividing by zero, and action 4 forces 100. Locale.CHINA keeps "." as the decimal
                // separator.
                float percent = totalSize != 0 ? ((float) downloadSize * 100) / (float) totalSize : 0;
                if (4 == info.action) {
                    percent = 100;
                }
                info.downPercent = String.format(Locale.CHINA, "%.2f", percent);
            } else if (4 == info.action) {
                info.downPercent = "1.00";
            }
            callJsToJson(mRadDownloadCallback, info);
        }
    }
}
