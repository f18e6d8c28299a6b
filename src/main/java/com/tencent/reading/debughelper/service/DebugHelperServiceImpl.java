/*
 * Implements DebugHelperService with fixed placeholder behaviour and keeps no fields. Getters
 * return false, 0, an empty string, null or a hard-coded value, and setters and actions do
 * nothing. A value passed to a setter therefore never comes back from the matching getter. The
 * class is abstract, so only a subclass can be instantiated, and that subclass overrides just the
 * members it needs.
 */
package com.tencent.reading.debughelper.service;

import android.app.Activity;

import com.tencent.renews.network.http.request.CancellableRequest;
import com.tencent.thinker.framework.apis.debug.DebugHelperService;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Properties;

public abstract class DebugHelperServiceImpl implements DebugHelperService {
    @Override
    public boolean enableFontLog() {
        return false;
    }

    @Override
    public boolean enableImagelibLog() {
        return false;
    }

    /**
     * Returns false, as isRdm does, so this base reports a build that is neither debuggable nor
     * RDM.
     */
    @Override
    public boolean isDebuggableOrRdm() {
        return false;
    }

    @Override
    public void initServerFromSp() {

    }

    /**
     * Discards the argument, so getIsSimulateAdvancedUser still returns the empty string
     * afterwards.
     */
    @Override
    public void setIsSimulateAdvancedUser(String enable) {

    }

    @Override
    public String getIsSimulateAdvancedUser() {
        return "";
    }

    /**
     * The security level is returned as the string "0", not as a number.
     */
    @Override
    public String getUserSecurityLevel() {
        return "0";
    }

    /**
     * The simulate setters for IMEI, IDFA, UIN and WeChat open id all discard their input, and
     * their getters always return the empty string.
     */
    @Override
    public void setSimulateImei(String imei) {

    }

    @Override
    public String getSimulateImei() {
        return "";
    }

    @Override
    public String getSimulateIDFA() {
        return "";
    }

    @Override
    public String getSimulateUIN() {
        return "";
    }

    @Override
    public String getSimulateWXOpenId() {
        return "";
    }

    @Override
    public void setSimulateIDFA(String idfa) {

    }

    @Override
    public void setSimulateUIN(String uin) {

    }

    @Override
    public void setSimulateWXOpenId(String wxopenid) {
    }

    @Override
    public void insertSearchParams(CancellableRequest request) {

    }

    /**
     * The hook CGI pair keeps nothing: getHookCgi returns "" and getEnableHookCgi returns false
     * whatever was set.
     */
    @Override
    public void setHookCgi(String cgi) {

    }

    @Override
    public String getHookCgi() {
        return "";
    }

    @Override
    public boolean getEnableHookCgi() {
        return false;
    }

    @Override
    public void setEnableHookCgi(boolean isHookCgi) {

    }

    /**
     * Saving, loading and switching the server type are all no-ops, so the server configuration is
     * never persisted here.
     */
    @Override
    public void saveServerToSp() {

    }

    @Override
    public void switchServerType() {

    }

    @Override
    public String getIPAndPort() {
        return "";
    }

    @Override
    public void hideRdmView(Activity activity) {
    }

    @Override
    public boolean getUseVideoDebug() {
        return false;
    }

    @Override
    public boolean getUseVideoPreload() {
        return false;
    }

    @Override
    public boolean getUseVideoDefinition() {
        return false;
    }

    @Override
    public boolean isChungeMode() {
        return false;
    }

    @Override
    public boolean getIsSimulateNewUser() {
        return false;
    }

    @Override
    public void setIsSimulateNewUser(boolean isNewUser) {

    }

    @Override
    public void setNeedLog(boolean isNeedLog) {

    }

    @Override
    public boolean getNeedLog() {
        return false;
    }

    @Override
    public void setEnableDnsLocal(boolean isEnable) {

    }

    /**
     * This getter defaults to true even though setEnableDnsLocal ignores its argument, so local
     * DNS reads as enabled no matter what is set.
     */
    @Override
    public boolean getEnableDnsLocal() {
        return true;
    }

