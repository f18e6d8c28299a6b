/*
 * Describes one plug-in APK as the saved or built-in config holds it: identity, download source
 * and local cache, unpack directory, load flags, an extra string for the package's filter, and the
 * host version ranges it serves.
 */
package com.tencent.reading.dynamicload.internal.apkload.model;

import java.io.Serializable;
import java.util.HashMap;

/**
 * 描述一个插件apk文件的配置：包名、文件、版本、下载与解压位置，以及加载策略
 */
public class ApkFileConfig implements Serializable {

    /**
     * Fixed at 1, so by Java serialization rules earlier serialized forms still read back after
     * compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /** 插件包名 */
    public String packageName;
    /** apk文件名 */
    public String apkName;
    /** 插件版本号 */
    public int apkVersion;
    /** apk文件大小 */
    public long apkSize;
    public String md5;
    /** 下载地址 */
    public String remote;
    /** 下载缓存，带scheme的本地地址 */
    public String local;
    /** 加载（解压）目录 */
    public String envirment;
    /** 预启动，同时也自动下载 */
    public boolean preLoad;
    public boolean autoDownload;
    /** 调试插件，放在调试位 */
    public boolean debug;
    /** 允许低版本替换当前版本 */
    public boolean force;
    /** 交给包名的过滤器判断的附加信息 */
    public String extra;
    /** 适用的宿主版本号区间，为空时都适用 */
    public VersionConfig[] version;
    public HashMap<String, String> revert;
}
