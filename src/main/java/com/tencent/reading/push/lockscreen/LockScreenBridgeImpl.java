/*
 * Exposes host-app facilities to a lockscreen module, one plain method per need. These cover unit
 * conversion and click throttling from device utilities, switches and limits from the push
 * service's remote config, rounded image loading, routing a scheme to the router activity,
 * immersive window setup, main-thread posting and log upload. Reporting methods send
 * element-exposure and user-action events with fixed areas and ref parameters; several follow up
 * with a boss_tmp_lockscreen_observer event whose exposure property is "1" for an exposure and "0"
 * for a click. Network calls take loose request and response objects that are read and called by
 * reflection, so any objects with the expected field and method names can be used.
 */
package com.tencent.reading.push.lockscreen;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.view.View;
import android.view.Window;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.api.NewsApiRequests;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.boss.good.event.reporter.ElementExposureReporter;
import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.boss.good.params.page.PageSessionListener;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.redirect.IRedirectService;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.componment.AsyncImageView;
import com.tencent.reading.ui.componment.ImageRequest;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;
import com.tencent.reading.utils.ReflectUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.immersive.ImmersiveHelper;
import com.tencent.reading.utils.io.AppPaths;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.imagelib.RoundingParams;

import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

public class LockScreenBridgeImpl {

    public int dpToPx(int dp) {
        return DeviceUtils2.dipToPx(dp);
    }

    public void expandTouchArea(View view, int extraPadding) {
        DeviceUtils2.expandTouchArea(view, extraPadding);
    }

    public String getCacheOfflinePath() {
        return AppPaths.olDir;
    }

    public boolean getDebugMode() {
        return DeviceUtils2.isDebuggable();
    }

    public String getFrom() {
        return "news_lockscreen";
    }

    /**
     * Only the key icon_image maps to a resource id; every other key gives -1.
     */
    public int getIconFontCode(String key) {
        return "icon_image".equals(key) ? 2131755497 : -1;
    }

    /**
     * Only icon_forward resolves to a resource string; any other key, including null, gives an
     * empty string.
     */
    public String getIconFontStringCode(String key) {
        if ("icon_forward".equals(key)) {
            return AppGlobals.getApplication().getResources().getString(2131755484);
        }

        return "";
    }

    public String getMD5String(String origin) {
        return StringUtils2.md5(origin);
    }

    /**
     * Read from the push service's string config under lockerStatusRefresh.
     */
    public String getRemoteConfigVersion() {
        return AppManifest.getInstance().queryService(IPushService.class).getStrConfigValue("lockerStatusRefresh");
    }

    public void initAsyncImageView(AsyncImageView img, String url, Drawable placeHolder,
                                   Bitmap defaultBitmap, int imageSize,
                                   float topLeftRadius, float topRightRadius,
                                   float bottomRightRadius, float bottomLeftRadius) {
        // A null view is ignored. The four radii go to RoundingParams in the order top-left,
        // top-right, bottom-right, bottom-left, matching the parameter order.
        if (img == null) {
            return;
        }

        img.setUrl(ImageRequest.of(url, placeHolder, defaultBitmap, imageSize)
                .setCallback(
                        RoundingParams.fromRadii(topLeftRadius, topRightRadius,
                                bottomRightRadius, bottomLeftRadius))
                .build());
    }

    public boolean isFastDoubleClick() {
        return DeviceUtils2.isRapidClick();
    }

    /**
     * Enabled only when the int config value is exactly 1; 0 or any other value means off.
     */
    public boolean isLockerFortuneEnable() {
        return AppManifest.getInstance().queryService(IPushService.class).getIntConfigValue("isLockerFortuneEnable") == 1;
    }

    public boolean isNetAvailable() {
        return NetStatusReceiver.isNetworkAvailable();
    }

    public boolean isTestNet() {
        return false;
    }

