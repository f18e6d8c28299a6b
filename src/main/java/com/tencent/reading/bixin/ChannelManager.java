/*
 * Holds the heart tab's channel setup as a single process-wide instance: an ordered list of two
 * channel pages (a sub channel, then discovery), the Channel of each page, their tab colors in
 * channelInfos, and a map from server id to position. A position in these lists is the ViewPager
 * index that BixinTabFragment uses, so the lists must stay aligned. currentSubPageId is shared
 * state that the tab fragment writes and isDefaultChannel reads.
 */
package com.tencent.reading.bixin;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.tencent.reading.bixin.tab.ChannelPage;
import com.tencent.reading.bixin.tab.DiscoveryChannelPage;
import com.tencent.reading.bixin.tab.DiscoveryTabDefaults;
import com.tencent.reading.bixin.tab.SubChannelPage;
import com.tencent.reading.bixin.tab.SubTabDefaults;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.utils.ListUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChannelManager {
    public String defaultChannelId = "kb_news_discovery";
    /**
     * Never assigned in this class, so unknown ids fall back to index 0.
     */
    private int defaultIndex;
    ArrayList<ChannelPage<Channel, Fragment>> pageHolders = new ArrayList<>();
    public String currentSubPageId;
    HashMap<String, Integer> channelIndexMap = new HashMap<>();
    public ArrayList<Channel> channels = new ArrayList<>();
    public ArrayList<ChannelTab> channelInfos = new ArrayList<>();
    /**
     * Created when the class loads, so the constructor runs once.
     */
    private static final ChannelManager sInstance = new ChannelManager();

    private ChannelManager() {
        // Order matters: createPageHolders also fills channelInfos, and the channel list and index
        // map are derived from the holders afterwards.
        this.pageHolders = createPageHolders();
        this.channels = extractChannels(this.pageHolders);
        this.channelIndexMap = buildIndexMap(this.channels);
    }

    public static ChannelManager getInstance() {
        return sInstance;
    }

    private ArrayList<Channel> extractChannels(List<ChannelPage<Channel, Fragment>> pages) {
        ArrayList<Channel> channels = new ArrayList<>();
        for (ChannelPage page : pages) {
            channels.add((Channel) page.getChannel());
        }
        return channels;
    }

    /**
     * Each holder's tab defaults are appended to channelInfos at the same position, keeping the
     * two lists aligned by index.
     */
    private ArrayList<ChannelPage<Channel, Fragment>> createPageHolders() {
        ArrayList<ChannelPage<Channel, Fragment>> holders = new ArrayList<>();
        SubChannelPage subPage = new SubChannelPage();
        holders.add(subPage);
        ChannelTab subInfo = SubTabDefaults.createColors();
        this.channelInfos.add(subInfo);
        DiscoveryChannelPage discoveryPage = new DiscoveryChannelPage();
        holders.add(discoveryPage);
        ChannelTab discoveryInfo = DiscoveryTabDefaults.createColors();
        this.channelInfos.add(discoveryInfo);
        return holders;
    }

    /**
     * A null map, an empty id or an id missing from the map all return defaultIndex.
     */
    public int getChannelIndex(String channelId) {
        if (this.channelIndexMap == null || TextUtils.isEmpty(channelId)) {
            return this.defaultIndex;
        }
        Integer index = this.channelIndexMap.get(channelId);
        return index != null ? index : this.defaultIndex;
    }

    /**
     * Builds a new list in holder order on every call, so fragment i matches channel i.
     */
    public ArrayList<Fragment> getChannelFragments() {
        ArrayList<Fragment> fragments = new ArrayList<>();
        for (ChannelPage page : this.pageHolders) {
            fragments.add((Fragment) page.getFragment());
        }
        return fragments;
    }

    /**
     * Maps each channel's server id to its position; with duplicate ids the later position wins,
     * and empty input gives an empty map.
     */
    public HashMap<String, Integer> buildIndexMap(ArrayList<Channel> channels) {
        HashMap<String, Integer> map = new HashMap<>();
        if (!ListUtils.isEmpty(channels)) {
            for (int i = 0; i < channels.size(); i++) {
                map.put(channels.get(i).getServerId(), i);
            }
        }
        return map;
    }

    public boolean isDefaultChannel() {
        // Compares against the literal, not defaultChannelId, so later changes to that public
        // field do not affect the result.
        return TextUtils.equals("kb_news_discovery", this.currentSubPageId);
    }

    public boolean containsChannel(String channelId) {
        if (TextUtils.isEmpty(channelId) || ListUtils.isEmpty(this.channels)) {
            return false;
        }
        // Matches through a probe Channel that carries only the server id, so the result depends
        // on how Channel.equals compares instances.
        Channel channel = new Channel();
        channel.setServerId(channelId);
        return this.channels.contains(channel);
    }
}
