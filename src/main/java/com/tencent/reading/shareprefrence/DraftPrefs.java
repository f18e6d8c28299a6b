/*
 * Keeps draft text as strings in SharedPreferences files named by the caller, one entry per key,
 * and every write hands its editor to ConfigPrefs.commitEditor.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.model.pojo.Draft;
import com.tencent.reading.utils.AppGlobals;

public class DraftPrefs {

    /**
     * Returns the stored string unchanged, or "" when the key is absent; the caller parses it,
     * because saveDraft stores the result of Draft.toString.
     */
    public static String getDraft(String key, String preName) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences(preName, Context.MODE_PRIVATE);
        String jsonValue = prefs.getString(key, "");
        return jsonValue;
    }

    /**
     * Wipes only these three files, so drafts saved under any other preName remain;
     * PreferenceCleaner.clearCaches calls this.
     */
    public static void clearDrafts() {
        clearPrefs("sp_draft");
        clearPrefs("share_draft");
        clearPrefs("msg_draft");
    }

    public static void saveDraft(Draft draft, String preName) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences(preName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // The draft's id is the key, so saving a draft with the same id replaces the earlier one.
        editor.putString(draft.getId(), draft.toString());
        ConfigPrefs.commitEditor(editor);
    }

    private static void clearPrefs(String preName) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences(preName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.clear();
        ConfigPrefs.commitEditor(editor);
    }

    public static void removeDraft(String key, String preName) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences(preName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        ConfigPrefs.commitEditor(editor);
    }

    /**
     * Stores raw text under a key the caller chooses, so getDraft and removeDraft work on these
     * entries as well.
     */
    public static void saveDraftText(String key, String content, String preName) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences(preName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, content);
        ConfigPrefs.commitEditor(editor);
    }

}
