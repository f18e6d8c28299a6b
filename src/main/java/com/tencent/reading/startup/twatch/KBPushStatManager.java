/*
 * Reports statistics around the app lock and push messages through a lazily created singleton.
 * onHandleAppLock runs the lock check for the Activity carried in the event and maps each lock
 * event code to a stat report. One of those codes also sends a UG data report over WUP.
 * onPushMessage defers a funnel report and a badge reset to a background task run when the UI is
 * idle.
 */
package com.tencent.reading.startup.twatch;

import android.app.Activity;
import android.content.Context;

import com.tencent.common.manifest.AppManifest;
import com.tencent.common.manifest.EventMessage;
import com.tencent.common.wup.IWUPRequestCallBack;
import com.tencent.common.wup.WUPRequestBase;
import com.tencent.common.wup.WUPResponseBase;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.ContextHolder;
import com.tencent.mtt.base.stat.StatManager;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.browser.push.ui.PushStatistics;
import com.tencent.mtt.lock.AppLockEventListener;
import com.tencent.mtt.lock.AppLockManager;
import com.tencent.mtt.log.api.Logger;
import com.tencent.mtt.params.ParamsFacade;
import com.tencent.mtt.params.QimeiCache;
import com.tencent.reading.dispatch.MainThreadHandler;
import com.tencent.reading.omgid.OmgIdManager;
import com.tencent.reading.push.IPushService;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.thinker.bootloader.init.utils.AppUtils2;

import java.util.ArrayList;

public class KBPushStatManager {
   /**
    * Volatile so that the double-checked creation in getInstance publishes a fully built object to
    * other threads.
    */
   private static volatile KBPushStatManager instance;

   public static KBPushStatManager getInstance() {
      if (instance == null) {
         synchronized(KBPushStatManager.class) {
            if (instance == null) {
               instance = new KBPushStatManager();
            }
         }
      }

      return instance;
   }

   KBPushStatManager() {
   }

   public void onHandleAppLock(EventMessage msg) {
      // The check is skipped only outside the main process when special init is needed, so the
      // main process always continues.
      if (!AppUtils2.isMainProcess() && AppUtils2.isNeedSpecialInit(AppGlobals.getApplication())) {
         return;
      }

      // A null message, or an arg that is not an Activity, does nothing.
      if (msg != null && msg.arg instanceof Activity) {
         Activity activity = (Activity)msg.arg;
         AppLockManager.getInstance().checkAndLock(activity, new AppLockEventListener() {
            @Override
            public void onAppLockEvent(int event, String info) {
               // Events 0, 1 and 2 each report their own stat code, and only event 1 also sends
               // reportUgData. Other event codes are ignored.
               switch(event) {
               case 0:
                  StatManager.getInstance().reportEvent("DLYYS02_01");
                  break;
               case 1:
                  StatManager.getInstance().reportEvent("DLYYS02_02");
                  KBPushStatManager.this.reportUgData(ContextHolder.getAppContext());
                  break;
               case 2:
                  StatManager.getInstance().reportEvent("DLYYS02_03");
               }

            }
         });
      }

   }

   public void onPushMessage(EventMessage msg) {
      // The event message is not read. The work is posted to run in the background once the UI is
      // idle, off the caller's thread.
      MainThreadHandler.getInstance().runWhenUiIdleBackground(new Runnable() {
         @Override
         public void run() {
            PushStatistics.reportFunnelWithOmgId(OmgIdManager.getInstance().getOmgId(), "0", 1, "KB_LOGIN", true);
            AppManifest.getInstance().queryService(IPushService.class).cancelBadger();
         }
      });
   }

   public void reportUgData(Context context) {
      ArrayList<String> puids = new ArrayList<>();
      puids.add("1");
      context.getPackageName();
      // The request carries the fixed values 35 and 1, the cached Qimei, the QUA string and a
      // single-item puid list holding "1".
      UGDataReportReq req = new UGDataReportReq(35, QimeiCache.getQimei(), 1, ParamsFacade.getQuaString(), puids);
      // The callbacks only log success or failure, and there is no retry.
      EncodedWupRequest wupRequest = new EncodedWupRequest("UGDataBusProxy", "dataReport", new IWUPRequestCallBack() {
         @Override
         public void onWUPTaskSuccess(WUPRequestBase request, WUPResponseBase response) {
            Logger.logInfo("KBPushStatManager", "response--> Success");
         }

         @Override
         public void onWUPTaskFail(WUPRequestBase request) {
            Logger.logInfo("KBPushStatManager", "response--> Fail");
         }
      });
      // The payload is stored under the key "req" before the request is sent.
      wupRequest.put("req", req);
      WUPTaskProxy.send(wupRequest);
   }
}
