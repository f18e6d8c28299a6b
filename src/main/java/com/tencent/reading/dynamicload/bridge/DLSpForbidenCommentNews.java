/*
 * Lets plugin code mark, check and clear a news item as comment-forbidden, keyed by news id. Each
 * call goes straight to ForbiddenCommentPrefs, and nothing is cached here.
 */
package com.tencent.reading.dynamicload.bridge;

import com.tencent.reading.shareprefrence.ForbiddenCommentPrefs;

public class DLSpForbidenCommentNews {
    public static void saveForbidenCommentNews(String newsId) {
        ForbiddenCommentPrefs.setForbidden(newsId);
    }

    public static boolean getForbidenCommentNews(String newsId) {
        return ForbiddenCommentPrefs.isForbidden(newsId);
    }

    public static void delForbidenCommentNews(String newsId) {
        ForbiddenCommentPrefs.removeForbidden(newsId);
    }
}
