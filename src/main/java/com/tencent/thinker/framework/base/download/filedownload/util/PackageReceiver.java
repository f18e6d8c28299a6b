/*
 * Receives package broadcasts and forwards the changed package to the shared FileDownloadManager,
 * choosing which of its two methods to call from the intent action; any other action is ignored.
 */
package com.tencent.thinker.framework.base.download.filedownload.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.thinker.framework.base.download.filedownload.FileDownloadManager;

public class PackageReceiver extends BroadcastReceiver {
  @Override
  public void onReceive( Context context, Intent intent ) {
    // The data string is the whole package URI, of the form "package:<name>", and it is passed on
    // unchanged rather than as the bare name.
    String packageName = intent.getDataString();

    if( intent.getAction().equals( Intent.ACTION_PACKAGE_ADDED ) )
    FileDownloadManager.getInstance().checkInstalledPackage( packageName );
    else if( intent.getAction().equals( Intent.ACTION_PACKAGE_REMOVED ) )
      FileDownloadManager.getInstance().onPackageAdded( packageName );
  }
}
