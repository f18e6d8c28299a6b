/*
 * Section-title entry of the channel list, type 0, with public checked and enabled flags; enabled
 * starts true.
 */
package com.tencent.reading.rss.channels.model;

public class TitleItem implements ChannelListItem {

    private String title;
    public boolean checked;
    public boolean enabled = true;

    public TitleItem(String t) {
        title = t;
    }

    public String getTitle() {
        return title;
    }

    @Override
    public int getType() {
        return 0;
    }

}
