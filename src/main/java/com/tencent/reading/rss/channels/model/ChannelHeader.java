/*
 * List row with a title and visible and expanded flags; its type code 0 differs from the 1 that
 * province groups return.
 */
package com.tencent.reading.rss.channels.model;

public class ChannelHeader implements ChannelListItem {

    public String title;

    public boolean visible = true;

    public boolean expanded;

    public ChannelHeader(String title) {
        this.title = title;
    }

    @Override
    public int getType() {
        return 0;
    }
}
