/*
 * Tells whether a channel id is one of four fixed ids by exact, case-sensitive comparison; a null
 * id matches none of them.
 */
package com.tencent.reading.bixin;

import android.text.TextUtils;

/**
 * 比心 Tab 的频道判断：热门（kb_news_discovery）、关注（sv_sub）、标签（kb_news_sv_tag）、达人（sv_talent），
 * 即 tab 包里各 TabHelper 建的频道。
 */
public class BixinHelper {

    public static boolean isBixinChannel(String channelId) {
        return TextUtils.equals(channelId, "kb_news_discovery")
                || TextUtils.equals(channelId, "sv_sub")
                || TextUtils.equals(channelId, "kb_news_sv_tag")
                || TextUtils.equals(channelId, "sv_talent");
    }
}
