/*
 * Keeps the user's like or dislike verdict per item id in "sp_report_interest", together with a
 * face key and the two tip texts. Verdict keys are the id plus the encoded uin/openid of the
 * signed-in user, or "_nologin" when no user is available, so each account and the logged-out
 * state keep separate verdicts. getInterestState maps the stored boolean to three states: 1 for
 * liked, -1 for disliked and 0 for none.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.config.Constants;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;
import com.tencent.thinker.framework.base.account.model.UserInfo;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InterestPrefs {

    public static String likeTipText = "将增加此类推荐";
    private static String defaultUrl = "https://media.example/newsapp_ls/0/4a0165f425e5b91e984863d3383eaee4/0";
    public static String dislikeTipText = Constants.reduceSimilarHint;
    /**
     * Opened once when the class loads, so the application object must already exist on first use.
     */
    private static final SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_report_interest", Context.MODE_PRIVATE);

    public static int getInterestState(String id) {
        String key = buildKey(id);
        if (StringUtils2.isEmpty((CharSequence) key)) {
            return 0;
        }
        // A missing key means no verdict. contains is checked first because the default of
        // getBoolean could not tell an absent key from a stored false.
        if (!prefs.contains(key)) {
            return 0;
        }
        return prefs.getBoolean(key, false) ? 1 : -1;
    }

    private static String buildKey(String id) {
        UserInfo userInfo = UserInfoManager.getInstance().getUserInfo();
        if (userInfo.isAvailable()) {
            return id + "_" + userInfo.getEncodeUinOrOpenid();
        }
        return id + "_nologin";
    }

    /**
     * Returns null, not an empty map, for null or empty input, and duplicate ids collapse into one
     * entry.
     */
    public static Map<String, Integer> getInterestStates(List<String> ids) {
        if (ids == null || ids.size() == 0) {
            return null;
        }
        Map<String, Integer> rcArray = new HashMap<>(ids.size());
        for (String id : ids) {
            rcArray.put(id, getInterestState(id));
        }
        return rcArray;
    }

    /**
     * Removing the key puts the item back to state 0, while setInterest(id, false) gives -1.
     */
    public static void removeInterest(String id) {
        String key = buildKey(id);
        if (StringUtils2.isEmpty((CharSequence) key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        ConfigPrefs.commitEditor(editor);
    }

    public static void setInterest(String id, boolean isInterest) {
        String key = buildKey(id);
        if (StringUtils2.isEmpty((CharSequence) key)) {
            return;
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, isInterest);
        ConfigPrefs.commitEditor(editor);
    }

    public static void setFaceKey(String faceKey) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString("face_key", faceKey);
        ConfigPrefs.commitEditor(editor);
    }

    public static void setTipText(String text, boolean isLike) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(isLike ? "like_tip_key" : "dislike_tip_key", text);
        ConfigPrefs.commitEditor(editor);
    }

    public static String getTipText(boolean isLike) {
        // Falls back to the built-in texts until setTipText has stored a text for that side.
        return prefs.getString(isLike ? "like_tip_key" : "dislike_tip_key", isLike ? likeTipText : dislikeTipText);
    }
}
