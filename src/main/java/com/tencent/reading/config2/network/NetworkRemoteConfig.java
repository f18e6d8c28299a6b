/*
 * A serializable model of remote network settings whose field initializers act as defaults until
 * parsed or migrated values overwrite them. The setters for DNS servers, DNS timeout, BGP switch,
 * BGP-on-start, net detect, dual-SIM direct IP and the variable domain list forward the value to
 * the static NetConfig before storing it. Calling them therefore changes process-wide network
 * settings, while every other setter only stores. Several String getters pass the field through
 * StringUtils2 instead of returning null. The int flags exposed as booleans are true only when
 * equal to 1.
 */
package com.tencent.reading.config2.network;

import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.http.NetConfig;
import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class NetworkRemoteConfig implements ConfigModel2, Serializable {
    /**
     * A fixed ID keeps instances serialized earlier readable as long as the field layout stays
     * compatible.
     */
    private static final long serialVersionUID = -1600557089686009410L;

    public String disEcLog;
    public String disableShadow;
    /**
     * Private, so the setter is the only writer, and it keeps NetConfig in step.
     */
    private List<String> dnsServer;

    public String enable_busi;
    public String enable_deamon;
    public String enable_test;
    /**
     * Public with no setter, so whoever assigns it must update NetConfig itself, as
     * NetworkConfigHolder.parse does.
     */
    public List<String> httpsDomain;
    public boolean isAlwaysUseHttps;
    /**
     * Stored as int but read through isReportUserTimeUsePb(), where only 1 counts; 2 or -1 read as
     * false.
     */
    public int isReportUserTimeUsePb;
    public int needSkipHttpsDowngrade;
    public String rsn;
    public ArrayList<String> speedApiWhiteList;
    public String test_end_time;
    public String test_interval_sec;
    public String test_pkg_length;

    private List<String> variableDomainList;
    public String ver;
    public int wupUseKeepAlive;

    /**
     * Remains -1 until a config supplies cgiAccessQualityProbability, which gives callers a way to
     * tell "not configured" apart from a real rate.
     */
    public float reportRate = -1F;
    public int openQuality = 1;

    /**
     * String flags default to "0", except enablePostTransArgs, which defaults to "1".
     */
    public String enableBGPHTTPS = "0";
    public String isEnalbleH2 = "0";
    public String isUsePb = "0";
    public String enablePostTransArgs = "1";

    private long speedExpiredTime = 30000L;
    private int speedDetectSwitch = 1;

    private int enableDnsJava = 1;
    private long dnsTimeOut = 10000;
    private int bgpSwitcherValue = 3;
    private int enableNetDetect = 1;
    private int enableBgpWhenStart = 1;
    private int enableDualSimUseDirectIp = 1;
    /**
     * Public with no setter; NetworkConfigHolder.parse pushes it to NetConfig separately.
     */
    public int enableHttps = 1;

    public int getBgpSwitcherValue() {
        return bgpSwitcherValue;
    }

    public String getDisEcLog() {
        return disEcLog;
    }

    public String getDisableShadow() {
        return disableShadow;
    }

    public List<String> getDnsServer() {
        return dnsServer;
    }

    public long getDnsTimeOut() {
        return dnsTimeOut;
    }

    public String getEnableBGPHTTPS() {
        // A null value is normalized by StringUtils2.nullToZero, like the other flag getters below
        // that use it.
        return StringUtils2.nullToZero(enableBGPHTTPS);
    }

    public int getEnableBgpWhenStart() {
        return enableBgpWhenStart;
    }

    public int getEnableDnsJava() {
        return enableDnsJava;
    }

    public int getEnableDualSimUseDirectIp() {
        return enableDualSimUseDirectIp;
    }

    public int getEnableNetDetect() {
        return enableNetDetect;
    }

    public String getEnablePostTransArgs() {
        // Uses nullToEmpty rather than nullToZero, so a null here is normalized differently from
        // the other flags.
        return StringUtils2.nullToEmpty(enablePostTransArgs);
    }

    public String getEnable_busi() {
        return StringUtils2.nullToZero(enable_busi);
    }

    public String getEnable_deamon() {
        return StringUtils2.nullToZero(enable_deamon);
    }

    public String getEnable_test() {
        return StringUtils2.nullToZero(enable_test);
    }

    public String getIsEnalbleH2() {
        return StringUtils2.nullToZero(isEnalbleH2);
    }

    public String getIsUsePb() {
        // Returned raw with no normalization, unlike the other String flag getters. Values from
        // parse come from optString, which does not return null.
        return isUsePb;
    }

    public int getOpenQuality() {
        return openQuality;
    }

    public float getReportRate() {
        return reportRate;
    }

    public String getRsn() {
        return rsn;
    }

    public int getSpeedDetectSwitch() {
        return speedDetectSwitch;
    }

    public long getSpeedExpiredTime() {
        return speedExpiredTime;
    }

    public String getTest_end_time() {
        return StringUtils2.nullToEmpty(test_end_time);
    }

    public String getTest_interval_sec() {
        return StringUtils2.nullToZero(test_interval_sec);
    }

    public String getTest_pkg_length() {
        return StringUtils2.nullToZero(test_pkg_length);
    }

    public List<String> getVariableDomainList() {
        return variableDomainList;
    }

    public String getVer() {
        return StringUtils2.nullToZero(ver);
    }

    public boolean isReportUserTimeUsePb() {
        // Only exactly 1 gives true; any other number, including the default 0, gives false.
        return isReportUserTimeUsePb == 1;
    }

    public boolean needSkipHttpsDowngrade() {
        return needSkipHttpsDowngrade == 1;
    }

    public void setBgpSwitcherValue(int bgpSwitcherValue) {
        // NetConfig is updated before the field. If that call throws, the model keeps its old
        // value.
        NetConfig.setBgpSwitcherValue(bgpSwitcherValue);
        this.bgpSwitcherValue = bgpSwitcherValue;
    }

    public void setDisEcLog(String disEcLog) {
        this.disEcLog = disEcLog;
    }

    public void setDisableShadow(String disableShadow) {
        this.disableShadow = disableShadow;
    }

    public void setDnsServer(List<String> dnsServer) {
        // The same list reference is stored here that was handed to NetConfig.
        NetConfig.setDnsServer(dnsServer);
        this.dnsServer = dnsServer;
    }

    public void setDnsTimeOut(long dnsTimeOut) {
        NetConfig.setDnsTimeOut(dnsTimeOut);
        this.dnsTimeOut = dnsTimeOut;
    }

    public void setEnableBGPHTTPS(String enableBGPHTTPS) {
        this.enableBGPHTTPS = enableBGPHTTPS;
    }

    public void setEnableBgpWhenStart(int enableBgpWhenStart) {
        NetConfig.setEnableBgpWhenStart(enableBgpWhenStart);
        this.enableBgpWhenStart = enableBgpWhenStart;
    }

    public void setEnableDnsJava(int enableDnsJava) {
        NetConfig.setEnableDnsJava(enableDnsJava);
        this.enableDnsJava = enableDnsJava;
    }

    public void setEnableDualSimUseDirectIp(int enableDualSimUseDirectIp) {
        NetConfig.setEnableDualSimDirectIp(enableDualSimUseDirectIp);
        this.enableDualSimUseDirectIp = enableDualSimUseDirectIp;
    }

    public void setEnableNetDetect(int enableNetDetect) {
        NetConfig.setEnableNetDetect(enableNetDetect);
        this.enableNetDetect = enableNetDetect;
    }

    public void setEnablePostTransArgs(String enablePostTransArgs) {
        this.enablePostTransArgs = enablePostTransArgs;
    }

    public void setEnable_busi(String enable_busi) {
        this.enable_busi = enable_busi;
    }

    public void setEnable_deamon(String enable_deamon) {
        this.enable_deamon = enable_deamon;
    }

    public void setEnable_test(String enable_test) {
        this.enable_test = enable_test;
    }

    public void setIsEnalbleH2(String isEnalbleH2) {
        this.isEnalbleH2 = isEnalbleH2;
    }

    public void setIsUsePb(String isUsePb) {
        this.isUsePb = isUsePb;
    }

    public void setOpenQuality(int openQuality) {
        this.openQuality = openQuality;
    }

    public void setReportRate(float reportRate) {
        this.reportRate = reportRate;
    }

    public void setRsn(String rsn) {
        this.rsn = rsn;
    }

    public void setSpeedDetectSwitch(int speedDetectSwitch) {
        this.speedDetectSwitch = speedDetectSwitch;
    }

    public void setSpeedExpiredTime(long speedExpiredTime) {
        this.speedExpiredTime = speedExpiredTime;
    }

    public void setTest_end_time(String test_end_time) {
        this.test_end_time = test_end_time;
    }

    public void setTest_interval_sec(String test_interval_sec) {
        this.test_interval_sec = test_interval_sec;
    }

    public void setTest_pkg_length(String test_pkg_length) {
        this.test_pkg_length = test_pkg_length;
    }

    public void setVariableDomainList(List<String> variableDomainList) {
        // Same pattern as setDnsServer: NetConfig first, then the field.
        NetConfig.setVariableDomainList(variableDomainList);
        this.variableDomainList = variableDomainList;
    }

    public void setVer(String ver) {
        this.ver = ver;
    }

    /**
     * Shares its name with the int field and returns true only when that field is 1.
     */
    public boolean wupUseKeepAlive() {
        return wupUseKeepAlive == 1;
    }
}
