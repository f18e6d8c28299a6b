/*
 * Sizes the configured media directories (mediaPaths maps a path relative to the SD card root to a
 * display name) and reports them as group 2. Each entry is sized and passed to onItemUnchecked.
 * Only entries with positive size become children of result. result goes to onItemChecked on
 * normal completion, on a stop request, or when no config exists.
 */
package com.tencent.reading.minetab.gcboost.scan;

import android.content.Context;

import com.tencent.common.utils.LogUtils;
import com.tencent.reading.minetab.gcboost.fileclean.callback.JunkSelectionListener;
import com.tencent.reading.minetab.gcboost.fileclean.config.ScanConfigParser;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;

import java.io.File;
import java.util.Map;

public class AdScanRunnable extends ScanRunnable{
  public AdScanRunnable(Context mContext, JunkSelectionListener callback) {
    super(mContext , callback);
    result = new JunkInfo(2);
  }

  @Override
  public void run() {
    callback.onGroupChecked(2);
    //如果没有config dir
    if(ScanConfigParser.getInstance().mediaPaths == null) {
      LogUtils.d("AdScanRunnable", "no config dirs");
      callback.onItemChecked(result);
      return;
    }
    for(Map.Entry<String, String> entry : ScanConfigParser.getInstance().mediaPaths.entrySet()) {
      //如果停止扫描
      if(stopRequested) {
        LogUtils.d("AdScanRunnable", "stop ad scan runnable");
        callback.onItemChecked(result);
        return;
      }

      JunkInfo item = new JunkInfo(2);
      String path = FileCleanUtils.sdcardRoot + entry.getKey();
      item.setName(entry.getValue()).setPath(path)
          .setCheckStatus(2);

      File file = new File(path);
      // A missing directory gets size 0; it is still reported unchecked but is not added to
      // result.
      item.setSize(file.exists() ? FileCleanUtils.getDirSize(file) : 0);
      callback.onItemUnchecked(item);
      if(item.getSize() > 0) result.addChild(item);
    }
    callback.onItemChecked(result);
  }
}
