/*
 * A lazily created singleton that implements the exported plugin statistics interface by
 * forwarding each call, with the same plugin id and event code, to static methods of
 * PluginStatBehavior. It holds no state of its own beyond the instance. The only logic is in
 * addLogPath, which picks between the integer and string log methods by the runtime type of the
 * message.
 */
package com.tencent.common.plugin.impl;

import com.tencent.common.plugin.exports.IQBPluginStatBehavior;

class PluginStatBehaviorImpl implements IQBPluginStatBehavior {

    /**
     * Volatile so that a thread taking the unsynchronized fast path in getInstance sees a fully
     * constructed object.
     */
    private static volatile PluginStatBehaviorImpl instance;

    public static PluginStatBehaviorImpl getInstance() {
        // Double-checked locking: the outer check skips the lock once the instance exists, and the
        // inner check stops two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PluginStatBehaviorImpl.class) {
                if (instance == null) {
                    instance = new PluginStatBehaviorImpl();
                }
            }
        }
        return instance;
    }

    @Override
    public void setFinCode(String pluginId, int eventCode, int response) {
        PluginStatBehavior.setFinCode(pluginId, eventCode, response);
    }

    @Override
    public void setInstallDir(String pluginId, int eventCode, String dir) {
        PluginStatBehavior.setInstallDir(pluginId, eventCode, dir);
    }

    @Override
    public void setPluginExtInfo(String pluginId, int eventCode, String info) {
        PluginStatBehavior.setPluginExtInfo(pluginId, eventCode, info);
    }

    @Override
    public void addLogPath(String pluginId, int eventCode, Object msg) {
        // An Integer such as 5 is unboxed and sent to addLogInt as 5. Any other object, such as
        // "x", goes to addLogString as its toString() result. A null message becomes the empty
        // string, so addLogString never receives null from here.
        if (msg instanceof Integer) {
            PluginStatBehavior.addLogInt(pluginId, eventCode, ((Integer) msg).intValue());
        } else {
            PluginStatBehavior.addLogString(pluginId, eventCode, msg == null ? "" : msg.toString());
        }

    }
}
