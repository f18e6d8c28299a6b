/*
 * Initialises the process-wide HybridCore once, with a host, plugin provider, logger and executor.
 * init is followed by postInit.
 */
package com.tencent.vas.adsdk.webview

import android.app.Application
import com.tencent.hybrid.HybridCore
import com.tencent.hybrid.HybridCoreConfig
import com.tencent.hybrid.proxy.ProxyHost
import com.tencent.vas.adsdk.component.log.AdLog
import java.util.concurrent.atomic.AtomicBoolean

object WebViewHelper {

    private const val TAG = "WebViewHelper"
    /**
     * Set before initialisation runs, so a failed init is never retried by later calls.
     */
    private val initialized = AtomicBoolean(false)

    fun preInit(application: Application, proxyConfig: ProxyHost? = null) {
        try {
            // compareAndSet lets only the first caller, across threads, run the setup; later
            // callers return at once, even while the first is still initialising.
            if (initialized.compareAndSet(false, true)) {
                val hybridConfig = HybridCoreConfig.Builder()
                    .setProxyHost(proxyConfig ?: HybridConfig(application))
                    .setPluginProvider(JsPluginProvider())
                    .setLogger(HybridLogger())
                    .setExecutor(HybridExecutor())
                    .build()
                HybridCore.getInstance().init(application, hybridConfig)
                HybridCore.getInstance().postInit()
            }
        } catch (exception: Exception) {
            // Any exception is logged at verbose level and swallowed, so callers get no signal
            // that setup failed.
            AdLog.verbose(TAG, "preInit exception:$exception")
        }
    }
}
