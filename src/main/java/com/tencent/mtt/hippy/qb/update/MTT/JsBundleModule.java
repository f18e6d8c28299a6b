/*
 * Defines one module in the server reply: its name, version, full and diff package info, the
 * supported SDK and app version ranges, and the update type. Tags 0 to 4 are required, and tags 5
 * to 9 are optional. The update classes also create bare instances that set only sModuleName for
 * reports.
 */
package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 返回的包结构
 *
 */
public final class JsBundleModule extends JceStruct {

    /**
     * 模块名
     */
    public String sModuleName;
    /**
     * VersionName
     */
    public String sVersionName;
    /**
     * VersionCode
     */
    public int iVersionCode;
    /**
     * 全量包信息
     */
    public JsBundlePkgInfo stTotalPkg;
    /**
     * 增量更新文件
     */
    public JsBundleDiffPkgInfo stDiffPkg;
    /**
     * 最低支持的SDK
     */
    public String sMinSdkVersion;
    /**
     * 最高支持的SDK
     */
    public String sMaxSdkVersion;
    /**
     * 最低支持的qb
     */
    public String sMinQbVersion;
    /**
     * 最高支持的qb
     */
    public String sMaxQbVersion;
    /**
     * 更新类型
     */
    public int iUpdateType;

    /**
     * The package fields stay null here, and only the strings get empty defaults.
     */
    public JsBundleModule() {
        this.sModuleName = "";
        this.sVersionName = "";
        this.sMinSdkVersion = "";
        this.sMaxSdkVersion = "";
        this.sMinQbVersion = "";
        this.sMaxQbVersion = "";
    }

    public JsBundleModule(String sModuleName, String sVersionName, int iVersionCode,
            JsBundlePkgInfo stTotalPkg, JsBundleDiffPkgInfo stDiffPkg,
            String sMinSdkVersion, String sMaxSdkVersion, String sMinQbVersion,
            String sMaxQbVersion, int iUpdateType) {
        this.sModuleName = sModuleName;
        this.sVersionName = sVersionName;
        this.iVersionCode = iVersionCode;
        this.stTotalPkg = stTotalPkg;
        this.stDiffPkg = stDiffPkg;
        this.sMinSdkVersion = sMinSdkVersion;
        this.sMaxSdkVersion = sMaxSdkVersion;
        this.sMinQbVersion = sMinQbVersion;
        this.sMaxQbVersion = sMaxQbVersion;
        this.iUpdateType = iUpdateType;
    }

    @Override
    public void readFrom(JceInputStream tafInputStream) {
        // Only tags 0 to 4 must be present. Tags 5 to 9 may be missing, and then the optional
        // strings come back as readString returns them.
        this.sModuleName = tafInputStream.readString(0, true);
        this.sVersionName = tafInputStream.readString(1, true);
        this.iVersionCode = tafInputStream.read(this.iVersionCode, 2, true);
        this.stTotalPkg = (JsBundlePkgInfo) tafInputStream.read(cache_stTotalPkg, 3, true);
        this.stDiffPkg = (JsBundleDiffPkgInfo) tafInputStream
                .read(cache_stDiffPkg, 4, true);
        this.sMinSdkVersion = tafInputStream.readString(5, false);
        this.sMaxSdkVersion = tafInputStream.readString(6, false);
        this.sMinQbVersion = tafInputStream.readString(7, false);
        this.sMaxQbVersion = tafInputStream.readString(8, false);
        this.iUpdateType = tafInputStream.read(this.iUpdateType, 9, false);
    }

    /**
     * Samples passed to read so the stream knows which struct type to build for tags 3 and 4.
     */
    static JsBundlePkgInfo cache_stTotalPkg = new JsBundlePkgInfo();
    static JsBundleDiffPkgInfo cache_stDiffPkg = new JsBundleDiffPkgInfo();

    @Override
    public void writeTo(JceOutputStream tafOutputStream) {
        tafOutputStream.write(this.sModuleName, 0);
        tafOutputStream.write(this.sVersionName, 1);
        tafOutputStream.write(this.iVersionCode, 2);
        tafOutputStream.write(this.stTotalPkg, 3);
        tafOutputStream.write(this.stDiffPkg, 4);
        // Optional strings are written only when non-null. A null leaves the tag out of the stream
        // instead of writing an empty value.
        if (this.sMinSdkVersion != null) {
            tafOutputStream.write(this.sMinSdkVersion, 5);
        }
        if (this.sMaxSdkVersion != null) {
            tafOutputStream.write(this.sMaxSdkVersion, 6);
        }
        if (this.sMinQbVersion != null) {
            tafOutputStream.write(this.sMinQbVersion, 7);
        }
        if (this.sMaxQbVersion != null) {
            tafOutputStream.write(this.sMaxQbVersion, 8);
        }
        // Written every time, unlike the optional strings.
        tafOutputStream.write(this.iUpdateType, 9);
    }

}
