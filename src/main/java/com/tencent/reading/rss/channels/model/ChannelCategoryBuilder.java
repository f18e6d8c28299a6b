/*
 * Builds the category list once, in the constructor, from ChannelsDatasManager. It first adds a
 * local category named 城市 holding province groups of local channels, then one ChannelGroup per
 * non-empty group name among regular channels, in order of first appearance. getLocalGroups relies
 * on the local category staying at index 0.
 */
package com.tencent.reading.rss.channels.model;

import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.StringUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ChannelCategoryBuilder {

    public List<ChannelCategory> categories;

    public ChannelCategoryBuilder() {
        buildCategories();
    }

    /**
     * Appending to categories here as a side effect makes group order follow each group's first
     * channel.
     */
    private ChannelGroup createGroup(String catName) {
        ChannelGroup group = new ChannelGroup(catName);
        categories.add(group);
        return group;
    }

    private void buildCategories() {
        categories = new ArrayList<>();


        // 添加本地栏目分组
        List<ProvinceChannelList> localGroups = new ArrayList<>();
        // The local category shows a red dot if any local channel is new.
        boolean showRedDot = fillLocalGroups(localGroups);
        ChannelCategory localCat = new LocalChannelCategory("城市");
        localCat.items = localGroups;
        localCat.showRedDot = showRedDot;
        categories.add(localCat);

        // 添加频道分组
        fillChannelGroups();
    }


    /**
     * Groups local channels by getRealGroup, adding a ProvinceChannelList the first time a
     * province is seen. Example: channels from A, B, A give groups [A with 2, B with 1]. Returns
     * whether any channel is new.
     */
    private boolean fillLocalGroups(List<ProvinceChannelList> groups) {
        // 按省份分组
        List<Channel> localChannels = ChannelsDatasManager.getInstance().getChannelsOfType(ChannelType.LOCAL_CHANNEL);
        Map<String, ProvinceChannelList> map = new HashMap<>();
        boolean showRedDot = false;

        for (Channel n : localChannels) {
            String province = n.getRealGroup();
            if (!map.containsKey(province)) {
                ProvinceChannelList newGroup = new ProvinceChannelList(province);
                groups.add(newGroup);
                map.put(province, newGroup);
            }
            map.get(province).add(n);
            if (n.isNew()) {
                showRedDot = true;
            }
        }
        return showRedDot;
    }

    private void fillChannelGroups() {
        List<Channel> channels = ChannelsDatasManager.getInstance().getChannelsOfType(ChannelType.CHANNEL);
        Map<String, ChannelGroup> groupMap = new HashMap<>();
        for (Channel c : channels) {
            String catName = c.getGroup();
            // Channels with an empty group name end up in no category.
            if (StringUtils2.isEmpty(catName)) {
                continue;
            }
            if (!groupMap.containsKey(catName)) {
                groupMap.put(catName, createGroup(catName));
            }
            groupMap.get(catName).addItem(c);
        }
        groupMap.clear();
    }

    public List<ProvinceChannelList> getLocalGroups() {
        // Returns null when categories is empty or when its first entry is not a
        // LocalChannelCategory.
        ChannelCategory cat = ListUtils.isEmpty(categories) ? null : categories.get(0);
        return (cat instanceof LocalChannelCategory) ? ((LocalChannelCategory) cat).items : null;
    }

}
