/*
 * Listens for package added, removed and replaced broadcasts and pulls the package name out of
 * each intent's data URI. The receiver is a single shared instance, which register attaches to the
 * application context. On an install it forwards the package name to StatReportManager for an
 * install report. That report is skipped only when the current process name contains the download
 * service name.
 */
package com.tencent.tmassistant.st;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.tencent.devicecore.AppContextHolder;
import com.tencent.tmassistantbase.util.TMLog;

import java.util.Iterator;

public class PackageInstallReceiverDownload extends BroadcastReceiver
{
  private static PackageInstallReceiverDownload sInstance;
  protected final String tag = "PackageInstallReceiver";
  protected boolean registered;

  public static synchronized PackageInstallReceiverDownload getInstance()
  {
    if (sInstance == null)
      sInstance = new PackageInstallReceiverDownload();
    return sInstance;
  }

  /**
   * Matches Process.myPid() against the app context's running processes to get this process's
   * name. It returns null when the context holder has no context or when no listed process has
   * this pid.
   */
  private String getCurrentProcessName() {
    int myPid = Process.myPid();
    Context appContext = AppContextHolder.getInstance().getContext();
    if (appContext != null) {
      ActivityManager activityManager = (ActivityManager)appContext.getSystemService(Context.ACTIVITY_SERVICE);
      Iterator<ActivityManager.RunningAppProcessInfo> iterator = activityManager.getRunningAppProcesses().iterator();
      while (iterator.hasNext()) {
        ActivityManager.RunningAppProcessInfo processInfo = iterator.next();
        if (processInfo.pid == myPid)
          return processInfo.processName;
      }
    }

    return null;
  }
  /**
   * Registers through the application context so the registration is not tied to the caller's own
   * context. The "package" data scheme is required because these broadcasts carry a package: URI,
   * and a filter without that scheme would not match them.
   */
  public void register(Context context) {
    Context appContext = context.getApplicationContext();
    if (context != null) {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addDataScheme("package");
      intentFilter.addAction("android.intent.action.PACKAGE_ADDED");
      intentFilter.addAction("android.intent.action.PACKAGE_REMOVED");
      intentFilter.addAction("android.intent.action.PACKAGE_REPLACED");
      appContext.registerReceiver(this, intentFilter);
      this.registered = true;
    }
  }

  @Override
  public void onReceive(Context context, Intent intent) {
    TMLog.d("PackageInstallReceiver", "halleytest intent Action" + intent.getAction());
    String dataString = intent.getDataString();
    if (TextUtils.isEmpty(dataString)) {
      TMLog.e("PackageInstallReceiver", "intentPkgNameString == null ");
      return;
    }
    // data string has the form "package:<name>"
    String[] parts = dataString.split(":");
    if (parts.length == 2) {
      String packageName = parts[1];
      Message message = Message.obtain();
      message.obj = packageName;
      if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
        TMLog.d("PackageInstallReceiver", "ACTION_PACKAGE_REMOVED >> " + dataString);
        message.what = 2;
      } else if (intent.getAction().equals("android.intent.action.PACKAGE_REPLACED")) {
        TMLog.d("PackageInstallReceiver", "ACTION_PACKAGE_REPLACED >> " + dataString);
        message.what = 3;
      } else if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
        TMLog.d("PackageInstallReceiver", "ACTION_PACKAGE_ADDED >> " + dataString);
        message.what = 1;
        // A null process name does not block the report; only a name containing
        // TMAssistantDownloadSDKService returns early.
        String processName = getCurrentProcessName();
        if ((processName != null) && (processName.contains("TMAssistantDownloadSDKService")))
          return;
        // Any Throwable from reporting is printed and swallowed, so a reporting failure cannot
        // escape onReceive.
        try {
          StatReportManager.getInstance().reportInstallTest(packageName);
        } catch (Throwable throwable) {
          throwable.printStackTrace();
        }
      }
    }
    else
      TMLog.e("PackageInstallReceiver", "packageName == null " + intent.getDataString());
  }
}
