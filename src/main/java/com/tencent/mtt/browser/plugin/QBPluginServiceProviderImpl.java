/*
 * Acts as the delayed plugin initializer. Only in the main process does it start the in-process
 * plugin system and return true; other processes get false and nothing runs.
 */
package com.tencent.mtt.browser.plugin;

import com.tencent.common.plugin.exports.IQBPluginInProc;
import com.tencent.common.plugin.exports.QBPlugin;
import com.tencent.common.plugin.external.IQBPluginDelayInitalizer;
import com.tencent.common.utils.ThreadUtils;
import com.tencent.mtt.ContextHolder;

public class QBPluginServiceProviderImpl implements IQBPluginDelayInitalizer {

    @Override
    public boolean initPluginInProc() {
        if (ThreadUtils.isMainProcess(ContextHolder.getAppContext())) {
            initPluginSystem();
            return true;
        }
        return false;
    }

    public void initPluginSystem() {
        IQBPluginInProc qbPluginInProc = QBPlugin.get(IQBPluginInProc.class);

        // The application context is passed as both context arguments before the plugin system is
        // started.
        qbPluginInProc.initApplicationCommon(ContextHolder.getAppContext(), ContextHolder.getAppContext(), false);
        // PluginRelateFuncImpl and PluginDirImpl are handed to the plugin system.
        qbPluginInProc.initPluginSystem(new PluginRelateFuncImpl(), new PluginDirImpl(), 1);
    }
}
