/*
 * Process-wide, in-memory registry of plugin metadata keyed by package name. updatePluginList
 * fills it once: it uses the remote list when one arrives and saves that list through
 * LocalPluginConfig, otherwise it falls back to the locally saved list. getPluginInfo only reads
 * the map, so it returns null until a load has succeeded. PluginInfo2 is the record exchanged with
 * local storage as JSON.
 */
package com.tencent.mtt.log.internal.plugin;

import com.tencent.mtt.log.internal.logging.LogFacade;
import com.tencent.mtt.log.internal.exception.PluginException;
import com.tencent.mtt.log.util.Preconditions;
import com.tencent.mtt.log.util.StringValidator;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 从仓库中获取插件信息
 */
enum PluginRepo {

    INSTANCE;

    private static final String TAG = "LOGSDK_PluginRepo";

    /**
     * Maps a package name to its PluginInfo2. Entries are only added, never removed.
     */
    private final Map pluginMap = new HashMap<>();

    /**
     * 根据指定插件的包名查询插件信息
     *
     * 不做网络访问，只在内存中查询。
     *
     * @param descriptor 插件描述
     * @return 查到的插件信息
     */
    PluginInfo2 getPluginInfo(PluginDescriptor descriptor) throws PluginException {
        // A package name that fails StringValidator.isInvalid throws 2011. A valid name with no
        // entry returns null.
        String packageName = descriptor.getPackageName();
        if (StringValidator.isInvalid(packageName))
            throw new PluginException(2011, "ERROR_PLUGIN_PACKAGE_NAME_INVALID");

        return (PluginInfo2)pluginMap.get(packageName);
    }

    /**
     * 更新内存插件列表。
     *
     * 如果内存插件列表为空，则该方法自动从云端获取最新的插件列表内容。否则不做任何动作。
     *
     * @throws PluginException 更新失败原因
     */
    void updatePluginList() throws PluginException {

        LogFacade.debug(TAG, "updatePluginList +++");

        // Once the map is non-empty, later calls neither refetch nor reread, so the list stays
        // fixed for the life of the process.
        if (!pluginMap.isEmpty()) {
            LogFacade.debug(TAG, "updatePluginList, mPluginList is not empty, use it directly");
        }
        else {
            LogFacade.debug(TAG, "updatePluginList, mPluginList is empty, need update now");

            RemotePluginList remotePluginList = new RemotePluginList();
            LocalPluginConfig localPluginConfig = new LocalPluginConfig();

            // 尝试从远端获取插件列表
            remotePluginList.fetch();
            final Map remotePlugins = remotePluginList.plugins;
            // The remote list wins whenever fetch leaves a non-null map, and only that case
            // overwrites the local copy.
            if (isMapValid(remotePlugins)) {
                pluginMap.putAll(remotePlugins);

                // 将新从远端获取的列表写到本地
                localPluginConfig.writePluginList(remotePlugins);
            }
            else {
                // 云端拿不到插件列表，那就读取本地插件列表吧
                final Map localPlugins = localPluginConfig.readPluginList();
                if (isMapValid(localPlugins)) {
                    pluginMap.putAll(localPlugins);
                }
                else {
                    // 没有插件列表就不能更新插件，所以返回错误
                    throw new PluginException(8300, "ERROR_PLUGIN_LIST_INVALID");
                }
            }
        }

        LogFacade.debug(TAG, "updatePluginList ---");
    }

    /**
     * Only null is rejected, so an empty map is accepted and leaves pluginMap empty, which makes
     * the next call try again.
     */
    private static boolean isMapValid(Map map) {
        return map != null;
    }

    /**
     * 插件信息
     */
    static class PluginInfo2 {

        /** 插件文件的下载链接 */
        String url;

        /** 插件文件的MD5值 */
        String md5;

        /** 插件包名 */
        String packageName;

        /** 插件版本号 */
        int versionCode;

        PluginInfo2(String url, String md5, String packageName, int versionCode) {

            this.url = Preconditions.checkNotNull(url);
            this.md5 = Preconditions.checkNotNull(md5);
            this.packageName = Preconditions.checkNotNull(packageName);

            this.versionCode = versionCode;
        }

        /**
         * All four keys are required. A missing or mistyped key throws JSONException, which
         * readPluginList catches and logs.
         */
        static PluginInfo2 fromJson(String json) throws JSONException {

            Preconditions.checkNotNull(json);

            JSONObject object = new JSONObject(json);
            String url = object.getString("url");
            String md5 = object.getString("md5");
            String pkgName = object.getString("packageName");
            int versionCode = object.getInt("versionCode");

            return new PluginInfo2(url, md5, pkgName, versionCode);
        }

        /**
         * Writes the same four keys that fromJson reads, so the output round-trips.
         */
        static String toJson(PluginInfo2 pluginInfo2) throws JSONException {
            Preconditions.checkNotNull(pluginInfo2);

            JSONObject json = new JSONObject();
            json.put("url", pluginInfo2.url);
            json.put("md5", pluginInfo2.md5);
            json.put("packageName", pluginInfo2.packageName);
            json.put("versionCode", pluginInfo2.versionCode);

            return json.toString();
        }
    }
}
