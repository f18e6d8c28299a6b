/*
 * Receives patch lifecycle callbacks from PatchManager and turns them into analytics events or
 * listener calls. onEvent and onTimeEvent map numeric codes to event ids and send them with the
 * error code, message, patch signature and storage size; codes not listed send nothing.
 * onPatchReceived calls the listener's onPatchApplied. onError and onFailure first report errors
 * saved in PatchPreferences, then flush cached events and call onPatchReset once the flush
 * completes. reportError is a static path that sends an exception at once.
 */
package com.tencent.sigma.patch;

import android.content.Context;
import android.text.TextUtils;

import java.util.HashMap;

class PatchEventReporter implements PatchManager.EventListener {
  
  /**
   * onPatchApplied runs from onPatchReceived; onPatchReset runs only after the flush triggered by
   * onError or onFailure completes.
   */
  interface PatchStateCallback {
    
    void onPatchApplied();
    
    void onPatchReset();
  }
  
  private Context context;
  /**
   * May be null; both call sites check it before use.
   */
  public PatchStateCallback listener;
  
  PatchEventReporter(Context context, PatchStateCallback listener) {
    this.context = context;
    this.listener = listener;
  }
  
  /**
   * key_error_msg is added only for a non-empty message and key_patch_version only when patchInfo
   * is given, so both can be absent; key_storage_size is always added.
   */
  private HashMap<String, String> buildParams(PatchPackageInfo patchInfo, int errorCode, String errorMsg) {
    HashMap<String, String> params = new HashMap<>();
    params.put("key_error_code", String.valueOf(errorCode));
    if (!TextUtils.isEmpty(errorMsg)) {
      params.put("key_error_msg", errorMsg);
    }
    if (patchInfo != null) {
      params.put("key_patch_version", patchInfo.signature);
    }
    params.put("key_storage_size", String.valueOf(AppInfoUtils.getStorageSize(this.context)));
    return params;
  }

  private void notifyReady() {
    // Saved errors are reported before the flush is requested. onPatchReset fires only from the
    // flush callback, so it depends on PatchReporter calling onComplete.
    reportPendingErrors();
    EventReporter.flushEvents(this.context, new PatchReporter.ReportCallback() {
      @Override
      public void onComplete() {
        if (listener != null) {
          listener.onPatchReset();
        }
      }
    });
  }

  private void reportTimeEvent(PatchPackageInfo patchInfo, int errorCode, long timestamp) {
    // The empty message leaves key_error_msg out. Codes 301, 302 and 303 map to id_dex_merge_time,
    // id_dex_opt_time and id_res_merge_time with the cost under key_patch_time; any other code
    // sends nothing.
    HashMap<String, String> params = buildParams(patchInfo, errorCode, "");
    String eventId;
    params.put("key_patch_time", String.valueOf(timestamp));
    switch (errorCode) {
      case 301:
        eventId = "id_dex_merge_time";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 302:
        eventId = "id_dex_opt_time";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 303:
        eventId = "id_res_merge_time";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
    }
  }

  /**
   * Sent through reportEventNow, not the async path. The trace is capped at 1024 characters, so a
   * 3000-character trace keeps its first 1024. Empty output sends nothing, and any throwable is
   * swallowed so the caller never sees one.
   */
  static void reportError(Throwable tr, Context context) {
    try {
      String detail = ExceptionFormatter.formatException(tr);
      if (TextUtils.isEmpty(detail)) {
        return;
      }
      HashMap<String, String> params = new HashMap<>();
      String msg = detail.length() > 1024 ? detail.substring(0, 1024): detail;
      params.put("key_error_msg", msg);
      final String eventId = "id_patch_service_error";
      EventReporter.reportEventNow(context, eventId, params);
    } catch (Throwable throwable) {
      // do nothing
    }
  }
  
