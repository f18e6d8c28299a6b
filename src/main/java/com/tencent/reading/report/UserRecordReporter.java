package com.tencent.reading.report;

import android.content.Context;

import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

/**
 * Clicks in the user's record list (comments and answers on the user page).
 */
public class UserRecordReporter {

    private UserRecordReporter() {
    }

    /**
     * The reply action of a record was clicked.
     */
    public static void reportReplyClick(Context context) {
        BossReporter.trackEvent(context, "boss_user_center_reply_click");
    }

    /**
     * The article of a record was clicked; from names the tab it was in (qa_tab or comment_tab).
     */
    public static void reportArticleClick(Context context, String articleId, String from) {
        Properties properties = new PropertiesSafeWrapper();
        properties.setProperty("article_id", articleId);
        properties.setProperty("from", from);
        BossReporter.trackEventWithProperties(context, "boss_user_center_article_click", properties);
    }
}
