/*
 * Marker type with no members of its own, for request sources built from guest info.
 */
package com.tencent.reading.rss.channels.source;

public interface GuestRequestSource extends ChannelRequestSource {
}
