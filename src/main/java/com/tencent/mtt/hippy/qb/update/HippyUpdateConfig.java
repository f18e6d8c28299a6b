/*
 * Stores per-module update state in PrefsHelper under keys made of the module name plus a fixed
 * suffix, so module "home" keeps its version code under "home_hippy_version" and its name under
 * "home_hippy_version_name". One lazily created instance is shared, and each getter takes the
 * default that is returned when the key is absent. The update flow writes the current and
 * pre-version pairs, and the update-going flag stops two updates of one module from running
 * together. clear removes a module's files and both version pairs at once.
 */
package com.tencent.mtt.hippy.qb.update;

import com.tencent.common.utils.FileUtils;
import com.tencent.mtt.params.PrefsHelper;

public class HippyUpdateConfig {

    /**
     * volatile so the double-checked locking in getInstance publishes a fully constructed instance
     * to other threads.
     */
    private static volatile HippyUpdateConfig sInstance = null;

    /*
     * Version的命名规则，本地保存版本信息使用模块名+_hippy_version、模块名+_hippy_version_name
     */
    final String HIPPY_VERSION_NAME = "_hippy_version_name";
    final String HIPPY_MODULE = "_hippy_version";
    final String HIPPY_PRE_VERSION_NAME = "_hippy_pre_version_name";
    final String HIPPY_PRE_MODULE = "_hippy_pre_version";
    /**
     * This key and the two update-time keys below are global and are not prefixed with a module
     * name.
     */
    final String HIPPY_UPDATE_KEY = "hippy_update_qb_version"; //保存QB版本信息
    final String HIPPY_DEV_MODULE = "_hippy_dev_module"; //保存是否是开发版本
    /**
     * Holds the "versionCode:count" string built by HippyUpdateBase.updateFaile.
     */
    final String HIPPY_IGNOR_INFO = "_hippy_igor_info";
    final String HIPPY_PUSH_LAST_UPDATE_TIME = "hippy_push_last_update_time"; //推送更新时间
    final String HIPPY_START_LAST_UPDATE_TIME = "hippy_start_last_update_time"; //启动更新时间
    /**
     * Per-module boolean; isUpdateGoing reads false when it was never written.
     */
    final String HIPPY_UPDATE_GOING = "_hippy_update_going"; //更新进行中标记

    private HippyUpdateConfig() {

    }

    public static HippyUpdateConfig getInstance() {

        if (sInstance == null) {

            synchronized (HippyUpdateConfig.class) {

                // The second null check inside the lock stops two threads that both saw null from
                // creating two instances.
                if (sInstance == null) {
                    sInstance = new HippyUpdateConfig();
                }
            }
        }

        return sInstance;
    }

    /**
     * 清理本地保存的更新信息
     */
    public void clear(String module) {
        // 删除模块文件
        HippyFileUtils.deleteModuleFile(module, 0);
        // 删除模块目录
        FileUtils.deleteQuietly(HippyFileUtils.getModuleDir(module));
        // Only the four version keys are removed; the module's dev-module, ignore-info and
        // update-going keys survive clear.
        clearModuleVersion(module);
        clearModuleVersionName(module);
        clearPreModuleVersion(module);
        clearPreModuleVersionName(module);
        // 清理模块配置
        HippyFileUtils.clearConfig(module);
    }

    /*
       更新versionCode
     */
    public void setModuleVersion(String module, int version) {
        PrefsHelper.getInstance().putInt(module + HIPPY_MODULE, version);
    }

    public void setPreModuleVersion(String module, int version) {
        PrefsHelper.getInstance().putInt(module + HIPPY_PRE_MODULE, version);
    }

    /*
       更新versionName
     */
    public void setModuleVersionName(String module, String version) {
        PrefsHelper.getInstance().putString(module + HIPPY_VERSION_NAME, version);
    }

    public void setPreModuleVersionName(String module, String version) {
        PrefsHelper.getInstance().putString(module + HIPPY_PRE_VERSION_NAME, version);
    }

    public void clearModuleVersion(String module) {
        PrefsHelper.getInstance().remove2(module + HIPPY_MODULE);
    }

