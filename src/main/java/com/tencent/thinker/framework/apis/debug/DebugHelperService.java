/*
 * Declares the debug-tooling service contract: choosing and switching servers, simulated
 * identities and user states, request hooking and URL mocking, log switches and many feature flags
 * for testing builds. Callers reach an implementation only through the PROXY field. Paired getters
 * and setters work together, so a value written through a setter is the one its getter is expected
 * to return. The address-type codes and the message code are plain constants, so callers pass them
 * around as ints.
 */
package com.tencent.thinker.framework.apis.debug;

import android.app.Activity;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.common.manifest.ext.ModuleProxy;
import com.tencent.reading.debughelper.service.DebugHelperServiceImpl;
import com.tencent.renews.network.http.request.CancellableRequest;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Properties;

@Service
public interface DebugHelperService {
    /**
     * Interface fields are implicitly public static final, so this proxy is built once, when the
     * interface is first initialized. An instance of an empty anonymous subclass of
     * DebugHelperServiceImpl is passed to ModuleProxy.newProxy.
     */
    ModuleProxy<DebugHelperService> PROXY = ModuleProxy.newProxy(DebugHelperService.class, new DebugHelperServiceImpl() {});

    /**
     * Address-type codes 1 to 6 are all distinct. The test-server code 6 is listed first but is
     * the highest value, so code must not rely on these codes following declaration order.
     */
    public static final int TYPE_TEST_BASE_URL = 6;//测试服务器地址
    public static final int TYPE_READ_BASE_URL = 1;//读地址
    public static final int TYPE_WRITE_BASE_URL = 2;//写地址
    public static final int TYPE_CDN_BASE_URL = 3;//CDN地址
    public static final int TYPE_UPLOAD_BASE_URL = 4;//上传地址
    public static final int TYPE_IMAGE_TEXT_LIVE_URL = 5; //图文直播地址

    public static final int MSG_AFTER_SWITCH_SERVER = 3333;

    int getSmallProgramShareType();
    void setNeedLog(boolean b);
    boolean getNeedLog();
    String getIPAndPort();
    String getBreakingNewsUrl();
    boolean getIsTestServer();
    String getBucketConfig();
    String getBucketIndividualConfig();
    /**
     * Simulated new-user state is a boolean, while the advanced-user state at the next pair is
     * carried as a String.
     */
    void setIsSimulateNewUser(boolean b);
    boolean getIsSimulateNewUser();
    void setIsSimulateAdvancedUser(String isAdvanced);
    String getIsSimulateAdvancedUser();
    void setBucketIndividualConfig(String config);
    boolean getRdmUpgrade();
    void qApmInit();
    void insertSearchParams(CancellableRequest request);
    boolean hasWriteDebugRemoteConfig();
    boolean needWriteDebugRemoteConfig();
    Proxy getProxyForDebug();
    boolean isRdm();
    boolean enablePts();
    String getUserSecurityLevel();
    String getSoSoServerValue();
    void hideRdmView(Activity activity);
    void showRdmView(Activity activity);
    void doSniffer(String key, String url);
    String testString();
    int testInt();
    double testDouble();
    long testLong();
    float testFloat();
    boolean testBoolean();
    String getSelectCityCode();
    /**
     * Setter and getter pairs for simulated identity values. Each getter returns the identity that
     * the matching setter supplied.
     */
    void setSimulateImei(String imei);
    String getSimulateImei();
    void setSimulateIDFA(String idfa);
    String getSimulateIDFA();
    String getSimulateWXOpenId();
    void setSimulateWXOpenId(String openId);
    String getSimulateUIN();
    void setSimulateUIN(String uin);
    boolean enableImagelibLog();
    boolean enableFontLog();
    void checkCurServerType(boolean showToast, boolean addInfoToTitle);
    void checkCurWupServerType(boolean showToast, boolean addInfoToTitle);
    /**
     * setMockCgiList supplies the list that maybeMockUrl consults. maybeMockUrl takes a URL and
     * returns a String in its place.
     */
    void setMockCgiList(ArrayList<String> mockCgiList);
    String maybeMockUrl(String originalUrl);
    boolean ifNeedSoSoServer();
    String getViolaChannelUrlById(String id, String ext);
    String getReplaceViolaTabUrl(String path);
    String getVideoBucketConfig();
    String getMyNewsDataSrc();
    String getAlgorithmConfig();
    boolean isForceEnableSharpP();
    /**
     * These three act on the same server choice: initServerFromSp reads it, saveServerToSp writes
     * it, and switchServerType changes it.
     */
    void initServerFromSp();
    void saveServerToSp();
    void switchServerType();
    int getVideoABTestDebug();
    boolean getUseVideoPreload();
    boolean getUseVideoDefinition();
    boolean isTestServer();
    boolean isUseSuperPlayer();
    boolean getSvPopularUseNewStyle();
    void addBossDisplay(String bossName, Properties properties);
    boolean getChuckState();
    boolean isInsertInfoToTitle();
    boolean needShowDanmuDebugInfo();
    boolean isUsePb();
    boolean isEnableDebugInfo();
    String getChildChannelBucketConfig();
    boolean isEnableSharpPFootprint();
    boolean disableWebviewCache();
    boolean isEnablePagePreview();
    boolean needUsePreEnv();
    boolean getHierarchyView();
    boolean getNoModel();
    boolean getPromptMemoryLeak();
    boolean isChungeMode();
    boolean isOpenChannelListDebug();
    boolean openDetailWithNewAnimation();
    boolean isOpenRecommendReason();
    boolean isOpenDetailRefresh();
    boolean isOpenDetailChoose();
    boolean forceEnableViolaCell();
    boolean getEnableHookCgi();
    /**
     * Hook URL and its enable flag are set separately. Both must be configured together for
     * getHookCgi to be meaningful.
     */
    String getHookCgi();
    void setHookCgi(String url);
    void setEnableHookCgi(boolean enabled);
    String getChangeIPAndPortApi();
    boolean getEnableDnsLocal();
    void setEnableDnsLocal(boolean enable);
    boolean getEnableSkin();
    boolean getEnableDurationShow();
    boolean isForceReloadViolaJs();
    boolean showPageFrom();
    boolean getUseVideoDebug();
    long getAnalogSlowNetTime();
    int getRdmNoCache();
    boolean isEnableChangeIP();
    int getShowSplashType();
    boolean getKillCookie();
    boolean getSimulate3G();
    String getRdmAge();
    boolean localSkinOnly();
    boolean isDisableContactInterval();
    String getBlockLogPath();
    void checkIfNeedUploadBlockLogs();
    void checkIfNeedInstallBlockCanary();
    boolean isWupTestServer();
    String getReplaceViolaInstanceUrl();
    boolean isEnableSearchDebugUrl();
    boolean getShowSplashAd();
    boolean getNeedOmgInfoDebug();
    boolean isEnableWelfareQbReport();
    boolean getNeedRssDebug();
    boolean forceCleanChannelExposeCache();
    boolean isFeedbackTimeLimit();
    boolean getEnableRandomLocation();
    boolean onlyUseMyLottieDefault();
    boolean usePrayLottie();
    boolean mockMyLottieRequestFail();

    /**
     * Single combined check, so callers do not have to query the debuggable state and isRdm
     * separately.
     */
    boolean isDebuggableOrRdm();

}
