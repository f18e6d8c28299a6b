package com.tencent.mtt.hippy.qb.update.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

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
    public void readFrom(d tafInputStream) {
        this.sModuleName = tafInputStream.ʻ(0, true);
        this.sVersionName = tafInputStream.ʻ(1, true);
        this.iVersionCode = tafInputStream.ʻ(this.iVersionCode, 2, true);
        this.stTotalPkg = (JsBundlePkgInfo) tafInputStream.ʻ(cache_stTotalPkg, 3, true);
        this.stDiffPkg = (JsBundleDiffPkgInfo) tafInputStream
                .ʻ(cache_stDiffPkg, 4, true);
        this.sMinSdkVersion = tafInputStream.ʻ(5, false);
        this.sMaxSdkVersion = tafInputStream.ʻ(6, false);
        this.sMinQbVersion = tafInputStream.ʻ(7, false);
        this.sMaxQbVersion = tafInputStream.ʻ(8, false);
        this.iUpdateType = tafInputStream.ʻ(this.iUpdateType, 9, false);
    }

    static JsBundlePkgInfo cache_stTotalPkg = new JsBundlePkgInfo();
    static JsBundleDiffPkgInfo cache_stDiffPkg = new JsBundleDiffPkgInfo();

    @Override
    public void writeTo(e tafOutputStream) {
        tafOutputStream.ʻ(this.sModuleName, 0);
        tafOutputStream.ʻ(this.sVersionName, 1);
        tafOutputStream.ʻ(this.iVersionCode, 2);
        tafOutputStream.ʻ(this.stTotalPkg, 3);
        tafOutputStream.ʻ(this.stDiffPkg, 4);
        if (this.sMinSdkVersion != null) {
            tafOutputStream.ʻ(this.sMinSdkVersion, 5);
        }
        if (this.sMaxSdkVersion != null) {
            tafOutputStream.ʻ(this.sMaxSdkVersion, 6);
        }
        if (this.sMinQbVersion != null) {
            tafOutputStream.ʻ(this.sMinQbVersion, 7);
        }
        if (this.sMaxQbVersion != null) {
            tafOutputStream.ʻ(this.sMaxQbVersion, 8);
        }
        tafOutputStream.ʻ(this.iUpdateType, 9);
    }

}
