/*
 * Collects the server ids of new channels across the province lists of the city category.
 */
package com.tencent.reading.rss.channels.model;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.CollectionUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CityCategory extends ChannelCategory<ProvinceChannelList> {

    public CityCategory(String name) {
        super(name);
    }

    @Override
    public Set<String> getKeys() {
        List<ProvinceChannelList> cityGroups = items;
        if (CollectionUtils.isEmpty(cityGroups)) {
            // Returns null, not an empty set, when there are no province lists.
            return null;
        }
        Set<String> result = new HashSet<String>();
        for (ChannelListItem list : cityGroups) {
            // Only items of type 1 are scanned, and only they are cast to ProvinceChannelList.
            if (1 != list.getType()) {
                continue;
            }

            for (Channel c : (ProvinceChannelList) list) {
                if (c.isNew()) {
                    result.add(c.getServerId());
                }
            }
        }
        return result;
    }
}
