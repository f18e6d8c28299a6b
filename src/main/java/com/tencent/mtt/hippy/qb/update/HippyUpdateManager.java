/*
 * Decides when JS bundle modules stored on the device may be used and when an update request is
 * sent. canUseLocalBundles does its work only when the app version has changed, clearing module
 * config entries that the preset asset zips outdate or that this app does not support;
 * provideNormalRequest calls it before building the startup request. The startup path and the push
 * path (doUpdateBusiness, or its randomly delayed form) each hold an exclusive lock on a shared
 * temp file, check the other's last request time and record their own, so a request within 30
 * seconds of the other is skipped. canUseNewModuleVersion promotes staged pre-module versions into
 * the active config.
 */
package com.tencent.mtt.hippy.qb.update;

import android.text.TextUtils;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.wup.WUPTaskProxy;
import com.tencent.mtt.base.wup.EncodedWupRequest;
import com.tencent.mtt.params.ParamsFacade;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONObject;

/**
 * 一个wup请求，可由一个或者多个业务触发，每个业务都检查是否过了限定的间隔时间
 */
public class HippyUpdateManager {
    /**
     * Created on the first getInstance call.
     */
    private static HippyUpdateManager INSTANCE;

    private void deleteOldReactFile() {
        File reactFile = new File(FileUtils.getPublicFilesDir(), "react");
        if (reactFile.exists()) {
            FileUtils.deleteFileOnThread(reactFile);
        }
    }

    public static HippyUpdateManager getInstance() {
        if (null == INSTANCE) {
            INSTANCE = new HippyUpdateManager();
        }
        return INSTANCE;
    }

    /**
     * 检查本地预置的包是否可用
     */
    public void canUseLocalBundles() {
        //首先判断apk的版本和之前的版本是否相等，如果相等退出
        HippyUpdateConfig hippyUpdateConfig = HippyUpdateConfig.getInstance();
        // The stored version is written only at the end of a full run below, so an unchanged app
        // version skips all the work.
        String oldInstallVersion = hippyUpdateConfig.getHippyUpdateVersion();
        String newInstallVersion = ParamsFacade.getVersionInfo().version;
        if (TextUtils.equals(oldInstallVersion, newInstallVersion)) {
            return;
        }
        //删除老的react目录
        deleteOldReactFile();
        // Each entry in the bundles directory is treated as one module whose name is the file
        // name; listFiles may return null, and then both loops below are skipped.
        File[] pluginsFiles = null;
        File bundleBundlesFiles = HippyFileUtils.getBundlesDir();
        if (bundleBundlesFiles != null) {
            pluginsFiles = bundleBundlesFiles.listFiles();
        }
        //之前的版本不高于8.2.1.0时，清除所有模块的配置
        if (compare("8.2.1.0", oldInstallVersion)) {
            //删除内存中的数据和外存的数据
            if (pluginsFiles != null) {
                for (File tempFile : pluginsFiles) {
                    String moduleName = tempFile.getName();
                    //删除内存缓存
                    HippyUpdateConfig.getInstance().clear(moduleName);
                }
            }
        } else {
            //判断每一个文件的版本号
            if (pluginsFiles != null) {
                for (File tempFile : pluginsFiles) {
                    String moduleName = tempFile.getName();
                    // -1 is the default when no version is stored; only modules with a recorded
                    // positive version are examined.
                    int moduleVersion = HippyUpdateConfig.getInstance().getModuleVersion(moduleName, -1);
                    if (moduleVersion > 0) {
                        InputStream configStream = null;
                        // Any failure, such as a malformed config or a missing version key,
                        // abandons this module without a report and moves on to the next.
                        try {
                            // The preset copy is read from the APK assets as bundles/<module>.zip;
                            // when it is absent the stream is null and only the support check
                            // runs.
                            configStream = FileUtils.getLocalAssetsInput(
                                    "bundles" + File.separator + moduleName + ".zip");
                            if (configStream != null) {
                                String configInfo = HippyFileUtils.getZipConfig(configStream);
                                JSONObject jo = new JSONObject(configInfo);
                                int assetsZipVersion = jo.getInt("version");
                                // A preset newer than the stored version, e.g. stored 5 and asset
                                // 7, clears the module's config and skips checkSupport for it.
                                if (moduleVersion < assetsZipVersion) {
                                    hippyUpdateConfig.clear(moduleName);
                                    continue;
                                }
                            }
                            checkSupport(moduleName);
                        } catch (Throwable e) {
                        } finally {
                            if (configStream != null) {
                                try {
                                    configStream.close();
                                } catch (Throwable e) {
                                }
                            }
                        }
                    }
                }
            }
        }
        // Recording the current app version last makes the early return above take effect on later
        // calls; commitAllSync commits it together with the cleared entries before the method
        // returns.
        hippyUpdateConfig.setHippyUpdateVersion(ParamsFacade.getVersionInfo().version);
        hippyUpdateConfig.commitAllSync();
    }

