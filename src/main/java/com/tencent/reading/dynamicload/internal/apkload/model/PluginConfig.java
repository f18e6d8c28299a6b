/*
 * Process-wide singleton that holds every plugin package's PackageConfig keyed by package name,
 * and persists itself as one serialized string in SharedPreferences. getInstance builds it lazily
 * in a fixed order: restore it from preferences or create it new, merge the baseline list from the
 * bundled asset JSON when that list's version is newer, then in debuggable builds add debug APKs
 * found in a fixed directory. Loaders report their outcomes through success and error, which
 * update the current config, prune queues, delete files on disk and save again. A remote
 * close-list gates isPackageAvaiable, and getPreloadPackage and getAutoDownloadPackage select
 * packages by the config each would load.
 */
package com.tencent.reading.dynamicload.internal.apkload.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.tencent.reading.dynamicload.internal.ConfigFilter;
import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.reading.dynamicload.internal.PluginConfigKeys;
import com.tencent.reading.job.image.utils.Scheme;
import com.tencent.reading.log.Logger;
import com.tencent.reading.model.pojo.RemoteConfig;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.system.Application;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.BitmapUtils;
import com.tencent.reading.utils.DisplayUtils;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.io.File;
import java.io.FileFilter;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

/**
 * 描述整个插件配置对象
 */
public class PluginConfig implements Serializable {

    private static final long serialVersionUID = -6923281491458846161L;
    public static int BASE_CONFIG_INDEX = -1;

    private static String DEBUG_PATH_APK = "/sdcard/Android/data/com.tencent.reading/debug/plugin/apk/";

    /**
     * Keyed by package name; entries are added by createPackageConfig and dropped once they hold
     * neither queued entries nor a baseline.
     */
    public HashMap<String, PackageConfig> mPackageConfiges = new HashMap<>();
    /**
     * Version of the asset baseline last merged; only a strictly larger asset version triggers a
     * rebuild.
     */
    public long mBaseVersion;
    public long mRemoteVersion;
    /**
     * When true, error() re-runs the baseline check; it is cleared whenever a newer baseline is
     * merged.
     */
    public boolean mForceCheckBase = true;

    /**
     * Transient, so it is null after deserialization; initPluginConfig always sets a fresh empty
     * map.
     */
    private transient HashMap<String, ConfigFilter> mFilter;
    private static PluginConfig mPluginConfig;
    /**
     * Serialized with the config, so the close-list survives restarts until updateForbidPackage
     * replaces it.
     */
    private ArrayList<String> mForbidPackage = new ArrayList<>();

    /**
     * Transient; it is recomputed from a stored timestamp on every init, not restored with the
     * rest.
     */
    private transient boolean mStoped;

    public boolean isStoped() {
        return mStoped;
    }

    private PluginConfig(boolean isStoped) {
        mStoped = isStoped;
    }

    /**
     * The order matters: initPluginConfig must assign mPluginConfig before the two other steps
     * dereference it.
     */
    public static synchronized PluginConfig getInstance() {
        if (mPluginConfig == null) {
            initPluginConfig();
            checkAndBuildBaseLine();
            checkDebugConfig();
        }
        return mPluginConfig;
    }