    @Override
    public boolean getSimulate3G() {
        return false;
    }

    @Override
    public boolean getChuckState() {
        return false;
    }


    @Override
    public boolean getEnableDurationShow() {
        return false;
    }

    @Override
    public boolean getEnableRandomLocation() {
        return false;
    }

    @Override
    public boolean getKillCookie() {
        return false;
    }

    @Override
    public boolean getNoModel() {
        return false;
    }

    /**
     * Returns true, as getRdmUpgrade does, unlike most flags here, which default to false.
     */
    @Override
    public boolean getNeedRssDebug() {
        return true;
    }

    @Override
    public boolean getRdmUpgrade() {
        return true;
    }

    @Override
    public String getRdmAge() {
        return "";
    }

    /**
     * Returns null, so a caller that applies this proxy must handle the null case.
     */
    @Override
    public Proxy getProxyForDebug() {
        return null;
    }

    /**
     * Returns the empty string for every url, including null, rather than echoing the input.
     */
    @Override
    public String maybeMockUrl(String url) {
        return "";
    }

    @Override
    public boolean getPromptMemoryLeak() {
        return false;
    }

    @Override
    public boolean showPageFrom() {
        return false;
    }

    @Override
    public void showRdmView(Activity activity) {

    }

    @Override
    public boolean hasWriteDebugRemoteConfig() {
        return false;
    }

    @Override
    public boolean needWriteDebugRemoteConfig() {
        return false;
    }

    @Override
    public boolean needUsePreEnv() {
        return false;
    }

    @Override
    public long getAnalogSlowNetTime() {
        return 0;
    }

    @Override
    public String getChildChannelBucketConfig() {
        return "";
    }

    @Override
    public String getAlgorithmConfig() {
        return "";
    }

    @Override
    public void setBucketIndividualConfig(String bucketIndividualConfig) {

    }

    /**
     * Returns a fixed pipe-separated string, which setBucketIndividualConfig does not change.
     */
    @Override
    public String getBucketIndividualConfig() {
        return "1002|26|0";
    }

    /**
     * The test methods return one fixed non-default value per type: 1.1, 1.2f, 1, 100000L, true
     * and "test".
     */
    @Override
    public double testDouble() {
        return 1.1D;
    }

    @Override
    public float testFloat() {
        return 1.2F;
    }

    @Override
    public int testInt() {
        return 1;
    }

    @Override
    public long testLong() {
        return 100000L;
    }

    @Override
    public boolean testBoolean() {
        return true;
    }

    @Override
    public String testString() {
        return "test";
    }

    /**
     * Ignores both pageName and properties.
     */
    @Override
    public void addBossDisplay(String pageName, Properties properties) {

    }

    @Override
    public boolean getNeedOmgInfoDebug() {
        return false;
    }

    @Override
    public boolean forceEnableViolaCell() {
        return false;
    }

    @Override
    public boolean forceCleanChannelExposeCache() {
        return false;
    }

    @Override
    public String getBlockLogPath() {
        return "";
    }

    @Override
    public void checkIfNeedUploadBlockLogs() {

    }

    @Override
    public void checkIfNeedInstallBlockCanary() {

    }

    @Override
    public boolean isOpenDetailRefresh() {
        return false;
    }

    /**
     * Does nothing for any combination of the two flags.
     */
    @Override
    public void checkCurServerType(boolean needCheckConfig, boolean needRedirectWithProxy) {

    }

    @Override
    public boolean isRdm() {
        return false;
    }

    @Override
    public void qApmInit() {

    }

    @Override
    public void checkCurWupServerType(boolean editConfig, boolean showToast) {

    }

    /**
     * isWupTestServer, isTestServer and getIsTestServer all return false, so every server check
     * here reports a non-test server.
     */
    @Override
    public boolean isWupTestServer() {
        return false;
    }

    @Override
    public boolean isTestServer() {
        return false;
    }

    @Override
    public boolean getIsTestServer() {
        return false;
    }

    @Override
    public String getVideoBucketConfig() {
        return "";
    }