    public void clearPreModuleVersion(String module) {
        PrefsHelper.getInstance().remove2(module + HIPPY_PRE_MODULE);
    }

    public void clearModuleVersionName(String module) {
        PrefsHelper.getInstance().remove2(module + HIPPY_VERSION_NAME);
    }

    public void clearPreModuleVersionName(String module) {
        PrefsHelper.getInstance().remove2(module + HIPPY_PRE_VERSION_NAME);
    }

    /*
     获取versionCode
   */
    public int getModuleVersion(String module, int defaultVersion) {
        // Returns defaultVersion when nothing is stored; HippyUpdateBase passes -1 and treats any
        // value >= 0 as a recorded version.
        return PrefsHelper.getInstance().getInt2(module + HIPPY_MODULE, defaultVersion);
    }

    public int getPreModuleVersion(String module, int defaultVersion) {
        return PrefsHelper.getInstance().getInt2(module + HIPPY_PRE_MODULE, defaultVersion);
    }

    /*
      获取versionName
    */
    public String getModuleVersionName(String module, String defaultVersionName) {
        return PrefsHelper.getInstance().getString2(module + HIPPY_VERSION_NAME, defaultVersionName);
    }

    public String getPreModuleVersionName(String module, String defaultVersionName) {
        return PrefsHelper.getInstance().getString2(module + HIPPY_PRE_VERSION_NAME, defaultVersionName);
    }

    public void clearDevModule(String module) {
        PrefsHelper.getInstance().remove2(module + HIPPY_DEV_MODULE);
    }

    public void setDevModule(String module, long versionCode) {
        // Stored as a long under its own suffix, separate from the int version codes, so it does
        // not change getModuleVersion.
        PrefsHelper.getInstance().putLong(module + HIPPY_DEV_MODULE, versionCode);
    }

    public long getDevModule(String module, long defaultVersion) {
        return PrefsHelper.getInstance().getLong2(module + HIPPY_DEV_MODULE, defaultVersion);
    }

    public void setHippyUpdateVersion(String version) {
        PrefsHelper.getInstance().putString(HIPPY_UPDATE_KEY, version);
    }

    public String getHippyUpdateVersion() {
        // Empty string when the QB version was never saved.
        return PrefsHelper.getInstance().getString2(HIPPY_UPDATE_KEY, "");
    }

    public String getIgnoreModuleInfo(String module, String defaultIgnore) {
        return PrefsHelper.getInstance().getString2(module + HIPPY_IGNOR_INFO, defaultIgnore);
    }

    public void setIgnoreModuleInfo(String module, String info) {
        PrefsHelper.getInstance().putString(module + HIPPY_IGNOR_INFO, info);
    }

    public void setPushLastUpdateTime(long time) {
        PrefsHelper.getInstance().putLong(HIPPY_PUSH_LAST_UPDATE_TIME, time);
        // Only the push time is followed by commitAllSync; setStartLastUpdateTime writes without
        // it.
        commitAllSync();
    }

    public long getPushLastUpdateTime() {
        // -1 means no push update time has been recorded.
        return PrefsHelper.getInstance().getLong2(HIPPY_PUSH_LAST_UPDATE_TIME, -1L);
    }

    public void setStartLastUpdateTime(long time) {
        PrefsHelper.getInstance().putLong(HIPPY_START_LAST_UPDATE_TIME, time);
    }

    public long getStartLastUpdateTime() {
        // -1 means no start update time has been recorded.
        return PrefsHelper.getInstance().getLong2(HIPPY_START_LAST_UPDATE_TIME, -1L);
    }

    public void setUpdateGoing(String module, boolean going) {
        PrefsHelper.getInstance().putBoolean(module + HIPPY_UPDATE_GOING, going);
    }

    public boolean isUpdateGoing(String module) {
        return PrefsHelper.getInstance().getBoolean2(module + HIPPY_UPDATE_GOING, false);
    }

    /**
     * The body is empty here, so calls to it have no effect of their own.
     */
    public void commitAllSync() {
    }
}
