/*
 * Builds a plain-text debugging report of plugins. A first pass writes one block per resource
 * entry held by PluginConfigCache: id, version, size, md5, download URL, and RePlugin's PluginInfo
 * for that id when RePlugin returns one. The ids it prints are collected so that a second pass
 * over RePlugin's own plugin list prints only plugins not already covered.
 */
package com.tencent.reading.replugin.util;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.tencent.reading.lua.KBConfigData;
import com.tencent.reading.replugin.loader.PluginConfigCache;

import java.util.ArrayList;
import java.util.List;

/**
 * 生成插件调试信息
 */

public class PluginDebugInfo {
    /**
     * Returns null only when the first pass throws. A failure while listing RePlugin's plugins is
     * caught on its own, so the report built so far is still returned.
     */
    public static String dump() {
        try {
            StringBuilder result = new StringBuilder(1024);
            List<KBConfigData.Data.ResInfo> ids = PluginConfigCache.getInstance().resInfos;
            List<String> listedIds = new ArrayList<>();
            if (ids != null) {
                for (KBConfigData.Data.ResInfo id : ids) {
                    result.append(id.id).append(":").append("\n");
                    result.append("version: " + id.version).append("\t\t");
                    result.append("size: " + id.size).append("\n");
                    result.append("md5:" + id.md5).append("\n");
                    result.append("remote:" + id.downloadUrl).append("\n");
                    PluginInfo pi = RePlugin.getPluginInfo(id.id);
                    listedIds.add(id.id);
                    if (pi != null) {
                        result.append("replugin info:").append("\n");
                        result.append(pi.toString());
                        result.append("\n");
                    }
                    result.append("----------------------").append("\n");
                }
            }
            try {
                result.append("\n");
                result.append("-----from replugin local plugin-----").append("\n");
                List<PluginInfo> info = RePlugin.getPluginInfoList();
                if (info != null && info.size() > 0) {
                    for (PluginInfo pi : info) {
                        if (pi != null) {
                            // A local plugin is skipped when its name equals a config id printed
                            // above, so each such plugin appears once.
                            if (!listedIds.contains(pi.getName())) {
                                result.append(pi.toString());
                                result.append("\n");
                            }
                        }

                    }
                }
            } catch (Throwable e) {
                e.printStackTrace();
            }

            return result.toString();
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }

    }
}
