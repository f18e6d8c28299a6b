/*
 * Exposes the "ui" bridge module, whose methods let a script page open web and Viola pages, change
 * its title and nav buttons, pop back, show dialogs, action sheets, tips and bubbles, share links
 * or images, and save pictures. Each bridge method first checks its params with checkInvalid or
 * checkParamInvalid and returns early on failure. It then moves view work onto the main thread
 * with MainThreadUtils.runOnUiThread and replies through params.invokeSuccess or invokeFailed,
 * often from a later click, route or dismiss callback. One ShareController is created lazily and
 * shared by showShareMenu, shareImage and shareToWx, and release unregisters it.
 * bIsGenerateShareImage and mLoginSubscriber carry state across the asynchronous image-generation
 * and login steps of shareImage.
 */
package com.tencent.thinker.bizmodule.viola.module.submodule;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.tencent.common.manifest.AppManifest;
import com.tencent.qqlive.module.videoreport.collect.EventCollector;
import com.tencent.reading.api.device.CommonParams;
import com.tencent.reading.bixin.video.components.ShareMode;
import com.tencent.reading.boss.good.params.wrapper.ElementInfoWrapper;
import com.tencent.reading.image.cache.ImageCachePaths;
import com.tencent.reading.login.ILoginProxyService;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.model.pojo.SimpleNewsDetail;
import com.tencent.reading.rmp.event.RmpEvent;
import com.tencent.reading.share.request.ShareImageCollector;
import com.tencent.reading.share.ShareController;
import com.tencent.reading.share.ShareGenerateListener;
import com.tencent.reading.share.ShareImagePreparer;
import com.tencent.reading.system.AppVersionChecker;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.ui.view.CustomCommonDialog;
import com.tencent.reading.ui.view.Downloadable;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.login.activity.LoginActivity;
import com.tencent.reading.login.activity.LoginFloatDialogActivity;
import com.tencent.reading.utils.UriParamUtils;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.MainThreadUtils;
import com.tencent.reading.utils.ImageUtil;
import com.tencent.reading.utils.view.ToastHelper;
import com.tencent.reading.webview.utils.WebViewCacheFileUtil;
import com.tencent.thinker.bizmodule.viola.ActionSheetDialogFragment;
import com.tencent.thinker.bizmodule.viola.event.ViolaBridgeEvent;
import com.tencent.thinker.bizmodule.viola.b.ViolaCallbacks;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;
import com.tencent.thinker.bizmodule.viola.module.base.BridgeParamObject;
import com.tencent.thinker.bizservice.annotation.BridgeMethod;
import com.tencent.thinker.bizservice.router.Router;
import com.tencent.thinker.bizservice.router.base.ICallback;
import com.tencent.thinker.bizservice.router.components.action.RouteBuilder;
import com.tencent.thinker.bootloader.init.permission.ExceptionLogger;
import com.tencent.thinker.bootloader.init.permission.PermissionEntry;
import com.tencent.thinker.bootloader.init.permission.PermissionConstants;
import com.tencent.thinker.framework.base.account.event.AccountValueEvent;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.framework.base.share.DialogDismissListener;
import com.tencent.thinker.imagelib.ThreadPoolManager;
import com.tencent.viola.utils.ViolaLogUtils;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供UI交互组件的jsb组件模块
 */
public class BridgeUIModule extends BridgeBaseModule {
    /**
     * Created on the first share call by ShareMode.createShareManager and reused by every later
     * share call, so each call overwrites the params, lists and image URLs that it sets on this
     * shared instance.
     */
    public ShareController mShareManager;

    /**
     * Subscription to the login result started by shareImage; it is disposed and set back to null
     * as soon as the first account event arrives.
     */
    public Disposable mLoginSubscriber;
    /**
     * Set to true just before ShareImagePreparer starts and cleared by its finishGenerate
     * callback; while it is true, shareImage ignores new requests.
     */
    public boolean bIsGenerateShareImage;

