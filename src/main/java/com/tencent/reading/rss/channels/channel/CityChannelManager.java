/*
 * Process-wide holder of the sub-city channel lists (SubCities, keyed by string), read from
 * SubCityStore on first need and written back after every change. A separate set of city keys is
 * kept under its own lock so that containsServerId can answer without loading the full city data;
 * the constructor reads the cached keys and loads the cities only when no keys were stored.
 * updateCities copies the selected and located flags from old channels to new ones with the same
 * server id before replacing the data. selectChannel and locateCity change those flags in place
 * and persist the result.
 */
package com.tencent.reading.rss.channels.channel;

import android.text.TextUtils;

import com.tencent.reading.house.model.City;
import com.tencent.reading.rss.channels.util.SubCityStore;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.perf.BootTracer;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

public class CityChannelManager {

    /**
     * Holder idiom: the instance is built on the first getInstance call, and class initialization
     * guarantees it is built once.
     */
    private static final class Holder {
        public static final CityChannelManager INSTANCE = new CityChannelManager();
    }

    private final Object lock = new Object();
    /**
     * Flipped before the store is read, so the load runs once per process even when it yields no
     * data.
     */
    private AtomicBoolean citiesLoaded = new AtomicBoolean(false);
    /**
     * Replaced as a whole in saveServerIds and read under the same lock in containsServerId.
     */
    private volatile Set<String> localServerIds;

    /**
     * Null until ensureCitiesLoaded runs, or if the store returned nothing; guarded by this
     * instance's monitor in the synchronized methods.
     */
    private SubCities subCities;

    private CityChannelManager() {
        BootTracer.getInstance().isEnabled();
        localServerIds = SubCityStore.getSubCityKeys();
        if (localServerIds == null) {
            // 本地没有城市键缓存时，加载城市数据并保存其键
            ensureCitiesLoaded();
            saveServerIds(getCityKeys());
        }
        BootTracer.getInstance().isEnabled();
    }

    public static CityChannelManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Returns a copy so later changes to subCities cannot alter the saved keys; null when there is
     * no data, which saveServerIds ignores.
     */
    private synchronized Set<String> getCityKeys() {
        return subCities != null ? new HashSet<>(subCities.getCities().keySet()) : null;
    }

    private void ensureCitiesLoaded() {
        BootTracer.getInstance().isEnabled();
        // The first caller wins the compareAndSet and loads; every later caller returns at once,
        // so a null result from the store is never retried.
        if (!citiesLoaded.compareAndSet(false, true)) {
            return;
        }
        subCities = SubCityStore.getSubCities();
        BootTracer.getInstance().isEnabled();
    }

    private void saveServerIds(Set<String> serverIds) {
        if (serverIds != null) {
            synchronized (lock) {
                localServerIds = new HashSet<>();
                localServerIds.addAll(serverIds);
                SubCityStore.saveSubCityKeys(localServerIds);
            }
        }
    }

    /**
     * A selected channel wins over a located one. For example, [A located, B selected] gives B,
     * and [A located, C] gives A. If several are located and none is selected, the last located
     * one is returned; if none is either, the result is null.
     */
    public synchronized Channel getSelectedChannel(String key) {
        List<Channel> channels = getChannelsByKey(key);

        if (ListUtils.isEmpty(channels)) {
            return null;
        }

        Channel lbsChannel = null;

        for (Channel channel : channels) {
            if (channel.isSelected()) {
                return channel;
            }

            if (channel.isLocated()) {
                lbsChannel = channel;
            }
        }

        return lbsChannel;
    }

    public synchronized String getCityVersion() {
        ensureCitiesLoaded();
        // Gives an empty string instead of null when there is no city data.
        return null == subCities ? "" : subCities.getVersion();
    }

    public synchronized List<Channel> getChannelsByKey(String key) {
        ensureCitiesLoaded();
        return null == subCities ? null : subCities.getChannelsByKey(key);
    }

    public synchronized void updateCities(SubCities cities) {
        ensureCitiesLoaded();
        // 把原来频道内一些状态信息变更存到新的实例里
        if (null != subCities && !subCities.isEmpty() && null != cities) {
            SubCities oldCities = subCities;

            for (Map.Entry<String, List<Channel>> entry : cities.getCities().entrySet()) {
                List<Channel> oldChannels = oldCities.getChannelsByKey(entry.getKey());

                // 老的 channel 不存在
                if (ListUtils.isEmpty(oldChannels)) {
                    continue;
                }

                // Old channels indexed by server id; if two share an id, the later one in the list
                // wins.
                Map<String, Channel> oldIds = new HashMap<>();

                for (Channel channel : oldChannels) {
                    oldIds.put(channel.getServerId(), channel);
                }

                List<Channel> newChannels = entry.getValue();

                if (!ListUtils.isEmpty(newChannels)) {
                    for (Channel channel : newChannels) {
                        String serverId = channel.getServerId();
                        if (oldIds.containsKey(serverId)) {
                            Channel old = oldIds.get(serverId);
                            ((LocalChannel) channel).setIsLocated(old.isLocated());
                            ((LocalChannel) channel).setIsSelected(old.isSelected());
                        }
                    }
                }

                oldIds.clear();
            }

            // The old instance is cleared only after every entry has been copied from it.
            oldCities.clear();
        }

        // If cities is null, getCityKeys returns null and saveServerIds keeps the previous keys,
        // while the store is still asked to save null.
        subCities = cities;
        saveServerIds(getCityKeys());
        SubCityStore.saveSubCities(subCities);
    }

    public synchronized void selectChannel(String key, String channelId) {
        if (null != subCities && !subCities.isEmpty() && !TextUtils.isEmpty(channelId)) {
            List<Channel> channels = subCities.getChannelsByKey(key);

            if (ListUtils.isEmpty(channels)) {
                return;
            }

            for (Channel channel : channels) {
                // Leaves at most the matching channels selected: each channel is selected exactly
                // when its server id equals channelId, so an id that matches nothing deselects all
                // of them.
                channel.setIsSelected(channel.getServerId().equals(channelId));
            }

            SubCityStore.saveSubCities(subCities);
        }
    }

    public synchronized boolean locateCity(City city) {
        ensureCitiesLoaded();
        if (null != subCities && !subCities.isEmpty() && null != city) {

            for (Map.Entry<String, List<Channel>> entry : subCities.getCities().entrySet()) {
                for (Channel channel : entry.getValue()) {
                    ((LocalChannel) channel).setIsLocated(channel.getChannelName()
                            .equals(city.getCityname()));
                }
            }

            SubCityStore.saveSubCities(subCities);
            // True means the flags were rewritten and saved; false means there was no data or no
            // city.
            return true;
        }
        return false;
    }

    /**
     * Synchronizes on lock rather than the instance monitor, so it does not wait for updateCities
     * or the other synchronized methods.
     */
    public boolean containsServerId(String serverId) {
        synchronized (lock) {
            return localServerIds != null && localServerIds.contains(serverId);
        }
    }

}
