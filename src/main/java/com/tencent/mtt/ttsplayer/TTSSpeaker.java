/*
 * Describes a voice that is either online, identified by a string id, or offline, identified by an
 * index, and converts it to and from a JSON string. createWithJsonString and toJsonString use the
 * same five keys. Equality looks only at the online flag and the matching identifier.
 */
package com.tencent.mtt.ttsplayer;

import org.json.JSONObject;

public class TTSSpeaker {
    public int mOfflineIdx;
    public String mIcon;
    public boolean mIsOnline;
    public String mOnlineSId;
    public String mTitle;

    public TTSSpeaker(String title, String icon, boolean isOnline, int offlineIdx,
            String onlineSId) {
        this.mTitle = "";
        this.mIcon = "";
        this.mOfflineIdx = -1;
        this.mOnlineSId = "";
        this.mTitle = title;
        this.mIcon = icon;
        this.mIsOnline = isOnline;
        this.mOfflineIdx = offlineIdx;
        this.mOnlineSId = onlineSId;
    }

    /**
     * Any malformed JSON, missing key or wrongly typed value returns null instead of throwing.
     */
    public static TTSSpeaker createWithJsonString(String jsonString) {
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            String title = jsonObject.getString("title");
            String icon = jsonObject.getString("icon");
            boolean isOnline = jsonObject.getBoolean("isOnline");
            int offlineIdx = jsonObject.getInt("offlineIdx");
            String onlineSId = jsonObject.getString("onlineId");
            return new TTSSpeaker(title, icon, isOnline, offlineIdx, onlineSId);
        } catch (Exception e) {
            return null;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof TTSSpeaker)) {
            return false;
        }
        if (this.mIsOnline) {
            return ((TTSSpeaker) obj).mIsOnline && this.mOnlineSId.equals(((TTSSpeaker) obj).mOnlineSId);
        }
        return !((TTSSpeaker) obj).mIsOnline && this.mOfflineIdx == ((TTSSpeaker) obj).mOfflineIdx;
    }

    /**
     * A null title or icon is written as an empty string. A put failure is swallowed, and whatever
     * keys were already added are returned.
     */
    public String toJsonString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("title", this.mTitle != null ? this.mTitle : "");
            jsonObject.put("icon", this.mIcon != null ? this.mIcon : "");
            jsonObject.put("isOnline", this.mIsOnline);
            jsonObject.put("offlineIdx", this.mOfflineIdx);
            jsonObject.put("onlineId", this.mOnlineSId);
        } catch (Exception e) {
        }
        return jsonObject.toString();
    }

    @Override
    public String toString() {
        return "TTSSpeaker{mTitle='" + this.mTitle + "', mIcon='" + this.mIcon + "', mIsOnline=" + this.mIsOnline + ", mOfflineIdx=" + this.mOfflineIdx + ", mOnlineSId='" + this.mOnlineSId + "'}";
    }
}
