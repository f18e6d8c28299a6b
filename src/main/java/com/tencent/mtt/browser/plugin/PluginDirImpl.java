/*
 * Answers the plugin system's storage questions. It reports whether external storage is present
 * and gives the total and free bytes of one given path. It gives the download directory as the
 * parent of the plugin SD-card directory. No special install directory is offered (null), and the
 * default plugin list is empty.
 */
package com.tencent.mtt.browser.plugin;

import android.os.StatFs;

import com.tencent.common.plugin.exports.IQBPluginUtils;
import com.tencent.common.plugin.exports.QBPlugin;
import com.tencent.common.plugin.exports.QBPluginItemInfo;
import com.tencent.common.plugin.external.IPluginDir;
import com.tencent.common.utils.SdCardInfo;
import com.tencent.mtt.ContextHolder;

import java.io.File;
import java.util.ArrayList;

public class PluginDirImpl implements IPluginDir {
    @Override
    public boolean hasSdcard() {
        return SdCardInfo.Utils.hasSdcard(ContextHolder.getAppContext());
    }

    @Override
    public SdCardInfo.SdcardSizeInfo getSdcardSpace(String specificPath) {
        // A null path yields a fresh size object with no sizes added.
        if (specificPath == null) {
            return new SdCardInfo.SdcardSizeInfo();
        }

        ArrayList<String> paths = new ArrayList<String>();
        paths.add(specificPath);
        SdCardInfo.SdcardSizeInfo sizeInfo = new SdCardInfo.SdcardSizeInfo();

        int validCount = paths.size();
        long[] totals = new long[validCount];
        long[] rests = new long[validCount];

        for (int i = 0; i < validCount; i++) {
            String pPath = paths.get(i);
            try {
                // If StatFs throws, the empty catch below swallows it and this path adds zero to
                // both sums.
                StatFs fs = new StatFs(pPath);
                // Casting the block size to long makes the multiply 64-bit, so 1,000,000 blocks of
                // 4096 bytes (4,096,000,000) does not overflow int.
                totals[i] = fs.getBlockCount() * (long) fs.getBlockSize();
                rests[i] = fs.getAvailableBlocks() * (long) fs.getBlockSize();

                // skip paths that report the same sizes as an earlier one
                for (int j = 0; j < i; j++) {
                    if (totals[j] == totals[i] && rests[j] == rests[i]) {
                        totals[i] = 0;
                        rests[i] = 0;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }

        // Totals and free bytes are summed across slots into the single result object.
        for (int i = 0; i < validCount; i++) {
            sizeInfo.total += totals[i];
            sizeInfo.rest += rests[i];
        }

        return sizeInfo;
    }

    @Override
    public File getSpecialInstallDir(int pluginID) {
        return null;
    }

    @Override
    public File getQQBrowserDownloadDir() {
        // The download directory is the parent of the plugin SD-card directory.
        return QBPlugin.get(IQBPluginUtils.class).getSDCardPluginDir().getParentFile();
    }

    @Override
    public ArrayList<QBPluginItemInfo> getDefaultPluginList() {
        return new ArrayList<QBPluginItemInfo>();
    }
};
