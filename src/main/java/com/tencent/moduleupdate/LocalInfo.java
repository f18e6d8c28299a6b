/*
 * Serializable bag of string parameters about the app, SDK, device and update server, plus the
 * directory where modules are stored. Every field is a String that stays null until its setter
 * runs, and each getter hands back the field as it is. ReportInfo reads the app version name and
 * SDK version from it when it sends a report.
 */
package com.tencent.moduleupdate;

import java.io.Serializable;

/**
 * 本地信息：应用、SDK和设备的参数，以及升级请求的地址和模块存储目录
 */
public class LocalInfo implements Serializable {
    /**
     * Fixed version id: adding or removing fields does not by itself make earlier serialized
     * instances unreadable, and fields missing from an older stream come back null.
     */
    private static final long serialVersionUID = 1L;

    /**
     * App id, returned by its getter exactly as set.
     */
    private String appIDString;
    /**
     * Read by ReportInfo through String.valueOf, so an unset value is reported as the text "null",
     * not as an empty string.
     */
    private String appVersionNameString;
    /**
     * Has a setter only; the value stays in the object and is written out with it when it is
     * serialized.
     */
    private String appVersionCodeString;
    private String appVersionBuildString;
    /**
     * Read by ReportInfo like the version name; unset, it is reported as "null".
     */
    private String sdkVersionString;
    private String cpuarchString;
    private String cpufreqString;
    /**
     * Kept as a String, so the setter accepts any text and nothing checks that it is a number.
     */
    private String numofcpucoreString;
    private String deviceIDString;
    /**
     * Setter only, like appVersionCodeString.
     */
    private String deviceTypeString;
    private String guidString;
    /**
     * IMEI, IMSI and MAC are plain strings with getter and setter; nothing here checks their form.
     */
    private String imeiString;
    private String imsiString;
    private String macString;
    private String marketIDString;
    private String modelString;
    /**
     * Platform as a string; the setter takes any value, null included.
     */
    private String platformString;
    private String qqString;
    /**
     * Held as text; nothing here generates it, so it is whatever the setter last received.
     */
    private String randnum;
    /**
     * Request URL with a getter; no check is made that it is well formed.
     */
    private String requestURLString;
    /**
     * Host and ports have setters only; the ports are held as one String of any form.
     */
    private String requestHostString;
    private String requestPortsString;
    /**
     * Server path, stored and returned unchanged.
     */
    private String srvPathString;
    private String sdtformString;
    private String sysverString;
    /**
     * osVersion, cGIVersionString, oSTypeString and pTypeString have setters only, whose names
     * keep the lower-case first letter of each field.
     */
    private String osVersion;
    private String cGIVersionString;
    private String oSTypeString;
    private String pTypeString;
    /**
     * Directory for stored modules as given; unlike the localPath of TSystemLoad.InitTSystemLoad,
     * no separator is appended here.
     */
    private String fileStoragePathString;

    public String getAppIDString() {
        return appIDString;
    }

    public void setAppIDString(String appIDString) {
        this.appIDString = appIDString;
    }

    public String getAppVersionNameString() {
        return appVersionNameString;
    }

    public void setAppVersionNameString(String appVersionNameString) {
        this.appVersionNameString = appVersionNameString;
    }

    public void setAppVersionCodeString(String appVersionCodeString) {
        this.appVersionCodeString = appVersionCodeString;
    }

    public String getAppVersionBuildString() {
        return appVersionBuildString;
    }

    public void setAppVersionBuildString(String appVersionBuildString) {
        this.appVersionBuildString = appVersionBuildString;
    }

    public String getSdkVersionString() {
        return sdkVersionString;
    }

    public void setSdkVersionString(String sdkVersionString) {
        this.sdkVersionString = sdkVersionString;
    }

    public String getCpuarchString() {
        return cpuarchString;
    }

    public void setCpuarchString(String cpuarchString) {
        this.cpuarchString = cpuarchString;
    }

    public String getCpufreqString() {
        return cpufreqString;
    }

    public void setCpufreqString(String cpufreqString) {
        this.cpufreqString = cpufreqString;
    }

    public String getNumofcpucoreString() {
        return numofcpucoreString;
    }

    public void setNumofcpucoreString(String numofcpucoreString) {
        this.numofcpucoreString = numofcpucoreString;
    }

    public String getDeviceIDString() {
        return deviceIDString;
    }

    public void setDeviceIDString(String deviceIDString) {
        this.deviceIDString = deviceIDString;
    }

    public void setDeviceTypeString(String deviceTypeString) {
        this.deviceTypeString = deviceTypeString;
    }

    public String getGuidString() {
        return guidString;
    }

    public void setGuidString(String guidString) {
        this.guidString = guidString;
    }

    public String getImeiString() {
        return imeiString;
    }

    public void setImeiString(String imeiString) {
        this.imeiString = imeiString;
    }

    public String getImsiString() {
        return imsiString;
    }

    public void setImsiString(String imsiString) {
        this.imsiString = imsiString;
    }

    public String getMacString() {
        return macString;
    }

    public void setMacString(String macString) {
        this.macString = macString;
    }

    public String getMarketIDString() {
        return marketIDString;
    }

    public void setMarketIDString(String marketIDString) {
        this.marketIDString = marketIDString;
    }

    public String getModelString() {
        return modelString;
    }

    public void setModelString(String modelString) {
        this.modelString = modelString;
    }

    public String getPlatformString() {
        return platformString;
    }

    public void setPlatformString(String platformString) {
        this.platformString = platformString;
    }

    public String getQqString() {
        return qqString;
    }

    public void setQqString(String qqString) {
        this.qqString = qqString;
    }

    public String getRandnum() {
        return randnum;
    }

    public void setRandnum(String randnum) {
        this.randnum = randnum;
    }

    public String getRequestURLString() {
        return requestURLString;
    }

    public void setRequestURLString(String requestURLString) {
        this.requestURLString = requestURLString;
    }

    public void setRequestHostString(String requestHostString) {
        this.requestHostString = requestHostString;
    }

    public void setRequestPortsString(String requestPortsString) {
        this.requestPortsString = requestPortsString;
    }

    public String getSrvPathString() {
        return srvPathString;
    }

    public void setSrvPathString(String srvPathString) {
        this.srvPathString = srvPathString;
    }

    public String getSdtformString() {
        return sdtformString;
    }

    public void setSdtformString(String sdtformString) {
        this.sdtformString = sdtformString;
    }

    public String getSysverString() {
        return sysverString;
    }

    public void setSysverString(String sysverString) {
        this.sysverString = sysverString;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setcGIVersionString(String cGIVersionString) {
        this.cGIVersionString = cGIVersionString;
    }

    public void setoSTypeString(String oSTypeString) {
        this.oSTypeString = oSTypeString;
    }

    public void setpTypeString(String pTypeString) {
        this.pTypeString = pTypeString;
    }

    public String getFileStoragePathString() {
        return fileStoragePathString;
    }

    public void setFileStoragePathString(String fileStoragePathString) {
        this.fileStoragePathString = fileStoragePathString;
    }
}
