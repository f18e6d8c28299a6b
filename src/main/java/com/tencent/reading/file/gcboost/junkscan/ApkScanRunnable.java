/*
 * Collects the APK files listed by the external MediaStore, largest first, and turns each one into
 * a child of rootItem. When a file's package info can be read, its version is compared with the
 * installed one to set a tip and a suggested check status. Files that cannot be read are added
 * with only size, path and name. Each item goes to onItemUnchecked before it is added, and
 * onItemChecked(rootItem) closes the category, even when the query cursor is null.
 */
package com.tencent.reading.file.gcboost.junkscan;

import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.provider.MediaStore;

import com.tencent.common.utils.FileUtils;
import com.tencent.common.utils.LogUtils;
import com.tencent.mtt.ContextHolder;
import com.tencent.reading.file.apk.ApkInfo;
import com.tencent.reading.file.gcboost.fileclean.listener.ItemListener;
import com.tencent.reading.file.gcboost.fileclean.model.JunkInfo;
import com.tencent.reading.file.scan.FileScanUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 安装包文件扫描
 */
public class ApkScanRunnable extends ScanRunnable {


    /**
     * Any package in this list ends with check status 0 through applyWhiteList, whatever
     * classifyApk suggests.
     */
    private List<String> ignoredPackages = Arrays.asList("com.tencent.mtt", "com.tencent.reading", "com.tencent.wesee");

    public ApkScanRunnable(Context context, ItemListener listener) {
        super(context, listener);
        rootItem = new JunkInfo(3);
    }

    /**
     * Only the package name decides whether the suggested state is replaced by 0.
     */
    private void applyWhiteList(JunkInfo info, String path, int suggestedState) {
        if (ignoredPackages != null && ignoredPackages.contains(info.packageName)) {
            info.setCheckStatus(0);
        } else {
            info.setCheckStatus(suggestedState);
        }
    }


    /**
     * Compare codes 0 (not installed) and 2 (the file's versionCode is above the installed one)
     * both get the " 未安装" tip. The age limit is 3*24*3600*1000 = 259,200,000 ms. For example, a
     * not-installed APK last modified four days ago gets status 2, and one modified yesterday gets
     * 0.
     */
    private void classifyApk(File file, JunkInfo junkInfo) {
        //是否安装了
        //安装包创建时间与当前时间的时间戳

        int compare = compareInstalledVersion(junkInfo);

        if ((compare == 2) || (compare == 0)) {
            if (System.currentTimeMillis() - file.lastModified() >= 3 * 24 * 3600 * 1000) {
                setStatus(file, junkInfo, " 未安装", 2);
            } else {
                setStatus(file, junkInfo, " 未安装", 0);
            }
        } else {
            //已安装版本更高时直接勾选
            if (compare == 3 || System.currentTimeMillis() - file.lastModified() >= 3 * 24 * 3600 * 1000) {
                // Code 3 means the installed versionCode is above the file's, so status 2 is used
                // regardless of age; for code 1 (same version) only the three-day age rule
                // decides.
                setStatus(file, junkInfo, " 已安装", 2);
            } else {
                setStatus(file, junkInfo, " 已安装", 0);
            }
        }
    }

    private void setStatus(File file, JunkInfo info, String tips, int state) {
        info.tips = info.packageName + tips;
        applyWhiteList(info, file.getPath(), state);
    }

    @Override
    public void run() {
        LogUtils.d("ApkScanRunnable", "0");
        listener.onCategoryChanged(3);
        ContentResolver contentResolver = context.getContentResolver();
        // The two LIKE patterns match paths ending in ".apk" or ".apk.1"; sorting by SIZE DESC
        // makes the largest files get scanned and reported first.
        String[] params = new String[]{"%.apk", "%.apk.1"};
        List<String> apks = new ArrayList<>();
        Cursor cursor = null;

        try {
            cursor = contentResolver.query(MediaStore.Files.getContentUri("external"),
                    new String[]{MediaStore.Files.FileColumns.DATA},
                    MediaStore.Files.FileColumns.DATA + " LIKE ? OR " + MediaStore.Files.FileColumns.DATA + " LIKE ?",
                    params,
                    MediaStore.Files.FileColumns.SIZE + " DESC ");

            if (cursor != null) {
                int columndata = cursor.getColumnIndex(MediaStore.Files.FileColumns.DATA);
                while (cursor.moveToNext()) {
                    String temPath = cursor.getString(columndata);
                    apks.add(temPath);
                }
            } else {
                // With no cursor the category closes at once with an empty rootItem; an exception
                // instead falls through and processes whatever paths were read before it.
                LogUtils.e("ApkScanRunnable", "cursor is null");
                listener.onItemChecked(rootItem);
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        LogUtils.d("ApkScanRunnable", "1");
        for (int i = 0; i < apks.size(); i++) {
            if (stopped) {
                break;
            }

            String path = apks.get(i);
            File apkFile = new File(path);
            // Paths the MediaStore still lists but that are gone from disk are skipped without a
            // report.
            if (apkFile.exists()) {
                ApkInfo info = FileScanUtils.getApkInfo(apkFile);
                if (info != null) {
                    JunkInfo junkInfo = new JunkInfo(3);
                    junkInfo.setSize(apkFile.length())
                            .setPath(path)
                            .setPackageName(info.packageName)
                            .setIndex(info.versionCode)
                            .setIcon(info.icon)
                            .setName(FileUtils.getFileName(path));

                    classifyApk(apkFile, junkInfo);
                    listener.onItemUnchecked(junkInfo);

                    rootItem.addChild(junkInfo);
                } else {
                    JunkInfo junkInfo = new JunkInfo(3);
                    junkInfo.setSize(apkFile.length())
                            .setPath(path)
                            .setName(apkFile.getName());
                    listener.onItemUnchecked(junkInfo);
                    rootItem.addChild(junkInfo);
                }
            }
            // This evaluates as (i + 2) + "", so the first file logs "2", following the "0" and
            // "1" markers above.
            LogUtils.d("ApkScanRunnable", i + 2 + "");
        }
        listener.onItemChecked(rootItem);
    }

    /**
     * 已安装APK判断
     */
    public int compareInstalledVersion(JunkInfo junkInfo) {
        // The lookup uses the application context from ContextHolder, not the runnable's own
        // context.
        PackageManager mPackageManager = ContextHolder.getAppContext().getPackageManager();
        int status = 0;//未安装
        try {
            PackageInfo info = mPackageManager.getPackageInfo(junkInfo.packageName, 0);
            int installVersion = info.versionCode;
            int apkVersion = junkInfo.index;
            // Example: installed versionCode 120 and file versionCode 110 give 3; 120 and 130 give
            // 2; a NameNotFoundException leaves 0.
            if (installVersion == apkVersion) {
                status = 1;//与已安装版本相同
            } else if (installVersion > apkVersion) {//与已安装版本低
                status = 3;
            } else {//与已安装版本高
                status = 2;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return status;
    }
}
