/*
 * Carries a channel id; on receipt, the red-dot manager republishes that channel's stored dot.
 */
package com.tencent.reading.rss.titlebar

data class ChannelExposeEvent(val channelId: String)
