package com.tencent.reading.rss.channels.formatter;

/**
 * 列表标题文字的排版方，由适配器持有并交给内部的 ChannelListAdapter（adapters.base）
 */
public interface TextFormatter {
}
