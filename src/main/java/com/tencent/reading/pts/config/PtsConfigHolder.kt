/*
 * Decides once whether PTS is enabled and, if so, sets up native libraries, view types, logging
 * and background template loading.
 */
package com.tencent.reading.pts.config

import android.content.Context
import com.tencent.pts.b.d
import com.tencent.reading.lua.LuaController
import com.tencent.reading.pts.card.PtsFeedsMapResolver
import com.tencent.reading.pts.loader.PtsResourceManager
import com.tencent.reading.system.SafelyLibraryLoader
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.reading.utils.DeviceUtils2
import com.tencent.thinker.framework.apis.debug.DebugHelperService

object PtsConfigHolder {

    private var enabledCache: Boolean? = null

    private fun loadTemplateInBackground() {
        ThreadPoolHelper.newThread(PtsTemplateLoader, "load_pts_template").start()
    }

    private fun registerViews(context: Context) {
        PtsViewRegistrar().registerViewTypes(context)
    }

    fun init(context: Context) {
        // When disabled, nothing is loaded or registered.
        if (isPtsEnabled()) {
            SafelyLibraryLoader.loadLibrary(context, "c++_shared")
            SafelyLibraryLoader.loadLibrary(context, "ptslite")
            registerViews(context)
            d.ʻ(PtsLogger())
            // Started last, after the libraries, views and logger are in place.
            loadTemplateInBackground()
        }
    }

    @Synchronized
    fun isPtsEnabled(): Boolean {
        // The result is cached for the process lifetime, so later changes to the config or debug
        // switch are not picked up; the debug switch is read only on debuggable builds.
        if (enabledCache == null) {
            val config = LuaController.getInstance().config
            val configEnable = config != null && config.enablePts() == 1
            val debugEnable = DeviceUtils2.isDebuggable() && DebugHelperService.PROXY.get().enablePts()
            enabledCache = configEnable || debugEnable
        }

        return enabledCache ?: false
    }

    private object PtsTemplateLoader : Runnable {
        override fun run() {
            // Referencing the object and calling getInstance forces both to initialize on this
            // background thread instead of the caller's.
            PtsFeedsMapResolver
            PtsResourceManager.getInstance()
        }
    }

}
