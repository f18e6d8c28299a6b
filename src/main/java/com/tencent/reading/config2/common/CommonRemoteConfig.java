/*
 * Holds a grab bag of remote-config switches, counters, strings and nested config objects. It is
 * serializable so it can be stored and restored, and it is filled through its public fields,
 * through setters, or by fastjson (two fields carry JSONField names). Getters normalize in three
 * ways: string getters pass the field through a StringUtils2 helper, object getters lazily create
 * and store an empty instance, and the rest return the raw value, which may be null. Two setters
 * also persist their value elsewhere, and deserialization resets three defaults before reading the
 * stream.
 */
package com.tencent.reading.config2.common;

import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.reading.config.StartupSpHelper;
import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.FollowGuideSwitch;
import com.tencent.reading.model.pojo.AppFontConfig;
import com.tencent.reading.model.pojo.AppStoreConfig;
import com.tencent.reading.model.pojo.JumpTabChannelConfig;
import com.tencent.reading.model.pojo.NewsVersion;
import com.tencent.reading.module.fullscreensurprise.envelope.newuserredenvelope.FullScreenNewUserRedEnvelopeInfo;
import com.tencent.reading.module.route.entity.StartJumpConfig;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.basecomponent.base.immersive.ImmersivePrefs;

import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CommonRemoteConfig implements ConfigModel2, Serializable {

    /**
     * Fixed stream identity: changing it makes previously serialized instances fail to deserialize
     * with InvalidClassException.
     */
    private static final long serialVersionUID = 3473238124970307376L;
    public int voiceListEnable;
    public int commonTextSize = -2;
    public String cleanid;
    public StartJumpConfig mStartJumpConfig;
    public int collapseSearchBoxOnStart;
    public int enablePrivacyAlert = 0;
    public int applyImmersive = 1;
    public int userAppListSwitch = 0;
    public boolean readClipBoard;
    public String commonGray;
    public long cloudSubVersion = 0L;
    private HashMap<String, JumpTabChannelConfig> jumpTabChannelConfig;
    private int forbidQAEdit = 0;
    private int minQAReplyWords;
    public String pmStrategyConfig;
    public String kouLingPreg = "";
    public NewsVersion newsVersion;
    public String mForceUpgradeBaseVersionCode = "";
    public FullScreenNewUserRedEnvelopeInfo newUserRedEnvelopeInfo;
    public AuthorityIconConfig authorityIcon;
    public String mustShowUpdateBox;
    public int showBoxMaxTimes;           //最大展示次数
    public String showBoxTime;            //展示间隔
    public String showBox;
    public String enableDNS;
    public int enableReportClientOS = 1;
    public int isCheckSignWhenUpgrade = 1;
    public ArrayList<String> closeApk;
    public String patchVersion;
    public int reportProcTimes = 2;
    public int maxReportAppListTimes = 1;
    public int validateDex = 1;
    public int showInvalidateDexDialog = 0;
    public int openCloudSubChannels = 0;
    public int enableBugly = 1;
    public int buglySetting = 3;
    public int uploadNum = 0;
    public int enableRecoverNativeCrash = 1;
    public int enableAccessAndUploadContacts = 0;
    public int enableQbWelfare;
    public int showCommentOnLiveCard = 1;
    public String adBlacklistVer;

    /**
     * fastjson binds the JSON key "content" to this field, so the JSON name differs from the Java
     * field name.
     */
    @JSONField(name = "content")
    public int enableGameInNews;
    /**
     * Bound to the JSON key "usercenter" rather than the field name.
     */
    @JSONField(name = "usercenter")
    public int enableGameInMineTab;

    /**
     * Created eagerly, yet getFollowGuideSwitch still guards against null, because
     * setFollowGuideSwitch and deserialization can leave it null.
     */
    private FollowGuideSwitch mFollowGuideSwitch = new FollowGuideSwitch();

    public AppFontConfig appFontConfig;
    private String appSkinVersion;
    public AppStoreConfig appStoreConfig;
    public String appConfigVersion;
    public String uploadUrl;
    public String uploadKey;
    public List<String> beaconEventList;
    public int enableEnvelopCommandDialog = 1;

    /**
     * Repeats the initial values of three fields. Java deserialization of a Serializable class
     * runs no field initializers, so a field missing from the stream would otherwise stay 0. Other
     * initialised fields here, such as applyImmersive or enableBugly, are not reset and read as 0
     * when absent.
     */
    private void init() {
        userAppListSwitch = 0;
        enableReportClientOS = 1;
        commonTextSize = -2;
    }

    /**
     * Deserialization hook called by ObjectInputStream. init() must run before defaultReadObject
     * so that values present in the stream overwrite the defaults while missing ones keep them;
     * reversing the order would clobber stored values. Example: a stream without commonTextSize
     * yields -2, not 0.
     */
    private void readObject(ObjectInputStream stream) throws IOException, ClassNotFoundException {
        this.init();
        stream.defaultReadObject();
        LogUploader.logDebug("common", "experience manual assignment in readObject()");
    }

    /**
     * Reads through StringUtils2.nullToZeroPointZero rather than returning the raw field; the
     * field itself is left unchanged.
     */
    public String getAdBlacklistVer() {
        return StringUtils2.nullToZeroPointZero(this.adBlacklistVer);
    }

    /**
     * Lazy getter: on the first null it stores a fresh AppFontConfig in the field, so the result
     * is never null and changes made to it persist in this config. getAppStoreConfig,
     * getAuthorityIcon, getBeaconEventList, getJumpTabChannelConfig and getFollowGuideSwitch use
     * the same pattern.
     */
    public AppFontConfig getAppFontConfig() {
        if (this.appFontConfig == null) {
            this.appFontConfig = new AppFontConfig();
        }
        return this.appFontConfig;
    }

    public String getAppSkinVersion() {
        return this.appSkinVersion;
    }

    public AppStoreConfig getAppStoreConfig() {
        if (this.appStoreConfig == null) {
            this.appStoreConfig = new AppStoreConfig();
        }
        return this.appStoreConfig;
    }

    public AuthorityIconConfig getAuthorityIcon() {
        if (this.authorityIcon == null) {
            this.authorityIcon = new AuthorityIconConfig();
        }
        return this.authorityIcon;
    }

    public List<String> getBeaconEventList() {
        if (this.beaconEventList == null) {
            this.beaconEventList = new ArrayList<String>();
        }
        return this.beaconEventList;
    }

    /**
     * Wraps cleanid through StringUtils2.nullToEmpty on each call without writing back;
     * getCommonGray and getEnableDNS follow the same pattern.
     */
    public String getCleanId() {
        return StringUtils2.nullToEmpty(this.cleanid);
    }

    public long getCloudSubVersion() {
        return this.cloudSubVersion;
    }

    public int getCollapseSearchBoxOnStart() {
        return this.collapseSearchBoxOnStart;
    }

    public String getCommonGray() {
        return StringUtils2.nullToEmpty(this.commonGray);
    }

    public int getCommonTextSize() {
        return this.commonTextSize;
    }

    public int getEnableAccessAndUploadContacts() {
        return this.enableAccessAndUploadContacts;
    }

    public String getEnableDNS() {
        return StringUtils2.nullToEmpty(this.enableDNS);
    }

    public int getEnableReportClientOS() {
        return this.enableReportClientOS;
    }

    public FollowGuideSwitch getFollowGuideSwitch() {
        if (this.mFollowGuideSwitch == null) {
            this.mFollowGuideSwitch = new FollowGuideSwitch();
        }
        return this.mFollowGuideSwitch;
    }

    public int getForbidQAEdit() {
        return this.forbidQAEdit;
    }

    /**
     * Returns the raw field. It starts as "", but after setForceUpgradeVersion(null) this returns
     * null.
     */
    public String getForceUpgradeVersion() {
        return this.mForceUpgradeBaseVersionCode;
    }

    public int getIsCheckSignWhenUpgrade() {
        return this.isCheckSignWhenUpgrade;
    }

    public HashMap<String, JumpTabChannelConfig> getJumpTabChannelConfig() {
        if (this.jumpTabChannelConfig == null) {
            this.jumpTabChannelConfig = new HashMap<String, JumpTabChannelConfig>();
        }
        return this.jumpTabChannelConfig;
    }

    public int getMaxReportAppListTimes() {
        return this.maxReportAppListTimes;
    }

    public int getMinQAReplyWords() {
        return this.minQAReplyWords;
    }

    /**
     * This raw accessor, like getNewUserRedEnvelopeInfo, getNewsVersion, getPmStrategyConfig and
     * getStartJumpConfig, can return null, since those fields have no initial value.
     */
    public String getMustShowUpdateBox() {
        return this.mustShowUpdateBox;
    }

    public FullScreenNewUserRedEnvelopeInfo getNewUserRedEnvelopeInfo() {
        return this.newUserRedEnvelopeInfo;
    }

    public NewsVersion getNewsVersion() {
        return this.newsVersion;
    }

    public int getOpenCloudSubChannels() {
        return this.openCloudSubChannels;
    }

    /**
     * Like getShowBoxTime, goes through StringUtils2.nullToZero instead of returning the raw
     * field.
     */
    public String getPatchVersion() {
        return StringUtils2.nullToZero(this.patchVersion);
    }

    public String getPmStrategyConfig() {
        return this.pmStrategyConfig;
    }

    public int getReportProcTimes() {
        return this.reportProcTimes;
    }

    /**
     * Uses a caller-supplied default: returns showBox when it is non-null, else s. For example,
     * showBox null with s "1" gives "1", while an empty showBox is returned as "".
     */
    public String getShowBox(String s) {
        String str = this.showBox;
        if (str != null) {
            return str;
        }
        return s;
    }

    public int getShowBoxMaxTimes() {
        return this.showBoxMaxTimes;
    }

    public String getShowBoxTime() {
        return StringUtils2.nullToZero(this.showBoxTime);
    }

    public int getShowCommentOnLiveCard() {
        return this.showCommentOnLiveCard;
    }

    public int getShowInvalidateDexDialog() {
        return this.showInvalidateDexDialog;
    }

    public StartJumpConfig getStartJumpConfig() {
        return this.mStartJumpConfig;
    }

    public int getUserAppListSwitch() {
        return this.userAppListSwitch;
    }

    public int getValidateDex() {
        return this.validateDex;
    }

    /**
     * Any positive value enables it: 2 gives true, while 0 or -1 give false.
     */
    public boolean isEnableQbWelfare() {
        return this.enableQbWelfare > 0;
    }

    public boolean isReadClipBoard() {
        return this.readClipBoard;
    }

    /**
     * Derived from voiceListEnable: only exactly 1 returns true, so 0 or 2 return false.
     */
    public boolean isShowDeclaimInTitle() {
        return this.voiceListEnable == 1;
    }

    public void setAdBlacklistVer(String s) {
        this.adBlacklistVer = s;
    }

    public void setAppFontConfig(AppFontConfig appFontConfig) {
        this.appFontConfig = appFontConfig;
    }

    /**
     * Returns this so that setters of this shape (also setCollapseSearchBoxOnStart,
     * setForbidQAEdit, setJumpTabChannelConfig and setMinQAReplyWords) can be chained.
     */
    public CommonRemoteConfig setAppSkinVersion(String s) {
        this.appSkinVersion = s;
        return this;
    }

    public void setAppStoreConfig(AppStoreConfig appStoreConfig) {
        this.appStoreConfig = appStoreConfig;
    }

    /**
     * Besides setting the field, this pushes the value to ImmersivePrefs; assigning the public
     * applyImmersive field directly skips that step.
     */
    public void setApplyImmersive(int n) {
        this.applyImmersive = n;
        ImmersivePrefs.setImmersiveOpen(n);
    }

    public void setCleanId(String cleanid) {
        this.cleanid = cleanid;
    }

    public void setCloudSubVersion(long cloudSubVersion) {
        this.cloudSubVersion = cloudSubVersion;
    }

    public CommonRemoteConfig setCollapseSearchBoxOnStart(int n) {
        this.collapseSearchBoxOnStart = n;
        return this;
    }

    public void setCommonGray(String s) {
        this.commonGray = s;
    }

    public void setCommonTextSize(int n) {
        this.commonTextSize = n;
    }

    public void setEnableAccessAndUploadContacts(int n) {
        this.enableAccessAndUploadContacts = n;
    }

    /**
     * Also hands the value to StartupSpHelper.setBuglySwitch; assigning enableBugly directly
     * updates only this object.
     */
    public void setEnableBugly(int n) {
        this.enableBugly = n;
        StartupSpHelper.setBuglySwitch(n);
    }

    public void setEnableDNS(String s) {
        this.enableDNS = s;
    }

    public void setEnableReportClientOS(int n) {
        this.enableReportClientOS = n;
    }

    public void setFollowGuideSwitch(FollowGuideSwitch followGuideSwitch) {
        this.mFollowGuideSwitch = followGuideSwitch;
    }

    public CommonRemoteConfig setForbidQAEdit(int n) {
        this.forbidQAEdit = n;
        return this;
    }

    public void setForceUpgradeVersion(String s) {
        this.mForceUpgradeBaseVersionCode = s;
    }

    public void setIsCheckSignWhenUpgrade(int n) {
        this.isCheckSignWhenUpgrade = n;
    }

    /**
     * Stores the caller's map reference itself, so later changes to that map show through
     * getJumpTabChannelConfig. A null argument is replaced with an empty map on the next get.
     */
    public CommonRemoteConfig setJumpTabChannelConfig(HashMap<String, JumpTabChannelConfig> hashMap) {
        this.jumpTabChannelConfig = hashMap;
        return this;
    }

    public void setMaxReportAppListTimes(int n) {
        this.maxReportAppListTimes = n;
    }

    public CommonRemoteConfig setMinQAReplyWords(int n) {
        this.minQAReplyWords = n;
        return this;
    }

    public void setMustShowUpdateBox(String s) {
        this.mustShowUpdateBox = s;
    }

    public void setNewUserRedEnvelopeInfo(FullScreenNewUserRedEnvelopeInfo fullScreenNewUserRedEnvelopeInfo) {
        this.newUserRedEnvelopeInfo = fullScreenNewUserRedEnvelopeInfo;
    }

    public void setNewsVersion(NewsVersion newsVersion) {
        this.newsVersion = newsVersion;
    }

    public void setOpenCloudSubChannels(int n) {
        this.openCloudSubChannels = n;
    }

    public void setPatchVersion(String s) {
        this.patchVersion = s;
    }

    public void setPmStrategyConfig(String s) {
        this.pmStrategyConfig = s;
    }

    public void setReadClipBoard(boolean readClipBoard) {
        this.readClipBoard = readClipBoard;
    }

    public void setReportProcTimes(int n) {
        this.reportProcTimes = n;
    }

    public void setShowBox(String s) {
        this.showBox = s;
    }

    public void setShowBoxMaxTimes(int n) {
        this.showBoxMaxTimes = n;
    }

    public void setShowBoxTime(String s) {
        this.showBoxTime = s;
    }

    public void setShowCommentOnLiveCard(int n) {
        this.showCommentOnLiveCard = n;
    }

    public void setShowInvalidateDexDialog(int n) {
        this.showInvalidateDexDialog = n;
    }

    public void setStartJumpConfig(StartJumpConfig startJumpConfig) {
        this.mStartJumpConfig = startJumpConfig;
    }

    public void setUserAppListSwitch(int n) {
        this.userAppListSwitch = n;
    }

    public void setValidateDex(int n) {
        this.validateDex = n;
    }
}
