/*
 * Exposes native functions to Hippy scripts under the module name HippyUtilModule. The module is
 * declared to run on the main thread. It can open a web page, another Hippy page or an app scheme,
 * report app and device data, resize a root view, show the share menu, and check or request login.
 * Methods that take an id look up that instance's HippyRootView in the engine context to get its
 * context or activity. Results return through a Promise. Login requests are stateful:
 * showLoginWithType stores the promise and subscribes to the next LoginEvent, and call resolves
 * and clears it.
 */
package com.tencent.reading.hippy.module;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.tencent.fresco.imagepipeline.request.ImageRequest;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.HippyRootView;
import com.tencent.mtt.hippy.annotation.HippyMethod;
import com.tencent.mtt.hippy.annotation.HippyNativeModule;
import com.tencent.mtt.hippy.modules.Promise;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.reading.hippy.HippyActivity;
import com.tencent.reading.hippy.HippyItem;
import com.tencent.reading.job.image.ImageLoader;
import com.tencent.reading.job.jobqueue.JobPriority;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.ReportManager;
import com.tencent.reading.share.ShareManager;
import com.tencent.reading.system.Application;
import com.tencent.reading.system.DeviceInfo;
import com.tencent.reading.system.SystemFlags;
import com.tencent.reading.ui.BaseActivity;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.MiscInfoUtil;
import com.tencent.reading.webview.CustomWebBrowserForItemActivity;
import com.tencent.reading.webview.jsapi.jsapiUtil;
import com.tencent.reading.webview.utils.UrlFilter;
import com.tencent.renews.network.http.common.NetStatusReceiver;
import com.tencent.thinker.framework.base.account.event.LoginEvent;
import com.tencent.thinker.framework.base.account.manager.AccountManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;
import com.tencent.thinker.framework.base.event.ActionReporter;
import com.trello.rxlifecycle.android.ActivityEvent;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import rx.functions.Action1;

/***
 * Hippy跟Native通信的桥梁
 */
@HippyNativeModule(name = "HippyUtilModule", thread = HippyNativeModule.Thread.MAIN)
public class HippyUtilModule extends HippyNativeModuleBase implements Action1<LoginEvent> {

    //登陆类型
    private String loginType;

    /**
     * Promise from the latest showLoginWithType, waiting for a login event. A later call replaces
     * it, and it is resolved at most once and then set to null.
     */
    private Promise promise;

    public HippyUtilModule(HippyEngineContext context) {
        super(context);
    }

    /***
     * 打开WebView
     *
     * @param id  id
     * @param url URL
     */
    @HippyMethod(name = "openWebView")
    public void openWebView(int id, String url) {
        // id is the Hippy instance id. The matching root view supplies the context and activity
        // used to start the browser.
        HippyRootView rootView = mContext.getInstance(id);

        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putString("url", url);

        Item item = new Item();
        item.setUrl(url);
        // 设置天天快报
        item.setTitle("天天快报");
        item.setArticletype("17");
        intent.setClass(rootView.getContext(), CustomWebBrowserForItemActivity.class);
        bundle.putParcelable("com.tencent.reading.detail", item);
        bundle.putBoolean("is_hide_img_icon_layout", true);
        bundle.putBoolean("is_share_support", false);
        intent.putExtras(bundle);

        rootView.getActivity().startActivity(intent);
    }

    /**
     * 跳转到其它app
     */
    @HippyMethod(name = "openScheme")
    public void openScheme(String urlScheme) {
        // Only schemes accepted by UrlFilter.isFilterSchema are opened. Anything else is dropped
        // without a result.
        if (UrlFilter.getInstance().isFilterSchema(urlScheme)) {
            if (urlScheme.startsWith("qnreading") && !urlScheme.contains("innerfrom")) {
                if (urlScheme.indexOf("?") == -1) {
                    urlScheme += "?innerfrom=other";
                } else {
                    urlScheme += "&innerfrom=other";
                }

            }
            jsapiUtil.openApp(urlScheme, "");
        }
    }

