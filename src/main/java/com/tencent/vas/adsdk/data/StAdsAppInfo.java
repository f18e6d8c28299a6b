/*
 * Holds the details of the downloadable app attached to an ad as a serializable bean: identity,
 * package, version, download links and reporting and tracing values. Values pass through
 * unchanged, with nothing validated or derived, so a package size or version code is whatever
 * string the producer supplied.
 */
package com.tencent.vas.adsdk.data;

import java.io.Serializable;
import java.util.List;

public class StAdsAppInfo implements Serializable {
    /**
     * Identifier for Java serialization. Changing it makes previously serialized instances fail to
     * load with InvalidClassException.
     */
    private static final long serialVersionUID = -2756607230409547168L;

    //app业务类型
    private int eAppBusinessType;

    //评分
    private int iScore;

    //app下载地址
    private String sAdDownloadUrl;

    //app id
    private String sAppId;

    //app 图标
    private String sAppLogo;

    //app 名称
    private String sAppName;

    //应用上报域名
    private String sAppReportDomain;
    //渠道ID
    private String sChanelId;

    //下载信息
    private String sDownloadInfo;

    //app 扩展字段
    private String sExt;

    //app包MD5
    private String sPkgMD5;

    //app 包名
    private String sPkgName;

    //app 包大小
    private String sPkgSize;
    //traceId
    private String sTraceId;

    //app 版本号
    private String sVerCode;

    //app 版本名
    private String sVerName;

    //备用下载地址
    private List<String> vBackupUrls;

    public int getEAppBusinessType() {
        return this.eAppBusinessType;
    }

    /**
     * Returns 0 when unset, which matches an explicit zero score.
     */
    public int getIScore() {
        return this.iScore;
    }

    public String getSAdDownloadUrl() {
        return this.sAdDownloadUrl;
    }

    public String getSAppId() {
        return this.sAppId;
    }

    public String getSAppLogo() {
        return this.sAppLogo;
    }

    public String getSAppName() {
        return this.sAppName;
    }

    public String getSAppReportDomain() {
        return this.sAppReportDomain;
    }

    public String getSChanelId() {
        return this.sChanelId;
    }

    public String getSDownloadInfo() {
        return this.sDownloadInfo;
    }

    public String getSExt() {
        return this.sExt;
    }

    /**
     * Returned as stored. No hashing or comparison happens here, so any check of a downloaded
     * package against it is left to the caller.
     */
    public String getSPkgMD5() {
        return this.sPkgMD5;
    }

    public String getSPkgName() {
        return this.sPkgName;
    }

    /**
     * A string, not a number, so callers that need a byte count must parse it and cope with null
     * or non-numeric text.
     */
    public String getSPkgSize() {
        return this.sPkgSize;
    }

    public String getSTraceId() {
        return this.sTraceId;
    }

    /**
     * The version code is a string, so ordering versions needs parsing by the caller. Compared as
     * text, "10" sorts before "9".
     */
    public String getSVerCode() {
        return this.sVerCode;
    }

    public String getSVerName() {
        return this.sVerName;
    }

    /**
     * Returns the held list instance itself, or null if it was never set, so changes made through
     * it alter this bean.
     */
    public List<String> getVBackupUrls() {
        return this.vBackupUrls;
    }

    public void setEAppBusinessType(int eAppBusinessType) {
        this.eAppBusinessType = eAppBusinessType;
    }

    public void setIScore(int iScore) {
        this.iScore = iScore;
    }

    public void setSAdDownloadUrl(String sAdDownloadUrl) {
        this.sAdDownloadUrl = sAdDownloadUrl;
    }

    public void setSAppId(String sAppId) {
        this.sAppId = sAppId;
    }

    public void setSAppLogo(String sAppLogo) {
        this.sAppLogo = sAppLogo;
    }

    public void setSAppName(String sAppName) {
        this.sAppName = sAppName;
    }

    public void setSAppReportDomain(String sAppReportDomain) {
        this.sAppReportDomain = sAppReportDomain;
    }

    public void setSChanelId(String sChanelId) {
        this.sChanelId = sChanelId;
    }

    public void setSDownloadInfo(String sDownloadInfo) {
        this.sDownloadInfo = sDownloadInfo;
    }

    public void setSExt(String sExt) {
        this.sExt = sExt;
    }

    public void setSPkgMD5(String sPkgMD5) {
        this.sPkgMD5 = sPkgMD5;
    }

    public void setSPkgName(String sPkgName) {
        this.sPkgName = sPkgName;
    }

    public void setSPkgSize(String sPkgSize) {
        this.sPkgSize = sPkgSize;
    }

    public void setSTraceId(String sTraceId) {
        this.sTraceId = sTraceId;
    }

    public void setSVerCode(String sVerCode) {
        this.sVerCode = sVerCode;
    }

    public void setSVerName(String sVerName) {
        this.sVerName = sVerName;
    }

    /**
     * Keeps the caller's list reference, not a copy, and that list must be serializable for Java
     * serialization of this bean to succeed.
     */
    public void setVBackupUrls(List<String> vBackupUrls) {
        this.vBackupUrls = vBackupUrls;
    }
}
