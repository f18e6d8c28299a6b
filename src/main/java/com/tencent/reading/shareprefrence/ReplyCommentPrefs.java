/*
 * Tracks sets of reply ids as string sets in "sp_reply_comment_new", keyed by a user part, a
 * comment root and a news id joined with underscores. Most methods take the user part from the
 * current user's cache key; addReply, for example, stores user key "u1", root "r" and news "n"
 * under "u1_r_n". Sets read from the preferences are copied before they are changed.
 */
package com.tencent.reading.shareprefrence;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.thinker.framework.base.account.manager.UserInfoManager;

import java.util.HashSet;
import java.util.Set;

public class ReplyCommentPrefs {

    /**
     * Drops the whole stored set for this user, news id and comment root at once, instead of
     * removing a single reply id.
     */
    public static void removeReply(String commentRoot, String newsId) {
        String key = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_reply_comment_new", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key + "_" + newsId + "_" + commentRoot);
        ConfigPrefs.commitEditor(editor);
    }

    public static void addReply(String mCommentRoot, String newsId, String replyId) {
        if (newsId != null && newsId.length() > 0) {
            String key = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();

            SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_reply_comment_new", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            // Android forbids changing the set that getStringSet returns, so it is copied into a
            // new HashSet first; the empty default means the first reply starts a fresh set.
            Set<String> replySet = new HashSet<>(prefs.getStringSet(key + "_" + mCommentRoot + "_" + newsId, new HashSet<String>()));

            if (replySet == null) {
                replySet = new HashSet<>();
            }
            // Adding an id already in the set leaves the set unchanged, so repeated calls store no
            // duplicates.
            replySet.add(replyId);
            editor.putStringSet(key + "_" + mCommentRoot + "_" + newsId, replySet);

            ConfigPrefs.commitEditor(editor);
        }
    }

    public static void replaceReply(String commentRoot, String newsId, String oldId, String newId) {
        if (newsId != null && newsId.length() > 0) {
            String key = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
            SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_reply_comment_new", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();
            Set<String> replySet = new HashSet<>(prefs.getStringSet(key + "_" + commentRoot + "_" + newsId, new HashSet<String>()));

            if (replySet != null) {
                // If oldId is not in the set, the call only adds newId.
                replySet.remove(oldId);
            } else {
                replySet = new HashSet<>();
            }
            replySet.add(newId);
            editor.putStringSet(key + "_" + commentRoot + "_" + newsId, replySet);

            ConfigPrefs.commitEditor(editor);
        }
    }

    public static boolean hasReply(String commentRoot, String newsId) {
        String key = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_reply_comment_new", Context.MODE_PRIVATE);

        // null is the default, so an absent entry reaches ListUtils.isEmpty as null rather than as
        // a set.
        return !ListUtils.isEmpty(prefs.getStringSet(key + "_" + commentRoot + "_" + newsId, null));
    }

    /**
     * Builds the key from the given user id instead of the current user's cache key, so it matches
     * addReply's entries only when that id equals the cache key used at that time.
     */
    public static boolean hasReplyForUser(String commentRoot, String newsId, String mUserId) {
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_reply_comment_new", Context.MODE_PRIVATE);

        return !ListUtils.isEmpty(prefs.getStringSet(mUserId + "_" + commentRoot + "_" + newsId, null));
    }

    public static void removeReplyItem(String commentRoot, String newsId, String replyId) {
        String key = UserInfoManager.getInstance().getUserInfo().getUserCacheKey();
        SharedPreferences prefs = AppGlobals.getApplication().getSharedPreferences("sp_reply_comment_new", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // With no stored set nothing is put, but the empty editor is still committed; removing the
        // last id stores an empty set instead of deleting the key.
        Set<String> replySet = prefs.getStringSet(key + "_" + commentRoot + "_" + newsId, null);

        if (replySet != null) {
            replySet = new HashSet<>(replySet);
            replySet.remove(replyId);
            editor.putStringSet(key + "_" + commentRoot + "_" + newsId, replySet);
        }

        ConfigPrefs.commitEditor(editor);
    }

}
