/*
 * Supplies the plugin framework with storage locations and free-space figures. The default plugin
 * list is always empty and no special install directory is offered. SD card presence is checked
 * against the application context. getSdcardSpace measures one path with StatFs and returns its
 * total and available bytes as a size info.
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

public class PluginDirProvider implements IPluginDir {

    @Override
    public ArrayList<QBPluginItemInfo> getDefaultPluginList() {
        return new ArrayList<>();
    }

    @Override
    public boolean hasSdcard() {
        return SdCardInfo.Utils.hasSdcard(ContextHolder.getAppContext());
    }

    @Override
    public File getQQBrowserDownloadDir() {
        // The download directory is taken as the parent of the SD-card plugin directory that the
        // plugin utils service reports.
        return QBPlugin.get(IQBPluginUtils.class).getSDCardPluginDir().getParentFile();
    }

    @Override
    public File getSpecialInstallDir(int type) {
        return null;
    }

    @Override
    public SdCardInfo.SdcardSizeInfo getSdcardSpace(String path) {
        if (path == null) {
            // A null path yields a fresh size info without touching StatFs.
            return new SdCardInfo.SdcardSizeInfo();
        }

        ArrayList<String> pathlist = new ArrayList<>();
        pathlist.add(path);
        SdCardInfo.SdcardSizeInfo sizeinfo = new SdCardInfo.SdcardSizeInfo();
        int pathnumber = pathlist.size();
        long[] totalSize = new long[pathnumber];
        long[] restSize = new long[pathnumber];

        //分别算出每一个分区的容量和剩余空间
        for (int i = 0; i < pathnumber; i++) {
            String sdcardPath = pathlist.get(i);
            try {
                StatFs fs = new StatFs(sdcardPath);
                long blocksize = fs.getBlockSize();
                long totalBlocks = fs.getBlockCount();
                // Sizes are computed in long, so large volumes do not overflow int. For example,
                // 1,000,000 blocks of 4096 bytes gives 4,096,000,000 bytes.
                totalSize[i] = totalBlocks * blocksize;
                long availableBlocks = fs.getAvailableBlocks();
                restSize[i] = availableBlocks * blocksize;
                // An entry whose total and remaining sizes both match an earlier entry is treated
                // as the same partition and zeroed, so it is counted once. With the single path
                // here, the first entry has nothing earlier to match.
                for (int j = 0; j < i; j++) {
                    if ((totalSize[j] == totalSize[i]) && (restSize[j] == restSize[i])) {
                        totalSize[i] = 0;
                        restSize[i] = 0;
                        break;
                    }
                }
            } catch (Exception e) {
            }
        }
        //对于每个独立的分区，容量和剩余空间都累加在一起
        for (int i = 0; i < pathnumber; i++) {
            sizeinfo.total += totalSize[i];
            sizeinfo.rest += restSize[i];
        }
        return sizeinfo;
    }
}
