/*
 * Maps caller-chosen keys to string values in the private "sp_vote_iptid" file, with save, read,
 * single removal and full clear. Reads return the empty string for a missing key, so a stored
 * empty value cannot be told apart from no value.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;

public class VotePrefs {
    public static String getVoteValue(String key) {
        return AppGlobals.getApplication().getSharedPreferences("sp_vote_iptid", Context.MODE_PRIVATE).getString(key, "");
    }

    /**
     * Drops every stored vote in one commit.
     */
    public static void clearVotes() {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_vote_iptid", Context.MODE_PRIVATE).edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

    public static void removeVote(String key) {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_vote_iptid", Context.MODE_PRIVATE).edit();
        editor.remove(key);
        ConfigPrefs.commitEditor(editor);
    }

    public static void saveVote(String key, String value) {
        SharedPreferences.Editor editor = AppGlobals.getApplication().getSharedPreferences("sp_vote_iptid", Context.MODE_PRIVATE).edit();
        editor.putString(key, value);
        ConfigPrefs.commitEditor(editor);
    }
}
