/*
 * Keeps the set of subscribed game ids as the keys of the private "sp_subscribed_game"
 * preferences, each mapped to true. Membership is decided by key presence alone, and each write
 * skips empty ids and commits through ConfigPrefs.
 */
package com.tencent.reading.game.subscribe;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;

import java.util.List;
import java.util.Set;

/**
 * 本地保存已订阅游戏
 * 保存格式为 {ID: true}
 */
public class SubscribedGameStore {

    public static Set<String> getSubscribedGameIds() {
        SharedPreferences sp = AppGlobals.getApplication()
                .getSharedPreferences("sp_subscribed_game", Context.MODE_PRIVATE);
        // The key set of getAll is returned directly, so callers that need to change it copy it
        // first, as requestSubscribe does with a new HashSet.
        return sp.getAll().keySet();
    }

    public static void clearSubscribedGames() {
        SharedPreferences sp = AppGlobals.getApplication()
                .getSharedPreferences("sp_subscribed_game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

    public static void addSubscribedGames(List<String> games) {
        // When ListUtils reports the list empty, the method returns without opening an editor or
        // committing.
        if (ListUtils.isEmpty(games)) {
            return;
        }

        SharedPreferences sp = AppGlobals.getApplication()
                .getSharedPreferences("sp_subscribed_game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String item : games) {
            if (!TextUtils.isEmpty(item)) {
                // The value is always true, and readers only look at keys.
                editor.putBoolean(item, true);
            }
        }
        ConfigPrefs.commitEditor(editor);
    }

    public static void removeSubscribedGames(List<String> games) {
        if (ListUtils.isEmpty(games)) {
            return;
        }

        SharedPreferences sp = AppGlobals.getApplication()
                .getSharedPreferences("sp_subscribed_game", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        for (String item : games) {
            if (!TextUtils.isEmpty(item)) {
                // Removing a key that is not stored changes nothing, so failed ids that were never
                // saved are harmless.
                editor.remove(item);
            }
        }
        ConfigPrefs.commitEditor(editor);
    }
}
