/*
 * Reports whether frame-drop monitoring is on, going by the config that LuaController holds.
 */
package com.tencent.reading.rss.framedrop;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;

public class DropFrameUtil {
    public static boolean isDropFrameEnabled() {
        KBConfigData kBConfig = LuaController.getInstance().getKBConfig();
        // A missing config counts as disabled.
        return kBConfig != null && kBConfig.useDropFrameMonitor();
    }
}
