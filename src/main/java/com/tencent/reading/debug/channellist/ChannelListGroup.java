/*
 * A titled group of ChannelListOption children, tagged with an integer group type.
 */
package com.tencent.reading.debug.channellist;

import java.util.ArrayList;

public class ChannelListGroup {
    public String title;
    /**
     * Stays null until the first addChild call, so an empty group has no list at all.
     */
    public ArrayList<ChannelListOption> children;
    public int groupType;

    public ChannelListGroup(String title, int groupType) {
        this.title = title;
        this.groupType = groupType;
    }

    public void addChild(ChannelListOption option) {
        if (children == null) {
            children = new ArrayList<ChannelListOption>();
        }
        children.add(option);
    }
}
