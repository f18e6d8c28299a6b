/*
 * Classifies push type strings by exact, case-sensitive comparison with fixed names. isNotifyType
 * accepts msg, now, add_channel, special, float_detail and game.
 */
package com.tencent.reading.push.core.util;

import android.text.TextUtils;

public class MsgTypeChecker {

    public static boolean isMsgType(String type) {
        return "msg".equals(type);
    }

    private static boolean isEqual(String msgType, String type) {
        return TextUtils.equals(msgType, type);
    }

    public static boolean isArticleType(String type) {
        // Null and empty types also count as article, so a message with no type is treated as an
        // article.
        return "article".equals(type) || TextUtils.isEmpty(type);
    }

    public static boolean isNowType(String type) {
        return "now".equals(type);
    }

    public static boolean isAddChannelType(String type) {
        return "add_channel".equals(type);
    }


    public static boolean isFloatDetailType(final String type) {
        return "float_detail".equals(type);
    }

    public static boolean isNotifyType(String type) {
        // A null type matches none of these, because each check compares a literal with equals or
        // TextUtils.equals.
        return isMsgType(type)
                || isNowType(type)
                || isAddChannelType(type)
                || "special".equals(type)
                || isFloatDetailType(type)
                || isEqual(type, "game");
    }
}