    /**
     * 获取App系统信息
     */
    @HippyMethod(name = "getAppInfo")
    public void getAppInfo(Promise promise) {
        // The map is resolved as a JSON string from JSON.toJSONString, so the script receives text
        // to parse, not an object.
        Map<String, Object> map = new HashMap<>();
        map.put("version", DeviceInfo.getVersionName());
        map.put("versionCode", DeviceInfo.getVersionCode());
        map.put("deviceId", DeviceInfo.getDeviceId());
        map.put("from", DisplayUtils.getFrom());
        map.put("omgid", ReportManager.getInstance().getOmgid());
        // Built as systemVersion + "_areading_" + versionName, the same two values also sent as
        // "systemSDK" and "version".
        map.put("versionForTencentReading", DisplayUtils.getSystemVersion() + "_areading_" + DeviceInfo.getVersionName());
        // Holds the same value as "deviceId".
        map.put("imei", DeviceInfo.getDeviceId());
        map.put("imsi", DeviceInfo.getImsi());
        map.put("androidId", DeviceInfo.getAndroidId());
        map.put("systemSDK", DisplayUtils.getSystemVersion());
        map.put("brand", Build.BRAND);
        map.put("model", Build.MODEL);
        map.put("screenWidth", DisplayUtils.getScreenWidth());
        map.put("screenHeight", DisplayUtils.getScreenHeight());
        map.put("statusBarHeight", DisplayUtils.getStatusBarHeight(Application.getInstance()));
        map.put("isRoot", DisplayUtils.isRoot());
        map.put("romName", MiscInfoUtil.getInstance().getRomName());
        map.put("network", NetStatusReceiver.getNetworkType());
        map.put("isKingCard", SystemFlags.isKingCard);
        map.put("build", DisplayUtils.formatDate("yyyy-MM-dd HH:mm:ss", DeviceInfo.getBuildTime()));
        promise.resolve(JSON.toJSONString(map));
    }

    /***
     * 打开另外一个Hippy页面
     */
    @HippyMethod(name = "openNewTab")
    public void openNewTab(int id, String bundleUrl, String moduleName) {
        HippyRootView rootView = mContext.getInstance(id);
        Intent intent = new Intent();
        // componentName is set to the module name, so both HippyActivity lookups use one string.
        // checkMd5 false is passed on to verifyFile and to the download task.
        HippyItem hippyItem = new HippyItem();
        hippyItem.bundleUrl = bundleUrl;
        hippyItem.moduleName = moduleName;
        hippyItem.componentName = moduleName;
        hippyItem.checkMd5 = false;
        // The cast picks the Serializable overload of putExtra. HippyItem is both Parcelable and
        // Serializable, so the call would be ambiguous without it, and the cast matches the
        // getSerializableExtra call in parseIntent.
        intent.putExtra(HippyActivity.KEY_HIPPY_ITEM, (Serializable) hippyItem);
        intent.setClass(rootView.getContext(), HippyActivity.class);
        rootView.getContext().startActivity(intent);
    }

    /**
     * 更新高度
     */
    @HippyMethod(name = "updateHeight")
    public void updateHeight(int id, int height) {
        HippyRootView rootView = mContext.getInstance(id);
        ViewGroup.LayoutParams layoutParams = rootView.getLayoutParams();
        // A root view without layout params gets new ones with MATCH_PARENT width. Otherwise only
        // the height changes and the width is kept.
        if (layoutParams == null) {
            layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        } else {
            layoutParams.height = height;
        }
        rootView.setLayoutParams(layoutParams);
    }


    @HippyMethod(name = "showShareMenu")
    public void showShareMenu(int id, String shareUrl, String title, String desc, String imgUrl, String scriptUrl) {
        HippyRootView rootView = mContext.getInstance(id);
        ShareManager shareManager = new ShareManager(rootView.getActivity());
        Item item = new Item();
        // The share Item carries this article type plus the URL, title and abstract. The image URL
        // is requested through ImageLoader and passed as the single image for both share target
        // groups.
        item.setArticletype("5");
        //设置url
        item.setUrl(shareUrl);
        //标题描述
        item.setTitle(title);
        //摘要
        item.setBstract(desc);
        //loader缩略图
        ImageLoader.getInstance().loadImage(imgUrl, ImageRequest.ImageType.DEFAULT, null, null, false, imgUrl, JobPriority.NORMAL);
        shareManager.setImageWeiBoQZoneUrls(new String[]{imgUrl});
        shareManager.setImageWeiXinQQUrls(new String[]{imgUrl});
        //分享内容
        shareManager.setParams(null, null, item, scriptUrl);
        shareManager.showShareList(rootView.getActivity(), 101);
    }

