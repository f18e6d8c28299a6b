/*
 * Watches package install, removal and replacement broadcasts, and acts only on packages that were
 * first paired with an ad through addAd. A removal resets that ad's state to normal and keeps the
 * entry. An install reports two events for the ad, marks it installed and drops the entry, so each
 * pairing yields at most one install report. Broadcasts arrive only after register is called with
 * a context, and replacements pass the filter but match neither branch.
 */
package com.tencent.cmsdk.report

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import android.text.TextUtils
import com.tencent.cmsdk.core.DebugLog
import com.tencent.cmsdk.model.AdInfo
import com.tencent.cmsdk.ad.game.GameAdUtils
import com.tencent.cmsdk.widget.download.AdState
import java.util.concurrent.ConcurrentHashMap

object PackageInstallReceiver : BroadcastReceiver() {

    /**
     * Maps a package name to the ad awaiting install; entries leave only after an install
     * broadcast or through unregister.
     */
    private val registeredAds = ConcurrentHashMap<String, AdInfo>()

    private fun buildIntentFilter(): IntentFilter {
        val intentFilter = IntentFilter()
        intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REMOVED)
        intentFilter.addAction(Intent.ACTION_PACKAGE_REPLACED)
        // These broadcasts carry the package as a package: URI, so without this scheme the filter
        // would match none of them.
        intentFilter.addDataScheme("package")
        return intentFilter
    }

    override fun onReceive(context: Context, intent: Intent) {
        val data: Uri? = intent.data
        // A missing URI gives an empty name, which never matches because addAd rejects empty
        // names.
        val packageName: String = data?.schemeSpecificPart ?: ""
        DebugLog.d(
            TAG,
            "install app packageName = $packageName"
        )

        if (registeredAds[packageName] == null) {
            return
        }
        if (TextUtils.equals(intent.action, Intent.ACTION_PACKAGE_REMOVED)) {
            GameAdUtils.updateState(
                registeredAds[packageName]?.appId,
                AdState.STATE_NORMAL
            )
            return
        }

        if (TextUtils.equals(intent.action, Intent.ACTION_PACKAGE_ADDED)) {
            ReportUtils.instance.report(
                registeredAds[packageName],
                31,
                0,
                "",
                "",
                "1",
                false
            )
            GameAdUtils.updateState(
                registeredAds[packageName]?.appId,
                AdState.STATE_INSTALLED
            )
            DebugLog.i("安装完成上报：鹰眼，$packageName")
            ReportUtils.instance.report(registeredAds[packageName], "202")
            // Dropping the entry after reporting stops a repeated added broadcast from reporting
            // twice.
            unregister(packageName)
        }
    }

    fun register(context: Context) {
        try {
            context.registerReceiver(this, buildIntentFilter())
        } catch (t: Throwable) {
            // Any throwable is logged and swallowed, so the caller gets no signal that
            // registration failed.
            DebugLog.e(t)
        }
    }

    fun unregister(packageName: String) {
        registeredAds.remove(packageName)
    }

    fun addAd(packageName: String, adInfo: AdInfo?) {
        if (TextUtils.isEmpty(packageName) || adInfo == null) {
            return
        }
        DebugLog.d(TAG, "register")
        registeredAds.put(packageName, adInfo)
    }

    private const val TAG = "PackageInstallReceiver"
}