  /**
   * Reads values saved in PatchPreferences, where a positive version marks an unreported error.
   * Each is reset to -1, and the message to empty, before sending, so a later call does not report
   * it again.
   */
  private void reportPendingErrors() {
    int incompatibleVersion = PatchPreferences.getIncompatibleVersion(this.context);
    if (incompatibleVersion > 0) {
      PatchPreferences.setIncompatibleVersion(this.context, -1);
      final HashMap<String, String> params = new HashMap<>();
      String pacthVersion = PatchPreferences.buildPatchVersion(this.context, String.valueOf(incompatibleVersion));
      params.put("key_patch_version", pacthVersion);
      EventReporter.reportEvent(this.context, "id_patch_not_compatible", params);
    }
    
    int errorVersion = PatchPreferences.getUsingErrorVersion(this.context);
    if (errorVersion > 0) {
      // The message is read before it is cleared on the next lines.
      final String errorMsg = PatchPreferences.getUsingErrorMsg(this.context);
      PatchPreferences.setUsingErrorVersion(this.context, -1);
      PatchPreferences.setUsingErrorMsg(this.context, "");
      HashMap<String, String> params = new HashMap<>();
      String pacthVersion = PatchPreferences.buildPatchVersion(this.context, String.valueOf(errorVersion));
      params.put("key_patch_version", pacthVersion);
      params.put("key_error_msg", errorMsg);
      EventReporter.reportEvent(this.context, "id_patch_using_error", params);
      PatchLog.log("HotPatch_EventProcessor", errorMsg);
    }
  }
  
  private void notifyListener(PatchPackageInfo patchInfo) {
    if (this.listener != null) {
      listener.onPatchApplied();
    }
  }
  
  /**
   * Code 202 also clears patch state through AppInfoUtils before the common notify path; other
   * codes only notify.
   */
  private void handleFailure(PatchPackageInfo patchInfo, int errorCode, String errorMsg) {
    if (errorCode == 202) {
      AppInfoUtils.clearPatchState(this.context);
    }
    this.notifyReady();
  }
  
  /**
   * The arguments are unused; this takes the same notify path as handleFailure but never clears
   * state.
   */
  private void refreshState(PatchPackageInfo patchInfo, int errorCode, String errorMsg) {
    this.notifyReady();
  }
  
  private void reportEvent(PatchPackageInfo patchInfo, int errorCode, String errorMsg) {
    // Each listed code sends one event with the common params.
    HashMap<String, String> params = buildParams(patchInfo, errorCode, errorMsg);
    String eventId;
    switch (errorCode) {
      case 2:
        eventId = "id_download_patch_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 4:
        eventId = "id_download_patch_md5_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 6:
        eventId = "id_download_patch_forbid_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 101:
        eventId = "id_uzip_patch_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 102:
        eventId = "id_no_patch_file_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 103:
        eventId = "id_dex_release_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 104:
        eventId = "id_diff_so_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 105:
        eventId = "id_dex_validate_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 106:
        eventId = "id_dex_opt_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 107:
        eventId = "id_dex_merge_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 108:
        eventId = "id_dex_rsa_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 109:
        eventId = "id_res_merge_error";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 202:
        // Unlike the other cases this reads patchInfo directly, so code 202 needs a non-null
        // patchInfo. The signature is also under key_patch_version.
        params.put("patch_success_version", patchInfo.signature);
        eventId = "id_patch_dex_success";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
      
      case 204:
        eventId = "id_download_patch_success";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
        
      case 205:
        // Reports the disabled version stored in PatchPreferences, not anything from patchInfo.
        int version = PatchPreferences.getDisablePatchVersion(this.context);
        String value = PatchPreferences.buildPatchVersion(this.context, String.valueOf(version));
        params.put("disable_patch_success_version", value);
        eventId = "id_disable_patch";
        EventReporter.reportEvent(this.context, eventId, params);
        break;
    }
  }
  
  @Override
  public void onEvent(PatchPackageInfo patchInfo, int errorCode, String errorMsg) {
    this.reportEvent(patchInfo, errorCode, errorMsg);
  }
  
  @Override
  public void onTimeEvent(PatchPackageInfo patchInfo, int errorCode, long costTime) {
    this.reportTimeEvent(patchInfo, errorCode, costTime);
  }
  
  @Override
  public void onPatchReceived(PatchPackageInfo patchInfo) {
    this.notifyListener(patchInfo);
  }
  
  @Override
  public void onError(PatchPackageInfo patchInfo, int errorCode, String errorMsg) {
    this.handleFailure(patchInfo, errorCode, errorMsg);
  }
  
  @Override
  public void onFailure(PatchPackageInfo patchInfo, int errorCode, String errorMsg) {
    this.refreshState(patchInfo, errorCode, errorMsg);
  }
}