    /**
     * Builds the dialog with only the buttons asked for, and shows it at once. A confirm click
     * reports true and a cancel click reports false to callbackInterface, then records the click
     * with EventCollector. With both flags false the dialog would have no buttons, so showDialog
     * rejects that case before calling here from the UI thread.
     */
    public void doShowDialog(Context context, String title, String message, boolean needOkBtn, boolean needCancelBtn,
                              String okBtnText, String cancelBtnText, final ViolaCallbacks.OnBtnClickListener callbackInterface) {
        CustomCommonDialog alertDialog = new CustomCommonDialog(context)
                .setTitle(title)
                .setMessage(message);
        if (needOkBtn) {
            alertDialog.setConfirmButton(okBtnText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbackInterface.onBtnClick(true);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        if (needCancelBtn) {
            alertDialog.setCancelButton(cancelBtnText, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    callbackInterface.onBtnClick(false);
                    EventCollector.getInstance().onViewClicked(v);
                }
            });
        }
        alertDialog.show();
    }

    /**
     * Picks the share image by falling back in order: the passed URL, then item.getShareImg(),
     * then the first entry from ShareImageCollector. For example, with both strings empty and
     * collected images ["a","b"], it returns "a". The result can still be empty if every source is
     * empty. item must be non-null, which showShareMenu guarantees.
     */
    private String getShareImageUrl(String shareImgUrl, Item item) {
        if (StringUtils2.isEmpty(shareImgUrl)) {
            shareImgUrl = item.getShareImg();
        }
        if (StringUtils2.isEmpty(shareImgUrl)){
            final String[] shareImages = ShareImageCollector.collectShareImages(item, null);
            if (shareImages.length > 0) {
                shareImgUrl = shareImages[0];
            }
        }
        //提前下载，命中缓存
        ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(shareImgUrl).preload();
        return shareImgUrl;
    }

    @Override
    public String getTag() {
        return "ui";
    }

    /**
     * 关闭当前的ViolaPage实例
     *
     * @param params 无参数
     */
    @BridgeMethod(name = "hidePage")
    public void hideCurrentPage(BridgeParamObject params) {
        // Posts the page's instance id on the EventBus so the subscriber that owns the page with
        // this id can close it; params is not read.
        ViolaBridgeEvent.StringEvent event = new ViolaBridgeEvent.StringEvent();
        event.value = getInstanceId();
        EventBus.getInstance().post(event);
    }

