/*
 * Looks for leftovers of apps named in the scan configuration that are no longer installed, and
 * reports them as a type 1 result. For each such package it checks the package's Android/data
 * directory and the configured cache and uninstall paths. It keeps those with a size above zero,
 * each with status 2 and announced through onItemUnchecked. Entries are grouped under one parent
 * per package, and a parent is added to result only if it gathered children. The run ends with
 * onItemChecked(result), also when configs are missing or a stop is requested.
 */
package com.tencent.reading.minetab.gcboost.scan;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.base.utils.PackageUtils;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.minetab.gcboost.fileclean.callback.JunkSelectionListener;
import com.tencent.reading.minetab.gcboost.fileclean.config.AppCleanConfig;
import com.tencent.reading.minetab.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class UnstallScanRunnable extends ScanRunnable {

    public UnstallScanRunnable(Context context, JunkSelectionListener listener) {
        super(context, listener);
        this.result = new JunkInfo(1);
    }

    @Override
    public void run() {
        callback.onGroupChecked(1);
        // Without parsed configs, the result is reported empty.
        if (ScanConfigParser.getInstance().appConfigs == null) {
            LogUtils.e("UnstallScanRunnable", "no configs found");
            callback.onItemChecked(result);
            return;
        }
        for (String pkgName : ScanConfigParser.getInstance().appConfigs.keySet()) {
            // Stop is checked once per package. The result then holds only the packages finished
            // before the stop.
            if (stopRequested) {
                LogUtils.d("UnstallScanRunnable", "unstall scan runnable stopped!");
                callback.onItemChecked(result);
                return;
            }

            PackageInfo packageInfo = PackageUtils.getPackageInfo(pkgName, context);
            // A non-null PackageInfo means the app is still installed, so only packages the lookup
            // cannot find are scanned for leftovers.
            if (packageInfo != null) {
                continue;
            }

            AppCleanConfig config = ScanConfigParser.getInstance().appConfigs.get(pkgName);
            // 父目录。
            JunkInfo parentDir = new JunkInfo(1);
            parentDir.setPackageName(pkgName)
                .setName(config.appName)
                .setCheckStatus(2);

            /* 子文件夹。 */
            // 缓存路径。
            if (!TextUtils.isEmpty(FileCleanUtils.sdcardRoot)) {
                // With root /sdcard and package com.example, this checks
                // /sdcard/Android/data/com.example.
                File file = new File(FileCleanUtils.sdcardRoot + "/Android/data/" + pkgName);
                if (file.exists()) {
                    JunkInfo cacheInfo = new JunkInfo(1);
                    long size = FileCleanUtils.getDirSize(file);
                    if (size > 0) {
                        cacheInfo.setCheckStatus(2)
                                .setPath(file.getAbsolutePath())
                                .setName("")
                                .setSize(size);
                        callback.onItemUnchecked(cacheInfo);
                        parentDir.addChild(cacheInfo);
                    }
                }
            }
            if (config.cachePaths != null && config.cachePaths.size() > 0) {
                for (Map.Entry<String, String> entry : config.cachePaths.entrySet()) {
                    List<String> paths = new ArrayList<String>();
                    // Keys containing * are expanded into candidate paths only for the one package
                    // named in this condition. For any other package the key is used as a literal
                    // path.
                    if (pkgName.equals("com.tencent.mm") && entry.getKey().contains("*")) {
                        paths.addAll(FileCleanUtils.getMicroMsgPathCandidates(entry.getKey()));
                    } else {
                        paths.add(entry.getKey());
                    }

                    for (String fileName : paths) {
                        // No separator is added, so configured keys need their own leading slash,
                        // e.g. /sdcard plus /foo/cache.
                        String path = FileCleanUtils.sdcardRoot + fileName;
                        File file = new File(path);
                        if (file.exists()) {
                            JunkInfo cacheInfo = new JunkInfo(1);
                            long size = FileCleanUtils.getDirSize(file);
                            if (size > 0) {
                                // The map value supplies the display name and the key supplies the
                                // path.
                                cacheInfo.setName(entry.getValue())
                                        .setPath(path)
                                        .setCheckStatus(2)
                                        .setSize(size);
                                callback.onItemUnchecked(cacheInfo);
                                parentDir.addChild(cacheInfo);
                            }
                        }
                    }
                }
            }
            // 残留文件。
            if (config.uninstallPaths != null && config.uninstallPaths.size() > 0) {
                for (Map.Entry<String, String> entry : config.uninstallPaths.entrySet()) {
                    String path = FileCleanUtils.sdcardRoot + entry.getKey();
                    File file = new File(path);
                    if (file.exists()) {
                        JunkInfo adInfo = new JunkInfo(1);
                        long size = FileCleanUtils.getDirSize(file);
                        if (size > 0) {
                            adInfo.setName(entry.getValue())
                                .setPath(path)
                                .setCheckStatus(2)
                                .setSize(size);
                            callback.onItemUnchecked(adInfo);
                            parentDir.addChild(adInfo);
                        }
                    }
                }
            }

            // Packages with nothing left on disk are dropped from the result.
            if (parentDir.getChildren().size() > 0) {
                result.addChild(parentDir);
            }
        }

        callback.onItemChecked(result);
    }
}
