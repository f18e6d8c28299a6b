/*
 * Builds the ad-junk category from the configured path list. Each key in ScanConfigParser's
 * pathNames is appended to the SD card root, and that folder is measured and reported to the
 * listener. Folders with content become children of rootItem. The scan ends with
 * onItemChecked(rootItem) whether the config is missing, the scan is stopped or every entry is
 * processed.
 */
package com.tencent.reading.file.gcboost.junkscan;

import android.content.Context;

import com.tencent.common.utils.LogUtils;
import com.tencent.reading.file.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.file.gcboost.fileclean.listener.ItemListener;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.scan.FileScanUtils;

import java.io.File;
import java.util.Iterator;
import java.util.Map;

/**
 * 广告文件扫描
 */
public class AdScanRunnable extends ScanRunnable {

    public AdScanRunnable(Context context, ItemListener listener) {
        super(context, listener);
        rootItem = new JunkInfo(2);
    }

    @Override
    public void run() {
        listener.onCategoryChanged(2);

        //解析广告规则名单链表
        if (ScanConfigParser.getInstance().pathNames!=null){
            Iterator<Map.Entry<String, String>> iterator = ScanConfigParser.getInstance().pathNames.entrySet().iterator();

            while (iterator.hasNext()){
                Map.Entry<String, String> entry = iterator.next();

                // The stop flag is checked once per entry, so a stop ends the loop before the next
                // folder is measured, and rootItem keeps what was found so far.
                if (stopped){
                    LogUtils.d("AdScanRunnable","stop ad scan runnable");
                    break;
                }

                JunkInfo junkInfo = new JunkInfo(2);
                String path = FileScanUtils.sdcardPath+entry.getKey();

                junkInfo.setName(entry.getValue())
                        .setPath(path)
                        .setCheckStatus(2);
                File file = new File(path);
                junkInfo.setSize(file.exists()?FileScanUtils.getFolderSize(file):0);

                // Every entry is reported here, including missing folders sized 0; only the size
                // check below keeps those out of rootItem.
                listener.onItemUnchecked(junkInfo);

                if (junkInfo.size>0){
                    rootItem.addChild(junkInfo);
                }
            }
        }else{
            LogUtils.d("AdScanRunnable","no config dirs");
        }
        listener.onItemChecked(rootItem);
    }
}
