/*
 * Drives one splash ad through an ad SDK loader and draws its overlay controls. setIntentData
 * starts the flow: it records the load start time, pushes device info to the SDK, creates a
 * SplashAdManager loader with a cold- or warm-start delay and registers this object as its
 * callback. The loader answers through onAdFetch or onNoAd, which set adReady and notify
 * listeners. attachView then builds the container, skip button, Wi-Fi label and mask, and shows
 * the ad 30 ms later. onAdDismissed, finish, release and finishSplash tear down, with reportedEnd
 * guarding the skip report.
 */
package com.tencent.reading.module.splash;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.qq.e.adnet.ProductConfig;
import com.qq.e.comm.constants.LoadAdParams;
import com.qq.e.comm.managers.setting.GlobalSetting;
import com.qq.e.comm.managers.status.TGDeviceInfo;
import com.qq.e.comm.pi.CustomLandingPageListener;
import com.qq.e.tg.splash.SplashOrder;
import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.R;
import com.tencent.reading.TAID.TaidManager;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.LocationItem;
import com.tencent.reading.module.home.HomeActivityInfo;
import com.tencent.reading.module.splash.ad.SplashAdCallback;
import com.tencent.reading.module.splash.ad.SplashAdError;
import com.tencent.reading.module.splash.ad.SplashAdManager;
import com.tencent.reading.module.splash.report.SplashClickReporter;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.splash.AdConstants;
import com.tencent.reading.startup.boot.IAppInitTimeTracker;
import com.tencent.reading.startup.boot.BootSteps;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.system.IApplicationProxy;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.DebugLog;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.reading.utils.NotchScreenUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * TadSplashSdk 开屏广告
 */
public class SplashAdManager2 extends SplashManager implements SplashAdCallback {

