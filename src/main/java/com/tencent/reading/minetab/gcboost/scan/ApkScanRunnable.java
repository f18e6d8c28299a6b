/*
 * Finds files ending in .apk or .apk.1 through MediaStore, largest first, and reports each one
 * still on disk as a group 3 item. Files that parse as packages get a package name, icon, version
 * (kept in group id), and a tip and check status from classifyApk. Files that don't parse carry
 * only a name, path and size. Items go to onItemUnchecked as they are found. The final result goes
 * to onItemChecked, and stopRequested cuts the loop short but still delivers the partial result.
 */
package com.tencent.reading.minetab.gcboost.scan;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.minetab.gcboost.fileclean.callback.JunkSelectionListener;
import com.tencent.reading.minetab.gcboost.fileclean.model.AppItem;
import com.tencent.reading.minetab.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.minetab.gcboost.fileclean.scan.FileCleanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ApkScanRunnable extends ScanRunnable{

  /**
   * Items whose package is listed here always end with check status 0, whatever classifyApk
   * decides.
   */
  private List<String> trustedPackages = Arrays.asList(
          "com.tencent.mtt",    //QB
          "com.tencent.reading",
          "com.tencent.wesee"
      );
  public ApkScanRunnable(Context mContext, JunkSelectionListener callback) {
    super(mContext, callback);
    result = new JunkInfo(3);
  }

  @Override
  public void run() {
    LogUtils.d("ApkScanRunnable", "0");
    callback.onGroupChecked(3);

    ContentResolver resolver = context.getContentResolver();
    Cursor cursor = null;
    String[] projection = {MediaStore.Files.FileColumns.DATA};
    String selection = MediaStore.Files.FileColumns.DATA + " LIKE ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ?";
    // The two LIKE patterns match paths ending in ".apk" or ".apk.1".
    String[] selectionArgs = {"%.apk", "%.apk.1"};

    final String order = MediaStore.Files.FileColumns.SIZE + " DESC ";
    List<String> apkList = new ArrayList<>();
    try {
      cursor = resolver.query(MediaStore.Files.getContentUri("external"), projection, selection, selectionArgs, order);
      if (cursor != null) {
        int columnDataIndex = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
        while (cursor.moveToNext()) {
          apkList.add(cursor.getString(columnDataIndex));
        }
      } else {
        // A null cursor means the query yielded nothing, so the empty result is delivered at once.
        // An exception is only printed, and the loop below then uses whatever paths were read
        // before it.
        LogUtils.e("ApkScanRunnable", "cursor is null");
        callback.onItemChecked(result);
        return;
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) cursor.close();
    }
    LogUtils.d("ApkScanRunnable", "1");
    for(int i = 0; i < apkList.size() && !stopRequested; ++i) {
      String path = apkList.get(i);
      File file = new File(path);
      // Indexed paths can outlive the file, so entries no longer on disk are skipped without a
      // report.
      if(file.exists()) {
        AppItem apkItem = FileCleanUtils.getApkInfo(file);
        if(apkItem != null) {
          JunkInfo item = new JunkInfo(3);
          // The group id receives apkItem.appType, which compareVersion later reads back as the
          // file's version code.
          item.setSize(file.length()).setPath(path)
              .setPackageName(apkItem.packageName).setGroupId(apkItem.appType)
              .setIcon(apkItem.icon).setName(FileUtils.getFileName(path));

          classifyApk(file, item); //apk分类

          callback.onItemUnchecked(item);
          result.addChild(item);
        } else {
          JunkInfo item = new JunkInfo(3);
          item.setSize(file.length()).setPath(path)
              .setName(file.getName());
          callback.onItemUnchecked(item);
          result.addChild(item);
        }
      }

      LogUtils.d("ApkScanRunnable", "" + (i + 2));
    }

    callback.onItemChecked(result);
  }

  private void applyCheckStatus(JunkInfo item, String path, int status) {
    if((trustedPackages != null && trustedPackages.contains(item.getPackageName())))
      item.setCheckStatus(0);
    else
      item.setCheckStatus(status);
  }

  private void classifyApk(File file, JunkInfo item) {
    int status = 0;
    // 0 or 2 from compareVersion gives tip " 未安装", and 3 gives " 已安装" with status 2. 1 gives "
    // 已安装" with a status that depends on the file's age.
    status = compareVersion(item);

    if(status == 2 || status == 0) { //未安装
      // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms (three days); still fits in an int.
      if((System.currentTimeMillis() - file.lastModified()) >= 3 * 24 * 60 * 60 * 1000 ) { //三天未动过
        applyStatus(file, item, " 未安装", 2);
      } else {
        applyStatus(file, item, " 未安装", 0);
      }
    } else if(status == 3) { //已安装新版
      applyStatus(file, item, " 已安装", 2);
    } else { //已安装同版本
      if((System.currentTimeMillis() - file.lastModified()) >= 3 * 24 * 60 * 60 * 1000) {//三天未动过
        applyStatus(file, item, " 已安装", 2);
      } else {
        applyStatus(file, item, " 已安装", 0);
      }
    }
  }

  public int compareVersion(JunkInfo apkInfo) {
    /*
     * 如果安装，则根据包名和版本号判断：
     * 版本相同 返回1
     * 安装的版本号小 返回2
     * 安装的版本号大 返回3
     * 未安装返回0
     */
    int result = 0, installVersionCode;
    Context context =  ContextHolder.getAppContext();
    PackageManager pm = context.getPackageManager();
    try {
      // If the package is absent, NameNotFoundException leaves result at 0.
      PackageInfo pi = pm.getPackageInfo(apkInfo.getPackageName(), 0);
      installVersionCode = apkInfo.getGroupId();

      // Compares the installed versionCode with the group id: for example, installed 120 against
      // 100 gives 3, and installed 90 gives 2.
      if(pi.versionCode == installVersionCode) result = 1;
      else if(pi.versionCode > installVersionCode) result = 3;
      else result = 2;
    } catch (PackageManager.NameNotFoundException e){
      e.printStackTrace();
    }
    return result;
  }

  private void applyStatus(File file, JunkInfo item, String status, int checkStatus) {
    // The tip is the package name followed by the status label; the trusted-package check may then
    // override the requested check status.
    item.setTips(item.getPackageName() + status);
    applyCheckStatus(item, file.getPath(), checkStatus);
  }
}
