/*
 * Plain data record for one app download, converted from and to a JSONObject with the same key
 * set, so toJson output fed back to the constructor restores the same field values. Several JSON
 * keys differ from the field names (appid, urlStr, mExtData), and both directions must keep them
 * in step. Identity is the URL alone: equals and hashCode both use url, so instances for the same
 * URL collapse in hash-based collections regardless of progress or state.
 */
package com.tencent.hybrid.download;

import android.text.TextUtils;

import org.json.JSONObject;

public class DownloadInfo2 {

    public int actionCode;
    public String appId = "";
    public String url = "";
    public String packageName = "";
    public String appName = "";
    public String iconUrl = "";
    public String appChannel = "";
    public String versionName = "";
    public int versionCode ;
    public String fromUrl = "";
    public String fromType = "";
    public String via = "";
    public String adTag = "";
    public int flags;
    public long startTime;
    public long expiredTime;
    public String extData = "";
    public int progress;
    public long totalBytes;
    public long downloadedBytes;

    /**
     * -1 is the value before anything is read; the constructor also falls back to -1 when the JSON
     * has no state.
     */
    public int state = -1;
    public int errCode ;
    public String errMsg = "";

    public DownloadInfo2(JSONObject json) {
        // Missing keys take the opt defaults, 0 for numbers and "" for strings unless a default is
        // given; for example {"urlStr":"x"} yields url "x", flags 57, startTime and expiredTime -1
        // and state -1. A null json throws inside the try and is swallowed, leaving the field
        // initializers in place.
        try {
            actionCode = json.optInt("actionCode");
            appId = json.optString("appid");
            url = json.optString("urlStr");
            packageName = json.optString("packageName");
            appName = json.optString("appName");
            iconUrl = json.optString("iconUrl");
            appChannel = json.optString("appChannel");
            versionName = json.optString("versionName");
            versionCode = json.optInt("versionCode");
            fromUrl = json.optString("fromUrl");
            fromType = json.optString("fromType");
            via = json.optString("via");
            adTag = json.optString("adTag");
            flags = json.optInt("flags", 57);
            startTime = json.optLong("startTime", -1);
            expiredTime = json.optLong("expiredTime", -1);
            extData = json.optString("mExtData");
            progress = json.optInt("progress", 0);
            totalBytes = json.optLong("totalBytes", 0);
            downloadedBytes = json.optLong("downloadedBytes", 0);
            state = json.optInt("state", -1);
            errCode = json.optInt("errCode", 0);
            errMsg = json.optString("errMsg", "");
        } catch (Exception ignore) {
        }
    }

    // Two downloads are the same when they point at the same URL
    @Override
    public boolean equals(Object o) {
        // Any argument that is not a DownloadInfo2, including null, is unequal.
        if (o instanceof DownloadInfo2) {
            DownloadInfo2 other = (DownloadInfo2) o;
            return TextUtils.equals(url, other.url);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Matches equals: a null URL hashes to 0, and TextUtils.equals treats two null URLs as
        // equal.
        return url == null ? 0 : url.hashCode();
    }

    @Override
    public String toString() {
        return "DownloadInfo{" +
                "mActionCode=" + actionCode +
                ", mAppId='" + appId + '\'' +
                ", mUrl='" + url + '\'' +
                ", mPackageName='" + packageName + '\'' +
                ", mAppName='" + appName + '\'' +
                ", mIconUrl='" + iconUrl + '\'' +
                ", mAppChannel='" + appChannel + '\'' +
                ", mVersionName='" + versionName + '\'' +
                ", mVersionCode=" + versionCode +
                ", mFromUrl='" + fromUrl + '\'' +
                ", mVia='" + via + '\'' +
                ", mAdTag='" + adTag + '\'' +
                ", mFlags=" + flags +
                ", mStartTime=" + startTime +
                ", mExpiredTime=" + expiredTime +
                ", mExtData='" + extData + '\'' +
                ", mProgress=" + progress +
                ", mTotalBytes=" + totalBytes +
                ", mDownloadedBytes=" + downloadedBytes +
                ", state=" + state +
                '}';
    }

    public JSONObject toJson() {
        // Keys mirror those read by the constructor; if any put throws, the exception is swallowed
        // and null is returned, so callers must handle a null result.
        try {
            JSONObject json = new JSONObject();
            json.put("actionCode", actionCode);
            json.put("appid", appId);
            json.put("urlStr", url);
            json.put("packageName", packageName);
            json.put("appName", appName);
            json.put("iconUrl", iconUrl);
            json.put("appChannel", appChannel);
            json.put("versionName", versionName);
            json.put("versionCode", versionCode);
            json.put("fromUrl", fromUrl);
            json.put("fromType", fromType);
            json.put("via", via);
            json.put("adTag", adTag);
            json.put("flags", flags);
            json.put("startTime", startTime);
            json.put("expiredTime", expiredTime);
            json.put("mExtData", extData);
            json.put("progress", progress);
            json.put("totalBytes", totalBytes);
            json.put("downloadedBytes", downloadedBytes);
            json.put("state", state);
            json.put("errCode", errCode);
            json.put("errMsg", errMsg);
            return json;
        } catch (Exception e) {
        }
        return null;
    }
}
