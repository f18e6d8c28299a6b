/*
 * Category whose items are province groups; getKeys collects the server ids of new channels across
 * all of them.
 */
package com.tencent.reading.rss.channels.model;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.ListUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LocalChannelCategory extends ChannelCategory<ProvinceChannelList> {

    public LocalChannelCategory(String name) {
        super(name);
    }

    @Override
    public Set<String> getKeys() {
        // Returns null for a null or empty list, but an empty set when groups exist and none of
        // their channels is new.
        List<ProvinceChannelList> groups = this.items;
        if (ListUtils.isEmpty(groups)) {
            return null;
        }
        Set<String> newServerIds = new HashSet<>();
        for (ChannelListItem item : groups) {
            // 只统计省份分组
            if (1 != item.getType()) {
                continue;
            }

            ProvinceChannelList g = (ProvinceChannelList) item;
            for (Channel c : g) {
                if (c.isNew()) {
                    newServerIds.add(c.getServerId());
                }
            }
        }
        return newServerIds;
    }

}
