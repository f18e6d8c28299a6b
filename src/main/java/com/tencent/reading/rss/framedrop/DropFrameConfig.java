/*
 * Reports whether drop-frame monitoring is on, reading the flag from the Lua config and treating a
 * missing config as off.
 */
package com.tencent.reading.rss.framedrop;

import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.lua.LuaController;

public class DropFrameConfig {

	public static boolean isDropFrameEnabled() {
		KBConfigData config = LuaController.getInstance().getConfig();
		return config != null && config.useDropFrameMonitor();
	}

}
