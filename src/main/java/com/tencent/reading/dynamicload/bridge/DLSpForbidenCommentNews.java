package com.tencent.reading.dynamicload.bridge;

import com.tencent.reading.shareprefrence.ForbiddenCommentStore;

/**
 * Plugin access to ForbiddenCommentStore: save, check and delete an entry by key.
 */
public class DLSpForbidenCommentNews {
    public static void saveForbidenCommentNews(String str) {
        ForbiddenCommentStore.save(str);
    }

    /**
     * Returns a boolean despite the get prefix.
     */
    public static boolean getForbidenCommentNews(String str) {
        return ForbiddenCommentStore.isForbidden(str);
    }

    public static void delForbidenCommentNews(String str) {
        ForbiddenCommentStore.delete(str);
    }
}
