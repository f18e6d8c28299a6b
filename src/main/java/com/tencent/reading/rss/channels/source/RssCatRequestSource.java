/*
 * Marker type with no members of its own, implemented by RssCatChannelSource.
 */
package com.tencent.reading.rss.channels.source;

public interface RssCatRequestSource extends ChannelRequestSource {
}
