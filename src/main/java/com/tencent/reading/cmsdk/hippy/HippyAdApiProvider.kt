/*
 * Registers three ad native modules with the Hippy engine and supplies no view controllers or
 * JavaScript modules. getNativeModules maps each module class to a provider bound to the given
 * engine context. Each provider's get() builds a new module through createModule, so the engine
 * controls how many instances exist.
 */
package com.tencent.reading.cmsdk.hippy

import com.tencent.mtt.hippy.HippyAPIProvider
import com.tencent.mtt.hippy.HippyEngineContext
import com.tencent.mtt.hippy.common.Provider
import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase
import com.tencent.mtt.hippy.uimanager.HippyViewController
import com.tencent.reading.cmsdk.hippy.module.TKDAdDownloadModule
import com.tencent.reading.cmsdk.hippy.module.TKDAdModule
import com.tencent.reading.cmsdk.hippy.module.TKDAdVideoModule

class HippyAdApiProvider : HippyAPIProvider {
    /**
     * Null here means this provider contributes no custom view controllers.
     */
    override fun getControllers(): List<Class<out HippyViewController<*>>>? {
        return null
    }

    override fun getJavaScriptModules(): List<Class<out HippyJavaScriptModule>>? {
        return null
    }

    override fun getNativeModules(hippyEngineContext: HippyEngineContext): Map<Class<out HippyNativeModuleBase>, Provider<out HippyNativeModuleBase>> {
        // A new map is built on each call, with each of the three module classes keyed to its own
        // provider holding the same engine context.
        return HashMap<Class<out HippyNativeModuleBase>, Provider<out HippyNativeModuleBase>>().apply {
            put(TKDAdModule::class.java,
                TKDAdModuleProvider(hippyEngineContext)
            )
            put(TKDAdDownloadModule::class.java,
                TKDAdDownloadModuleProvider(hippyEngineContext)
            )
            put(TKDAdVideoModule::class.java,
                TKDAdVideoModuleProvider(hippyEngineContext)
            )
        }
    }


    private class TKDAdModuleProvider(private val hippyEngineContext: HippyEngineContext) :
        Provider<TKDAdModule> {

        override fun get(): TKDAdModule {
            return createModule()
        }

        /**
         * Builds a new module on every get() call, bound to the context captured when the provider
         * was created.
         */
        open fun createModule(): TKDAdModule {
            return TKDAdModule(hippyEngineContext)
        }

    }

    private class TKDAdDownloadModuleProvider(private val hippyEngineContext: HippyEngineContext) :
        Provider<TKDAdDownloadModule> {

        override fun get(): TKDAdDownloadModule {
            return createModule()
        }

        /**
         * Same pattern as above: one new download module per get() call.
         */
        open fun createModule(): TKDAdDownloadModule {
            return TKDAdDownloadModule(hippyEngineContext)
        }
    }

    private class TKDAdVideoModuleProvider(private val hippyEngineContext: HippyEngineContext) :
        Provider<TKDAdVideoModule> {

        override fun get(): TKDAdVideoModule {
            return createModule()
        }

        /**
         * Same pattern: one new video module per get() call.
         */
        open fun createModule(): TKDAdVideoModule {
            return TKDAdVideoModule(hippyEngineContext)
        }
    }

}
