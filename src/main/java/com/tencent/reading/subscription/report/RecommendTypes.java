/*
 * Maps a recommendation subtype code to a label: 1 gives "related", and any other value, such as 0
 * or 2, gives "general".
 */
package com.tencent.reading.subscription.report;

public class RecommendTypes {

    public static String typeOf(int recosubType) {
        return recosubType != 0 && recosubType == 1 ? "related" : "general";
    }

}
