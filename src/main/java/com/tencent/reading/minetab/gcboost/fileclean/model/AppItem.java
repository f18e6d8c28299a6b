/*
 * Plain data holder for one app: type, package name, display name, icon and path, all unset until
 * assigned.
 */
package com.tencent.reading.minetab.gcboost.fileclean.model;

import android.graphics.drawable.Drawable;

public class AppItem {
    //应用类型
    public int appType;

    //应用包名
    public String packageName;

    //应用名称
    public String appName;

    //应用icon
    public Drawable icon;

    //路径
    public String path;
}