    /**
     * 基线信息可能会更新，这里获取文件中的版本信息是否变化
     */
    private static synchronized void checkAndBuildBaseLine() {
        AssetPluginConfig config;


        // When reading or parsing the asset throws, the method returns early and skips saveConfig.
        try {
            config = JSON.parseObject(BitmapUtils.readAsset(PluginConfigKeys.KEY_CONFIG), AssetPluginConfig.class);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Example: stored base version 3 and asset version 4 rebuild the baseline; asset version 3
        // only re-saves. A null parse result also only re-saves.
        if (config != null && config.version > PluginConfig.mPluginConfig.mBaseVersion) {
            PluginConfig.mPluginConfig.mForceCheckBase = false;
            //清空原先的基线
            PluginConfig.mPluginConfig.removeBaseConfig();
            PluginConfig.mPluginConfig.mRemoteVersion = 0L;

            if (config.assetConfig != null) {
                new ArrayList<>();
                for (ApkFileConfig apkFileConfig : config.assetConfig) {
                    // Entries that fail verifyPackageConfig (empty names, zero size, or an app
                    // version outside their ranges) are skipped.
                    if (mPluginConfig.verifyPackageConfig(apkFileConfig)) {
                        PluginConfig.mPluginConfig.updateBaseConfig(apkFileConfig);
                    }
                }
            }
            // The version is recorded only after every entry is merged, so an earlier exception
            // leaves the old number in place.
            PluginConfig.mPluginConfig.mBaseVersion = config.version;
            PluginConfig.mPluginConfig.reportCurrentConfig();
        }
        // Reached both after a merge and when nothing changed, so the state is persisted after
        // every successful asset read.
        saveConfig();
    }

    /**
     * 移出基线数据
     */
    private void removeBaseConfig() {
        // A package is dropped only when its queue is empty, which also drops packages that hold
        // only a debug config; the current config of a kept package is left untouched.
        final Iterator<PackageConfig> iterator = mPackageConfiges.values().iterator();
        while (iterator.hasNext()) {
            final PackageConfig next = iterator.next();
            //删除本地信息
            deleteConfigFile(next.mBaseConfig);
            //删除对内存的引用
            next.mBaseConfig = null;
            //当包名下没有任何插队配置时删除包名
            if (next.mLoadOrder.isEmpty()) {
                iterator.remove();
            }
        }
    }

    /**
     * 保存配置文件到sp中
     */
    public static synchronized void saveConfig() {
        // Serializes the whole singleton, with its transient fields left out; apply writes in the
        // background on API 9 and later, commit writes synchronously on older APIs.
        Context context = Application.getInstance();
        SharedPreferences preference = context.getSharedPreferences("dynamic_load_configs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        String pluginConfigs = BitmapUtils.serialize(mPluginConfig);
        if (editor != null) {
            editor.putString(PluginConfigKeys.KEY_CONFIG, pluginConfigs);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
                editor.apply();
            } else {
                editor.commit();
            }
        }
    }

    /**
     * 初始化插件配置文件，从sp中读取
     */
    private static synchronized void initPluginConfig() {
        // Stopped when the stored timestamp lies in the future; a missing value reads as 0, which
        // means not stopped.
        boolean isStoped = Application.getInstance().getSharedPreferences("sp_keep_config",
            Context.MODE_PRIVATE).getLong(
            "sp_plugin_keep", 0) > System.currentTimeMillis();

        SharedPreferences preference = Application.getInstance().getSharedPreferences("dynamic_load_configs",
            Context.MODE_PRIVATE);
        String pluginConfigs = preference.getString(PluginConfigKeys.KEY_CONFIG, null);
        if (pluginConfigs != null) {
            try {
                // mStoped must be set again because it is transient; if deserialization throws,
                // mPluginConfig stays null and a fresh instance is built below.
                mPluginConfig = (PluginConfig) BitmapUtils.deserialize(pluginConfigs);
                mPluginConfig.mStoped = isStoped;
            } catch (Exception e) {
                DLContextHelper.logError("loadDLConfigFromLocal Exception e= " + e);
            }
        }
        if (mPluginConfig == null) {
            mPluginConfig = new PluginConfig(isStoped);
        }
        mPluginConfig.mFilter = new HashMap<>();
    }


    public boolean contains(String packageName) {
        if (mPackageConfiges == null) {
            return false;
        }
        return mPackageConfiges.containsKey(packageName);
    }

    /**
     * 获取当前正在使用的配置
     *
     * @param packageName 插件的packageName
     * @return 当前配置
     */
    public ApkFileConfig getCurrentConfig(String packageName) {
        // Returns null for an unknown package or when nothing has been marked successful since the
        // process started, because the current config is not persisted.
        PackageConfig config = mPackageConfiges.get(packageName);
        if (config != null) {
            return config.mCurrentConfig;
        }
        return null;
    }

    /**
     * 更新基线
     *
     * @param config 基线配置
     */
    private void updateBaseConfig(ApkFileConfig config) {
        // An existing package keeps its queue: only queued versions below the new baseline are
        // removed, so with baseline 7, queued 5 goes while 7 and 9 stay.
        final String packageName = config.packageName;
        if (mPackageConfiges.containsKey(packageName)) {
            PackageConfig packageConfig = mPackageConfiges.get(packageName);
            //先删除旧基线文件
            deleteConfigFile(packageConfig.mBaseConfig);
            packageConfig.mBaseConfig = config;
            // The current config is cleared only when it is strictly older than the new baseline.
            if (packageConfig.mCurrentConfig != null && packageConfig.mCurrentConfig.apkVersion < config.apkVersion) {
                //清除老版本的正在使用的版本
                ApkFileConfig removed = packageConfig.mCurrentConfig;
                packageConfig.mCurrentConfig = null;
                DLContextHelper.log("remove old current config " + removed.packageName);
            }
            //然后清楚使用基线号比新基线号小的配置
            final Iterator<ApkFileConfig> iterator = packageConfig.mLoadOrder.iterator();
            while (iterator.hasNext()) {
                ApkFileConfig next = iterator.next();
                if (next == null || next.apkVersion < config.apkVersion) {
                    iterator.remove();
                    DLContextHelper.log("remove old config ");
                }
            }
        } else {
            createPackageConfig(config, packageName, true);
        }
    }

    /**
     * 初始化PackageConfig对象
     */
    private void createPackageConfig(ApkFileConfig config, String packageName, boolean isBase) {
        // A non-baseline config goes to the debug slot when its debug flag is set, and to the
        // queue otherwise.
        PackageConfig packageConfig = new PackageConfig();
        if (isBase) {
            packageConfig.mBaseConfig = config;
        } else {
            if (!config.debug) {
                packageConfig.mLoadOrder.add(config);
            } else {
                packageConfig.mDebugConfig = config;
            }
        }
        // The package is registered only when config is non-null.
        if (config != null) {
            packageConfig.mPackageName = config.packageName;
            if (mPackageConfiges != null) {
                mPackageConfiges.put(packageName, packageConfig);
            }
        }
    }

    /**
     * 上报当前配置
     */
    private void reportCurrentConfig() {
        // Debuggable builds report nothing; in other builds each package reports its current
        // config, falling back to the queue head and then the baseline.
        if (DisplayUtils.isDebuggable()) {
            return;
        }
        for (PackageConfig item : mPackageConfiges.values()) {
            ApkFileConfig cur = item.mCurrentConfig;
            if (cur == null) {
                cur = item.mBaseConfig;

                if (item.mLoadOrder != null && !item.mLoadOrder.isEmpty()) {
                    cur = item.mLoadOrder.get(0);
                }
            }

            Properties dict = new PropertiesSafeWrapper();
            dict.put("pkgname", cur.packageName);
            dict.put("plugin_version", cur.apkVersion);
            dict.put("plugin_remote", cur.remote);
            dict.put("plugin_local", cur.local);
            dict.put("plugin_size", cur.apkSize);
            dict.put("plugin_env", cur.envirment);
            dict.put("plugin_state", cur.preLoad ? "1" : "0");
            BossReporter.trackEventWithProperties(Application.getInstance(), "boss_plugin_config", dict);
        }
    }

    /**
     * 处理过滤器逻辑
     *
     * @param config 本地读取到的apk配置
     * @return 是否可以通过过滤逻辑
     */
    private boolean processExtraInfo(ApkFileConfig config) {
        if (mFilter != null && config != null) {
            if (mFilter.containsKey(config.packageName)) {
                ConfigFilter configFilter = mFilter.get(config.packageName);
                if (configFilter != null) {
                    return configFilter.accept(config.extra);
                }
            }
        }
        return true;
    }

    /**
     * 删除插件文件和解压目录
     *
     * @param config 当前配置
     */
    private void deleteConfigFile(ApkFileConfig config) {
        // The APK file is deleted only when local is a file-scheme URI; the extraction directory
        // in envirment is deleted whenever it is set.
        if (config != null) {
            if (Scheme.ofUri(config.local) == Scheme.FILE) {
                BitmapUtils.delete(new File(Scheme.FILE.crop(config.local)), true);
            }
            if (config.envirment != null) {

                BitmapUtils.delete(new File(config.envirment), true);

            }
            DLContextHelper.log("eliminate " + config.apkName + " config " + config.apkVersion);
        }
    }


    /**
     * 验证插件配置文件是否合适
     */
    private boolean verifyPackageConfig(ApkFileConfig config) {
        // A config is valid when both names are non-empty, its size is non-zero, and the app
        // version code falls in some inclusive range, or no ranges are given. Example: with ranges
        // [100,200] and [300,400], version 250 fails and version 300 passes.
        if (config != null) {
            String packageName = config.packageName;
            String name = config.apkName;
            long size = config.apkSize;
            String url = config.local;
            int version = AppGlobals.getVersionCode();
            boolean testAvaiable = false;
            if (config.version == null || config.version.length == 0) {
                testAvaiable = true;
            } else {
                for (VersionConfig item : config.version) {
                    if (version >= item.begin && version <= item.end) {
                        testAvaiable = true;
                        break;
                    }
                }
            }
            return !(TextUtils.isEmpty(packageName) || TextUtils.isEmpty(name) || !testAvaiable || size == 0);
        }
        return false;
    }

    /**
     * A null config or a null list leaves the previous close-list in place; otherwise the list is
     * replaced wholesale with the new names.
     */
    public synchronized void updateForbidPackage(RemoteConfig config) {
        if (config == null) {
            return;
        }
        ArrayList<String> closeApk = config.getCloseApk();
        if (closeApk == null) {
            return;
        }
        mForbidPackage.clear();
        for (String item : closeApk) {
            PackageConfig packageConfig = mPackageConfiges.get(item);
            mForbidPackage.add(item);
        }
    }


    /**
     * True only when the package is known and not on the close-list.
     */
    public synchronized boolean isPackageAvaiable(String packageName) {
        return !mForbidPackage.contains(packageName) && mPackageConfiges.containsKey(packageName);
    }

    /**
     * Each package is tested through its primary config, so a debug config can change the result
     * in debuggable builds.
     */
    public synchronized ArrayList<PackageConfig> getPreloadPackage() {
        ArrayList<PackageConfig> result = new ArrayList<>();
        for (PackageConfig item : mPackageConfiges.values()) {
            if (item.isPreload()) {
                result.add(item);
            }
        }
        return result;

    }

    public synchronized ArrayList<PackageConfig> getAutoDownloadPackage() {
        ArrayList<PackageConfig> result = new ArrayList<>();
        for (PackageConfig item : mPackageConfiges.values()) {
            if (item.isAutoDownload()) {
                result.add(item);
            }
        }
        return result;

    }

    /**
     * 处理error事件
     * 1. 放弃该配置
     * 2. 清楚该配置文件
     * 3. 清楚该配置对应的解压文件夹
     * 4. 更新这个配置
     *
     * @param errorConfig 出错的配置
     */
    public synchronized void error(ApkFileConfig errorConfig, int reason) {
        // Configs that fail verification are ignored and nothing is saved, so invalid input leaves
        // the stored state untouched.
        if (!verifyPackageConfig(errorConfig)) {
            return;
        }
        final String packageName = errorConfig.packageName;
        if (mPackageConfiges.containsKey(packageName)) {
            PackageConfig packageConfig = mPackageConfiges.get(packageName);
            //来自于Asset中的版本
            if (packageConfig.mBaseConfig == errorConfig) {

                // Only in debuggable builds, for a failing baseline and reason -106 or -108, is
                // the baseline check forced; the rebuild still happens only if the asset version
                // is newer.
                if (DisplayUtils.isDebuggable() && (reason == -106
                    || reason == -108)) {
                    mForceCheckBase = true;
                }
            }
            // remove clears only a queued entry or the debug slot; the baseline reference stays,
            // so a package whose baseline failed keeps its map entry below.
            packageConfig.remove(errorConfig);
            deleteConfigFile(errorConfig);
            if (packageConfig.mLoadOrder.isEmpty() && packageConfig.mBaseConfig == null) {
                mPackageConfiges.remove(packageName);
            }
            if (mForceCheckBase) {
                checkAndBuildBaseLine();
            }
        }
        saveConfig();
    }

    /**
     * 成功读取到该插件
     *
     * @param successConfig 成功时的配置
     */
    public synchronized void success(ApkFileConfig successConfig) {
        // A success for the queue head makes stay drop every other queued entry; a success for the
        // baseline or a later queue entry leaves the queue as it is.
        if (!verifyPackageConfig(successConfig)) {
            return;
        }
        final String packageName = successConfig.packageName;
        if (mPackageConfiges.containsKey(packageName)) {
            PackageConfig packageConfig = mPackageConfiges.get(packageName);
            packageConfig.mCurrentConfig = successConfig;
            //如果成功配置是插队的版本
            final int index = packageConfig.mLoadOrder.indexOf(successConfig);
            if (index == 0) {
                packageConfig.stay(successConfig);
            }
        }
        // Saved even when the package is unknown, as long as the config passes verification.
        saveConfig();
    }

    /**
     * 设置过滤器
     *
     * @param packageName 包名
     * @param filter      过滤器接口
     */
    public synchronized void setupConfigFilter(String packageName, ConfigFilter filter) {
        mFilter.put(packageName, filter);
    }

    /**
     * 删除过滤器
     *
     * @param packageName 过滤器的包名
     */
    public synchronized void removeConfigFilter(String packageName) {
        mFilter.remove(packageName);
    }

    /**
     * 清空sp中保存的所有插件配置
     */
    public synchronized static void deletePluginConfig() {
        // Only the preference file is cleared, and with a synchronous commit; the in-memory
        // singleton is untouched, so a later saveConfig writes it back.
        Logger.i("Plugin", "reset all plugin to assets");
        Context context = Application.getInstance();
        SharedPreferences preference = context.getSharedPreferences("dynamic_load_configs", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();
        editor.clear();
        editor.commit();
    }

    /**
     * Runs only in debuggable builds; each .apk file in the directory becomes a debug config, and
     * a null listing yields null, which updateDebugConfig ignores.
     */
    private static void checkDebugConfig() {
        if (DisplayUtils.isDebuggable()) {
            File directory = new File(DEBUG_PATH_APK);
            if (directory.exists() && directory.isDirectory()) {
                File[] files = directory.listFiles(
                    new FileFilter() {
                        @Override
                        public boolean accept(File pathname) {
                            //测试apk必须以apk为后缀名
                            return pathname.getName().endsWith(".apk");
                        }
                    }
                );
                ApkFileConfig[] items = null;
                if (files != null) {
                    items = new ApkFileConfig[files.length];
                    for (int i = 0, items_length = items.length; i < items_length; i++) {
                        items[i] = resolveDebugConfig(files[i]);
                    }
                }
                mPluginConfig.updateDebugConfig(items);
            }
        }
    }

    /**
     * A known package gets its debug slot replaced through update; an unknown package gets a new
     * entry that holds only the debug config.
     */
    private void updateDebugConfig(ApkFileConfig[] configs) {
        if (configs != null && configs.length != 0) {
            if (!DisplayUtils.isDebuggable()) {
                return;
            }
            for (ApkFileConfig config : configs) {
                PackageConfig packageConfig = mPackageConfiges.get(config.packageName);
                if (packageConfig != null) {
                    packageConfig.update(config);
                } else {
                    createPackageConfig(config, config.packageName, false);
                }
            }
        }
    }

    /**
     * The package name is the file name with ".apk" removed, so a file named a.b.apk gives a.b;
     * apkVersion keeps its default, and preLoad is set so the plugin is preloaded.
     */
    private static ApkFileConfig resolveDebugConfig(File file) {
        ApkFileConfig apkFileConfig = new ApkFileConfig();
        apkFileConfig.local = Scheme.FILE.wrap(file.getAbsolutePath());
        String fileName = file.getName();
        apkFileConfig.packageName = fileName.replace(".apk", "");
        apkFileConfig.apkName = fileName;
        apkFileConfig.apkSize = file.length();
        apkFileConfig.preLoad = true;
        apkFileConfig.debug = true;
        return apkFileConfig;
    }

    private ApkFileConfig[] makeTestConfig(ApkFileConfig[] configs) {
        ApkFileConfig item = configs[0];

        ApkFileConfig fake = new ApkFileConfig();
        fake.apkVersion = item.apkVersion;
        fake.packageName = item.packageName;
        fake.apkName = item.apkName;
        fake.apkSize = item.apkSize;
        fake.md5 = item.md5;

        fake.remote = item.remote;
        fake.revert = new HashMap<>();
        fake.revert.put("api", String.valueOf(Build.VERSION.SDK_INT));
        item.version[1].begin = 999;
        item.version[0].begin = 999;

        VersionConfig version = new VersionConfig();
        version.begin = 999;
        fake.version = new VersionConfig[]{version};
        return new ApkFileConfig[]{configs[0], fake};
    }

}
