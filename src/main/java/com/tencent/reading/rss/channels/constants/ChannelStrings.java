/*
 * Resolves the channel title string once, at class initialization, from app resources.
 */
package com.tencent.reading.rss.channels.constants;

import com.tencent.reading.utils.AppGlobals;

public class ChannelStrings {
    public static final String channelTitle = AppGlobals.getApplication().getString(2131755163);
}
