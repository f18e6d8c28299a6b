package com.tencent.reading.report.server;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.Charset;

/**
 * Encodes text that the app hands to the server as a URL parameter.
 */
public class AppInfoReporter {

    /**
     * The text as URL-safe Base64 of its UTF-8 bytes, on one line; "" for empty text.
     */
    public static String encodeAppList(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return Base64.encodeToString(text.getBytes(Charset.forName("UTF-8")), Base64.URL_SAFE | Base64.NO_WRAP);
    }
}
