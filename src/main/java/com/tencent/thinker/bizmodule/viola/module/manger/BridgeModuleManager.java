/*
 * Holds module instances by name in a plain HashMap. Registering a name again replaces the earlier
 * module, and register returns the module it was given. release forwards release to every
 * registered module but leaves the map filled.
 */
package com.tencent.thinker.bizmodule.viola.module.manger;

import com.tencent.thinker.bizmodule.viola.module.base.BridgeBaseModule;

import java.util.HashMap;
import java.util.Map;

public class BridgeModuleManager {

    private Map<String, BridgeBaseModule> modules = new HashMap<>();

    public <T extends BridgeBaseModule> T register(String moduleName, T module) {
        modules.put(moduleName, module);
        return module;
    }

    public BridgeBaseModule getModule(String moduleName) {
        return modules.get(moduleName);
    }

    public void release() {
        for (Map.Entry<String, BridgeBaseModule> module: modules.entrySet()) {
            module.getValue().release();
        }
    }

}
