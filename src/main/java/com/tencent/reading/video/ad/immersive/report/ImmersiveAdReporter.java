/*
 * Builds and sends report events for immersive ads: shows, clicks, video start and end, detail
 * actions and status codes. Every public reporter ends in sendAdEventDetailed, which fills a
 * GeneralEvent with the item, the item's own channel id, action, target type, scene and slot extra
 * data, then hands it to ReportManager. Shows are de-duplicated, by a static id list in the
 * discovery channel and by AdEventReporter.markExposure elsewhere. The static lists are shared by
 * every caller and are emptied only by clearReportedIds.
 */
package com.tencent.reading.video.ad.immersive.report;

import android.text.TextUtils;

import com.tencent.reading.commerce.adinfo.AmsAdJumpUtil;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.rad.RadUtils;
import com.tencent.reading.module.rad.report.events.AdEventReporter;
import com.tencent.reading.module.rad.report.events.GeneralEvent;
import com.tencent.reading.module.rad.report.events.ReportManager;
import com.tencent.reading.module.rad.report.events.VideoEventReporter;

import java.util.ArrayList;
import java.util.HashMap;

public class ImmersiveAdReporter {
   /**
    * Keyed by channel id; clearReportedIds empties a channel's list but keeps its key.
    */
   private static HashMap<String, ArrayList<String>> channelClickIds = new HashMap();
   private static HashMap<String, ArrayList<String>> channelExposeIds = new HashMap();
   private static ArrayList<String> newsDiscoveryIds = new ArrayList();
   private static ArrayList<String> newsDiscoveryExposeIds = new ArrayList();

   /**
    * Uses scene 4, as do all the reporters here that take no sceneId.
    */
   public static void reportNewsAdShow(Item item, String channelId, int reportType, int extraInfo) {
      reportAdShowDetail(item, channelId, 4, reportType, extraInfo);
   }

   public static void reportAdShowDetail(Item item, String channelId, int sceneId, int reportType, int extraInfo) {
      if(item == null) {
         return;
      }

      if(!RadUtils.isAdItem(item)) {
         return;
      }

      // The first show in the discovery feed is always reported; otherwise already exposed items are skipped.
      boolean needReport = true;
      // Discovery ids are remembered until clearReportedIds runs with type "kb_news_discovery", so
      // a repeat show falls through to markExposure.
      if(TextUtils.equals("kb_news_discovery", channelId) && !newsDiscoveryIds.contains(item.getId())) {
         newsDiscoveryIds.add(item.getId());
      } else if(AdEventReporter.markExposure(item, reportType, sceneId)) {
         needReport = false;
      }

      if(needReport) {
         // Show event: action 100, target 3, status 10; reportType travels as the detail report
         // type, and with no time span the begin time is now.
         sendAdEventDetailed(item, 100, 3, 10, 0, sceneId, reportType, extraInfo, (VideoEventReporter.TimeSpan)null);
      }
   }

   public static void reportAdClick(Item item, String channelId) {
      reportAdClickEvent(item, channelId, 4);
   }

   public static void reportAdClickEvent(Item item, String channelId, int sceneId) {
      if(item == null) {
         return;
      }

      if(!RadUtils.isAdItem(item)) {
         return;
      }

      // Click event: action 200, target 3, status 20; unlike shows, clicks are not de-duplicated.
      sendAdEvent(item, 200, 3, 20, 0, sceneId, (VideoEventReporter.TimeSpan)null);
   }

   public static void reportVideoStart(Item item, long startTime, long duration) {
      // Both video events carry a span from startTime to the current time with the given duration
      // and operation status 2; start is action 200 with status 30, end is action 300 with status
      // 40.
      sendAdEvent(item, 200, 3, 30, 2, 4, new VideoEventReporter.TimeSpan(startTime, System.currentTimeMillis(), duration));
   }

   public static void reportVideoEnd(Item item, long startTime, long duration) {
      sendAdEvent(item, 300, 3, 40, 2, 4, new VideoEventReporter.TimeSpan(startTime, System.currentTimeMillis(), duration));
   }

   public static void reportAdDetailClick(Item item, int actionType) {
      sendAdEvent(item, 200, 8, actionType, 0, 4, (VideoEventReporter.TimeSpan)null);
   }

   public static void reportAdStatus(Item item, int statusCode, int eventType) {
      // eventType is passed straight through as the action, with target 2 and statusCode as the
      // item status.
      sendAdEvent(item, eventType, 2, statusCode, 0, 4, (VideoEventReporter.TimeSpan)null);
   }

   public static void clearReportedIds(String channelId, String type) {
      // The discovery type clears both discovery lists whatever channelId is; otherwise an empty
      // channelId does nothing.
      if(TextUtils.equals("kb_news_discovery", type)) {
         newsDiscoveryIds.clear();
         newsDiscoveryExposeIds.clear();
         return;
      }

      if(TextUtils.isEmpty(channelId)) {
         return;
      }

      ArrayList<String> clickIds = channelClickIds.get(channelId);
      if(clickIds != null) {
         clickIds.clear();
      }

      ArrayList<String> exposeIds = channelExposeIds.get(channelId);
      if(exposeIds != null) {
         exposeIds.clear();
      }
   }

   public static void sendAdEvent(Item item, int eventType, int targetType, int actionCode, int reportType, int sceneId, VideoEventReporter.TimeSpan timeSpan) {
      // Short form that sends 0 for both the detail report type and the extra info.
      sendAdEventDetailed(item, eventType, targetType, actionCode, reportType, sceneId, 0, 0, timeSpan);
   }

   public static void sendAdEventDetailed(Item item, int eventType, int targetType, int actionCode, int reportType, int sceneId, int reportTypeDetail, int extraInfo, VideoEventReporter.TimeSpan timeSpan) {
      // The channel comes from the item, not from any caller's channelId, and stays "" for a null
      // item.
      String channelId = "";
      if(item != null) {
         channelId = item.chlid;
      }

      String extraParams = AmsAdJumpUtil.INSTANCE.buildSlotReportExtra(item, "", extraInfo);
      GeneralEvent.Builder builder = new GeneralEvent.Builder()
         .setItem(item)
         .setChannelId(channelId)
         .setItemStatus(actionCode)
         .setAction(eventType)
         .setTargetType(targetType)
         .setSceneId(sceneId)
         .setNewsDetail(0)
         .setReportType(reportTypeDetail)
         .appendExtraData(extraParams)
         .setAdFlag(1);

      // With a span, begin, end and duration come from it and reportType becomes the operation
      // status; without one only the begin time is set and reportType is not used.
      if(timeSpan != null) {
         builder.setBeginTime(timeSpan.startTime)
            .setEndTime(timeSpan.endTime)
            .setTimeLong(timeSpan.duration)
            .setOperationStatus(reportType);
      } else {
         builder.setBeginTimeNow();
      }

      ReportManager.getInstance().reportEvent(builder.build2());
   }
}
