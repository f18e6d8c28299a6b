/*
 * Holds one search analytics record as string fields, which SearchVReportManager turns into a map
 * for reporting. equals treats two records as the same report when every field matches as text and
 * their entry times lie within one second; the manager relies on this to drop repeats. clone gives
 * a field-by-field copy.
 */
package com.tencent.reading.search.report;

import android.text.TextUtils;

/**
 * 搜索上报数据
 */

public class SearchVReportBean implements Cloneable {
    /**
     * 分隔符
     */
    public static String SEPARATOR = "|";

    /**
     * 统计数据所在的页面
     */
    public String page;
    /**
     * 统计数据所在的模块
     */
    public String module;
    /**
     * 入口场景ID,默认000
     */
    public String entryScene = "000";
    /**
     * 入口状态ID,默认000
     */
    public String entryStatus = "000";
    /**
     * 搜索页面状态ID,默认000
     */
    public String searchPageStatus = "000";
    /**
     * 热词ID
     */
    public String hotwordId = "";
    /**
     * 入口内容
     */
    public String entryContent;
    /**
     * 搜索页面内容
     */
    public String searchPageContent;
    /**
     * 入口事件发生时间(时间戳,毫秒)
     */
    public String entryTime;
    /**
     * 事件实际发生时间(时间戳,毫秒)
     */
    public String actionTime;
    /**
     * 入口页面URL
     */
    public String entryUrl;
    /**
     * Tab ID
     */
    public String tabId;
    /**
     * 事件类型
     */
    public String action;
    /**
     * 入口状态更新类型
     */
    public String updateType;
    /**
     * 搜索引擎类型
     */
    public String engineType;
    /**
     * 用户本次搜索的搜索内容
     */
    public String rWord;

    /**
     * 跳转目标
     */
    public String target;

    /**
     * 唤起方的APP包名
     */
    public String referrerPackageName;

    /**
     * 热词上报相关参数
     */
    public String ctUrl;

    /**
     * 会话标识
     */
    public String sessionId;
    /**
     * 当前事件发生的序号
     */
    public String seqNo;

    /**
     * 搜索类型
     */
    public String searchType;

    @Override
    public Object clone() throws CloneNotSupportedException {
        // Object.clone copies each field reference, and the fields are immutable Strings, so
        // assigning a field on the copy leaves the original unchanged. Implementing Cloneable
        // keeps this call from throwing.
        return super.clone();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof SearchVReportBean) {
            SearchVReportBean other = (SearchVReportBean) obj;
            // Compares every field except entryTime with TextUtils.equals, which counts two nulls
            // as equal and treats a default such as entryScene "000" like any other text.
            // actionTime must match exactly, while entryTime is only checked for closeness below.
            if (TextUtils.equals(other.page, page) &&
                    TextUtils.equals(other.module, module) &&
                    TextUtils.equals(other.entryScene, entryScene) &&
                    TextUtils.equals(other.entryStatus, entryStatus) &&
                    TextUtils.equals(other.searchPageStatus, searchPageStatus) &&
                    TextUtils.equals(other.entryContent, entryContent) &&
                    TextUtils.equals(other.searchPageContent, searchPageContent) &&
                    TextUtils.equals(other.actionTime, actionTime) &&
                    TextUtils.equals(other.entryUrl, entryUrl) &&
                    TextUtils.equals(other.tabId, tabId) &&
                    TextUtils.equals(other.rWord, rWord) &&
                    TextUtils.equals(other.target, target) &&
                    TextUtils.equals(other.updateType, updateType) &&
                    TextUtils.equals(other.searchType, searchType) &&
                    TextUtils.equals(other.referrerPackageName, referrerPackageName) &&
                    TextUtils.equals(other.ctUrl, ctUrl) &&
                    TextUtils.equals(other.hotwordId, hotwordId) &&
                    TextUtils.equals(other.action, action) &&
                    TextUtils.equals(other.sessionId, sessionId) &&
                    TextUtils.equals(other.seqNo, seqNo) &&
                    TextUtils.equals(other.engineType, engineType)) {
                try {
                    // A null or non-numeric entryTime on either side throws here; the catch prints
                    // the stack trace and control falls through to the identity check.
                    long otherTime = Long.valueOf(other.entryTime);
                    long mTime = Long.valueOf(entryTime);
                    // The gap must be strictly under 1000 ms: entry times 5000 and 5999 match,
                    // 5000 and 6000 do not.
                    if (Math.abs(otherTime - mTime) < 1 * 1000) {
                        return true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Reached when any field differs, the times are a second or more apart, or parsing failed;
        // Object.equals is identity, so only the same instance counts as equal then.
        return super.equals(obj);
    }

    /**
     * Null fields print as the text null.
     */
    @Override
    public String toString() {
        // The labels here carry an m prefix and differ from the keys sent in reports. This string
        // is used only in log lines and SearchStat records.
        return "SearchVReportBean{" +
                "mPage='" + page + '\'' +
                ", mModule='" + module + '\'' +
                ", mEntryScene='" + entryScene + '\'' +
                ", mEntryStatus='" + entryStatus + '\'' +
                ", mSearchPageStatus='" + searchPageStatus + '\'' +
                ", mHotwordID='" + hotwordId + '\'' +
                ", mEntryContent='" + entryContent + '\'' +
                ", mSearchPageContent='" + searchPageContent + '\'' +
                ", mEntryTime='" + entryTime + '\'' +
                ", mActionTime='" + actionTime + '\'' +
                ", mEntryUrl='" + entryUrl + '\'' +
                ", mTabID='" + tabId + '\'' +
                ", mAction='" + action + '\'' +
                ", mUpdateType='" + updateType + '\'' +
                ", mEngineType='" + engineType + '\'' +
                ", mRWord='" + rWord + '\'' +
                ", mTarget='" + target + '\'' +
                ", mReferrerPackageName='" + referrerPackageName + '\'' +
                ", mCtUrl='" + ctUrl + '\'' +
                ", mSessionID='" + sessionId + '\'' +
                ", mSeqNo='" + seqNo + '\'' +
                ", mSearchType='" + searchType + '\'' +
                '}';
    }
}
