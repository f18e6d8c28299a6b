/*
 * Receives package-install and package-removal broadcasts and forwards the intent's data string,
 * unparsed, to the FileDownloadManager singleton.
 */
package com.tencent.reading.download.filedownload.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.reading.download.filedownload.FileDownloadManager;

public class PackageReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // For these package broadcasts the data string is the package URI, of the form
        // "package:<name>". The manager receives it as is.
        String dataString = intent.getDataString();
        if (intent.getAction().equals("android.intent.action.PACKAGE_ADDED")) {
            FileDownloadManager.getInstance().onPackageAdded(dataString);
        } else if (intent.getAction().equals("android.intent.action.PACKAGE_REMOVED")) {
            FileDownloadManager.getInstance().onPackageRemoved(dataString);
        }
    }
}
