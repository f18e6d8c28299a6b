/*
 * Declares only an empty private annotation type named stickTopType.
 */
package com.tencent.reading.rss.channels.util;

public class ChannelStickTopManager {

    private @interface stickTopType {
    }
}