    /**
     * 打开URL
     *
     * @param params url 打开的链接地址
     *               item 文章的item
     *               chlid 打开的频道
     */
    @BridgeMethod(name = "openUrl")
    public void openUrl(final BridgeParamObject params) {
        // Every bridge method starts with this guard and returns without further work when the
        // params object fails its own validity check.
        if (params.checkInvalid()) {
            return;
        }

        String url = params.optString("url");
        if (params.checkParamInvalid(url, "url")) {
            return;
        }

        // The optional "item" is a JSON string parsed into an Item; when it is absent the item
        // stays null and no detail parcel is attached to the route.
        String itemStr = params.optString("item");
        final Item item = !TextUtils.isEmpty(itemStr) ? JSON.parseObject(itemStr, Item.class) : null;
        final String chlid = params.optString("chlid");

        // The title bar is hidden if either the bridge param or the URL's own query has hide_title
        // equal to "1". For example, a URL whose query has hide_title=1 hides it even when the
        // param is missing.
        final boolean hideTitle = "1".equals(params.optString("hide_title"))
                || "1".equals(UriParamUtils.getUriParamOrDefault(Uri.parse(url), "hide_title", ""));
        final String finalUrl = url;
        // Routing runs on the UI thread, and the reply comes later from the route callback rather
        // than from this method.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RouteBuilder routeBuilder = Router.route(getContext(), "/detail/web/item/custom", new ICallback() {
                    @Override
                    public void onError(int code, String msg) {
                        // Route failure forwards the router's message to the script unchanged.
                        params.invokeFailed(msg);
                    }

                    @Override
                    public void onSuccess() {
                        // On success the script receives getSuccInvokeObj wrapped around an empty
                        // result.
                        JSONObject result = new JSONObject();
                        JSONObject jsonObject = getSuccInvokeObj(result);
                        params.invokeSuccess(jsonObject);
                    }
                })
                        .putString("com.tencent.reading.url", finalUrl)
                        .putBoolean("is_share_support", false)
                        .putBoolean("com.tencent.reading.disable_guesture", true)
                        .putBoolean("is_hide_title_bar", hideTitle)
                        .putBoolean("show_privacy", true);
                // Item and channel extras are added only when given, so the detail page sees no
                // key at all otherwise.
                if (item != null) {
                    routeBuilder.putParcelable("com.tencent.reading.detail", item);
                }
                if (!TextUtils.isEmpty(chlid)) {
                    routeBuilder.putString("com.tencent_news_detail_chlid", chlid);
                }
                routeBuilder.dispatch();
            }
        });
    }

    /**
     * 打开一个ViolaPage
     *
     * @param params url 打开的link
     */
    @BridgeMethod(name = "openPage")
    public void openViolaPage(final BridgeParamObject params) {
        // Same shape as openUrl, but routes to "/detail/viola" with the URL under "bundle_url".
        if (params.checkInvalid()) {
            return;
        }

        String url = params.optString("url");
        if (params.checkParamInvalid(url, "url")) {
            return;
        }

        final String finalUrl = url;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The optional "param" object is read on the UI thread and passed on as its JSON
                // string under "page_param" only when present.
                JSONObject paramData = params.optJsonObject("param");
                RouteBuilder routeBuilder = Router.route(getContext(), "/detail/viola", new ICallback() {
                    @Override
                    public void onError(int code, String msg) {
                        params.invokeFailed(msg);
                    }

                    @Override
                    public void onSuccess() {
                        JSONObject result = new JSONObject();
                        JSONObject jsonObject = getSuccInvokeObj(result);
                        params.invokeSuccess(jsonObject);
                    }
                })
                        .putString("bundle_url", finalUrl);
                if (paramData != null) {
                    routeBuilder.putString("page_param", paramData.toString());
                }
                routeBuilder.dispatch();
            }
        });
    }

    @BridgeMethod(name = "setTitle")
    public void setTitle(BridgeParamObject params) {
        // An empty title fails checkParamInvalid and nothing is posted.
        if (params.checkInvalid()) {
            return;
        }

        String title = params.optString("title");
        if (params.checkParamInvalid(title, "title")) {
            return;
        }

        final String finalTitle = title;
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The host callback may be absent, so the title change is skipped silently in that
                // case.
                if (getCallback() != null) {
                    getCallback().setTitle(finalTitle);
                }
            }
        });
    }

    /**
     * Viola页pop掉一个栈帧
     *
     * @param params 无参数
     */
    @BridgeMethod(name = "popBack")
    public void popBack(BridgeParamObject params) {
        // popBack reads no params and has no validity check; it does nothing when there is no host
        // callback.
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCallback() != null) {
                    getCallback().popBack();
                }
            }
        });
    }

    /**
     * 打开分享面板
     *
     * @param params share_image_type : 传1时直接分享图片
     *               image_url : 分享图片的URL
     *               share_url : 分享的URL
     *               title : 分享的标题
     *               desc : 分享的描述
     *               hide_items : 分享面板隐藏的项目列表
     *               show_items : 分享面板显示的项目列表
     *               needReportExposure : 是否需要曝光上报
     *               item : 文章Item的序列化字段
     *               save_image : 保存图片的URL
     *               show_type : 分享的面板类型
     *               eventParams : 分享面板的BOSS埋点信息
     */
    @BridgeMethod(name = "showShareMenu")
    public void showShareMenu(final BridgeParamObject params) {
        // Opens the share panel. Params are turned into an Item, a SimpleNewsDetail, hide and show
        // lists, image URLs and report settings on the shared ShareController. The panel is then
        // shown on the UI thread, and the reply comes only when the panel is dismissed.
        if (params.checkInvalid()) {
            return;
        }
        // Lazily creates the shared controller so the mode-1 path and the panel path both have
        // one.
        if (null == mShareManager) {
            mShareManager = ShareMode.createShareManager(getContext());
        }
        //单独处理分享图片的情况
        int mode = params.optInt("share_image_type");
        // When share_image_type is 1, only image_url is used and the call goes to shareImage
        // without a preview; every other param is ignored.
        if (mode == 1) {
            String imgUrlPicture = params.optString("image_url");

            if (params.checkParamInvalid(imgUrlPicture, "image_url")) {
                return;
            }

            shareImage(imgUrlPicture, false);
            return;
        }

        String shareUrl = params.optString("share_url");
        String title = params.optString("title");
        String summary = params.optString("desc");

        String itemStr = params.optString("item");
        Item item = !StringUtils2.isEmpty(itemStr) ? JSON.parseObject(itemStr, Item.class) : null;
        // Without a parsed item, a synthetic Item is built from share_url, title and desc.
        // share_url is required only in this case. The id is "viola_virtural_" plus the current
        // milliseconds, so separate calls get different ids.
        if (item == null) {
            item = new Item();
            if (params.checkParamInvalid(shareUrl, "share_url")) {
                return;
            }
            item.id = "viola_virtural_" + System.currentTimeMillis();
            item.setArticletype("5");
            item.setUrl(shareUrl);
            item.setTitle(title);
            item.setBstract(summary);
        }

        int showType = params.optInt("show_type");
        mShareManager.setShowType(showType);

        // The detail carries only the item's card and id, which is all setParams needs from it
        // here.
        SimpleNewsDetail detail = new SimpleNewsDetail();
        detail.setCard(item.getCard());
        detail.id = item.getId();
        mShareManager.setParams(null, detail, item, "");

        // A missing or empty hide_items array still yields an empty list that is set, replacing
        // any list left by an earlier call. The same holds for show_items below.
        JSONArray arrayHide = params.optJsonArray("hide_items");
        List<String> list = new ArrayList<>();
        if (arrayHide != null && arrayHide.length() > 0) {
            for (int i = 0; i < arrayHide.length(); ++i) {
                list.add(arrayHide.optString(i));
            }
        }
        mShareManager.setShareHideItemList(list);

        JSONArray arrayShow = params.optJsonArray("show_items");
        List<String> showList = new ArrayList<>();
        if (arrayShow != null && arrayShow.length() > 0) {
            for (int i = 0; i < arrayShow.length(); ++i) {
                showList.add(arrayShow.optString(i));
            }
        }
        mShareManager.setShareShowItemList(showList);

        // One resolved image URL is used for both image setters.
        String imgShareUrl = getShareImageUrl(params.optString("image_url"), item);
        mShareManager.setImageWeiBoQZoneUrls(new String[]{imgShareUrl});
        mShareManager.setImageWeiXinQQUrls(new String[]{imgShareUrl});

        final String save_image = params.optString("save_image");
        // The download action saves save_image only when it is non-empty; otherwise tapping it
        // does nothing.
        mShareManager.setOnDownloadClick(new Downloadable() {
            @Override
            public void download() {
                if (!StringUtils2.isEmpty(save_image)) {
                    doSavePic(save_image, params);
                }
            }
        });
        // Report parameters change only when eventParams is present.
        parseShareBossParams(params.optJsonObject("eventParams"));
        mShareManager.setNeedExposureReport(params.optBoolean("needReportExposure"));
        // Dismissing the panel replies with {"dismissed":1}. put cannot throw here because the key
        // is a non-null literal, so the exception is ignored.
        mShareManager.setShareDismissListener(new DialogDismissListener() {
            @Override
            public void OnDlgdismiss(DialogInterface dialogInterface) {
                JSONObject result = new JSONObject();
                try {
                    result.put("dismissed", 1);
                } catch (JSONException ignore) {
                }
                params.invokeSuccess(result);
            }
        });

        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Re-checks the field inside the posted task before showing the list.
                if (mShareManager != null) {
                    mShareManager.showShareList(getContext(), 301);
                }
            }
        });
    }

    /**
     * 解析ShareBoss参数，具体见params.eventParams
     *
     * @param jsonObject EventParams
     */
    private void parseShareBossParams(JSONObject jsonObject) {
        // A null object leaves the controller's report params unchanged. Each extra_info value is
        // copied as a string via optString; for example,
        // {"area":"a","element_type":"t","element_info":"i","extra_info":{"k":1}} gives area "a",
        // the wrapper ("t","i") and the map {k:"1"}. It relies on mShareManager being non-null,
        // which showShareMenu ensures before calling.
        if (jsonObject == null) {
            return;
        }
        Map<String, String> extraMap = new HashMap<>();
        JSONObject jsonExtra = jsonObject.optJSONObject("extra_info");
        if (jsonExtra != null) {
            Iterator<String> i = jsonExtra.keys();
            while (i.hasNext()) {
                String key = i.next();
                extraMap.put(key, jsonExtra.optString(key));
            }
        }
        mShareManager.setBossParams(jsonObject.optString("area"), new ElementInfoWrapper(
                jsonObject.optString("element_type"), jsonObject.optString("element_info")), extraMap);
    }

    /**
     * 保存图片到本地
     *
     * @param image  图片的url或data:image数据
     * @param params 获取权限失败时回调失败
     */
    public void doSavePic(final String image, final BridgeParamObject params) {
        // Once permission is granted, the callback re-runs this whole method with the same
        // arguments.
        PermissionEntry.PermissionCallback permissionCallback = new PermissionEntry.PermissionCallback() {
            @Override
            public void onPermissionGrant(Context context, int requestCode) {
                doSavePic(image, params);
            }
        };
        // 无STORAGE_PERMISSION权限，异常提示返回false
        if (!ExceptionLogger.requestPermission(getContext(), PermissionConstants.DOWNLOAD_PIC, permissionCallback)) {
            params.invokeFailed("cannot get download picture permission!");
            return;
        }
        // A data URL is decoded synchronously on the calling thread from the text after its first
        // comma. The file name comes from the bitmap's hashCode.
        if (image != null && image.startsWith("data:image")) {
            Bitmap bitmap = StringUtils2.decodeBase64Bitmap(image.split(",")[1]);
            final String savePath = ImageCachePaths.getJpgPath("" + bitmap.hashCode());
            boolean result = ImageUtil.saveJpeg(bitmap, savePath, 85);
            if (result) {
                // The saved file is passed to the media scanner, and the toast is posted to the
                // main thread only after the scan completes. No toast appears if saving fails.
                MediaScannerConnection.scanFile(AppGlobals.getApplication(), new String[]{savePath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                    @Override
                    public void onScanCompleted(String path, Uri uri) {
                        MainThreadUtils.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ToastHelper.getInstance().showShort("保存成功");
                            }
                        });
                    }
                });
            }
        } else {
            // For a remote URL the target path is derived from the URL itself. The download runs
            // on a pooled background task, and the scan and toast follow only when
            // doDownloadResRequest reports success.
            final String path = ImageCachePaths.getJpgPath(image);
            ThreadPoolHelper.execute(new NamedTask("BridgeModule_savePicture") {
                @Override
                public void run() {
                    if (WebViewCacheFileUtil.doDownloadResRequest(image, path)) {
                        MediaScannerConnection.scanFile(AppGlobals.getApplication(), new String[]{path}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                                MainThreadUtils.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ToastHelper.getInstance().showShort("保存成功");
                                    }
                                });
                            }
                        });
                    }
                }
            }, 2);
        }
    }

    /**
     * 直接分享图片
     */
    public void shareImage(final String imgUrl, final boolean isShowPreview) {
        // An empty URL returns at once without creating the controller or replying.
        if (StringUtils2.isEmpty(imgUrl)) {
            return;
        }

        if (null == mShareManager) {
            mShareManager = ShareMode.createShareManager(getContext());
        }
        // 正在生成分享图或分享面板已展示时不处理
        if (bIsGenerateShareImage || mShareManager.isShowing()) {
            return;
        }

        // Goes on when either AppVersionChecker status check matches or isWXAppInstalled is true;
        // otherwise it shows a toast and stops.
        boolean qqOrTimStatus = (AppVersionChecker.getQqStatus() == 2) ||
                (AppVersionChecker.getTimStatus() == 2);
        boolean bWXInstalled = AppManifest.getInstance().queryService(ILoginProxyService.class).isWXAppInstalled();

        if (!qqOrTimStatus && !bWXInstalled) {
            ToastHelper.getInstance().showDefault("您还没有安装QQ或微信，暂不支持此功能!");
            return;
        }

        //未登陆弹出登陆界面
        if (!CommonParams.isAccountAvailable()) {
            // Opens login with a source code in the bundle and returns; any earlier shareImage
            // call is not queued.
            Bundle bundle = new Bundle();
            bundle.putInt("com.tencent.reading.login_from", 18);
            mLoginSubscriber = LoginActivity.startLoginActivity(getContext(), bundle, LoginFloatDialogActivity.class)
                    .subscribe(new Consumer<AccountValueEvent>() {
                        @Override
                        public void accept(AccountValueEvent accountEvent) {
                            // On the matching event type, shareImage is retried with the same URL
                            // and preview flag. The subscription is disposed after the first event
                            // of any type, so a failed login ends the flow.
                            if (accountEvent.mEventType == 1) {
                                //登陆成功
                                shareImage(imgUrl, isShowPreview);
                            }
                            if (null != mLoginSubscriber) {
                                mLoginSubscriber.dispose();
                            }
                            mLoginSubscriber = null;
                        }
                    });
            return;
        }
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                //保证NewsItem不为空
                if (mShareManager.getNewsItem() == null) {
                    // The placeholder Item carries only article type "5".
                    Item item = new Item();
                    item.setArticletype("5");
                    mShareManager.setParams(null, null, item, null);
                }
                ShareGenerateListener generateCallback = new ShareGenerateListener() {
                    @Override
                    public void finishGenerate() {
                        bIsGenerateShareImage = false;
                    }
                };
                // The flag is raised before the preparer starts so a second call arriving during
                // generation is dropped by the check above.
                bIsGenerateShareImage = true;
                // ShareImagePreparer takes the shared controller and the preview flag and begins
                // preparing the image from imgUrl.
                ShareImagePreparer shareImagePreparer = new ShareImagePreparer(getContext(), mShareManager, false, "", isShowPreview, generateCallback);
                shareImagePreparer.showPreparing(imgUrl);
            }
        });
    }

    /**
     * 微信分享（网页和图片）
     */
    @BridgeMethod(name = "shareToWx")
    public void shareToWx(final BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }

        // Unlike shareImage, only isWXAppInstalled is checked here.
        boolean bWXInstalled = AppManifest.getInstance().queryService(ILoginProxyService.class).isWXAppInstalled();

        if (!bWXInstalled) {
            ToastHelper.getInstance().showDefault("您还没有安装微信，暂不支持此功能!");
            return;
        }

        String shareUrl = params.optString("share_url");
        if (params.checkParamInvalid(shareUrl, "share_url")) {
            return;
        }

        // The Item is always built from share_url, title and desc, and no "item" param is read.
        // This overwrites whatever showShareMenu last set on the shared controller.
        Item item = new Item();
        item.id = "viola_virtural_" + System.currentTimeMillis();
        item.setArticletype("5");
        item.setUrl(shareUrl);
        item.setTitle(params.optString("title"));
        item.setBstract(params.optString("desc"));

        if (mShareManager == null) {
            mShareManager = ShareMode.createShareManager(getContext());
        }

        SimpleNewsDetail detail = new SimpleNewsDetail();
        detail.id = item.getId();
        mShareManager.setParams(null, detail, item, "");
        // image_url is not validated, so an empty value is still preloaded and set as the share
        // image.
        String imageUrl = params.optString("image_url");
        //提前下载，命中缓存
        ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(imageUrl).preload();
        mShareManager.setImageWeiBoQZoneUrls(new String[]{imageUrl});
        mShareManager.setImageWeiXinQQUrls(new String[]{imageUrl});

        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mShareManager != null) {
                    // The share is triggered directly by id on the UI thread without showing the
                    // panel, and no reply is sent to the script.
                    mShareManager.doShareById(3);
                }
            }
        });
    }

    /**
     * actionsheet样式的弹框
     *
     * @param params items : actinsheet中的选项的标题
     *               cancel : 取消按钮中显示的文本
     */
    @BridgeMethod(name = "showActionSheet")
    public void showActionSheet(final BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }

        JSONArray itemsArray = params.optJsonArray("items");
        // A missing or empty items array returns without opening a sheet or replying.
        if (itemsArray == null || itemsArray.length() == 0) {
            return;
        }

        final ArrayList<String> itemList = new ArrayList<>(itemsArray.length());
        // Entries are read with optString, so a non-string entry becomes its string form instead
        // of failing.
        for (int i = 0; i < itemsArray.length(); ++i) {
            itemList.add(itemsArray.optString(i));
        }

        final String cancelText = params.optString("cancel");

        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ActionSheetDialogFragment.showActionSheet(getContext(), itemList, cancelText, new ViolaCallbacks.OnActionClickListener() {
                    @Override
                    public void onActionClicked(int item) {
                        JSONObject result = new JSONObject();
                        try {
                            // The index given by ActionSheetDialogFragment is returned as
                            // {"index": n} without the getSuccInvokeObj wrapper used elsewhere.
                            result.put("index", item);

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        params.invokeSuccess(result);
                    }
                });
            }
        });
    }

    /**
     * 展示小弹条
     */
    @BridgeMethod(name = "showBubble")
    public void showBubble(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }

        // title is not validated. delay is in seconds and is converted to milliseconds for
        // RmpEvent; for example, delay 3 becomes 3000. The event is posted on the EventBus, and no
        // reply is sent.
        String title = params.optString("title");
        int delay = params.optInt("delay");
        EventBus.getInstance().post(new RmpEvent(title, delay * 1000));
    }

    /**
     * 展示弹框
     *
     * @param params title : 弹框标题
     *               text : 弹框内容
     *               needOkBtn : 是否需要确定按钮
     *               needCancelBtn : 是否需要取消按钮
     *               okBtnText : 确定按钮文字
     *               cancelBtnText : 取消按钮文字
     */
    @BridgeMethod(name = "showDialog")
    public void showDialog(final BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }

        final String title = params.optString("title");
        final String text = params.optString("text");
        final boolean needOkBtn = params.optBoolean("needOkBtn");
        final boolean needCancelBtn = params.optBoolean("needCancelBtn");
        // An empty or missing button text falls back to the default label, so only the two flags
        // decide which buttons appear.
        final String okBtnText = TextUtils.isEmpty(params.optString("okBtnText")) ? "确定" : params.optString("okBtnText");

        final String cancelBtnText = TextUtils.isEmpty(params.optString("cancelBtnText")) ? "取消" : params.optString("cancelBtnText");
        // With neither button requested, the call fails and is logged, and no dialog is shown.
        if (!needOkBtn && !needCancelBtn) {
            params.invokeFailed(" both okBtn and cancelBtn not needed");
            ViolaLogUtils.d("BridgeModule", " both okBtn and cancelBtn not needed");
            return;
        }

        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                doShowDialog(getContext(), title, text, needOkBtn, needCancelBtn, okBtnText, cancelBtnText, new ViolaCallbacks.OnBtnClickListener() {
                    @Override
                    public void onBtnClick(boolean isOkBtn) {
                        JSONObject result = new JSONObject();
                        try {
                            // The reply is {"button":1} for confirm and {"button":0} for cancel,
                            // wrapped by getSuccInvokeObj.
                            result.put("button", isOkBtn ? 1 : 0);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        JSONObject successObj = getSuccInvokeObj(result);
                        params.invokeSuccess(successObj);
                    }
                });
            }
        });
    }

    /**
     * 设置nav栏左右显示状态
     *
     * @param params back : 左按钮状态
     *               action : 右按钮状态
     */
    @BridgeMethod(name = "showNavBtn")
    public void showNavBtn(final BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }

        // If absent, back defaults to shown and action defaults to hidden.
        final boolean back = params.optBoolean("back", true);
        final boolean actionShow = params.optBoolean("action", false);
        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (getCallback() != null) {
                    // The click listener replies with an empty object each time the action button
                    // is clicked, and does nothing when there is no host callback.
                    getCallback().showNavBtn(back, actionShow, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            JSONObject result = new JSONObject();
                            params.invokeSuccess(result);
                            EventCollector.getInstance().onViewClicked(v);
                        }
                    });
                }
            }
        });
    }

    /**
     * 展示tip
     *
     * @param params : text/iconMode(默认0) /centerOffsetY(默认0)
     */
    @BridgeMethod(name = "showTips")
    public void showTips(BridgeParamObject params) {
        if (params.checkInvalid()) {
            return;
        }

        final String text = params.optString("text");
        // iconMode and centerOffsetY are read before text is validated, and both are passed
        // straight to showTyped.
        final int iconMode = params.optInt("iconMode");
        final int centerOffsetY = params.optInt("centerOffsetY");
        if (params.checkParamInvalid(text, "text")){
            return;
        }

        MainThreadUtils.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.getInstance().showTyped(text, iconMode, centerOffsetY);
            }
        });
    }

    @Override
    public void release() {
        if (mShareManager != null) {
            mShareManager.unRegister();
        }
    }
}