    /**
     * 切换模块的版本
     */
    public void canUseNewModuleVersion() {
        File reactHippyPluginFiles = HippyFileUtils.getBundlesDir();
        File[] localHippyPluginFiles = null;
        if (reactHippyPluginFiles != null) {
            localHippyPluginFiles = reactHippyPluginFiles.listFiles();
        }
        if (localHippyPluginFiles != null) {
            //判断每一个文件的版本号
            for (File tempFile : localHippyPluginFiles) {
                // -1 means nothing is staged; otherwise the staged version and its name become the
                // active ones and the staged entries are cleared.
                int preModuleVersion = HippyUpdateConfig.getInstance().getPreModuleVersion(tempFile.getName(), -1);
                if (preModuleVersion != -1) {
                    HippyUpdateConfig.getInstance().setModuleVersion(tempFile.getName(), preModuleVersion);
                    HippyUpdateConfig.getInstance().clearPreModuleVersion(tempFile.getName());
                    HippyUpdateConfig.getInstance().setModuleVersionName(tempFile.getName(),
                            HippyUpdateConfig.getInstance().getPreModuleVersionName(tempFile.getName(), ""));
                    HippyUpdateConfig.getInstance().clearPreModuleVersionName(tempFile.getName());
                    // The config is committed once per promoted module, before that module's files
                    // are touched.
                    HippyUpdateConfig.getInstance().commitAllSync();
                    //删除旧的文件
                    HippyFileUtils.deleteModuleFile(tempFile.getName(), preModuleVersion);
                }
            }
        }
    }

    /**
     * 检查对应模块的支持情况，不支持则清除其配置
     */
    void checkSupport(String moduleName) {
        String configInfo = HippyFileUtils.getConfig(moduleName);
        String minQbVersionInfo = "0.0.0.0";
        String maxQbVersionInfo = "9999.9999.9999.9999";
        float maxVersion = 2147483647.0f;
        float minVersion = 1.0f;
        // A NumberFormatException from Float.valueOf is swallowed, but values set before it stay.
        // For example, a valid minSdkVersion with a bad maxSdkVersion keeps the parsed minimum and
        // the default maximum.
        try {
            JSONObject jo = new JSONObject(configInfo);
            if (jo.has("minSdkVersion") && !TextUtils.isEmpty(jo.getString("minSdkVersion"))) {
                minVersion = Float.valueOf(jo.getString("minSdkVersion"));
            }
            if (jo.has("maxSdkVersion") && !TextUtils.isEmpty(jo.getString("maxSdkVersion"))) {
                maxVersion = Float.valueOf(jo.getString("maxSdkVersion"));
            }
            if (jo.has("minQBVersion") && !TextUtils.isEmpty(jo.getString("minQBVersion"))) {
                minQbVersionInfo = jo.getString("minQBVersion");
            }
            if (jo.has("maxQBVersion") && !TextUtils.isEmpty(jo.getString("maxQBVersion"))) {
                maxQbVersionInfo = jo.getString("maxQBVersion");
            }
        } catch (Throwable e) {
        }
        // The module survives only if 3.8 lies within [minSdkVersion, maxSdkVersion] and the app
        // version is between minQBVersion and maxQBVersion inclusive; e.g. maxSdkVersion 3.5
        // clears it. Since compare fails on a version that is not four dotted numbers, such a
        // value in the config or the app version also clears the module.
        if (!(minVersion <= Float.parseFloat("3.8")
                && Float.parseFloat("3.8") <= maxVersion
                && compare(ParamsFacade.getVersionInfo().version, minQbVersionInfo)
                && compare(maxQbVersionInfo, ParamsFacade.getVersionInfo().version))) {
            //删除内存中的数据和外存数据
            HippyUpdateConfig.getInstance().clear(moduleName);
        }
    }

    boolean compare(String dst, String src) {
        try {
            if (TextUtils.equals(dst, src)) {
                return true;
            }
            String[] dstVersion = dst.split("\\.");
            String[] srcVersion = src.split("\\.");
            if (dstVersion.length == srcVersion.length && dstVersion.length == 4) {
                for (int i = 0; i < dstVersion.length; i++) {
                    if (Integer.parseInt(dstVersion[i]) > Integer.parseInt(srcVersion[i])) {
                        return true;
                    }
                    if (Integer.parseInt(dstVersion[i]) < Integer.parseInt(srcVersion[i])) {
                        return false;
                    }
                }
            }
            return false;
        } catch (Throwable e) {
            return false;
        }
    }

