package com.tencent.reading.tad.utils;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.reading.utils.AppGlobals;

import java.util.Collection;
import java.util.UUID;

/**
 * Helpers of the stream ads: the app context, checks on the ads' text and lists, and request ids.
 */
public class AdUtils {

    public static Context context = AppGlobals.getApplication();

    /**
     * True for a non-empty run of decimal digits: an ad position such as "3".
     */
    public static boolean isNumeric(String text) {
        return !TextUtils.isEmpty(text) && TextUtils.isDigitsOnly(text);
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.isEmpty();
    }

    public static boolean isListEmpty(Collection<?> collection) {
        return isEmpty(collection);
    }

    /**
     * Two nulls are the same; a null and a text are not.
     */
    public static boolean isSameString(String a, String b) {
        return TextUtils.equals(a, b);
    }

    public static String generateRequestId() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    public static String getAppVersion() {
        return AppGlobals.getVersionName();
    }
}
