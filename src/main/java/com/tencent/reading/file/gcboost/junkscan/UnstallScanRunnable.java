/*
 * Finds files left behind by apps that the scan configuration knows but that are no longer
 * installed, and reports them as an uninstall-leftover group (type 1). For each configured package
 * without installed package info it checks the package's Android/data folder, the configured cache
 * paths and the configured uninstall paths under the sdcard. Every existing path with a non-zero
 * folder size becomes a checked child item that is reported at once through onItemUnchecked. A
 * package group joins the root only if it found at least one child, and the root is always
 * reported with onItemChecked at the end.
 */
package com.tencent.reading.file.gcboost.junkscan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.reading.file.gcboost.fileclean.config.AppCleanConfig;
import com.tencent.reading.file.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.file.gcboost.fileclean.listener.ItemListener;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.scan.FileScanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 卸载遗留文件
 * 遍历配置的方式，逐个文件读取和安装包。
 *
 */
public class UnstallScanRunnable extends ScanRunnable {

    public UnstallScanRunnable(Context ctx, ItemListener callback) {
        super(ctx, callback);
        // 类型 1 为卸载遗留项
        rootItem = new JunkInfo(1);
    }

    @Override
    public void run() {
        // Announces the category first so that the items reported afterwards belong to the
        // uninstall-leftover group.
        listener.onCategoryChanged(1);

        // Keys are package names and values hold the display name and path tables for that app.
        Map<String, AppCleanConfig> appConfigs = ScanConfigParser.getInstance()
                                                                .appConfigs;
        if (appConfigs != null) {
            for (Map.Entry<String, AppCleanConfig> entry : appConfigs.entrySet()) {
                // Polled once per configured package; a stop skips all remaining packages but
                // still reports the partial root.
                if (stopped) {
                    LogUtils.d("UnstallScanRunnable", "unstall scan runnable stopped!");
                    break;
                }
                String key = entry.getKey();
                PackageInfo pInfo = PackageUtils.getPackageInfo(key, context);
                // Null package info is taken to mean the app is not installed, so its files are
                // leftovers; installed apps are skipped entirely.
                if (pInfo == null) {
                    AppCleanConfig appConfig = entry.getValue();
                    JunkInfo rootInfo = new JunkInfo(1);
                    rootInfo.setPackageName(key).setName(appConfig.appName)
                            .setCheckStatus(2);
                    if (!TextUtils.isEmpty(FileScanUtils.sdcardPath)) {
                        // With sdcardPath "/sdcard" and key "x.y" this checks
                        // "/sdcard/Android/data/x.y".
                        File extDir = new File(FileScanUtils.sdcardPath + "/" +
                                "Android" + "/data/" + key);
                        if (extDir.exists()) {
                            JunkInfo child = new JunkInfo(1);
                            long cacheSize = FileScanUtils.getFolderSize(extDir);
                            // Empty folders are dropped so that no zero-size item is offered for
                            // deletion.
                            if (cacheSize > 0) {
                                child.setCheckStatus(2).setPath(
                                        extDir.getAbsolutePath()).setName("");
                                child.setSize(cacheSize);
                                listener.onItemUnchecked(child);
                                rootInfo.addChild(child);
                            }
                        }
                    }
                    // caches
                    if (appConfig.caches != null && appConfig.caches.size() > 0) {
                        for (Map.Entry<String, String> en : appConfig.caches.entrySet()) {
                            List<String> paths = new ArrayList<String>();
                            // Only keys of com.tencent.mm containing "*" are expanded into
                            // concrete user folders; every other key is used as one literal path.
                            if (key.equals("com.tencent.mm") && en.getKey().contains("*")) {
                                paths.addAll(FileScanUtils.getWechatUserPaths(en.getKey()));
                            } else {
                                paths.add(en.getKey());
                            }
                            for (String path : paths) {
                                // The configured path is appended with no separator, so
                                // "/tencent/cache" on "/sdcard" gives "/sdcard/tencent/cache".
                                String cachePath = FileScanUtils.sdcardPath + path;
                                File file = new File(cachePath);
                                if (file.exists()) {
                                    JunkInfo child2 = new JunkInfo(1);
                                    long size2 = FileScanUtils.getFolderSize(file);
                                    if (size2 > 0) {
                                        child2.setName(en.getValue()).setPath(cachePath)
                                                .setCheckStatus(2)
                                                .setSize(size2);
                                        listener.onItemUnchecked(child2);
                                        rootInfo.addChild(child2);
                                    }
                                }
                            }
                        }
                    }

                    // uninstall
                    if (appConfig.uninstallPaths != null && appConfig.uninstallPaths.size() > 0) {
                        for (Map.Entry<String, String> en : appConfig.uninstallPaths.entrySet()) {
                            // Uninstall paths are joined to sdcardPath the same way as cache
                            // paths, and each is named with its configured display name.
                            String residualPath = FileScanUtils.sdcardPath + en.getKey();
                            File file = new File(residualPath);
                            if (file.exists()) {
                                JunkInfo child3 = new JunkInfo(1);
                                long size3 = FileScanUtils.getFolderSize(file);
                                if (size3 > 0) {
                                    child3.setName(en.getValue()).setPath(residualPath)
                                            .setCheckStatus(2)
                                            .setSize(size3);
                                    listener.onItemUnchecked(child3);
                                    rootInfo.addChild(child3);
                                }
                            }
                        }
                    }

                    if (rootInfo.children.size() > 0) {  // rootInfo 不为空 则添加进来
                        rootItem.addChild(rootInfo);
                    }
                }
            }
        } else {
            LogUtils.e("UnstallScanRunnable", "no configs found");
        }

        // Called on every path, including a missing configuration or an early stop, so the
        // listener always learns the category has ended.
        listener.onItemChecked(rootItem);
    }
}
