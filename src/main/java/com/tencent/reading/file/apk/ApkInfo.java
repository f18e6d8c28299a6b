/*
 * Plain holder for one archive's file name, icon, package and version, filled by
 * FileScanUtils.getApkInfo.
 */
package com.tencent.reading.file.apk;

import android.graphics.drawable.Drawable;

public class ApkInfo {
    public String fileName;
    public Drawable icon;
    public String packageName;
    public String versionName;
    public int versionCode = 0;
}
