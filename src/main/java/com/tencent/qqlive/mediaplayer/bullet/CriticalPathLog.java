/*
 * Process-wide static store of page and play context used when logging a user's path through the
 * app. Setters store values as given, and most string getters turn null or empty into "" so
 * callers get a non-null value. setPageId shifts a page history three deep (last referrer,
 * referrer, current) and counts steps until resetPageSetp. getMid fetches the device id from
 * StatConfig on first use and caches it. No member is synchronized, so values set on one thread
 * have no ordering guarantee for readers on another.
 */
package com.tencent.qqlive.mediaplayer.bullet;

import android.text.TextUtils;

import com.tencent.odk.player.StatConfig;
import com.tencent.qqlive.mediaplayer.config.TencentVideo;

public class CriticalPathLog {
    private static String mMid;
    private static String mVid;
    private static String mPageVid;
    private static String mCid;
    private static String mPageCid;
    private static String mPid;
    private static String mPagePid;
    private static String mChannelId;
    private static String mListId;
    private static String mLid;
    private static String mFrom;
    private static String mCallType;
    /**
     * These three start as "" here; the other strings are set to "" in the static block, so every
     * string field starts non-null.
     */
    private static String mPageId = "";
    private static String mRefPageId = "";
    private static String mLastRefPageId = "";
    /**
     * Not set in the static block, so it starts at 0, as does mAppStartTime.
     */
    private static int mOpenVipRefPageId;
    private static int mPageStep;
    private static long mAppStartTime;

    public static final int REMARK_OPENFROM_SKIPAD = 1;
    public static final int REMARK_OPENFROM_PLAYPAGE = 2;
    public static final int REMARK_OPENFROM_USERCENTER = 3;
    public static final int REMARK_OPENFROM_VIPCHANNEL = 4;
    public static final int REMARK_OPENFROM_LIVE = 5;
    public static final int REMARK_OPENFROM_TOOLS = 6;
    public static final int REMARK_OPENFROM_SETTINGMENU = 7;
    public static final int REMARK_OPENFROM_USERPROFILE = 8;
    /**
     * This second group reuses the values 1 to 5 of the first group, so a value alone does not
     * tell which group it came from; 999 is also what getPageIdFromName returns for an unknown
     * page.
     */
    public static final int REMARK_OPENFROM_2ND_CHANNELPAGE = 1;
    public static final int REMARK_OPENFROM_2ND_LISTPAGE = 2;
    public static final int REMARK_OPENFROM_2ND_RELATED = 3;
    public static final int REMARK_OPENFROM_2ND_USERCENTER = 4;
    public static final int REMARK_OPENFROM_2ND_MYCENIMA = 5;
    public static final int REMARK_OPENFROM_2ND_OTHER = 999;

    static {
        mMid = "";
        mVid = "";
        mPageVid = "";
        mCid = "";
        mPageCid = "";
        mPid = "";
        mPagePid = "";
        mChannelId = "";
        mListId = "";
        mLid = "";
        mFrom = "";
        mCallType = "";
        mPageStep = 0;
    }

    /**
     * Unlike the getters below, this returns the field as stored, so it is null if setPageId was
     * given null.
     */
    public static String getPageId() {
        return mPageId;
    }

    public static String getRefPageId() {
        return mRefPageId;
    }

    public static int setOpenVipRefPageId(final int pageId) {
        // Returns the value just stored.
        return mOpenVipRefPageId = pageId;
    }

    public static int getOpenVipRefPageId() {
        return mOpenVipRefPageId;
    }

    public static String getLastRefPageId() {
        return mLastRefPageId;
    }

    public static int getOpenVipLastRefPageId() {
        // Maps the page name two steps back to its number, e.g. "VideoDetailActivity" gives 3 and
        // anything unmatched gives 999.
        return getPageIdFromName(mLastRefPageId);
    }

    public static int getPageStep() {
        return mPageStep;
    }

