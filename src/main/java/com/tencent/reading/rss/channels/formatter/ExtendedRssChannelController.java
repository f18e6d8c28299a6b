/*
 * Subtype of the raw RssChannelController type that adds no methods of its own.
 */
package com.tencent.reading.rss.channels.formatter;

public interface ExtendedRssChannelController extends RssChannelController {

}
