/*
 * Loads an external publishing plugin on demand and forwards action requests to it. dispatchAction
 * wraps the host callback and asks the plugin system for the plugin. When preparation succeeds,
 * PluginLoadCallback moves to a pool thread and calls loadPluginAndAction. That method builds a
 * class loader and context for the plugin APK, creates and initialises its entry class once, then
 * runs the action against the current activity. The instance, loader and context live in this
 * singleton and are shared by every later call.
 */
package com.tencent.reading.publishersdk

import android.content.Context
import com.tencent.common.plugin.exports.IQBPluginSystemCallback
import com.tencent.common.plugin.exports.QBPlugin
import com.tencent.common.plugin.exports.QBPluginItemInfo
import com.tencent.reading.kbcontext.publishersdk.IPublisherSDKService
import com.tencent.reading.log.LogUploader
import com.tencent.reading.publishersdk.adapter.HostInterfaceImpl
import com.tencent.reading.publishersdk.pluginloader.InstalledApk
import com.tencent.reading.publishersdk.pluginloader.PluginClassLoader
import com.tencent.reading.publishersdk.pluginloader.PluginContext
import com.tencent.reading.task.NamedTask
import com.tencent.reading.task.ThreadPoolHelper
import com.tencent.reading.utils.AppGlobals
import com.tencent.thinker.framework.base.ActivityStackManager
import com.tencent.tkd.kbinterface.IActionCallback
import com.tencent.tkd.kbinterface.ITopicSDKPluginInterface
import java.io.File
import org.json.JSONObject

object PublisherSDKManager {
    /**
     * Assigned each time loadPluginAndAction builds a loader; reading it before the first load
     * throws UninitializedPropertyAccessException.
     */
    lateinit var pluginContext: Context
    lateinit var pluginClassLoader: ClassLoader
    /**
     * Null until an instance passes the interface check; once set, later loads skip straight to
     * action.
     */
    private var pluginInterface: ITopicSDKPluginInterface? = null

    class PluginLoadCallback(private val params: JSONObject, private val callback: IActionCallback): IQBPluginSystemCallback {
        override fun onDownloadCreateed(id: String, url: String) {
            LogUploader.logInfo("PublisherSDKManager", "onDownloadCreateed")
        }

        override fun onDownloadProgress(id: String, totalSize: Int, progress: Int) {
            LogUploader.logInfo("PublisherSDKManager", "onDownloadProgress")
        }

        override fun onDownloadStart(id: String, reason: Int) {
            LogUploader.logInfo("PublisherSDKManager", "onDownloadStart")
        }

        override fun onDownloadSuccessed(id: String, filePath: String) {
            LogUploader.logInfo("PublisherSDKManager", "onDownloadSuccessed")
        }

        override fun onNeedDownloadNotify(id: String, isOptional: Boolean) {
            LogUploader.logInfo("PublisherSDKManager", "onNeedDownloadNotify")
        }

        override fun onPrepareFinished(id: String, item: QBPluginItemInfo?, result: Int, errCode: Int) {
            LogUploader.logInfo("PublisherSDKManager", "onPrepareFinished, result=$result,errCode=$errCode")
            // A non-zero result or a missing item ends the request here with only a log line, and
            // the callback is not called.
            if (result == 0 && item != null) {
                // An install dir of /a/b gives /a/b/publishersdk/publishersdk.apk, since
                // File.separator is "/" on Android.
                val pluginApkPath = item.mInstallDir + File.separator + "publishersdk" + File.separator + "publishersdk.apk"
                ThreadPoolHelper.execute(object : NamedTask("Load_PublisherSDK_Plugin"){
                    override fun run() {
                        loadPluginAndAction(pluginApkPath, params, callback)
                    }
                }, 3)
            } else {
                LogUploader.logInfo("PublisherSDKManager", "load plugin failed")
            }
        }

        override fun onPrepareStart(pluginName: String) {
            LogUploader.logInfo("PublisherSDKManager", "onPrepareStart")
        }
    }

    private fun runWithPlugin(params: JSONObject, callback: IActionCallback) {
        usePlugin(params, callback)
    }

    private fun usePlugin(params: JSONObject, callback: IActionCallback) {
        try {
            // The plugin is requested only when the plugin system already has info for it;
            // otherwise, or if either call throws, the request just logs and ends.
            val info = QBPlugin.getPluginSystem().getPluginInfo("com.tencent.tkd.topicsdk.adapter.kb", 1)
            if (info != null) {
                QBPlugin.getPluginSystem().usePluginAsync("com.tencent.tkd.topicsdk.adapter.kb",
                    1,
                    PluginLoadCallback(params, callback),
                    null,
                    null,
                    1)
            } else {
                LogUploader.logError("PublisherSDKManager", "plugin not ready")
            }
        } catch (e: Exception) {
            LogUploader.logError("PublisherSDKManager", "plugin not ready, e=" + e.message)
        }
    }

    class ActionCallbackAdapter(private val callback: IPublisherSDKService.Callback): IActionCallback {
        override fun onResult(callbackInfo: JSONObject) {
            this.callback.onResult(callbackInfo)
        }
    }

    fun dispatchAction(params: JSONObject, callback: IPublisherSDKService.Callback) {
        runWithPlugin(params, ActionCallbackAdapter(callback))
    }

    @Synchronized
    fun loadPluginAndAction(path : String, params: JSONObject, callback: IActionCallback){
        val pInterface = pluginInterface
        if (pInterface == null) {
            val apkFile = File(path)
            val pluginId = "com.tencent.tkd.topicsdk.adapter.kb"
            var baseDir = AppGlobals.getApplication().filesDir.toString() + "/plugins/" + pluginId + "/odex"
            var dexDir = File(baseDir, "publishSdkODex")
            // dex output directory is keyed by the APK's modification time
            var version = apkFile.lastModified().toString(36)
            // Output goes to <filesDir>/plugins/<plugin id>/odex/publishSdkODex/<version>, created
            // if missing; a modification time of 1295 ms becomes version "zz" in base 36.
            val installedApk = InstalledApk(path, File(dexDir, version).apply { mkdirs() }.absolutePath, null)
            // The check below matches only if the interface class the plugin resolves is the same
            // class the host uses.
            val parent = this::class.java.classLoader
            pluginClassLoader = PluginClassLoader(installedApk, parent, arrayOf(""), 0)
            // A missing class or a failed constructor is logged and yields null, so
            // pluginInterface stays unset and the next call repeats the whole load.
            val instance = try {
                pluginClassLoader.loadClass("com.tencent.tkd.topicsdk.adapter.kb.TopicSDKAdapter")?.newInstance()
            } catch (e: Exception) {
                LogUploader.logInfo("PublisherSDKManager", "loadClass exception, e=" + e.message)
                null
            }
            // This is set even when instantiation failed, so a retry replaces both the context and
            // the class loader.
            pluginContext = PluginContext(AppGlobals.getApplication(), path, pluginClassLoader)
            if (instance is ITopicSDKPluginInterface) {
                pluginInterface = instance
                pluginInterface?.init(
                    HostInterfaceImpl()
                )
            }
        }
        // Runs on every call, first or cached; the plugin gets null when there is no current
        // activity, and nothing runs if loading failed.
        pluginInterface?.action(ActivityStackManager.getCurrentActivityRef()?.get(), params, callback)
    }

    fun isPluginReady(): Boolean {
        return pluginInterface != null
    }
}
