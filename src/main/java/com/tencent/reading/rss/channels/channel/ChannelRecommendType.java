/*
 * Enumerates the recommendation levels, each tied to an integer code, and converts a decimal
 * string from data back into a level.
 */
package com.tencent.reading.rss.channels.channel;

import android.text.TextUtils;

/**
 * 频道推荐类型
 */
public enum ChannelRecommendType {
    NONE(0),
    WEAK(1),
    STRONG(2);

    private final int mValue;

    ChannelRecommendType(int value) {
        this.mValue = value;
    }

    public static ChannelRecommendType format(String value) {
        // Null, empty or non-digit input such as "-1" or "2 " falls back to NONE, as does a valid
        // number that matches no level, such as "7".
        if (TextUtils.isEmpty(value) || !TextUtils.isDigitsOnly(value)) {
            return ChannelRecommendType.NONE;
        }
        // A digit string beyond int range makes parseInt throw NumberFormatException.
        final int v = Integer.parseInt(value);
        for (ChannelRecommendType recommendType : ChannelRecommendType.values()) {
            if (v == recommendType.getValue()) {
                return recommendType;
            }
        }
        return ChannelRecommendType.NONE;
    }

    public int getValue() {
        return mValue;
    }

    @Override
    public String toString() {
        // Produces the numeric code as text, for example "2" for STRONG, so passing it to format
        // returns the same constant.
        return mValue + "";
    }
}
