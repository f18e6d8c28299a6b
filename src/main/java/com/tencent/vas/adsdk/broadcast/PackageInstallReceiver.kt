/*
 * Reports installs of apps that are waiting on an ad. register stores a package name with its ad
 * data in a shared concurrent map and registers this single receiver. onReceive looks up each
 * newly added package in that map and sends two reports for it. unregister removes the entry and
 * unregisters the receiver once the map becomes empty. Exceptions from registering and
 * unregistering are caught and ignored.
 */
package com.tencent.vas.adsdk.broadcast

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.tencent.vas.adsdk.component.log.AdLog
import com.tencent.vas.adsdk.data.SdkInfoData
import com.tencent.vas.adsdk.utils.ReportUtils
import java.util.concurrent.ConcurrentHashMap

object PackageInstallReceiver : BroadcastReceiver() {

    private var TAG = "PackageInstallReceiver"
    private val pendingInstalls = ConcurrentHashMap<String, SdkInfoData?>()

    override fun onReceive(context: Context, intent: Intent) {
        if (intent.action == Intent.ACTION_PACKAGE_ADDED) {
            // The package name is the scheme-specific part of the package: data URI, or an empty
            // string when the intent carries no data.
            val packageName = intent.data?.schemeSpecificPart ?: ""
            AdLog.info(TAG, "install app packageName = $packageName")
            if (pendingInstalls.get(packageName) != null) {
                // The ad data is read from the map again for each report, and fixed codes are
                // passed through unchanged.
                ReportUtils.reportAd(pendingInstalls.get(packageName), 31, 0, "", "", "1", false)
                ReportUtils.reportEffectUrl(pendingInstalls.get(packageName), "202")
            }
        }
    }

    /**
     * Removal and replacement broadcasts match this filter, but onReceive only acts on added
     * packages.
     */
    fun createIntentFilter(): IntentFilter {
        val filter = IntentFilter()
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        filter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        filter.addDataScheme("package")
        return filter
    }

    fun unregister(context: Context, packageName: String) {
        try {
            if (pendingInstalls?.remove(packageName) != null && pendingInstalls.isEmpty()) {
                AdLog.info(TAG, "unregister")
                context.unregisterReceiver(this)
            }
            pendingInstalls.remove(packageName)
        } catch (e: Exception) {

        }
    }

    fun register(context: Context, packageName: String, data: SdkInfoData?) {
        try {
            if (pendingInstalls?.get(packageName) == null) {
                AdLog.info(TAG, "register")
                pendingInstalls.put(packageName, data)
                context.registerReceiver(this, createIntentFilter())
            }
        } catch (e: Exception) {

        }
    }
}