    /**
     * 判断是否登录
     */
    @HippyMethod(name = "isLogin")
    public void isLogin(String type, Promise promise) {
        // "qq" and "weixin" each check their own account from getUserInfo, and any other type
        // checks the default user info. The match is case-sensitive, and the result is a boolean.
        if ("qq".equals(type)) {
            //qq登录
            UserInfo userInfo = AccountManager.getInstance().getUserInfo(2);
            promise.resolve(userInfo != null && userInfo.isAvailable());
        } else if ("weixin".equals(type)) {
            //微信登录
            UserInfo userInfo = AccountManager.getInstance().getUserInfo(3);
            promise.resolve(userInfo != null && userInfo.isAvailable());
        } else {
            UserInfo userInfo = AccountManager.getInstance().getDefaultUserInfo();
            promise.resolve(userInfo.isAvailable());
        }
    }

    @HippyMethod(name = "showLoginWithType")
    public void showLoginWithType(int id, String type, Promise promise) {
        // Stored for call, which resolves this promise once the login activity reports an event.
        this.loginType = type;
        this.promise = promise;
        Activity activity = mContext.getInstance(id).getActivity();
        Intent intent = new Intent();
        intent.setClass(activity, LoginActivity.class);
        String loginType = this.loginType;
        // Each type chooses a login_from extra, except "phone", which sets the phone-only flag
        // instead. Some comparisons ignore case and others do not, so "QQ" matches but "WEIXIN"
        // falls through to the default of 11.
        if ("qq".equalsIgnoreCase(loginType)) {
            intent.putExtra("com.tencent.reading.login_from", 17);
        } else if ("weixin".equals(loginType)) {
            intent.putExtra("com.tencent.reading.login_from", 35);
        } else if ("qqorweixin".equalsIgnoreCase(loginType)) {
            intent.putExtra("com.tencent.reading.login_from", 18);
        } else if ("phone".equals(loginType)) {
            intent.putExtra("com.tencent.reading.show_phone_login_only", true);
        } else if ("qqorphone".equalsIgnoreCase(loginType)) {
            intent.putExtra("com.tencent.reading.login_from", 40);
        } else if ("weixinorphone".equalsIgnoreCase(loginType)) {
            intent.putExtra("com.tencent.reading.login_from", 41);
        } else {
            intent.putExtra("com.tencent.reading.login_from", 11);
        }

        // A subscription exists only when the activity is a BaseActivity. take(1) handles just the
        // first LoginEvent, and bindUntilEvent ends the subscription when the activity is
        // destroyed.
        if (activity instanceof BaseActivity) {
            ActionReporter.getInstance().observe(LoginEvent.class)
                    .compose(((BaseActivity) activity).bindUntilEvent(ActivityEvent.DESTROY))
                    .take(1)
                    .subscribe(this);
        }
        // The subscription is made before the login screen starts, so an event raised during login
        // is not missed.
        activity.startActivity(intent);
    }

    @Override
    public void call(LoginEvent loginEvent) {
        // Event type 1 resolves 0 and type 2 resolves 1. Because of take(1), an event of any other
        // type still ends the subscription but leaves the promise unresolved.
        int type = loginEvent.mEventType;
        switch (type) {
            case 1:
                onLoginSuccess();
                break;
            case 2:
                onLoginFail();
                break;
        }
    }

    public void onLoginFail() {
        if (promise != null) {
            // Failure resolves 1, success resolves 0. Clearing the field afterward stops a stored
            // promise from being resolved twice.
            promise.resolve(1);
        }
        promise = null;
    }

    public  void onLoginSuccess() {
        if (promise != null) {
            promise.resolve(0);
        }
        promise = null;
    }


}