    /**
     * These sizes are read from application resources when the class is initialised, so AppGlobals
     * must already hold the application by the first use of this class.
     */
    public static int skipViewHeight = AppGlobals.getApplication().getResources().getDimensionPixelOffset(R.dimen.F30);
    /**
     * Integer math with the multiply done first: a 2400 px long side gives 2400*3/20 = 360.
     */
    private static int screenTopOffset = DeviceUtils2.getScreenLongSide() * 3 / 20;//显示在顶部广告
    private static int skipTopMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.title_height);
    private static int skipMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.L14);//右边距
    public static int labelTopMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.title_height);
    private static int sidePadding = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.L14);//文字两边留白
    private static int iconMinHeight = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.ad_logo_min_height);
    private static int ticksMargin = AppGlobals.getApplication().getResources().getDimensionPixelSize(R.dimen.F13);
    public static int shadowColor = 0x33000000;

    /**
     * Set in setIntentData; onNoAd and onAdFetch subtract it from the current time to report how
     * long the ad request took.
     */
    private long loadStartTime;
    public SplashOrder splashOrder;
    public FrameLayout adContainer;
    public TextView loadingText;
    private ImageView maskImage;

    public FrameLayout skipContainer;// 跳过按钮
    private TextView skipText;// 跳过文字
    private TextView countdownText;//倒计时秒数

    public TextView wifiPreloadText;

    private View splashView3;
    private String orderId;
    /**
     * Set true only by onAdFetch when a show listener exists, and false by onNoAd; isAdReady also
     * requires that the manager is not released.
     */
    private boolean adReady;
    /**
     * Replaced on each load and set to null by finishSplash; attachView and its delayed show step
     * both check it.
     */
    public SplashAdManager adLoader;

    public SplashAdManager2(HomeActivityInfo activity) {
        super(activity);
    }

    /**
     * 屏幕长边的 3/20
     */
    private int getScreenTopOffset() {
        return screenTopOffset;
    }

    /**
     * Coordinates are stored as ints scaled by one million: a stored 39904200 yields latitude
     * 39.9042. Missing keys give 0.0 and empty strings, and a new item is returned on every call.
     */
    public static LocationItem getSavedLocation() {
        SharedPreferences sp = ConfigPrefs.getConfigPrefs();

        LocationItem locationItem = new LocationItem();
        double latitude = sp.getInt("location_item_latitude", 0);
        locationItem.setLatitude(latitude / 1000000);

        double longitude = sp.getInt("location_item_longitude", 0);
        locationItem.setLongitude(longitude / 1000000);

        locationItem.setLocationname(sp.getString("location_item_locationname", ""));
        locationItem.setAddress(sp.getString("location_item_locationaddress", ""));

        return locationItem;
    }

    private void loadDataIfNeed(Intent intent, boolean isColdStart) {
        LogUploader.logInfo("gdt_ad_mob.TadSplahMgr", "loadDataIfNeed: isColdStart:" + isColdStart + " selectTime:" + (isColdStart ? com.tencent.reading.module.splash.SplashAdManager.coldStartDelay : com.tencent.reading.module.splash.SplashAdManager.warmStartDelay));
        // Device info goes to the SDK's global setting before the loader is created and asked to
        // fetch.
        setAmsDeviceInfo();
        LoadAdParams argument = SplashAdConfig.getInstance().loadAdParams;

        // The last argument is the cold- or warm-start delay taken from SplashAdManager's static
        // fields; the new loader replaces any previous one.
        adLoader = new SplashAdManager(activity, AdConstants.appId, AdConstants.posId, isColdStart ? com.tencent.reading.module.splash.SplashAdManager.coldStartDelay : com.tencent.reading.module.splash.SplashAdManager.warmStartDelay);
        adLoader.setLoadAdParams(argument);
        // Registering this object routes the loader's results to onAdFetch, onNoAd and the other
        // callbacks below.
        adLoader.listener = this;
        adLoader.fetchAd();
    }

    /**
     * 提供终端信息给广告平台，包括：oaid、taid等
     */
    public static void setAmsDeviceInfo() {
        // Any exception while gathering identifiers is only logged, and setTGDeviceInfo is then
        // skipped for this call.
        try {
            TGDeviceInfo.DeviceInfoBuilder deviceInfoBuilder = new TGDeviceInfo.DeviceInfoBuilder();
            // The device token is passed as imei only when it is non-empty.
            if (!TextUtils.isEmpty(DeviceIdentities.getDeviceToken())) {
                deviceInfoBuilder.imei(DeviceIdentities.getDeviceToken());
            }
            LocationItem locationItem = getSavedLocation();
            // The "0" defaults are replaced by Double.toString of the saved values, giving "0.0"
            // when no location was stored.
            String lat = "0";
            String lng = "0";
            if (locationItem != null) {
                lat = Double.toString(locationItem.getLatitude());
                lng = Double.toString(locationItem.getLongitude());
            }
            deviceInfoBuilder.lat(lat); // 位置信息：纬度
            deviceInfoBuilder.lng(lng); // 位置信息：经度
            deviceInfoBuilder.androidId(DeviceIdentities.getUuid());
            deviceInfoBuilder.oaid(TaidManager.getInstance().getOaid());
            deviceInfoBuilder.taid(TaidManager.getInstance().getTaid());
            GlobalSetting.setTGDeviceInfo(deviceInfoBuilder.build());
        } catch (Exception e) {
            DebugLog.debug("gdt_ad_mob.TadSplahMgr", "setAmsDeviceInfo error ex:" + e.getMessage());
        }
    }

    private void preloadSplashMaterial() {
        BootSteps initManager = AppManifest.getInstance().queryService(IApplicationProxy.class).getInitManager();
        if (initManager != null) {
            // Passes 1000 to the boot steps' preload call; with no init manager, nothing is
            // preloaded.
            initManager.preloadSplashAdMaterial(1000);//预加载广告内容
        }
    }

    /**
     * 添加 跳过 控件
     */
    private void addSkipView() {
        DebugLog.debug("gdt_ad_mob.TadSplahMgr", "addSkipView");
        // The skip widget tree is built once and reused; only its outer layout params, visibility
        // and click binding are set again on each call.
        if (skipContainer == null) {
            skipContainer = new FrameLayout(activity);
            LinearLayout skipLinearLayout = new LinearLayout(activity);
            skipLinearLayout.setGravity(Gravity.CENTER_VERTICAL);
            //left
            skipText = new TextView(activity);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            skipText.setTextColor(Color.WHITE);
            skipText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            skipText.setText("跳过");

            //right
            countdownText = new TextView(activity);
            LinearLayout.LayoutParams params_time = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            countdownText.setTextColor(-1);
            countdownText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            countdownText.setPadding(DeviceUtils2.dipToPx(3), 0, 0, 0);

            skipLinearLayout.setBackgroundResource(R.drawable.ad_skip_time_round_bg);//背景
            skipLinearLayout.setPadding(sidePadding, 0, sidePadding, 0);

            skipLinearLayout.addView(skipText, params);
            skipLinearLayout.addView(countdownText, params_time);

            FrameLayout.LayoutParams countTimeParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, skipViewHeight);
            countTimeParams.setMargins(16, 0, skipMargin, skipMargin);
            skipContainer.addView(skipLinearLayout, countTimeParams);
        }
        // Fresh params on every call mean the notch adjustment made later in attachView starts
        // from skipTopMargin each time instead of adding up.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.TOP | Gravity.RIGHT;
        params.topMargin = skipTopMargin;
        skipContainer.setLayoutParams(params);
        // Starts hidden; attachView hands it to the loader through setSkipView.
        skipContainer.setVisibility(View.GONE);
        // Tags the container so click reports carry the id skip_button and this manager's source
        // tag.
        SplashClickReporter.bindPageWithId(skipContainer, "skip_button", getSourceTag());
    }

    /**
     * 添加 wifi预加载 控件
     */
    private void addWifiPreloadView(){
        if (wifiPreloadText == null) {
            wifiPreloadText = new TextView(activity);
            wifiPreloadText.setPadding(sidePadding, 0, sidePadding, 0);
            wifiPreloadText.setTextColor(-1);
            wifiPreloadText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            // The leading separator stays only while the ad icon is shown; attachView swaps in the
            // bare text and drops the padding when the order hides the icon.
            wifiPreloadText.setText(" | 已Wi-Fi预加载");
            wifiPreloadText.setShadowLayer(4, 0, 2, shadowColor);
            wifiPreloadText.setGravity(Gravity.TOP | Gravity.CENTER_HORIZONTAL);
        }
        // Rebuilt per call like the skip params, so the later top-margin and left-margin changes
        // apply to base values.
        FrameLayout.LayoutParams sharedParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, skipViewHeight);
        sharedParams.gravity = Gravity.LEFT | Gravity.TOP;
        sharedParams.topMargin = labelTopMargin;
        sharedParams.leftMargin = skipMargin;
        wifiPreloadText.setLayoutParams(sharedParams);
        wifiPreloadText.setVisibility(View.GONE);
    }

    /**
     * 添加 主图蒙版 控件
     */
    private void addMaskView() {
        if (maskImage == null) {
            maskImage = new ImageView(activity);
            maskImage.setBackgroundColor(AppGlobals.getApplication().getResources().getColor(R.color.transparent));
            maskImage.setImageResource(R.drawable.ads_ads_bg3);
            maskImage.setScaleType(ImageView.ScaleType.CENTER);
            maskImage.setVisibility(View.GONE);
            // The minimum height is the top offset, 3/20 of the screen's long side.
            maskImage.setMinimumHeight(getScreenTopOffset());
        }
    }

    private void hideSplashView() {
        if(splashView3 != null) {
            splashView3.setVisibility(View.GONE);
        }
    }
    @Override
    public void release() {
        super.release();
        // splashView is the PatchWorker created in attachView; onSkip(true) runs after the
        // superclass release.
        if (splashView != null) {
            splashView.onSkip(true);
        }
        // With activity cleared, a later attachView takes its early-exit path and finishes instead
        // of building views.
        activity = null;
    }

    public int adaptTopMargin(int margin) {
        // On a notched screen the status bar height replaces the margin outright: margin 48 with a
        // 30 px status bar gives 30, and without a notch it stays 48.
        return NotchScreenUtils.hasNotch(activity) ? DeviceUtils2.getStatusBarHeight(activity) : margin;
    }

    @Override
    public String getSourceTag() {
        return "101";
    }


    @Override
    public void onAdDismissed() {
        //当广告消失，可以关闭sdk，释放所有资源
        if (Looper.getMainLooper() == Looper.myLooper()) {
            finishSplash();
        } else {
            MainThreadHandler.getInstance().post(new Runnable() {
                @Override
                public void run() {
                    finishSplash();
                }
            });
        }
        DebugLog.error("gdt_ad_mob.TadSplahMgr", "onAddDismissed!");
    }

    @Override
    public void onAdTick(long millisUntilFinished) {
        // Rounded to whole seconds: 4600 ms shows 5, 1400 ms shows 1 and 400 ms shows 0.
        int timer = Math.round(millisUntilFinished / 1000f);
        if (countdownText != null) {
            //更新倒计时秒数
            countdownText.setText(String.valueOf(timer));
        }
        // In the last half second, skipType is set to false.
        if (millisUntilFinished < 500) {
            skipType = false;
        }
        DebugLog.error("gdt_ad_mob.TadSplahMgr", "onADTick : " + millisUntilFinished);
    }

    @Override
    public void setIntentData(Intent intent, boolean isColdStart) {
        // The listener hears that loading started before the superclass handles the intent.
        if (splashListener != null) {
            this.splashListener.onAdLoadStart(2);
        }
        super.setIntentData(intent, isColdStart);
        LogUploader.logInfo("gdt_ad_mob.TadSplahMgr", "start loadData isTestEnv: " + ProductConfig.testAdCgiOn);
        // Taken before the fetch, so the response time reported later covers the whole request.
        loadStartTime = System.currentTimeMillis();
        loadDataIfNeed(intent, isColdStart);
        // The SDK's landing-page requests are opened through startH5; returning true reports them
        // as handled.
        GlobalSetting.setCustomLandingPageListener(new CustomLandingPageListener() {
            @Override
            public boolean jumpToCustomLandingPage(Context context, String s, String s1) {
                startH5(s, s1);
                return true;
            }
        });
    }

    /**
     * 在onNoAd和onADFetch回调中调用
     * @param view 挂载父布局
     */
    @Override
    public void attachView(View view) {
        super.attachView(view);

        //广告加载器未初始化时直接结束
        if (activity == null || adLoader == null) {
            SplashReporter.reportSplashRemove(AppGlobals.getApplication(), 2, com.tencent.reading.module.splash.SplashAdManager.getSplashProperties(coldStart));
            finish();
            return;
        }

        LogUploader.logInfo("gdt_ad_mob.TadSplahMgr", "showSplashAd");
        adContainer = new FrameLayout(activity);
        adContainer.setId(R.id.splash_ad_container);
        // A full-size container is added to the inherited rootView; the delayed step below shows
        // the ad into it.
        rootView.addView(adContainer, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        addSkipView();
        if (skipContainer != null) {
            adLoader.setSkipView(skipContainer);
        }
        addWifiPreloadView();
        if(wifiPreloadText != null)
        {
            adLoader.setPreloadView(wifiPreloadText);
        }
        addMaskView();// 主图蒙版
        if (maskImage != null) {
            adLoader.setFloatView(maskImage);
        }

        // Stored in the inherited splashView field, which release later skips.
        splashView = new PatchWorker(activity, adContainer);
        splashView3 = view;

        // A ready ad cancels the pending timeout task and is marked shown for this cold or warm
        // start.
        if (isAdReady() && !released) {
            if (handler != null) {
                handler.removeCallbacks(timeoutTask);
            }
            SplashHelper.onSplashAdShown(coldStart);
        }

        // Created before the delayed step, which reads isHideAdIcon from it; onAdClicked reads its
        // order id.
        splashOrder = new SplashOrder(activity, AdConstants.appId);
        // 延迟30ms后展示广告
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (adLoader != null) {

                    // The ad label is created once and reused, placed top-start with the
                    // notch-adapted top margin.
                    if (loadingText == null) {
                        loadingText = new TextView(activity);
                        loadingText.setText(activity.getResources().getString(R.string.adv));
                        loadingText.setTextColor(Color.WHITE);
                        loadingText.setGravity(Gravity.TOP);
                        loadingText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, skipViewHeight);
                        layoutParams.gravity = Gravity.START | Gravity.TOP;
                        layoutParams.topMargin = adaptTopMargin(SplashAdManager2.labelTopMargin);
                        layoutParams.leftMargin = labelTopMargin;
                        loadingText.setLayoutParams(layoutParams);
                        loadingText.setShadowLayer(4, 0, 2, SplashAdManager2.shadowColor);
                    }
                    adLoader.setAdLogoView(loadingText);

                    if(wifiPreloadText != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) wifiPreloadText.getLayoutParams();
                        // The top margin is notch-adapted. With the icon hidden, the label loses
                        // its separator and padding; otherwise it moves right by labelTopMargin.
                        layoutParams.topMargin = adaptTopMargin(layoutParams.topMargin);
                        if (splashOrder.isHideAdIcon()) {
                            wifiPreloadText.setText("已Wi-Fi预加载");
                            wifiPreloadText.setPadding(0, 0, 0, 0);
                        } else {
                            layoutParams.leftMargin += labelTopMargin;
                        }
                        wifiPreloadText.setLayoutParams(layoutParams);
                    }

                    if (skipContainer != null) {
                        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) skipContainer.getLayoutParams();
                        layoutParams.topMargin = adaptTopMargin(layoutParams.topMargin);
                        skipContainer.setLayoutParams(layoutParams);
                    }
                    // The ad goes into adContainer only after every overlay view has its final
                    // position.
                    adLoader.showAd(adContainer);
                    SplashClickReporter.bindPage(adContainer, getSourceTag());
                }
            }
        }, 30);
        // The view passed to attachView is bound with source tag 100, separate from the ad
        // container's tag 101.
        SplashClickReporter.bindPage(splashView3, "100");
    }

    @Override
    public void onNoAd(SplashAdError splashAdError) {
        LogUploader.logInfo("gdt_ad_mob.TadSplahMgr", "onNoAD");
        // Reported with the time elapsed since setIntentData and flags false, true; onAdFetch
        // reports false, false.
        SplashReporter.reportAdResponse(AppGlobals.getApplication(), System.currentTimeMillis() - loadStartTime, false,
                true, com.tencent.reading.module.splash.SplashAdManager.getSplashProperties(coldStart));

        // Only error code 4011 sets reportStart.
        if (splashAdError != null && splashAdError.getErrorCode() == 4011) {
            reportStart = true;
        }

        if (splashListener != null) {
            splashListener.onAdLoadResult(4);
        }
        // Even with no ad, the show listener is still notified and splash material is still
        // preloaded.
        adReady = false;
        if (this.showListener != null) {
            this.showListener.onSplashShowBefore();
        }
        preloadSplashMaterial();
        LogUploader.logInfo("gdt_ad_mob.TadSplahMgr", "onNoAD! with error : " + JSON.toJSONString(splashAdError));
        // Detaching the listener stops further loader callbacks from reaching this manager.
        if (adLoader != null) {
            adLoader.listener = null;
        }
    }

    /**
     * Opens url in RadDetailActivity with a close-labelled toolbar, the web report string and the
     * click time, then finishes the splash one second later; activity must still be set, since
     * startActivity is called on it.
     */
    public void startH5(String url, String webReport) {
        LogUploader.logInfo("gdt_ad_mob.TadSplahMgr", "startH5:" + url);

        AppManifest.getInstance().queryService(IAppInitTimeTracker.class).onSplashClickJumpStart();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        Item item = new Item();
        item.linkUrl = url;
        item.title = url;
        item.url = url;
        // The same url fills linkUrl, title and url of the Item passed as a Parcelable extra.
        intent.putExtra("com.tencent.reading.detail", (Parcelable) item);
        bundle.putString("com.tencent.reading.webbrowser.back_text", "关闭");
        bundle.putBoolean("com.tencent.reading.webbrowser.toolbar", true);
        bundle.putString("rad_detail_enter_from", "");
        bundle.putString(AdConstants.webReportUrlKey, webReport);
        bundle.putLong(AdConstants.clickStartTimeKey, System.currentTimeMillis());

        intent.putExtras(bundle);
        ComponentName componentName = new ComponentName(AppGlobals.getApplication().getPackageName(), "com.tencent.reading.module.rad.ui.RadDetailActivity");
        intent.setComponent(componentName);
        activity.startActivity(intent);

        // Removal with code 3 and finish are deferred by 1000 ms; without a handler, neither
        // happens here.
        if (handler != null) {
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    SplashReporter.reportSplashRemove(AppGlobals.getApplication(), 3, com.tencent.reading.module.splash.SplashAdManager.getSplashProperties(coldStart));
                    SplashAdManager2.this.finish();
                }
            }, 1000L);
        }

        // reportedEnd is passed as it stands at the moment of the click.
        SplashReporter.reportClick(activity, reportedEnd, coldStart);
    }

    @Override
    protected void onSkip(boolean isSplashClick) {
        super.onSkip(isSplashClick);
    }

    @Override
    public boolean isAdReady() {
        return !released && adReady;
    }

    @Override
    public String getOid() {
        return orderId;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void finish() {
        super.finish();
        // The skip click is reported only while reportedEnd is false; an earlier onAdClicked sets
        // it true and so suppresses this report.
        if (!reportedEnd) {
            reportedEnd = true;
            SplashClickReporter.reportClick(skipText, getSourceTag(), "skip_button", null);
        }
    }

    @Override
    public void onAdPresent() {
        // maskImage must already exist, which attachView ensures through addMaskView before the ad
        // is shown.
        maskImage.setVisibility(View.VISIBLE);
        if (this.splashListener != null) {
            this.splashListener.onAdShown(2);
        }
        LogUploader.logInfo("gdt_ad_mob.TadSplahMgr", "onADPresent ");
    }

    @Override
    public void onAdClicked() {
        LogUploader.logInfo("gdt_ad_mob.TadSplahMgr", "onADClicked");
        reportedEnd = true;
        Map<String, String> para = new HashMap<>();
        // Falls back to an empty order id when no SplashOrder has been created yet.
        para.put("orderid", (splashOrder != null ? splashOrder.getCl() : ""));
        SplashClickReporter.reportClick(rootView, getSourceTag(), "AD_button", para);
    }


    @Override
    public void onAdFetch() {
        LogUploader.logInfo("gdt_ad_mob.TadSplahMgr", "onADFetch");
        SplashReporter.reportAdResponse(AppGlobals.getApplication(), System.currentTimeMillis() - loadStartTime,
                false, false, com.tencent.reading.module.splash.SplashAdManager.getSplashProperties(coldStart));
        if (splashListener != null) {
            splashListener.onAdLoadResult(3);
        }
        // Without a show listener, adReady stays false and nothing is preloaded, though the load
        // result is still reported.
        if (showListener == null) {
            return;
        }
        adReady = true;
        showListener.onSplashShowBefore();
        preloadSplashMaterial();
    }

    @Override
    public void onAdSkip() {

    }

    @Override
    public void onAdExposure() {
    }

    public void finishSplash() {
        // Hides the view from attachView, reports removal with code 4, cancels the timeout and
        // drops the loader after clearing its listener, so later callbacks and the delayed show
        // step do nothing.
        hideSplashView();
        SplashReporter.reportSplashRemove(AppGlobals.getApplication(), 4, com.tencent.reading.module.splash.SplashAdManager.getSplashProperties(coldStart));
        cancelTimeout();
        if (adLoader != null) {
            adLoader.listener = null;
            adLoader = null;
        }
    }

}
