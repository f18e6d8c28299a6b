/*
 * Channel list that is itself a list row of type 1, carrying a group name and a flag for whether
 * it was built from the current location.
 */
package com.tencent.reading.rss.channels.model;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;

public class ProvinceChannelList extends ArrayList<Channel> implements ChannelListItem {

    private String name;
    /**
     * 是否是用当前位置生成的分组~~
     * 默认为false~
     */
    private boolean isLocatedGroup;

    /**
     * Names the group after the given channel's channel name, puts that channel in as its first
     * member and sets the location flag.
     */
    public ProvinceChannelList(Channel channel, boolean isLocatedGroup) {
        setProvinceName(channel.getChannelName());
        add(channel);
        this.isLocatedGroup = isLocatedGroup;
    }

    /**
     * Starts with no channels and the location flag false.
     */
    public ProvinceChannelList(String name) {
        this.name = name;
    }

    public String getProvinceName() {
        return StringUtils2.nullToEmpty(name);
    }

    @Override
    public int getType() {
        return 1;
    }

    public boolean isLocatedGroup() {
        return isLocatedGroup;
    }

    public void setLocatedGroup(boolean locatedGroup) {
        isLocatedGroup = locatedGroup;
    }

    public void setProvinceName(String name) {
        this.name = name;
    }
}
