package com.tencent.reading.dynamicload.bridge;

import com.tencent.reading.shareprefrence.ForbiddenCommentPrefs;

/**
 * Plugin access to ForbiddenCommentStore: save, check and delete an entry by key.
 */
public class DLSpForbidenCommentNews {
    public static void saveForbidenCommentNews(String str) {
        ForbiddenCommentPrefs.setForbidden(str);
    }

    /**
     * Returns a boolean despite the get prefix.
     */
    public static boolean getForbidenCommentNews(String str) {
        return ForbiddenCommentPrefs.isForbidden(str);
    }

    public static void delForbidenCommentNews(String str) {
        ForbiddenCommentPrefs.removeForbidden(str);
    }
}
