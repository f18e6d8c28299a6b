/*
 * Starts the template engine only when the feature flag allows it. It registers actions and the
 * drawable resolver, installs the silent logger, enables the virtual-view config, and then warms
 * style and resource data on a background thread. The flag is computed lazily from remote config,
 * or from a debug override in debuggable builds, and is cached for the life of the process.
 */
package com.tencent.reading.pts.setup

import android.content.Context
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.VirtualViewConfig
import com.tencent.biz.pubaccount.readinjoy.view.proteus.virtualview.utils.VirtualViewLog
import com.tencent.reading.lua.LuaController
import com.tencent.reading.pts.card.feed.PtsStyleMapper
import com.tencent.reading.pts.loader.PtsResourceManager
import com.tencent.reading.thread.TaskExecutor
import com.tencent.reading.utils.MobileUtil
import com.tencent.thinker.framework.apis.debug.DebugHelperService

object PtsTemplateLoader {

    /**
     * Null until isPtsEnabled first runs; after that it holds the cached answer, so later config
     * changes are not seen.
     */
    private var ptsEnabled: Boolean? = null

    fun initialize(context: Context) {
        // When the flag is off, nothing is registered and no thread is started.
        if (!isPtsEnabled) return
        registerTemplates(context)
        VirtualViewLog.setLogger(PtsLogger())
        VirtualViewConfig.setEnabled(true)
        // Loading runs last, after registration and enabling, on a thread named load_pts_template.
        loadTemplatesAsync()
    }

    private fun registerTemplates(context: Context) {
        PtsActionRegistrar().registerActions(context)
        PtsDrawableRegistrar().registerResolver(context)
    }

    private fun loadTemplatesAsync() {
        TaskExecutor.newThread(PtsLoadTask.instance, "load_pts_template").start()
    }

    val isPtsEnabled: Boolean
        /**
         * Synchronized so that concurrent first reads compute and store the flag only once.
         */
        @Synchronized get() {
            if (ptsEnabled == null) {
                val kbConfigData = LuaController.getInstance().getKBConfig()
                // A missing config counts as disabled; only the value 1 turns the feature on.
                val isConfigOpen = kbConfigData?.enablePts() == 1
                // The debug proxy is consulted only in debuggable builds; otherwise the &&
                // short-circuits past it.
                val debugProxy = MobileUtil.isDebuggable() && DebugHelperService.PROXY.get().enablePts()
                ptsEnabled = isConfigOpen || debugProxy
            }
            return ptsEnabled ?: false
        }

    /**
     * A single shared instance; run only touches the two singletons, so their initialization
     * happens on the loader thread.
     */
    private class PtsLoadTask private constructor() : Runnable {
        override fun run() {
            // touching the object runs its initialization
            PtsStyleMapper
            PtsResourceManager.getInstance()
        }

        companion object {
            val instance: PtsLoadTask = PtsLoadTask()
        }
    }
}