    @Override
    public boolean localSkinOnly() {
        return false;
    }

    @Override
    public boolean isInsertInfoToTitle() {
        return false;
    }

    @Override
    public boolean enablePts() {
        return false;
    }

    @Override
    public String getBreakingNewsUrl() {
        return "";
    }

    @Override
    public boolean isOpenDetailChoose() {
        return false;
    }

    @Override
    public boolean onlyUseMyLottieDefault() {
        return false;
    }

    @Override
    public boolean usePrayLottie() {
        return false;
    }

    /**
     * One of the flags that defaults to true.
     */
    @Override
    public boolean getHierarchyView() {
        return true;
    }

    @Override
    public boolean ifNeedSoSoServer() {
        return false;
    }

    @Override
    public String getSoSoServerValue() {
        return "";
    }

    @Override
    public boolean isOpenChannelListDebug() {
        return false;
    }

    /**
     * Returns the fixed source "soso", while ifNeedSoSoServer is false and getSoSoServerValue is
     * empty.
     */
    @Override
    public String getMyNewsDataSrc() {
        return "soso";
    }

    @Override
    public boolean getEnableSkin() {
        return true;
    }

    @Override
    public boolean isFeedbackTimeLimit() {
        return true;
    }

    @Override
    public boolean isDisableContactInterval() {
        return false;
    }

    /**
     * A fixed int 3, whatever the environment.
     */
    @Override
    public int getVideoABTestDebug() {
        return 3;
    }

    @Override
    public boolean mockMyLottieRequestFail() {
        return false;
    }

    @Override
    public boolean openDetailWithNewAnimation() {
        return true;
    }

    @Override
    public boolean isEnableChangeIP() {
        return false;
    }

    @Override
    public boolean isEnableDebugInfo() {
        return false;
    }

    @Override
    public String getSelectCityCode() {
        return "";
    }

    @Override
    public boolean isForceReloadViolaJs() {
        return false;
    }

    @Override
    public String getReplaceViolaInstanceUrl() {
        return "";
    }

    /**
     * Ignores tabUrl and returns the empty string, as the other Viola URL getters do.
     */
    @Override
    public String getReplaceViolaTabUrl(String tabUrl) {
        return "";
    }

    @Override
    public String getViolaChannelUrlById(String h5UrlTail, String location) {
        return "";
    }

    @Override
    public String getChangeIPAndPortApi() {
        return "";
    }

    @Override
    public boolean isOpenRecommendReason() {
        return true;
    }

    @Override
    public boolean needShowDanmuDebugInfo() {
        return false;
    }

    @Override
    public int getShowSplashType() {
        return 0;
    }

    @Override
    public boolean getShowSplashAd() {
        return false;
    }

    @Override
    public boolean isEnableWelfareQbReport() {
        return false;
    }

    @Override
    public boolean isUseSuperPlayer() {
        return false;
    }

    @Override
    public boolean isUsePb() {
        return false;
    }

    @Override
    public boolean getSvPopularUseNewStyle() {
        return true;
    }

    @Override
    public int getRdmNoCache() {
        return 0;
    }

    /**
     * setMockCgiList
     *
     * @param mockCgiList the cgi value list need to mocked
     */
    @Override
    public void setMockCgiList(ArrayList<String> mockCgiList) {
    }

    @Override
    public boolean isEnablePagePreview() {
        return false;
    }

    @Override
    public boolean isEnableSearchDebugUrl() {
        return false;
    }

    @Override
    public boolean isEnableSharpPFootprint() {
        return false;
    }

    @Override
    public boolean isForceEnableSharpP() {
        return true;
    }

    /**
     * A fixed bucket value that is separate from the string getBucketIndividualConfig returns.
     */
    @Override
    public String getBucketConfig() {
        return "2005";
    }

    @Override
    public int getSmallProgramShareType() {
        return 0;
    }

    @Override
    public boolean disableWebviewCache() {
        return false;
    }

    /**
     * Ignores url and androidId and performs no work.
     */
    @Override
    public void doSniffer(String url, String androidId) {

    }

}
