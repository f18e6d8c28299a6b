/*
 * Maps a channel type code to its report name: 1 gives related, and every other value gives
 * general.
 */
package com.tencent.reading.subscription.report;

public class RecommendTypeKt {
    public static String getChannelTypeName(int i) {
        if (i == 0) {
            return "general";
        }
        return i != 1 ? "general" : "related";
    }
}
