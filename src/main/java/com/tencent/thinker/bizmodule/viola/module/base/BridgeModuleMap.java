/*
 * Maps fixed module names to module classes and builds a fresh module from a name on request. The
 * ten names are registered once, during class initialization. registerModule is private, so the
 * set cannot change from outside this class. The returned module has no container until
 * setContainer is called on it, so its context getters return empty or null values before then.
 */
package com.tencent.thinker.bizmodule.viola.module.base;

import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeAppModule;
import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeDataModule;
import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeDeviceModule;
import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeDownloadModule;
import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeEventModule;
import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeKBAdModule;
import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeKBModule;
import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeMediaModule;
import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeSchemaModule;
import com.tencent.thinker.bizmodule.viola.module.submodule.BridgeUIModule;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class BridgeModuleMap {

    /**
     * ConcurrentHashMap is filled only by the static block and afterwards only read.
     */
    private static Map<String, Class<? extends BridgeBaseModule>> sModuleMap = new ConcurrentHashMap<>();

    static {
        registerModule("media", BridgeMediaModule.class);
        registerModule("app", BridgeAppModule.class);
        registerModule("ui", BridgeUIModule.class);
        registerModule("schema", BridgeSchemaModule.class);
        registerModule("data", BridgeDataModule.class);
        registerModule("event", BridgeEventModule.class);
        registerModule("kuaibaoad", BridgeKBAdModule.class);
        registerModule("download", BridgeDownloadModule.class);
        registerModule("kuaibao", BridgeKBModule.class);
        registerModule("device", BridgeDeviceModule.class);
    }

    /**
     * Each call creates a new instance through the class's no-argument constructor, so two calls
     * with "app" give two separate modules that share no state. Unknown names, and access or
     * instantiation failures, yield null. A null name throws NullPointerException, because
     * ConcurrentHashMap rejects null keys in containsKey.
     */
    public static BridgeBaseModule getModule(String moduleName) {
        if (sModuleMap.containsKey(moduleName)) {
            Class clz = sModuleMap.get(moduleName);
            if (clz != null) {
                try {
                    return (BridgeBaseModule) clz.newInstance();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                } catch (InstantiationException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    private static <T extends BridgeBaseModule> void registerModule(String moduleName, Class<T> module) {
        sModuleMap.put(moduleName, module);
    }
}
