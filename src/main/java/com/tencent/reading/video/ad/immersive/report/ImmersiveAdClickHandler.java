/*
 * Routes a click on an immersive ad to one destination: the AMS click handler, an app deep link
 * with the link URL as fallback, or a detail or video page built from the link URL.
 * handleAdAreaClick chooses the route from the item's product type, its download info and the
 * clicked area, and logs and reports the steps through ImmersiveAdReporter. reportInstallState
 * separately reports whether the ad's app package is installed.
 */
package com.tencent.reading.video.ad.immersive.report;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import androidx.core.util.Consumer;

import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.report.ClickReporter;
import com.tencent.reading.module.rad.ui.AdIntentBuilder;
import com.tencent.reading.utils.MobileUtil;

public class ImmersiveAdClickHandler {
   public static boolean onAdAreaClick(Context context, int clickArea, Item item, String channelId) {
      return handleAdAreaClick(context, clickArea, item, channelId, true);
   }

   /**
    * Branch order matters: an AMS ad wins unless it is product type "12" clicked in area 2, then
    * product type "1000" goes straight to the link URL, and only after that is download info
    * checked. Example: a non-AMS item of product type "12" with download info, clicked in area 3,
    * returns true before reportClick is looked at; every other path returns false.
    */
   public static boolean handleAdAreaClick(final Context context, final int clickArea, final Item item, final String channelId, boolean reportClick) {
      UploadLogManager.debug("ImmersiveAdUtil", "onAdAreaClick:" + clickArea + "title:" + (item != null ? item.getTitle() : "") + "channelId:" + channelId);
      if(AmsAdJumpUtil.INSTANCE.isAmsAd(item) && !isAppAdType(item, clickArea)) {
         AmsAdJumpUtil.INSTANCE.doAmsClick(item, context, null);
      } else if(isProductType1000(item)) {
         jumpToLinkUrl(item, context, channelId);
      } else if(item != null && item.getDownloadInfo() != null) {
         // Areas 2 and 3 on product type "12" are left to the caller, and this early return also
         // skips the click report at the end.
         if(isDownloadAdType(item, clickArea)) {
            UploadLogManager.debug("ImmersiveAdUtil", "is download type___product_type:" + item.productType + "______packageName:" + item.getDownloadInfo().packageName + "___applink:" + item.getDownloadInfo().applink);
            return true;
         }

         if(!TextUtils.isEmpty(item.getDownloadInfo().applink)) {
            UploadLogManager.debug("ImmersiveAdUtil", "applink jump:" + item.getDownloadInfo().applink + "______packageName:" + item.getDownloadInfo().packageName);
            // Action 150 is reported before the deep link attempt and 151 after a success; on
            // failure the link URL is opened instead.
            ImmersiveAdReporter.reportAdDetailClick(item, 150);
            RadUtils.handleAdClick(context, item, null, 0L, new Consumer<Integer>() {
               public void accept(Integer result) {
                  UploadLogManager.debug("ImmersiveAdUtil", "applink jump success");
                  ImmersiveAdReporter.reportAdDetailClick(item, 151);
               }
            }, new Runnable() {
               public void run() {
                   UploadLogManager.debug("ImmersiveAdUtil", "applink jump fail choose h5:" + item.getLinkUrl());
                   ImmersiveAdClickHandler.jumpToLinkUrl(item, context, channelId);
               }
            });
         } else {
            jumpToLinkUrl(item, context, channelId);
         }
      } else {
         UploadLogManager.debug("ImmersiveAdUtil", "item or downloadinfo is null:" + (item != null ? item.getAdNewsCommon() : "item is null"));
      }

      // Runs on every path except the early download return, including a null item; reportAdClick
      // ignores a null or non-ad item.
      if(reportClick) {
         ImmersiveAdReporter.reportAdClick(item, channelId);
      }
      return false;
   }

   private static boolean isDownloadAdType(Item item, int clickArea) {
      return (2 == clickArea || 3 == clickArea) && item != null && TextUtils.equals(item.productType, "12");
   }

   /**
    * Narrower than isDownloadAdType: only area 2 counts, so an AMS ad of product type "12" clicked
    * in area 3 still takes the AMS click.
    */
   private static boolean isAppAdType(Item item, int clickArea) {
      return clickArea == 2 && item != null && TextUtils.equals(item.productType, "12");
   }

   private static boolean isProductType1000(Item item) {
      return item != null && TextUtils.equals(item.productType, "1000");
   }

   public static void jumpToLinkUrl(Item item, Context context, String channelId) {
      jumpToLinkUrlWithMode(item, context, channelId, false);
   }

   /**
    * The video intent is used only when isVideoJump is set and RadUtils also finds the item
    * video-jumpable; jumpToLinkUrl always passes false, so it always opens the detail intent with
    * the parsed link URL.
    */
   public static void jumpToLinkUrlWithMode(Item item, Context context, String channelId, boolean isVideoJump) {
      if(item == null || context == null) {
         UploadLogManager.debug("ImmersiveAdUtil", "jumpByLinkUrl item or downloadinfo is null:" + (item != null ? item.getAdNewsCommon() : "item is null"));
         return;
      }

      UploadLogManager.debug("ImmersiveAdUtil", "not applink jump h5:" + item.getLinkUrl());
      Uri uri = Uri.parse(item.getLinkUrl());
      if(isVideoJump && RadUtils.isVideoJumpable(item)) {
         AdIntentBuilder.createVideoIntent(context, item, uri, channelId).launch();
      } else {
         AdIntentBuilder.createDetailIntent(context, item, uri, channelId).launch();
      }
   }

   /**
    * Without download info or a package name nothing is reported; otherwise codes 152 and 247
    * (installed) or 153 and 248 (not installed) go to the detail-click report and the item-action
    * reporter.
    */
   public static void reportInstallState(Item item) {
      if(item != null && item.getDownloadInfo() != null && !TextUtils.isEmpty(item.getDownloadInfo().packageName)) {
         boolean isInstalled = MobileUtil.isPackageInstalled(item.getDownloadInfo().packageName);
         ImmersiveAdReporter.reportAdDetailClick(item, isInstalled?152:153);
         ClickReporter.reportItemAction(item, isInstalled?247:248);
      }
   }
}
