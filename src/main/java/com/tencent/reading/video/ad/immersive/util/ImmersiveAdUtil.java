/*
 * Decides what a tap on an immersive video ad does and reports the result. onAdAreaClickInternal
 * checks ad kinds in a fixed order. Ads recognised by AmsAdJumpUtil go to its click handler, and
 * product type "1000" opens the H5 page. Download-area clicks on product type "12" return true so
 * the caller handles them. Applink ads try to open the app and fall back to H5, and everything
 * else opens H5. jumpToH5 builds a video or detail intent from the item's link URL, and status
 * codes are sent through ImmersiveAdReporter.
 */
package com.tencent.reading.video.ad.immersive.util;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadAdHelper;
import com.tencent.reading.module.rad.report.RadClickReporter;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.utils.DeviceUtils2;

/**
 * 沉浸式视频广告工具类
 */
public class ImmersiveAdUtil {

    /**
     * Reports the install state of the download package to both reporters. An installed package
     * sends status 152 and effect 247, otherwise 153 and 248. Items without a package name send
     * nothing.
     */
    public static void reportPackageState(Item item) {
        if (item != null && item.getDownloadInfo() != null && !TextUtils.isEmpty(item.getDownloadInfo().packageName)) {
            boolean installed = DeviceUtils2.isPackageInstalled(item.getDownloadInfo().packageName);
            ImmersiveAdReporter.reportExposure(item, installed ? 152 : 153);
            RadClickReporter.reportEffect(item, installed ? 247 : 248);
        }
    }

    public static void jumpToH5(Item item, Context context, String channelId) {
        jumpToH5(item, context, channelId, false);
    }

    public static void jumpToH5(Item item, Context context, String channelId, boolean needPlay) {
        if (item == null || context == null) {
            LogUploader.logDebug("ImmersiveAdUtil", "jumpByLinkUrl item or downloadinfo is null:" + (item != null ? item.getAdNewsCommon() : "item is null"));
            return;
        }
        LogUploader.logDebug("ImmersiveAdUtil", "not applink jump h5:" + item.getLinkUrl());
        Uri uri = Uri.parse(item.getLinkUrl());
        AdIntentBuilder adIntentBuilder;
        // The video intent is used only when the caller asks for playback and
        // RadAdHelper.shouldJumpVideo also agrees. Otherwise the detail intent opens the same URI.
        if (needPlay && RadAdHelper.shouldJumpVideo(item)) {
            adIntentBuilder = AdIntentBuilder.createVideoIntent(context, item, uri, channelId);
        } else {
            adIntentBuilder = AdIntentBuilder.createDetailIntent(context, item, uri, channelId);
        }
        adIntentBuilder.launch();
    }

    /**
     * 点击广告：下载类型直接返回 true 交给调用方处理；applink 类型先尝试拉起应用，失败则走h5页面；其他情况走h5页面
     */
    public static boolean onAdAreaClick(Context context, int clickView, Item item, String channelId) {
        return onAdAreaClickInternal(context, clickView, item, channelId, true);
    }

    /**
     * Returns true only for download clicks, and that branch returns before the impression report,
     * so the caller owns both the download and its reporting. Every other path returns false. When
     * exposeView is set, those paths call reportImpression, which only sends for non-null video
     * ads.
     */
    public static boolean onAdAreaClickInternal(Context context, int clickView, Item item, String channelId, boolean exposeView) {
        LogUploader.logDebug("ImmersiveAdUtil", "onAdAreaClick:" + clickView + "title:" + (item != null ? item.getTitle() : "") + "channelId:" + channelId);
        // The checks run in order, so an ad matched here never reaches the product-type checks
        // below.
        if (AmsAdJumpUtil.INSTANCE.isAmsAd(item) && !shouldInterceptClick(item, clickView)) {
            AmsAdJumpUtil.INSTANCE.doAmsClick(item, context, null);
        } else if (isAppAd(item)) {
            ImmersiveAdUtil.jumpToH5(item, context, channelId);
        } else if (item == null || item.getDownloadInfo() == null) {
            LogUploader.logDebug("ImmersiveAdUtil", "item or downloadinfo is null:" + (item != null ? item.getAdNewsCommon() : "item is null"));
        } else if (isDownloadAd(item, clickView)) {
            LogUploader.logDebug("ImmersiveAdUtil", "is download type___product_type:" + item.productType
                    + "______packageName:" + item.getDownloadInfo().packageName + "___applink:" + item.getDownloadInfo().applink);//是下载类型
            return true;
        } else if (!TextUtils.isEmpty(item.getDownloadInfo().applink)) {//applink类型
            LogUploader.logDebug("ImmersiveAdUtil", "applink jump:" + item.getDownloadInfo().applink + "______packageName:" + item.getDownloadInfo().packageName);
            // Status 150 marks the attempt and the success callback sends 151. The failure
            // runnable opens the H5 page instead.
            ImmersiveAdReporter.reportExposure(item, 150);
            RadAdHelper.handleAdClick(context, item, null, 0L, new Consumer() {
                                          @Override
                                          public void accept(Object o) {
                                              newAcceptImpl((Integer) o);
                                          }

                                          public void newAcceptImpl(Integer s) {
                                              LogUploader.logDebug("ImmersiveAdUtil", "applink jump success");
                                              ImmersiveAdReporter.reportExposure(item, 151);
                                          }
                                      }
                    , new Runnable() {
                        @Override
                        public void run() {
                            LogUploader.logDebug("ImmersiveAdUtil", "applink jump fail choose h5:" + item.getLinkUrl());
                            ImmersiveAdUtil.jumpToH5(item, context, channelId);
                        }
                    });
        } else {
            jumpToH5(item, context, channelId);
        }
        if (exposeView) {
            ImmersiveAdReporter.reportImpression(item, channelId);
        }
        return false;
    }

    private static boolean shouldInterceptClick(Item item, int clickView) {
        return false;
    }

    private static boolean isAppAd(Item item) {
        return item != null && TextUtils.equals(item.productType, "1000");
    }

    /**
     * Only click areas 2 and 3 count as a download click. A tap elsewhere on the same type-"12" ad
     * falls through to the applink or H5 branch.
     */
    private static boolean isDownloadAd(Item item, int clickArea) {
        return (clickArea == 2 || clickArea == 3) && item != null && TextUtils.equals(item.productType, "12");
    }
}
