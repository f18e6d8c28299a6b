/*
 * Plain holder; strings default to empty rather than null, numbers to zero.
 */
package com.tencent.vas.adsdk.game;

/**
 * 游戏安装包的下载信息
 */
public class AdDetail {
    public String downloadUrl = "";
    public long gameSize;
    public String apkMd5 = "";
    public String versionCode = "";
    public int gameType;
}
