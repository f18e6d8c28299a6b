/*
 * Adds a fixed set of time, app, device and network fields to an event's parameters. It then
 * passes the result to PatchReporter, either for asynchronous reporting or for immediate sending.
 * flushEvents asks PatchReporter to upload its cached logs and call back when done.
 */
package com.tencent.sigma.patch;

import android.content.Context;

import java.util.HashMap;

class EventReporter {
  
  /**
   * Fills the caller's map in place and returns it, so these common keys overwrite any caller
   * value under the same key; eventId is not used.
   */
  private static HashMap<String, String> buildCommonParams(Context context, HashMap<String, String> params, String eventId) {
    if (params == null) {
      params = new HashMap<>();
    }
    
    params.put("key_etime", ExceptionFormatter.formatTime("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()));
    // Joins SDK name and app version, giving for example name_android_1.2.
    params.put("key_appver", AppInfoUtils.getSdkName() + "_android_" + AppInfoUtils.getAppVersion(context));
    params.put("key_store", AppInfoUtils.getStore(context));
    
    params.put("key_apptype", "android");
    params.put("key_appversion", AppInfoUtils.getAppVersion(context));
    params.put("key_devid", AppInfoUtils.getDeviceId(context));
    params.put("key_hw", AppInfoUtils.getHardware());
    params.put("key_targetsdk", String.valueOf(AppInfoUtils.getTargetSdk(context)));
    params.put("key_networktype", NetStatusReceiver.getNetworkTypeName());
    params.put("key_patchsdkver", "0.3");
    return params;
  }
  
  static void reportEvent(Context context, String eventId, HashMap<String, String> params) {
    PatchReporter.reportAsync(context, eventId, buildCommonParams(context, params, eventId));
  }
  
  static void flushEvents(Context context, PatchReporter.ReportCallback callback) {
    PatchReporter.uploadCachedLogs(context, callback);
  }
  
  static void reportEventNow(Context context, String eventId, HashMap<String, String> params) {
    PatchReporter.reportNow(context, eventId, buildCommonParams(context, params, eventId));
  }
}