    /**
     * 进行更新jsbundle的业务逻辑，一个wup请求，可由一个或者多个业务触发，每个业务都检查是否过了限定的间隔时间
     */
    public void doUpdateBusiness() {
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            randomAccessFile = new RandomAccessFile(HippyFileUtils.getTempFile(), "rw");
            fileChannel = randomAccessFile.getChannel();
            // The exclusive lock on the shared temp file makes this check-and-set and the one in
            // provideNormalRequest run one at a time across processes; lock() blocks until the
            // file is free.
            fileLock = fileChannel.lock();
            // Suppressed within 30 s of the startup request. For example, startup at 100000 ms and
            // push at 120000 ms sends nothing, while a push at 131000 ms sends.
            if ((HippyUpdateConfig.getInstance().getStartLastUpdateTime() + 30 * 1000) < System.currentTimeMillis()) {
                //距离启动时的更新请求超过30秒才发起请求，防止重复请求
                HippyUpdateConfig.getInstance().setPushLastUpdateTime(System.currentTimeMillis());
                // The push time is recorded before the request is built, so a startup request in
                // the next 30 s is suppressed even if building or sending this one fails.
                HippyUpdateProcess pushBundleUpdateProcess = new HippyUpdateProcess();
                EncodedWupRequest request = pushBundleUpdateProcess.buildUpdateRequest();
                WUPTaskProxy.send(request);
            }
        } catch (Throwable e) {
        } finally {
            // Release, channel close and file close are each guarded separately, so one failing
            // does not skip the others.
            if (null != fileLock) {
                try {
                    fileLock.release();
                } catch (IOException e) {

                }
            }
            if (null != fileChannel) {
                try {
                    fileChannel.close();
                } catch (IOException e) {

                }
            }
            if (null != randomAccessFile) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {

                }
            }
        }
    }

    /**
     * 在1小时内随机延迟发起jsbundle更新请求
     */
    public void doUpdateBusinessRandom() {
        // Each call makes a fresh Timer; cancelling it inside the task, after doUpdateBusiness
        // returns or throws, ends that timer's thread.
        final Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                try {
                    doUpdateBusiness();
                } finally {
                    timer.cancel();
                }
            }
        };
        // Math.random() in [0, 1) scaled to milliseconds gives a delay from 0 up to just under
        // 3600000.
        timer.schedule(task, (int) (Math.random() * (3600 * 1000)));
    }

    /**
     * 启动时提供jsbundle更新请求，距离上次业务触发的更新请求不足30秒时返回null
     */
    public List<EncodedWupRequest> provideNormalRequest() {
        // Runs the local bundle check on every call and before taking the lock, though it returns
        // at once unless the app version changed.
        canUseLocalBundles();
        RandomAccessFile randomAccessFile = null;
        FileChannel fileChannel = null;
        FileLock fileLock = null;
        try {
            randomAccessFile = new RandomAccessFile(HippyFileUtils.getTempFile(), "rw");
            fileChannel = randomAccessFile.getChannel();
            fileLock = fileChannel.lock();
            // Mirror of doUpdateBusiness: within 30 s of a push request nothing is built.
            // Otherwise the start time is stored and a one-element list is returned, with the
            // finally block releasing the lock before the caller receives the list.
            if ((HippyUpdateConfig.getInstance().getPushLastUpdateTime() + 30 * 1000) < System.currentTimeMillis()) {
                HippyUpdateConfig.getInstance().setStartLastUpdateTime(System.currentTimeMillis());
                HippyUpdateProcess pushBundleUpdateProcess = new HippyUpdateProcess();
                List<EncodedWupRequest> wupRequestList = new ArrayList<EncodedWupRequest>();
                wupRequestList.add(pushBundleUpdateProcess.buildUpdateRequest());
                return wupRequestList;
            }
        } catch (Throwable e) {

        } finally {
            if (null != fileLock) {
                try {
                    fileLock.release();
                } catch (IOException e) {

                }
            }
            if (null != fileChannel) {
                try {
                    fileChannel.close();
                } catch (IOException e) {

                }
            }
            if (null != randomAccessFile) {
                try {
                    randomAccessFile.close();
                } catch (IOException e) {

                }
            }
        }
        // Reached when the 30 s window blocks the request or any step throws.
        return null;
    }
}
