/*
 * Holds a set of remotely delivered settings as a plain serializable bean. Most values are public
 * int flags that stay at their field defaults (0, or 1 where initialised) until a loader writes
 * them. Callers may read the fields directly or go through the accessors. The accessors add
 * behaviour in only a few places: the notch-phone and search-tab getters create their lists lazily
 * so they never return null, the blacklist getter passes its value through
 * StringUtils2.nullToEmpty, and the pre-connect flag is turned into a boolean. Some setters return
 * the instance so calls can be chained, while others return nothing.
 */
package com.tencent.reading.config2.common;

import com.tencent.reading.config2.ConfigModel2;
import com.tencent.reading.guide.dialog.msg.model.MsgFloatInfo;
import com.tencent.reading.search.model.SearchTabInfo;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.bizmodule.news.web.activity.entity.UserActivityModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * 常规细节配置
 */
public class CommonRemoteConfig2 implements ConfigModel2, Serializable {
    /**
     * The version id is fixed, so adding fields keeps old serialized instances readable; changing
     * the value makes Java deserialization of previously written instances fail with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -1590131384311290749L;
    public UserActivityModel activity;
    public int canSwiptHideSearchBar;
    public String[] complaintReasons;
    public int disableNormalVideoTips;
    public int disableWeWorkShare;
    private int disableTaid;
    /**
     * This flag, permanentWebView, enableBuglyCrashCatch, searchBoxStyle, enableShowUpdateBox and
     * enableUploadSwitch start at 1 rather than 0. A fresh instance therefore treats them as set
     * until a loaded value overwrites them.
     */
    public int enableCollapseSearchChannelBar = 1;
    // 搜索预链接开关控制（连接tcp，建立tls，使用http2的链接通道，提前为搜索建立稳定速度较快的链接通道。）
    public int enableSearchPreConnect;
    // 是否开启分享按钮标志
    public int enableShareIconColor;
    public int enableSuggestQuery;

    public String[] ajaxSearchUrlPrefix;

    public int permanentWebView = 1;

    public int enableBixinNetTips;

    /**
     * 黑名单白名单启用配置
     */
    public String enableBlacklist;

    /**
     * 内存泄漏分析功能开关
     */
    public int enableMemoryCanary;

    public int enableBuglyCrashCatch = 1;

    public int enableReportInMediaPage;

    public int openCommodity;

    public int searchBoxStyle = 1;

    /**
     * May hold null after setNotchPhoneList(null) or before anything is loaded; read it through
     * getNotchPhoneList, which replaces null with an empty list.
     */
    public List<String> mNotchPhoneList;
    public String startupSummary;
    // 搜索保存时间inSecond
    private int searchWordExpireTime;
    // 历史搜索开关
    public int historySearchSwitch;
    // 热搜开关
    public int hotSearchSwitch;
    private String devidRegisterTime;
    private String[] adCookieCgis;
    public String[] fictionPrefix;
    // 是否将params参数redirect成body的方式，1：将参数放到body。否则直接放到url。
    public int isParamsRedirectBody;

    public String switchGrayStyleInfo = "";

    public List<SearchTabInfo> mSearchTabInfos;
    public int enableImmersiveMode;
    public int enableShowUpdateBox = 1;
    public int multipleCityChannels;
    public Set<String> commodityBlackList;

    public MsgFloatInfo msgFloatInfo;

    public int closeSupport;

    public int enableUploadSwitch = 1;

    /**
     * Kept as a string with "-1" as its starting value, unlike the int flags around it.
     */
    public String uploadLogRate = "-1";

    public UserActivityModel getActivity() {
        return activity;
    }

    public void setActivity(UserActivityModel activity) {
        this.activity = activity;
    }

    /**
     * Returns the stored array itself, not a copy, so writing to its elements changes this config
     * for every other reader.
     */
    public String[] getAdCookieCgis() {
        return adCookieCgis;
    }

    /**
     * Returns this so setters can be chained, for example
     * setAdCookieCgis(a).setAjaxSearchUrlPrefix(b); the void setters in this class cannot be used
     * that way.
     */
    public CommonRemoteConfig2 setAdCookieCgis(String[] adCookieCgis) {
        this.adCookieCgis = adCookieCgis;
        return this;
    }

    public String[] getAjaxSearchUrlPrefix() {
        return ajaxSearchUrlPrefix;
    }

    public CommonRemoteConfig2 setAjaxSearchUrlPrefix(String[] ajaxSearchUrlPrefix) {
        this.ajaxSearchUrlPrefix = ajaxSearchUrlPrefix;
        return this;
    }

    public int getCanSwiptHideSearchBar() {
        return canSwiptHideSearchBar;
    }

    public void setCanSwiptHideSearchBar(int canSwiptHideSearchBar) {
        this.canSwiptHideSearchBar = canSwiptHideSearchBar;
    }

    public int getCloseSupport() {
        return closeSupport;
    }

    public void setCloseSupport(int closeSupport) {
        this.closeSupport = closeSupport;
    }

