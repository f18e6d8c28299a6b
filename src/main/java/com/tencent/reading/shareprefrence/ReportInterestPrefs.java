/*
 * Keeps per-user thumb-up and thumb-down interest flags and two editable tip texts in one private
 * preference file, which is opened once when the class loads. Interest keys join the item id with
 * the signed-in user's encoded uin or openid, or with "_nologin" when no user is available.
 * setInterest, removeInterest and getInterest therefore only see each other's writes for the same
 * id under the same login state. getInterest turns the stored boolean into a three-way value, and
 * getInterests applies it across a list.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.config.LegacyConfigConstants;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 兴趣上报SP封装类
 */
public class ReportInterestPrefs {

    /**
     * Opened during class initialisation, so the application returned by AppGlobals must already
     * exist when this class is first touched.
     */
    private static final SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_report_interest", Context.MODE_PRIVATE);

    private static String newsUrl = "http://cdn.example/image/0/4a0165f425e5b91e984863d3383eaee4/0";
    public static String likeTipDefault = "将增加此类推荐";
    public static String dislikeTipDefault = LegacyConfigConstants.reduceRecommendTip;

    /**
     * 设置一个用户的id上报成功 或者上报失败
     *
     * @param id the id repoted to server
     * @param happened true : thumb up, false : thumb down
     */
    public static void setInterest(String id, boolean happened) {
        String key = buildKey(id);
        if (StringFormatUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, happened);
        AppSharedPrefs.commitEditor(edit);
    }

    /**
     * 清除一个用户的上报状态
     */
    public static void removeInterest(String id) {
        String key = buildKey(id);
        if (StringFormatUtils.isEmpty(key)) {
            return;
        }
        SharedPreferences.Editor edit = prefs.edit();
        edit.remove(key);
        AppSharedPrefs.commitEditor(edit);
    }

    /**
     * 获取一个用户的上报状态
     */
    public static int getInterest(String id) {
        String key = buildKey(id);
        if (StringFormatUtils.isEmpty(key)) {
            return 0;
        }
        // Checking contains first separates "never recorded" (0) from a stored false (-1), which
        // the getBoolean default alone cannot tell apart.
        if (!prefs.contains(key)) {
            return 0;
        }
        if (prefs.getBoolean(key, false)) {
            return 1;
        }
        return -1;
    }

    public static Map<String, Integer> getInterests(List<String> ids) {
        // A null or empty list returns null rather than an empty map, so callers must check for
        // null.
        if (ids == null || ids.size() == 0) {
            return null;
        }
        Map<String, Integer> returnValue = new HashMap<String, Integer>(ids.size());
        for (String id : ids) {
            // Duplicate ids collapse into a single map entry holding the same value.
            returnValue.put(id, getInterest(id));
        }
        return returnValue;
    }

    private static String buildKey(String id) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            // Example: id "123" gives "123_" plus the encoded uin or openid when a user is
            // available, and "123_nologin" otherwise.
            return id + "_" + userInfo.getEncodeUinOrOpenid();
        } else {
            return id + "_nologin";
        }
    }

    public static void setFace(String url) {
        SharedPreferences.Editor edit = prefs.edit();
        // Unlike the interest keys, this key is not scoped to the user, so every account shares
        // one stored url.
        edit.putString("face_key", url);
        AppSharedPrefs.commitEditor(edit);
    }

    public static String getTipText(boolean thumbUp) {
        // With no stored text, thumbUp true falls back to likeTipDefault and false to
        // dislikeTipDefault. Both are public static fields read at call time, so reassigning them
        // changes the fallback.
        return prefs.getString(thumbUp ? "like_tip_key" : "dislike_tip_key", thumbUp ? likeTipDefault : dislikeTipDefault);
    }

    public static void setTipText(String text, boolean thumbUp) {
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(thumbUp ? "like_tip_key" : "dislike_tip_key", text);
        AppSharedPrefs.commitEditor(edit);
    }

}
