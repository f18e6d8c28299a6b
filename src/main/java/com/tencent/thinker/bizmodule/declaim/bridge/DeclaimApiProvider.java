/*
 * Registers the declaim bridge with a Hippy engine. For a given engine context, it maps
 * DeclaimModule and ActionSheetModule to providers that create each module with that same context.
 * It contributes no JavaScript modules and no view controllers.
 */
package com.tencent.thinker.bizmodule.declaim.bridge;

import com.tencent.mtt.hippy.HippyAPIProvider;
import com.tencent.mtt.hippy.HippyEngineContext;
import com.tencent.mtt.hippy.common.Provider;
import com.tencent.mtt.hippy.modules.javascriptmodules.HippyJavaScriptModule;
import com.tencent.mtt.hippy.modules.nativemodules.HippyNativeModuleBase;
import com.tencent.mtt.hippy.uimanager.HippyViewController;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeclaimApiProvider implements HippyAPIProvider {
    @Override
    public Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> getNativeModules(final HippyEngineContext context) {
        // A new map is built on every call. Each Provider captures the context, so a module
        // instance is only created when the engine calls get(). A module added to the bridge must
        // also be registered here.
        Map<Class<? extends HippyNativeModuleBase>, Provider<? extends HippyNativeModuleBase>> moduleClasses = new HashMap<>();
        moduleClasses.put(DeclaimModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new DeclaimModule(context);
            }
        });
        moduleClasses.put(ActionSheetModule.class, new Provider<HippyNativeModuleBase>() {
            @Override
            public HippyNativeModuleBase get() {
                return new ActionSheetModule(context);
            }
        });
        return moduleClasses;
    }

    @Override
    public List<Class<? extends HippyJavaScriptModule>> getJavaScriptModules() {
        // Null is returned instead of a list, because this provider offers nothing beyond native
        // modules.
        return null;
    }

    @Override
    public List<Class<? extends HippyViewController>> getControllers() {
        return null;
    }

}