    /**
     * This method and lockerDisplayInterval pass the push service's config values through
     * unchanged, with no default or range check here.
     */
    public int lockerDailyDisplayCount() {
        return AppManifest.getInstance().queryService(IPushService.class).getIntConfigValue("lockerDailyDisplayCount");
    }

    public long lockerDisplayInterval() {
        return AppManifest.getInstance().queryService(IPushService.class).getLongConfigValue("lockerDisplayInterval");
    }

    /**
     * Sends a list_article exposure for the item, then the observer event with exposure "1";
     * uploadActionItemClick sends the same event with "0".
     */
    public void reportArticleElementExposure(Item item) {
        ElementExposureReporter.create()
                .setArea("list_article")
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                .send();
        Properties data = new PropertiesSafeWrapper();
        data.put("exposure", "1");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_tmp_lockscreen_observer", data);
    }

    /**
     * Same as the single-argument form, except that lmmd is passed on to the item info factory.
     */
    public void reportArticleElementExposure(Item item, String lmmd) {
        ElementExposureReporter.create()
                .setArea("list_article")
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item, lmmd))
                .send();
        Properties data = new PropertiesSafeWrapper();
        data.put("exposure", "1");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_tmp_lockscreen_observer", data);
    }

    /**
     * Only HashMap instances are sent; any other Map, or null, is dropped without notice. The
     * listener ignores success, error and cancel, so nothing reaches the caller.
     */
    public void reportItemExpose(Map objectMap) {
        if (objectMap instanceof HashMap) {
            ThreadPoolHelper.startHttpTask(NewsApiRequests.buildReportActualExpose((HashMap) objectMap),
                    new HttpRecvListener() {
                        @Override
                        public void onHttpRecvOK(SignedRequest signedRequest, Object obj) {
                        }

                        @Override
                        public void onHttpRecvCancelled(SignedRequest signedRequest) {
                        }

                        @Override
                        public void onHttpRecvError(SignedRequest signedRequest, HttpCode httpCode, String msg) {
                        }
                    });
        }
    }

    /**
     * The router activity class comes from the redirect service. NEW_TASK is needed because the
     * activity is started from the application context rather than from an activity.
     */
    public void routerWithScheme(String scheme) {
        Intent intent = new Intent(AppGlobals.getApplication(), AppManifest.getInstance().queryService(IRedirectService.class).getRouterActivityClass());
        intent.setData(Uri.parse(scheme));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppGlobals.getApplication().startActivity(intent);
    }

    public void setImmersiveAdaptation(View view, int immersiveConfig) {
        // The host fixes a transparent status bar, a white navigation bar, full-screen mode and
        // light mode for both bars; setStatusBarLightMode ignores every request.
        ImmersiveHelper.applyImmersive(view, new ImmersiveHelper.ImmersiveHost() {
            @Override
            public int getStatusBarColor() {
                return Color.TRANSPARENT;
            }

            @Override
            public int getNavBarColor() {
                return Color.WHITE;
            }

            @Override
            public boolean isFullScreenMode() {
                return true;
            }

            @Override
            public boolean isImmersiveEnabled() {
                return true;
            }

            @Override
            public boolean isStatusBarLightMode() {
                return true;
            }

            @Override
            public boolean isNavBarLightMode() {
                return true;
            }

            @Override
            public void setStatusBarLightMode(boolean lightMode) {

            }

            @Override
            public Context getContext() {
                return AppGlobals.getApplication();
            }

            @Override
            public Window getWindow() {
                // Only a view whose context is an Activity yields a window; for any other context
                // ImmersiveHelper gets null.
                if (view.getContext() instanceof Activity) {
                    return ((Activity) view.getContext()).getWindow();
                }
                return null;
            }
        }, immersiveConfig);
    }

    /**
     * Builds a request from the fields isGet, url, urlParams and headParams, read by reflection.
     * It relays the outcome to the response object's onResponse(String) or onFailure(Throwable),
     * so both objects must have those names. A null or false isGet gives a POST form request; only
     * true gives GET.
     */
    @SuppressWarnings("unchecked")
    public void startHttpDataRequest(Object request,Object response) throws Exception {

        SignedRequest signedRequest;
        Boolean isGet = (Boolean) ReflectUtils.getFieldValue(request.getClass(),
                "isGet", request);
        if (isGet != null && isGet) {
            signedRequest = new SignedRequest();
            signedRequest.sort = "GET";
        } else {
            signedRequest = new FormRequest();
            signedRequest.sort = "POST";
        }

        signedRequest.setUrl((String) ReflectUtils.getFieldValue(request.getClass(),
                "url", request));
        signedRequest.addUrlParams((Map<String, String>) ReflectUtils.getFieldValue(request.getClass(),
                "urlParams", request));
        signedRequest.addHeadParams((Map<String, String>) ReflectUtils.getFieldValue(request.getClass(),
                "headParams", request));
        // With callback on the calling thread turned off, onResponse and onFailure may run on a
        // thread other than the caller's.
        signedRequest.shouldCallbackOnCurrentThread = false;

        // Both parsers are cleared, so no JSON parser is attached and the result object is passed
        // as the single argument of onResponse(String).
        signedRequest.mTagJsonParser = null;
        signedRequest.mJsonParser = null;

        ThreadPoolHelper.startHttpTask(signedRequest, new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest httpRequest, Object result) {
                ReflectUtils.invokeMethod(response.getClass(), "onResponse",
                        response, new Class[]{String.class}, new Object[]{result});
            }

            @Override
            public void onHttpRecvError(SignedRequest httpRequest, HttpCode httpCode, String errorMsg) {
                // The failure message is the error text and the HTTP code joined by a space; a
                // cancel goes through the same onFailure with the message "cancel".
                ReflectUtils.invokeMethod(response.getClass(), "onFailure",
                        response, new Class[]{Throwable.class}, new Object[]{new Exception(errorMsg + " " + httpCode)});
            }

            @Override
            public void onHttpRecvCancelled(SignedRequest httpRequest) {
                ReflectUtils.invokeMethod(response.getClass(), "onFailure",
                        response, new Class[]{Throwable.class}, new Object[]{new Exception("cancel")});
            }
        });
    }

    public void trackCustomEvent(String act) {
        BossReporter.trackEvent(AppGlobals.getApplication(), act);
    }

    public void trackCustomEvent(String act, Properties properties) {
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), act, properties);
    }

    public void uiPost(Runnable runnable) {
        MainThreadUtils.runOnUiThread(runnable);
    }

    public void uiPost(Runnable runnable, long delay) {
        MainThreadUtils.postDelayed(runnable, (int) delay);
    }

    /**
     * The anonymous provider hands the page session listener a fixed pageId as the current boss
     * page.
     */
    public void updateBossPageId(final String pageId) {
        PageSessionListener.getInstance().handlePageEvent(new PageSessionListener.PageIdProvider() {
            @Override
            public String getBossPageId() {
                return pageId;
            }
        });
    }

    /**
     * The current report page is taken from the static LOCKER_CHANNEL_ID of a class looked up by
     * name. Class.forName throws ClassNotFoundException if that class is absent, and the method
     * passes it on.
     */
    public void updateChannel(String channelId) throws Exception {
        Class<?> lockerBossUtilClass = Class.forName("com.tencent.reading.lockreading.util.LockerBossUtil");
        String lockerChannelId = (String) ReflectUtils.getFieldValue(lockerBossUtilClass, "LOCKER_CHANNEL_ID", null);
        ReportState.setCurrentPage(lockerChannelId);
    }

    /**
     * Each known type selects an area, a ref parameter set and element info, and then exactly one
     * user-action event is sent; an unknown or null type returns without sending. "dislike" reads
     * items[0], so it needs at least one item, or it throws.
     */
    public void uploadAction(String type, Item... items) {
        ElementInfoWrapper elementInfo;
        UserActionReporter reporter;
        if ("unlock".equals(type)) {
            // 点击解锁
            reporter = UserActionReporter.create()
                    .setArea("bottom")
                    .setRef(ParamsFactory.createParams100202());
            elementInfo = ElementInfoFactory.buttonElement("unlock", "");
        } else if ("dislike".equals(type)) {
            // 点击不感兴趣
            reporter = UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams101001());
            elementInfo = com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(items[0]);
        } else if ("setting".equals(type)) {
            // 点击设置
            reporter = UserActionReporter.create()
                    .setArea("top")
                    .setRef(ParamsFactory.createParams100202());
            elementInfo = ElementInfoFactory.buttonElement("lockscreen_setting", "");
        } else if ("fortuneLogin".equals(type)) {
            // 点击"看看我的运势"
            reporter = UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams100202());
            // The fortune link and the fortune switch both use special-link elements but differ in
            // ref: 100202 for the link, 100201 for the switch.
            elementInfo = ElementInfoFactory.specialLinkElement("see_my_fortune", "");
        } else if ("switcher".equals(type)) {
            // 点击运势开关
            reporter = UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams100201());
            elementInfo = ElementInfoFactory.specialLinkElement("fortune_switch", "");
        } else if ("dateClick".equals(type)) {
            // 点击黄历区域
            reporter = UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams100201());
            elementInfo = ElementInfoFactory.huangliElement("huangli");
        } else if ("fortuneClick".equals(type)) {
            // 点击运势区域
            reporter = UserActionReporter.create()
                    .setArea("list_article")
                    .setRef(ParamsFactory.createParams100202());
            elementInfo = ElementInfoFactory.huangliElement("yunshi");
        } else {
            return;
        }
        reporter.setElementInfo(elementInfo).send();
    }

    /**
     * Click counterpart of reportArticleElementExposure: a list_article user action with the
     * 100202 ref, followed by the observer event with exposure "0".
     */
    public void uploadActionItemClick(Item item) {
        UserActionReporter.create()
                .setArea("list_article")
                .setRef(ParamsFactory.createParams100202())
                .setElementInfo(com.tencent.reading.boss.good.ElementInfoFactory.itemElementInfo(item))
                .send();
        Properties data = new PropertiesSafeWrapper();
        data.put("exposure", "0");
        BossReporter.trackEventWithProperties(AppGlobals.getApplication(), "boss_tmp_lockscreen_observer", data);
    }

    /**
     * Only the exact argument lockScreen sends the bottom unlock-button exposure; any other value
     * sends nothing.
     */
    public void uploadExposure(String lockScreen) {
        if ("lockScreen".equals(lockScreen)) {
            ElementExposureReporter.create()
                    .setArea("bottom")
                    .setElementInfo(ElementInfoFactory.buttonElement("unlock", ""))
                    .send();
        }
    }

    /**
     * The date and fortune exposures both use huangliElement, told apart by huangli and yunshi,
     * the same ids uploadAction sends for dateClick and fortuneClick.
     */
    public void uploadExposureChinaDate() {
        ElementExposureReporter.create()
                .setArea("list_article")
                .setElementInfo(ElementInfoFactory.huangliElement("huangli"))
                .send();
    }

    public void uploadExposureFortune() {
        ElementExposureReporter.create()
                .setArea("list_article")
                .setElementInfo(ElementInfoFactory.huangliElement("yunshi"))
                .send();
    }

    public void uploadFlagTypeExposure(Context context, Item item) {
        AppManifest.getInstance().queryService(IFeedsChannelService.class).uploadFlagTypeExposure(context, item);
    }

    public void uploadlogE(String tag, String msg) {
        LogUploader.logError(tag, msg);
    }

    public void uploadlogI(String tag, String msg) {
        LogUploader.logInfo(tag, msg);
    }

}
