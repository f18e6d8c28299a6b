/*
 * Maps the render-type keys used in channel data to constants and registers a custom fastjson
 * deserializer for the type.
 */
package com.tencent.reading.rss.channels.channel;

import android.text.TextUtils;

import com.alibaba.fastjson.parser.ParserConfig;

public enum ChannelRenderType {
    NONE("none"), DAILY_HOT("dailyhot"), LOCATION("location"), VIDEO("video"), GIF("gif"), PHOTO(
        "photo"), PAPER("paper"), RSS_MEDIA("rssmedia"), HEADLINES("headlines"), CLASSIC("classic"), DUAN_ZI(
        "duanzi"), SUBCITY("subcity"), LIVE("live"), VIDEO_SUB_CHANNEL("video_sub_channel"), STORY("story"), KUAI_SHOU(
        "kuaishou"), DOU_YIN("douyin"),
    WEBVIEW("webview"),
    VIOLA("viola"),
    EXTERNAL(null);

    static {
        // The deserializer is registered the first time this enum is initialized, so any fastjson
        // parse that reaches this type goes through it.
        ParserConfig.getGlobalInstance().putDeserializer(ChannelRenderType.class,
                new ChannelRenderTypeDeserializer());
    }

    private final String mName;

    ChannelRenderType(String key) {
        mName = key;
    }

    public static ChannelRenderType format(String id) {
        // Null or empty input gives EXTERNAL, and an unknown key gives NONE. EXTERNAL's key is
        // null, so the loop below never returns it.
        if (TextUtils.isEmpty(id)) {
            return EXTERNAL;
        }
        for (ChannelRenderType channelRenderType : ChannelRenderType.values()) {
            if (id.equals(channelRenderType.mName)) {
                return channelRenderType;
            }
        }
        return NONE;
    }

    public String getValue() {
        // For EXTERNAL, getValue returns the string "null" while toString returns null.
        return mName == null ? "null" : mName;
    }

    @Override
    public String toString() {
        return mName;
    }
}
