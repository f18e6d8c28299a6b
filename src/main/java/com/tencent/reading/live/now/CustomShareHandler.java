/*
 * Receives share requests from the live SDK's share menu and sends them down the app's own share
 * paths. QQ goes through an activity intent, Qzone goes through IShareService, and WeChat chat and
 * Moments go through the WeChat entry activity once an image fetch has been tried. Every path
 * first calls prepareShare, which sends a share-click report and appends an encoded omgid
 * parameter to the target URL. The SDK data is wrapped in the app's ShareData under the
 * "share_data" extra. Sina requests do nothing.
 */
package com.tencent.reading.live.now;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.common.manifest.AppManifest;
import com.tencent.intervideo.nowproxy.BaseCustomziedShare;
import com.tencent.intervideo.nowproxy.CustomizedShare;
import com.tencent.reading.kbcontext.share.facade.IShareService;
import com.tencent.reading.boss.good.params.element.ElementInfoFactory;
import com.tencent.reading.boss.good.params.element.ElementParamFactory;
import com.tencent.reading.boss.good.params.wrapper.TextParam;
import com.tencent.reading.boss.good.report2.ElementActionReport;
import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.system.KBIntentAgent;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.framework.base.share.WxEntryFinder;
import com.tencent.thinker.imagelib.ImageManager;
import com.tencent.thinker.imagelib.ImageRequest;
import com.tencent.thinker.imagelib.Priority;

import io.reactivex.android.schedulers.AndroidSchedulers;

import java.io.File;
import java.net.URLEncoder;
import java.util.concurrent.TimeUnit;

/**
 * 自定义分享
 *
 */

final class CustomShareHandler extends CustomizedShare {

    CustomShareHandler() {
    }

    @Override
    public void onShareToQQ(BaseCustomziedShare.ShareData data) {
        // QQ and Qzone proceed only when prepareShare accepts the data, but the click report has
        // already been sent either way.
        if (prepareShare(data, ElementParamFactory.create101203())) {
            Intent intent = new Intent();
            // The activity is started from the application context rather than an activity, and
            // Android requires FLAG_ACTIVITY_NEW_TASK in that case.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            KBIntentAgent.setComponentClass(intent, "MobleQQActivity");
            Bundle bundle = new Bundle();
            com.tencent.thinker.framework.base.share.ShareData share = new com.tencent.thinker.framework.base.share.ShareData();
            // The SDK's data object is carried unchanged inside the app's ShareData wrapper, so
            // the receiving side reads it from mQAShareData.
            share.mQAShareData = data;
            bundle.putSerializable("share_data", share);
            intent.putExtras(bundle);
            AppGlobals.getApplication().startActivity(intent);
        }
    }

    @Override
    public void onShareToQzone(BaseCustomziedShare.ShareData data) {
        if (prepareShare(data, ElementParamFactory.create101204())) {
            com.tencent.thinker.framework.base.share.ShareData share = new com.tencent.thinker.framework.base.share.ShareData();
            share.mQAShareData = data;
            // Qzone hands the wrapped data straight to the share service, with null for the two
            // other arguments, instead of starting an activity here.
            AppManifest.getInstance().queryService(IShareService.class).startQzoneFrontShare(
                    AppGlobals.getApplication(), null, share, null);
        }
    }

    @Override
    public void onShareToWx(BaseCustomziedShare.ShareData data) {
        // Chat and Moments differ only in the shareType passed on (0 here, 1 for Moments) and in
        // the report parameter.
        shareWithImage(data, 0, ElementParamFactory.create101201());
    }

    @Override
    public void onShareToPYQ(BaseCustomziedShare.ShareData data) {
        shareWithImage(data, 1, ElementParamFactory.create101202());
    }

    @Override
    public void onShareToSina(BaseCustomziedShare.ShareData data) {
    }

    /**
     * 分享之前的配置，如，上报，接口等操作
     *
     * @param data 分享数据
     * @return true可分享，false-不可分享
     */
    private boolean prepareShare(BaseCustomziedShare.ShareData data, TextParam param) {
        // Sharing is refused when data is null or has no target URL; the report below is still
        // sent in that case.
        boolean share = data != null && !TextUtils.isEmpty(data.targetUrl);
        if (share) {
            // Example: an omgid of "abc" appends "&k=omgid%3Dabc", because URLEncoder turns the
            // "=" into %3D while "&k=" is added unencoded.
            data.targetUrl = data.targetUrl + "&k=" + URLEncoder.encode(
                    "omgid=" + OmgIdManager.getInstance().getOmgId());//附加omgid
        }
        // The click report goes out on every call, before the result is known, so refused shares
        // are also counted.
        ElementActionReport.create().setArea("article").setActionInfo(param)
                           .setElementInfo(ElementInfoFactory.buttonInfo("share", "")).sendDefault();

        return share;
    }

    /**
     * 分享到微信，朋友圈
     *
     * @param data      分享数据
     * @param shareType 0-微信，1-朋友圈
     */
    private void shareWithImage(final BaseCustomziedShare.ShareData data, final int shareType, TextParam param) {
        // An empty image URL shares at once without loading an image. The image load is given two
        // seconds, and the callbacks run on the main thread.
        if (prepareShare(data, param) && TextUtils.isEmpty(data.imageUrl)) {
            // The image branch below runs only when prepareShare accepted the data and an image
            // URL is present; when data is null or the URL is empty, neither branch shares.
            shareToActivity(data, shareType);
        } else if (data != null && !TextUtils.isEmpty(data.targetUrl)) {
            ((ImageRequest) ImageManager.getInstance().createRequest(AppGlobals.getApplication())
                        .setPriority(Priority.HIGH).setUrl(data.imageUrl)).asFileObservable()
                        .timeout(2, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new BaseObserver<File>() {
                            @Override
                            public void onNext(File file) {
                                super.onNext(file);
                                // The downloaded file is not passed on; a successful fetch only
                                // decides when the share activity starts.
                                shareToActivity(data, shareType);
                            }

                            @Override
                            public void onError(Throwable e) {
                                super.onError(e);
                                // Errors, including the two-second timeout, still start the share,
                                // so a slow or broken image never blocks sharing.
                                shareToActivity(data, shareType);
                            }
                        });
        }
    }

    /**
     * intent ->WXEntry，跳转微信
     *
     * @param data      分享数据
     * @param shareType 0-微信，1-朋友圈
     */
    private void shareToActivity(BaseCustomziedShare.ShareData data, int shareType) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The target activity class comes from WxEntryFinder rather than being fixed here.
        intent.setClass(AppGlobals.getApplication(), WxEntryFinder.getWxEntryClass());
        com.tencent.thinker.framework.base.share.ShareData shareData = new com.tencent.thinker.framework.base.share.ShareData();
        shareData.mQAShareData = data;
        // shareType travels with the wrapper so the WeChat entry activity can tell a chat share
        // (0) from a Moments share (1).
        shareData.shareType = shareType;
        intent.putExtra("share_data", shareData);
        intent.putExtra("tencent_news_do_something_with_weixin", 1987);
        AppGlobals.getApplication().startActivity(intent);
    }
}