    public static String getCallType() {
        return mCallType;
    }

    public static String getVid() {
        // The setter accepts null; this check makes the getter return "" for it.
        if (TextUtils.isEmpty(mVid)) {
            return "";
        }
        return mVid;
    }

    public static String getPageVid() {
        if (TextUtils.isEmpty(mPageVid)) {
            return "";
        }
        return mPageVid;
    }

    public static String getPid() {
        if (TextUtils.isEmpty(mPid)) {
            return "";
        }
        return mPid;
    }

    public static String getPagePid() {
        if (TextUtils.isEmpty(mPagePid)) {
            return "";
        }
        return mPagePid;
    }

    public static String getFrom() {
        if (TextUtils.isEmpty(mFrom)) {
            return "";
        }
        return mFrom;
    }

    public static String getCid() {
        if (TextUtils.isEmpty(mCid)) {
            return "";
        }
        return mCid;
    }

    public static String getPageCid() {
        if (TextUtils.isEmpty(mPageCid)) {
            return "";
        }
        return mPageCid;
    }

    public static void setPageId(final String pageId) {
        // Order matters: each value moves back one slot before being overwritten. Starting from
        // all "", setPageId("A"), ("B"), ("C") leaves page "C", ref "B", last ref "A" and step 3.
        mLastRefPageId = mRefPageId;
        mRefPageId = mPageId;
        mPageId = pageId;
        ++mPageStep;
    }

    public static void resetPageSetp() {
        // Only the counter is reset; the page history is kept.
        mPageStep = 0;
    }

    public static void setCallType(final String callType) {
        mCallType = callType;
    }

    public static void setVid(final String vid) {
        mVid = vid;
    }

    public static void setPageVid(final String vid) {
        mPageVid = vid;
    }

    public static void setCid(final String cid) {
        mCid = cid;
    }

    public static void setPageCid(final String cid) {
        mPageCid = cid;
    }

    public static void setPid(final String pid) {
        mPid = pid;
    }

    public static void setPagePid(final String pid) {
        mPagePid = pid;
    }

    public static void setFrom(final String from) {
        mFrom = from;
    }

    public static String getChannelId() {
        if (TextUtils.isEmpty(mChannelId)) {
            return "";
        }
        return mChannelId;
    }

    public static void setChannelId(final String id) {
        mChannelId = id;
    }

    public static String getListId() {
        if (TextUtils.isEmpty(mListId)) {
            return "";
        }
        return mListId;
    }

    public static void setListId(final String id) {
        mListId = id;
    }

    public static String getLid() {
        if (TextUtils.isEmpty(mLid)) {
            return "";
        }
        return mLid;
    }

    public static void setLid(final String lid) {
        mLid = lid;
    }

    public static int getPageIdFromName(final String pageName) {
        // Matches are exact and case-sensitive; null, empty or any other name falls through to
        // 999.
        if (!TextUtils.isEmpty(pageName)) {
            if (pageName.equals("HomeActivityTab0")) {
                return 1;
            }
            if (pageName.equals("VideoListExhibitActivity")) {
                return 2;
            }
            if (pageName.equals("VideoDetailActivity")) {
                return 3;
            }
            if (pageName.equals("HomeActivityTab3")) {
                return 4;
            }
            if (pageName.equals("PersonalizeListActivity")) {
                return 5;
            }
        }
        return 999;
    }

    public static String getMid() {
        // An empty result from StatConfig is not cached, so the lookup is retried on the next
        // call.
        if (TextUtils.isEmpty(CriticalPathLog.mMid)) {
            CriticalPathLog.mMid = StatConfig
                    .getDeviceId(TencentVideo.getApplicationContext());
        }
        return CriticalPathLog.mMid;
    }

    public static long getAppStartTime() {
        return CriticalPathLog.mAppStartTime;
    }

    public static void setAppStartTime(final long appStartTime) {
        CriticalPathLog.mAppStartTime = appStartTime;
    }
}
