/*
 * Holds one plugin package's candidate APK configurations and picks which one to load: a baseline,
 * a short priority queue of queued configs, an optional debug config, and the config currently in
 * use, which is transient and so is not serialized. update puts a newer config at the head of the
 * queue, while remove and stay prune the queue after a failure or a success. getPrimaryApkConfig
 * resolves the choice as debug config (debuggable builds only), then queue head, then baseline,
 * and isPreload and isAutoDownload read their flags from that choice.
 */
package com.tencent.reading.dynamicload.internal.apkload.model;

import com.tencent.reading.dynamicload.internal.DLContextHelper;
import com.tencent.reading.utils.DisplayUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * 描述某个插件，包含插队、容错等逻辑
 */
public class PackageConfig implements Serializable {

    private static final long serialVersionUID = 8118699213660176470L;

    /**
     * 基线配置
     */
    public ApkFileConfig mBaseConfig;

    /**
     * 当前正在使用的配置
     */
    public transient ApkFileConfig mCurrentConfig;

    /**
     * 插队配置
     */
    public ArrayList<ApkFileConfig> mLoadOrder = new ArrayList<>();

    /**
     * debug配置
     */
    public ApkFileConfig mDebugConfig;


    /**
     * 包名
     */
    public String mPackageName;


    /**
     * 更新插队
     *
     * @param config 插队的对象
     * @return 被移出的配置
     */
    public ApkFileConfig update(ApkFileConfig config) {
        // current is what would load now if the debug slot is ignored: the queue head, or the
        // baseline when the queue is empty.
        ApkFileConfig last;
        ApkFileConfig current;
        current = mBaseConfig;

        if (!mLoadOrder.isEmpty()) {
            current = mLoadOrder.get(0);
        }
        // Debug configs skip every version check; they just replace the debug slot, and the
        // previous debug config is returned to the caller.
        if (config.debug) {
            last = mDebugConfig;
            mDebugConfig = config;
            return last;
        }
        // An equal version is a no-op and returns null, so re-offering the loaded version never
        // grows the queue.
        if (current != null && current.apkVersion == config.apkVersion) {
            return null;
        }
        // Older versions are rejected unless forced: with current at 5, an unforced 3 returns
        // null, but a forced 3 goes on to be inserted.
        if (!config.force && current != null && current.apkVersion > config.apkVersion) {
            return null;
        }
        last = null;
        // Trace: [A,B] drops B, then becomes [C,A], and [A] becomes [C,A]; a queue of at most two
        // stays at most two.
        if (mLoadOrder.size() > 1) {
            last = mLoadOrder.remove(1);//插队算法：只保留一个插队
        }
        mLoadOrder.add(0, config);
        return last;
    }

    /**
     * 删除配置
     *
     * @param config 需要删除的配置
     * @return 是否成功完成删除
     */
    public boolean remove(ApkFileConfig config) {
        // contains and remove on the list use equals, while the debug slot below is compared by
        // reference.
        if (mLoadOrder.contains(config)) {
            DLContextHelper.log("remove error config [" + config.packageName + "]");
            return mLoadOrder.remove(config);
        }
        if (mDebugConfig == config) {
            mDebugConfig = null;
            return true;
        }
        return false;
    }

    /**
     * 只保留某版本的插队算法
     */
    public void stay(ApkFileConfig config) {
        // Drops every queued entry that is not this exact instance; if config is not queued, the
        // queue ends up empty.
        final Iterator<ApkFileConfig> iterator = mLoadOrder.iterator();
        while (iterator.hasNext()) {
            ApkFileConfig item = iterator.next();
            if (config != item) {
                iterator.remove();
            }
        }
    }

    /**
     * 是否预启动
     */
    public boolean isPreload() {
        final ApkFileConfig primaryApkConfig = getPrimaryApkConfig();
        if (primaryApkConfig != null) {
            return primaryApkConfig.preLoad;
        }
        return false;
    }

    /**
     * 是否自动下载
     */
    public boolean isAutoDownload() {
        final ApkFileConfig primaryApkConfig = getPrimaryApkConfig();
        // A preload config counts as auto-download even when its autoDownload flag is false.
        return primaryApkConfig != null && (primaryApkConfig.autoDownload || primaryApkConfig.preLoad);
    }

    /**
     * 获取实例化的插件
     */
    public ApkFileConfig getPrimaryApkConfig() {
        // In a debuggable build a debug config outranks the queue and the baseline; in other
        // builds it is never returned here.
        if (DisplayUtils.isDebuggable() && mDebugConfig != null) {
            return mDebugConfig;
        }
        return mLoadOrder.isEmpty() ? mBaseConfig : mLoadOrder.get(0);
    }
}
