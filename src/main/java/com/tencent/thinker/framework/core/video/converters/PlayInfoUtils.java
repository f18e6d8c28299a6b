/*
 * Static helpers that map HTTP failure codes to player error codes, parse URLs without throwing,
 * and turn server definition and format numbers into local codes.
 */
package com.tencent.thinker.framework.core.video.converters;

import android.net.Uri;

import com.tencent.renews.network.http.model.HttpCode;

public class PlayInfoUtils {

    /**
     * Compares against the native ints of five HttpCode values; any other code, success codes
     * included, maps to 4.
     */
    public static int httpCodeToErrorCode(int httpCode) {
        if (httpCode == HttpCode.ERROR_NO_CONNECT.getNativeInt()) {
            return 18;
        } else if (httpCode == HttpCode.ERROR_NET_ACCESS.getNativeInt()) {
            return 9;
        } else if (httpCode == HttpCode.ERROR_NET_TIMEOUT.getNativeInt()) {
            return 2;
        } else if (httpCode == HttpCode.ERROR_SERVICE_ACCESS.getNativeInt()) {
            return 19;
        } else if (httpCode == HttpCode.ERROR_UNKNOWN_HOST.getNativeInt()) {
            return 1;
        } else {
            return 4;
        }
    }


    /**
     * Returns Uri.EMPTY instead of letting a parse exception escape, so callers compare against
     * that value.
     */
    public static Uri parseUri(String url) {
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            return Uri.EMPTY;
        }
    }

    /**
     * Several inputs share an output: 4 and 5 give 2, 6 and 7 give 1, and unlisted values give 0.
     */
    public static int toDefinitionCode(int qqDef) {
        switch (qqDef) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 3:
                return 3;
            case 4:
            case 5:
                return 2;
            case 6:
            case 7:
                return 1;
            default:
                return 0;
        }
    }

    /**
     * Input 2 gives 5 and unlisted inputs give 2.
     */
    public static int toFormatCode(int formatFromSvr) {
        switch (formatFromSvr) {
            case 0:
                return 0;
            case 1:
                return 1;
            case 2:
                return 5;
            default:
                return 2;

        }
    }
}
