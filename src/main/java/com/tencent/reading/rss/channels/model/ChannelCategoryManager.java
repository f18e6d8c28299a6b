/*
 * Builds the channel categories once, at construction, from ChannelsDatasManager. The city
 * category comes first and holds the local channels grouped by real group, with a red dot if any
 * of them is new. Then comes one category per non-empty group name of the regular channels, in
 * first-seen order. getCityGroups relies on the city category sitting at index 0.
 */
package com.tencent.reading.rss.channels.model;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelCategoryManager {
    private List<ChannelCategory> categories;

    public ChannelCategoryManager() {
        initCategories();
    }

    public List<ProvinceChannelList> getCityGroups() {
        // Returns null when there are no categories or the first one is not a CityCategory.
        ChannelCategory c = CollectionUtils.isEmpty(categories) ? null : categories.get(0);
        return c instanceof CityCategory ? ((CityCategory) c).getItems() : null;
    }

    public List<ChannelCategory> getCategories() {
        return categories;
    }

    private void initCategories() {
        categories = new ArrayList<ChannelCategory>();
        //先加上城市分组
        List<ProvinceChannelList> cityGroups = new ArrayList<ProvinceChannelList>();
        boolean hasNew = fillLocalGroups(cityGroups);

        CityCategory localChannels = new CityCategory("城市");
        localChannels.setItems(cityGroups);
        localChannels.setShowRedDot(hasNew);
        categories.add(localChannels);

        //然后填充其他各个分组
        buildChannelGroups();
    }

    /**
     * The map gives lookup while localGroups keeps first-seen order; e.g. groups A, B, A give [A
     * with 2, B with 1]. Returns true if any local channel is new.
     */
    private boolean fillLocalGroups(List<ProvinceChannelList> localGroups) {
        List<Channel> locals = ChannelsDatasManager.getInstance().getChannelsByType(ChannelType.LOCAL_CHANNEL);
        HashMap<String, ProvinceChannelList> groups = new HashMap<String, ProvinceChannelList>();
        boolean hasNew = false;
        for (Channel c : locals) {
            String gp = c.getRealGroup();
            if (!groups.containsKey(gp)) {
                ProvinceChannelList lc = new ProvinceChannelList(gp);
                localGroups.add(lc);
                groups.put(gp, lc);
            }
            groups.get(gp).add(c);

            if (c.isNew()) {
                hasNew = true;
            }
        }
        return hasNew;
    }

    private void buildChannelGroups() {
        List<Channel> chls = ChannelsDatasManager.getInstance().getChannelsByType(ChannelType.CHANNEL);
        HashMap<String, ChannelGroup> groups = new HashMap<String, ChannelGroup>();
        for (Channel c : chls) {
            String gp = c.getGroup();
            // Channels with an empty group name go into no category.
            if (StringFormatUtils.isEmpty(gp)) {
                continue;
            }
            if (!groups.containsKey(gp)) {
                // createGroup also appends to categories, so the category order follows each
                // group's first appearance.
                groups.put(gp, createGroup(gp));
            }
            groups.get(gp).addItem(c);
        }
        // The map was only for lookup; the groups stay reachable through categories.
        groups.clear();
    }

    private ChannelGroup createGroup(String groupName) {
        ChannelGroup g = new ChannelGroup(groupName);
        categories.add(g);
        return g;
    }

}
