/*
 * Checks whether a URL can be opened by an installed activity and whether DownloadDialogUtils
 * reports it as finished.
 */
package com.tencent.reading.cmsdk.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.tencent.reading.module.download.e.DownloadDialogUtils

object AppLinkHelper {
    fun canHandleUrl(context: Context?, url: String?): Boolean {
        if (context == null || url == null) return false
        // Returns true when at least one activity resolves an ACTION_VIEW intent for the URL.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        val activities = context.packageManager.queryIntentActivities(intent, 0)
        return activities.isNotEmpty()
    }

    fun isDownloadUrl(url:String?): Boolean{
        // A null URL yields false.
        return url?.let {
            DownloadDialogUtils.isFinishedStatus(it)
        }?:false
    }
}
