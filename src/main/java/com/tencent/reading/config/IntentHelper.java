/*
 * Builds explicit intents for classes in the app's own package and reads the list-item-read string
 * extra.
 */
package com.tencent.reading.config;

import android.content.ComponentName;
import android.content.Intent;

import com.tencent.reading.utils.AppGlobals;

public class IntentHelper {
    public static Intent createComponentIntent(String className) {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName(AppGlobals.getApplication().getPackageName(), className));
        return intent;
    }

    public static String getListItemReadExtra(Intent intent) {
        if (intent == null) {
            return null;
        }
        String extra = null;
        try {
            extra = intent.getStringExtra("com.tencent_news_list_item_read_broadcast");
        } catch (Exception e) {
        }
        // Any exception while reading leaves null, and an empty string is also returned as null,
        // so callers get either null or non-empty text.
        if (extra == null || extra.length() != 0) {
            return extra;
        }
        return null;
    }
}