    /**
     * 返回阻止显示商品的黑名单
     */
    public Set<String> getCommodityBlackList() {
        return commodityBlackList;
    }

    public void setCommodityBlackList(Set<String> commodityBlackList) {
        this.commodityBlackList = commodityBlackList;
    }

    public void setComplaintReasons(String[] complaintReasons) {
        this.complaintReasons = complaintReasons;
    }

    public String getDevidRegisterTime() {
        return devidRegisterTime;
    }

    public void setDevidRegisterTime(String devidRegisterTime) {
        this.devidRegisterTime = devidRegisterTime;
    }

    public int getDisableTaid() {
        return disableTaid;
    }

    public void setDisableTaid(int disableTaid) {
        this.disableTaid = disableTaid;
    }

    public int getDisableWeWorkShare() {
        return disableWeWorkShare;
    }

    public void setDisableWeWorkShare(int disableWeWorkShare) {
        this.disableWeWorkShare = disableWeWorkShare;
    }

    public String getEnableBlacklist() {
        // Unlike the other getters, which return the raw field, this one passes the value through
        // StringUtils2.nullToEmpty before returning it.
        return StringUtils2.nullToEmpty(enableBlacklist);
    }

    public void setEnableBlacklist(String enableBlacklist) {
        this.enableBlacklist = enableBlacklist;
    }

    public int getEnableCollapseSearchChannelBar() {
        return enableCollapseSearchChannelBar;
    }

    public void setEnableCollapseSearchChannelBar(int enableCollapseSearchChannelBar) {
        this.enableCollapseSearchChannelBar = enableCollapseSearchChannelBar;
    }

    public int getEnableReportInMediaPage() {
        return enableReportInMediaPage;
    }

    public void setEnableReportInMediaPage(int enableReportInMediaPage) {
        this.enableReportInMediaPage = enableReportInMediaPage;
    }

    public boolean enableSearchPreConnect() {
        // Any non-zero value counts as enabled: 0 gives false, while 1, 2 or -1 all give true.
        return enableSearchPreConnect == 0 ? false : true;
    }

    public CommonRemoteConfig2 setEnableSearchPreConnect(int enableSearchPreConnect) {
        this.enableSearchPreConnect = enableSearchPreConnect;
        return this;
    }

    public int getEnableSuggestQuery() {
        return enableSuggestQuery;
    }

    public void setEnableSuggestQuery(int enableSuggestQuery) {
        this.enableSuggestQuery = enableSuggestQuery;
    }

    public String[] getFictionPrefix() {
        return fictionPrefix;
    }

    public CommonRemoteConfig2 setFictionPrefix(String[] fictionPrefix) {
        this.fictionPrefix = fictionPrefix;
        return this;
    }

    public int getHistorySearchSwitch() {
        return historySearchSwitch;
    }

    public void setHistorySearchSwitch(int historySearchSwitch) {
        this.historySearchSwitch = historySearchSwitch;
    }

    public int getHotSearchSwitch() {
        return hotSearchSwitch;
    }

    public void setHotSearchSwitch(int hotSearchSwitch) {
        this.hotSearchSwitch = hotSearchSwitch;
    }

    public int getIsParamsRedirectBody() {
        return isParamsRedirectBody;
    }

    public void setIsParamsRedirectBody(int isParamsRedirectBody) {
        this.isParamsRedirectBody = isParamsRedirectBody;
    }

    /**
     * 多城市频道支持开关
     * @return int
     */
    public int getMultipleCityChannels() {
        return multipleCityChannels;
    }

    /**
     * 设置多城市频道开关
     * @param multipleCityChannels 多城市频道开关
     */
    public void setMultipleCityChannels(int multipleCityChannels) {
        this.multipleCityChannels = multipleCityChannels;
    }

    public List<String> getNotchPhoneList() {
        // The empty list is stored back into the field, so later calls return the same list and
        // items added by a caller stay in this config. Setting null through the setter only lasts
        // until the next call to this getter.
        if (mNotchPhoneList == null) {
            mNotchPhoneList = new ArrayList<>();
        }
        return mNotchPhoneList;
    }

    public void setNotchPhoneList(List<String> mNotchPhoneList) {
        this.mNotchPhoneList = mNotchPhoneList;
    }

    public int getOpenCommodity() {
        return openCommodity;
    }

    public void setOpenCommodity(int openCommodity) {
        this.openCommodity = openCommodity;
    }

    public List<SearchTabInfo> getSearchTabInfos() {
        // Same lazy creation as the notch-phone list: the new empty list is kept, so additions
        // made by callers persist.
        if (mSearchTabInfos == null) {
            mSearchTabInfos = new ArrayList<>();
        }
        return mSearchTabInfos;
    }

    public void setSearchTabInfos(List<SearchTabInfo> mSearchTabInfos) {
        this.mSearchTabInfos = mSearchTabInfos;
    }

    public int getSearchWordExpireTime() {
        return searchWordExpireTime;
    }

    public void setSearchWordExpireTime(int searchWordExpireTime) {
        this.searchWordExpireTime = searchWordExpireTime;
    }
}
