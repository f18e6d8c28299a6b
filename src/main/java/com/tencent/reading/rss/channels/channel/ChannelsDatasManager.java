/*
 * Holds the app's channel state as a lazily created singleton: typedChannels groups every known
 * channel by ChannelType, selectedChannels is the ordered top bar, and deselectedChannels keeps
 * channels taken out of the bar, newest first. The constructor fills the selection from saved
 * data, else from the cached typed map or bundled assets, and ensureAllChannelsLoaded fills the
 * full typed map on the first lookup that needs it. Selection edits (insertSelectedChannel,
 * deselectChannel, moveChannel) change the selection and the CHANNEL and CHANNELS_BOTTOM lists
 * together, hand a save task to the thread pool, then report to listeners through channelCallback.
 * mergeNetData folds a server list into the current one, keeps per-channel flags, and replays a
 * pending default-channel switch. Many public members are synchronized on the instance, and the
 * save task takes the same lock.
 */
package com.tencent.reading.rss.channels.channel;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.HeartTabHelper;
import com.tencent.reading.house.model.City;
import com.tencent.reading.kbcontext.feeds.facade.ChannelData;
import com.tencent.reading.kbcontext.feeds.facade.IChannelListAdapterHolder;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kbcontext.feeds.facade.SelectionErr;
import com.tencent.reading.lua.UnifiedResDownloader;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.channel.ChannelLog;
import com.tencent.reading.module.home.main.HomeChannelController;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.activity.ChannelExploreActivity;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapter;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelFunctionBinder;
import com.tencent.reading.rss.channels.adapters.binder.BaseChannelListItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelBinderDelegate;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.custom.ChannelEvent2;
import com.tencent.reading.rss.channels.custom.CityChannelPrefs;
import com.tencent.reading.rss.channels.custom.LocalChannelManager;
import com.tencent.reading.rss.channels.model.ChannelItem2;
import com.tencent.reading.rss.channels.util.ChannelReporter;
import com.tencent.reading.rss.channels.util.ChannelsDataManager;
import com.tencent.reading.rss.channels.util.ChannelsUtil;
import com.tencent.reading.rss.channels.util.RssExpressionHelper;
import com.tencent.reading.search.ISearchProxy;
import com.tencent.reading.shareprefrence.ConfigPrefs;
import com.tencent.reading.subscription.activity.RssAddBaseActivity;
import com.tencent.reading.subscription.model.SubscriptionUtils;
import com.tencent.reading.task.NamedTask;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.ListUtils;
import com.tencent.reading.utils.ResourceMerger;
import com.tencent.reading.utils.ResultCallback2;
import com.tencent.reading.utils.StartFromTracker;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.perf.BootTracer;
import com.tencent.reading.videotab.VideoChannelManager;
import com.tencent.reading.videotab.VideoTabFragment;
import com.tencent.renews.network.http.callback.HttpCallback;
import com.tencent.renews.network.http.request.FormRequest;
import com.tencent.thinker.bizmodule.viola.ViolaManager;
import com.tencent.thinker.framework.base.event.EventBus;
import com.tencent.thinker.imagelib.Priority;
import com.tencent.thinker.imagelib.ThreadPoolManager;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The raw add and remove overrides cast their argument to ChannelsDataListener and forward to
 * addListener and removeListener, so passing any other type throws ClassCastException.
 */
public class ChannelsDatasManager implements IFeedsChannelService, ResourceMerger {
    /**
     * Receives every selection, move, change and reset event the manager raises;
     * refreshDefaultSelected also asks it, through checkChannel, whether the default-selected
     * channel is ready.
     */
    public final ChannelsDataListener channelCallback;
    /**
     * The same object as channelCallback, seen as a ResourceMerger so listeners can be added to
     * and removed from it.
     */
    private final ResourceMerger<ChannelsDataListener> callbackRegistry;

    /**
     * Count of selected channels flagged default, used as the lowest position a new selection may
     * take and as the slot the recommended channel is moved to; recomputed after each full load
     * and merge.
     */
    private int defaultIndex;

    /**
     * Becomes true once the server's default-selected channel has been found selected and
     * accepted, or when a network refresh has no id to wait for; initOriginChannels sets it back
     * to false.
     */
    private boolean defaultSelectionDone;
    /**
     * A default-channel switch whose new channel did not exist yet; mergeNetData replays it after
     * the next accepted merge and clears it.
     */
    private volatile ChannelEvent pendingChannelEvent;
    /**
     * Guards the one-time load in ensureAllChannelsLoaded; volatile so the first, unlocked check
     * sees a write made under the typedChannels lock.
     */
    private volatile boolean hasReadAllChannels;
    /**
     * A LogArrayList, so each positional add and remove on the selection is logged with its call
     * stack.
     */
    public final ArrayList<Channel> selectedChannels;
    /**
     * Besides the per-type lists (CHANNEL for the selection, CHANNELS_BOTTOM for unselected ones,
     * LOCAL_CHANNEL for the city channels), it carries the server's ret code, version,
     * default-selected id and channel switch flag.
     */
    public final ChannelList typedChannels;
    /**
     * Only deselectChannel adds here and only insertSelectedChannel takes a channel out again, so
     * re-selecting a channel drops it from this history; clearDeselected empties it.
     */
    private final LinkedList<Channel> deselectedChannels;
    /**
     * Set by updateLocationChannel during a merge when the location channel's name differs from
     * the stored one; mergeNetData posts ChannelEvent2 when it is true.
     */
    private boolean nameChanged;
    /**
     * True while the lists came from bundled assets; getVersion then reports "0.0", and the next
     * merge runs with fromAsset true, so it flags nothing as new.
     */
    public boolean loadAsset;

    /**
     * Runs once, through InstanceHolder. A saved selection wins; without one the cached typed map
     * is tried, and bundled assets are the last resort.
     */
    private ChannelsDatasManager() {
        BootTracer.getInstance().isEnabled();
        typedChannels = new ChannelList();
        selectedChannels = new LogArrayList();
        deselectedChannels = new LinkedList<>();
        channelCallback = new ChannelsDataDispatcher();
        // The cast requires the dispatcher to implement ResourceMerger; construction fails with
        // ClassCastException otherwise.
        callbackRegistry = (ResourceMerger) channelCallback;

        ArrayList<Channel> selectFromLocal = ChannelsDataManager.getSelectedChannels();
        // 本地频道存在则不加载assets
        boolean isNull = ListUtils.isEmpty(selectFromLocal);
        LogUploader.logDebug("ChannelsDatasManager", "init-->localSel=" + (isNull ? "null" : selectFromLocal.size()));
        ChannelLog.log("ChannelsDatasManager", "init-->localSel " + selectFromLocal);

        // Fills the existing LogArrayList instead of replacing it, because the field is final and
        // the logging wrapper must stay in place.
        if (!isNull) {
            selectedChannels.clear();
            selectedChannels.addAll(selectFromLocal);
        } else {
            // loadCachedChannels returns true when it loaded nothing, including when
            // StartFromTracker.channelType is not 2, so the assets are read only in that case.
            boolean flag = loadCachedChannels();
            if (flag) {
                loadLocalChannels();
            }
        }
        // Counted from whichever source filled the selection; with an empty selection this is 0.
        defaultIndex = countDefaultChannels(selectedChannels);

        BootTracer.getInstance().isEnabled();
    }

    /**
     * Holder idiom: the JVM creates INSTANCE when InstanceHolder is first touched, which is
     * thread-safe without a lock here.
     */
    public static ChannelsDatasManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Counts channels flagged default anywhere in the list; null gives 0. Example: [default,
     * default, normal] gives 2, so later inserts start at index 2.
     */
    private int countDefaultChannels(List<Channel> channels) {
        int count = 0;
        if (channels != null) {
            Iterator<Channel> iterator = channels.iterator();
            while (iterator.hasNext()) {
                count += iterator.next().isDefault() ? 1 : 0;
            }
        }
        return count;
    }

    /**
     * Copies the four fields the feeds facade exposes instead of handing out the Channel itself.
     */
    private ChannelData toChannelData(Channel channel) {
        ChannelData data = new ChannelData();
        data.channelName = channel.getChannelName();
        data.iconUrl = channel.getIconUrl();
        data.serverId = channel.getServerId();
        data.words = channel.getWords();
        return data;
    }

    /**
     * Removes a selected, non-default channel. Checks run in order (null, default, not selected,
     * unknown id, index) and each failure returns its own SelectionErr with nothing changed. On
     * success the id is touched in ChannelIndexCache, which selectChannelById later reads for a
     * re-insert position, the channel goes to the front of deselectedChannels and from the CHANNEL
     * list into CHANNELS_BOTTOM, a save is queued, and listeners get the old index.
     */
    private SelectionErr deselectChannel(Channel channel, boolean fromUser) {
        if (channel == null) {
            return SelectionErr.FAIL_UNKNOWN;
        } else if (channel.isDefault()) {
            return SelectionErr.FAIL_UNSUPPORTED;
        } else {
            String serverId = channel.getServerId();
            if (!this.containsSelectedId(serverId)) {
                return SelectionErr.FAIL_DESELECTED;
            } else {
                // Uses the instance stored in the typed map, not the caller's object, for the flag
                // changes and the position lookup below.
                Channel target = this.findChannelById(serverId);
                if (target == null) {
                    return SelectionErr.FAIL_NOT_EXISTS;
                } else {
                    int size = selectedChannels.size();
                    int index = selectedChannels.indexOf(target);
                    if (index >= 0 && index < size) {
                        ChannelIndexCache.getInstance().touch(serverId);
                        target.deselected();
                        if (fromUser) {
                            target.setFromUser(true);
                        }

                        // Newest first, so getDeselectedChannels lists the latest removal at the
                        // top.
                        this.deselectedChannels.addFirst(target);
                        this.selectedChannels.remove(index);
                        List<Channel> bottomChannels = (List) this.typedChannels.get(ChannelType.CHANNELS_BOTTOM);
                        // Local channels are kept out of CHANNELS_BOTTOM; they stay in the
                        // LOCAL_CHANNEL list.
                        if (!(target instanceof LocalChannel)) {
                            // Creates the bottom list on demand when the map has none yet, and a
                            // channel already in it is not added twice.
                            if (bottomChannels == null) {
                                bottomChannels = new ArrayList<>();
                                bottomChannels.add(target);
                                this.typedChannels.put(ChannelType.CHANNELS_BOTTOM, bottomChannels);
                            } else if (!bottomChannels.contains(target)) {
                                bottomChannels.add(target);
                            }
                        }

                        List<Channel> topChannels = (List) this.typedChannels.get(ChannelType.CHANNEL);
                        if (topChannels != null) {
                            topChannels.remove(channel);
                        }

                        // The save is only queued, and listeners are told before it runs; the
                        // index they get is the position the channel held before removal.
                        saveChannels(fromUser);
                        this.channelCallback.onChannelSelected(false, target, index, fromUser);
                        return SelectionErr.SUC;
                    } else {
                        return SelectionErr.FAIL_UNKNOWN;
                    }
                }
            }
        }
    }

    /**
     * Puts a known channel into the selection at index, raised to defaultIndex and capped at the
     * current size. Unless ignoreLimit is set, a selection of 2000 or more is refused. insertAt
     * runs after the channel is marked selected but before it enters the list, so callers can set
     * flags that are saved with it or raise their own change event in place of notify. Example:
     * defaultIndex 1, size 5; index 9 becomes 5 (append) and index 0 becomes 1.
     */
    private SelectionErr insertSelectedChannel(final String serverId,
                                               int index,
                                               boolean fromUser,
                                               boolean ignoreLimit,
                                               boolean notify,
                                               HttpCallback<Channel> insertAt) {
        if (TextUtils.isEmpty(serverId)) {
            return SelectionErr.FAIL_UNKNOWN;
        } else {
            // Keeps a new selection from landing in front of the default channels.
            if (index < defaultIndex) {
                index = defaultIndex;
            }

            int size = selectedChannels.size();
            // The size before the insert is tested, so unless ignoreLimit is set the selection can
            // grow to at most 2000 through this method.
            if (!ignoreLimit && size >= 2000) {
                return SelectionErr.FAIL_OVERLOAD;
            } else if (containsSelectedId(serverId)) {
                return SelectionErr.FAIL_SELECTED;
            } else {
                final Channel channel = this.findChannelById(serverId);
                if (channel == null) {
                    return SelectionErr.FAIL_NOT_EXISTS;
                } else {
                    if (size > index) {
                        for (int i = index; i < size; i++) {
                            Channel existing = selectedChannels.get(i);
                        }
                    } else if (index > size) {
                        index = size;
                    }

                    channel.select();
                    if (fromUser) {
                        channel.setFromUser(true);
                    }

                    // A re-selected channel leaves the deselected history.
                    deselectedChannels.remove(channel);
                    // The callback sees the channel selected but not yet in the list;
                    // switchDefaultChannel and switchToCityChannel report onChannelChanged from
                    // here.
                    if (insertAt != null) {
                        insertAt.onResult(new Channel[]{channel});
                    }

                    // Positional add, so the LogArrayList logs this insert.
                    selectedChannels.add(index, channel);

                    List<Channel> bottomChannels = (List) typedChannels.get(ChannelType.CHANNELS_BOTTOM);
                    if (bottomChannels != null) {
                        bottomChannels.remove(channel);
                    }

                    // The typed CHANNEL list gets the channel appended at its end whatever index
                    // was used; only selectedChannels keeps the bar order.
                    List<Channel> topChannels = (List) typedChannels.get(ChannelType.CHANNEL);
                    if (topChannels != null && !topChannels.contains(channel)) {
                        topChannels.add(channel);
                    }

                    saveChannels(fromUser);
                    // With notify false the caller reports the change through insertAt instead.
                    if (notify) {
                        channelCallback.onChannelSelected(true, channel, index, fromUser);
                    }

                    return SelectionErr.SUC;
                }
            }
        }
    }

    /**
     * Builds a fresh ChannelList from incoming and carries state over from frequent, the current
     * lists: each incoming channel is matched by server id, or else by its old server id, and
     * inherits the added-from-detail, deselected and located flags. Unless fromAsset is set, an
     * unmatched bottom channel that may show a badge is marked new, and any incoming type absent
     * before sets hasNew. Every CHANNEL entry is selected and collected, in order, as the new
     * selection. Returns null only when incoming is null.
     */
    private MergeResult mergeChannelLists(ChannelList frequent, ChannelList incoming, boolean fromAsset) {
        if (incoming == null) {
            return null;
        } else {
            LogUploader.logDebug("D_Channel_Merge", "merge start: " + fromAsset + describeChannels((List) frequent.get(ChannelType.CHANNEL)) + describeChannels((List) frequent.get(ChannelType.CHANNELS_BOTTOM)) + describeChannels((List) incoming.get(ChannelType.CHANNEL)) + describeChannels((List) incoming.get(ChannelType.CHANNELS_BOTTOM)));

            ChannelList merged = new ChannelList();
            ArrayList<Channel> selected = new ArrayList<>();
            // One id index over every type of the current lists; when two types hold the same id,
            // the entry read later wins.
            Map<String, Channel> oldChannels = indexAllByServerId((Map) frequent);
            boolean hasNew = false;
            int defaultCount = 0;

            for (Map.Entry<ChannelType, List<Channel>> entry : incoming.entrySet()) {
                ChannelType type = entry.getKey();
                List<Channel> channels = entry.getValue();
                boolean isLocal = ChannelType.LOCAL_CHANNEL.equals(type);
                // A type that had no channels before counts as new content for the badge flag,
                // unless the data came from assets.
                boolean hadType = !ListUtils.isEmpty((Collection) frequent.get(type));

                if (!fromAsset && !hadType) {
                    hasNew = true;
                }

                for (Channel channel : channels) {
                    Channel old = oldChannels.get(channel.getServerId());
                    // The fallback lets a channel whose server id changed keep the flags stored
                    // under its previous id.
                    if (old == null) {
                        old = oldChannels.get(channel.getOldServerId());
                    }

                    // Only bottom channels get the new badge, and only when no old entry matched
                    // and the channel allows it.
                    if (!fromAsset && old == null && channel.canShowNew() && type == ChannelType.CHANNELS_BOTTOM) {
                        channel.setIsNew(true);
                        hasNew = true;
                    }

                    // Counted over all incoming types, not only CHANNEL; mergeNetData uses the
                    // total as the new defaultIndex.
                    if (channel.isDefault()) {
                        ++defaultCount;
                    }

                    // The incoming CHANNEL list alone decides the new selection and its order; a
                    // selection kept locally is replaced by it.
                    if (type == ChannelType.CHANNEL) {
                        channel.select();
                        selected.add(channel);
                    }

                    if (old != null) {
                        if (old.isAddFromDetail()) {
                            channel.addFromDetail();
                        }

                        if (old.hasDeselected()) {
                            channel.markDeselected();
                        }

                        // The cast requires every LOCAL_CHANNEL entry to be a LocalChannel.
                        if (isLocal && old.isLocated()) {
                            ((LocalChannel) channel).setIsLocated(true);
                        }
                    }

                    // The location channel takes the user's stored city name and code, or else
                    // records whether the server renamed it.
                    if (Objects.equals(channel.getServerId(), "kb_news_location")) {
                        this.updateLocationChannel(channel, old);
                    }

                    // Every incoming channel is added under its incoming type, so the merged map
                    // keeps exactly the server's grouping.
                    merged.addChannel(type, channel);
                }
            }

            List<Channel> mergedTop = (List) merged.get(ChannelType.CHANNEL);
            List<Channel> mergedBottom = (List) merged.get(ChannelType.CHANNELS_BOTTOM);
            int size = selected.size();

            // Second pass: a selected channel rendered as LOCATION is swapped for the equal entry
            // from the incoming LOCAL_CHANNEL list, which takes over its from value, and each
            // selected channel is then removed from the merged bottom list so none stays in both.
            for (int i = 0; i < size; ++i) {
                Channel channel = selected.get(i);
                if (channel.getRender() == ChannelRenderType.LOCATION) {
                    List<Channel> localChannels = (List) incoming.get(ChannelType.LOCAL_CHANNEL);
                    if (localChannels != null) {
                        int localIndex = localChannels.indexOf(channel);
                        if (localIndex != -1) {
                            Channel localChannel = localChannels.get(localIndex);
                            localChannel.select();
                            localChannel.from = channel.from;
                            selected.set(i, localChannel);
                            if (mergedTop != null) {
                                int topIndex = mergedTop.indexOf(localChannel);
                                if (topIndex != -1) {
                                    mergedTop.set(topIndex, localChannel);
                                }
                            }
                        }
                    }
                }

                if (mergedBottom != null) {
                    mergedBottom.remove(channel);
                }
            }

            // Only the temporary id index is cleared; the channels it pointed to now live in
            // merged.
            oldChannels.clear();
            merged.setRet(incoming.getRet());
            merged.setVersion(incoming.getVersion());
            merged.mDefaultSelected = incoming.mDefaultSelected;
            merged.useChannelSwitch = incoming.useChannelSwitch;
            merged.setLocation(incoming.getLocation());
            // Posted as a sticky ChannelFlags event carrying hasNew and the server's channel
            // switch flag.
            EventBus.getInstance().postSticky(new ChannelFlags(hasNew, merged.useChannelSwitch));
            LogUploader.logDebug("D_Channel_Merge", "after all: " + merged + describeChannels(selected));
            return new MergeResult(merged, selected, defaultCount);
        }
    }

    /**
     * Puts the list on its own line and prints "null" for a missing list; used by the merge logs
     * at its start and end.
     */
    private String describeChannels(List<Channel> channels) {
        return "\n" + (channels == null ? "null" : (Object) channels);
    }

    /**
     * Marks every CHANNEL entry selected and returns that same list, or null when the map is empty
     * or has no CHANNEL list. Callers pass the result straight to addAll, so the map must hold a
     * CHANNEL list.
     */
    private List<Channel> selectAndGetChannels(ChannelList channelList) {
        if (channelList != null && !channelList.isEmpty()) {
            List<Channel> channels = (List) channelList.get(ChannelType.CHANNEL);
            if (channels != null) {
                int size = channels.size();

                for (int i = 0; i < size; ++i) {
                    channels.get(i).select();
                }
            }

            return channels;
        } else {
            return null;
        }
    }

    /**
     * A null list gives an empty map; a repeated id keeps the later channel.
     */
    private Map<String, Channel> indexByServerId(List<Channel> channels) {
        HashMap<String, Channel> map = new HashMap<>();
        if (channels != null) {
            Iterator<Channel> iterator = channels.iterator();

            while (iterator.hasNext()) {
                Channel channel = iterator.next();
                map.put(channel.getServerId(), channel);
            }
        }

        return map;
    }

    private Map<String, Channel> indexAllByServerId(Map<ChannelType, List<Channel>> channelMap) {
        HashMap<String, Channel> map = new HashMap<>();
        if (channelMap != null) {
            Iterator<Map.Entry<ChannelType, List<Channel>>> entries = channelMap.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry<ChannelType, List<Channel>> entry = entries.next();
                List<Channel> channels = entry.getValue();
                if (!ListUtils.isEmpty(channels)) {
                    Iterator<Channel> iterator = channels.iterator();

                    while (iterator.hasNext()) {
                        Channel channel = iterator.next();
                        map.put(channel.getServerId(), channel);
                    }
                }
            }
        }

        return map;
    }

    /**
     * Written with apply(), which commits in memory at once and to disk later; isIntelligentShow
     * reads it back.
     */
    public static void markIntelligentShown() {
        SharedPreferences.Editor editor = ConfigPrefs.getConfigPrefs().edit();
        editor.putBoolean("SP_KEY_FOR_INTELLIGENT_SHOW", true);
        editor.apply();
    }

    /**
     * Moves a selected channel to toIndex. An out-of-range toIndex, a null or unselected channel,
     * or an id missing from the typed map does nothing. Remove-then-add leaves the channel exactly
     * at toIndex: moving index 1 to 3 in [A,B,C,D,E] gives [A,C,D,B,E].
     */
    private void moveChannel(Channel channel, int toIndex, boolean fromUser) {
        int size = selectedChannels.size();
        if (toIndex >= 0 && toIndex < size) {
            if (channel != null) {
                int fromIndex = selectedChannels.indexOf(channel);
                if (fromIndex >= 0 && fromIndex < size) {
                    // With equal indexes nothing is saved, but listeners are still told of the
                    // move below.
                    if (fromIndex != toIndex) {
                        String serverId = channel.getServerId();
                        Channel existing = this.findChannelById(serverId);
                        if (existing == null) {
                            return;
                        }

                        selectedChannels.remove(fromIndex);
                        selectedChannels.add(toIndex, channel);
                        saveChannels(fromUser);
                    }

                    this.channelCallback.onChannelMoved(channel, fromIndex, toIndex, fromUser);
                }
            }
        }
    }

    /**
     * A stored city choice overrides the server's name and code; without one, nameChanged records
     * whether the server changed the name, and with no old channel it is left as it was.
     */
    private void updateLocationChannel(Channel channel, Channel old) {
        String cityName = CityChannelPrefs.getSelectedCityName();
        String cityCode = CityChannelPrefs.getSelectedCityCode();
        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
            channel.setChannelName(cityName);
            channel.setCityCode(cityCode);
        } else {
            if (old != null) {
                this.nameChanged = !Objects.equals(channel.getChannelName(), old.getChannelName());
            }
        }
    }

    /**
     * Acts only when the channel sits exactly at defaultIndex; it loses its default flag first
     * because deselectChannel refuses default channels, then it is deselected without the user
     * flag.
     */
    private void removeDefaultChannel(String serverId) {
        if (!TextUtils.isEmpty(serverId)) {
            Channel channel = this.findChannelById(serverId);
            if (channel != null && channel.isSelected()) {
                int index = selectedChannels.indexOf(channel);
                if (index == defaultIndex) {
                    channel.setIsDefault(false);
                    deselectChannel(channel, false);
                }
            }
        }
    }

    /**
     * Swaps the recommended channel at defaultIndex from oldId to newId. When newId is unknown,
     * the old one is dropped and the switch is kept in pendingChannelEvent for the next merge to
     * retry. Otherwise a selected old channel at defaultIndex is demoted and removed without its
     * own event, and the new one is moved to defaultIndex if already selected or inserted there,
     * with one onChannelChanged describing the swap.
     */
    private void switchDefaultChannel(String oldId, final String newId, boolean postEvent) {
        ChannelEvent event = new ChannelEvent(oldId, newId);
        final Channel newChannel = this.findChannelById(newId);
        if (newChannel == null) {
            this.removeDefaultChannel(oldId);
            if (postEvent) {
                EventBus.getInstance().post(event);
            }

            // An empty newId means removal only, so nothing is kept for replay.
            if (!TextUtils.isEmpty(newId)) {
                this.pendingChannelEvent = event;
            }

        } else {
            Channel oldChannel;
            boolean oldRemoved;
            if (!TextUtils.isEmpty(oldId)) {
                oldChannel = this.findChannelById(oldId);
                // The old channel is removed directly rather than through deselectChannel, so it
                // raises no deselect event and does not enter the deselected history or the bottom
                // list.
                if (oldChannel != null && oldChannel.isSelected()) {
                    int oldIndex = selectedChannels.indexOf(oldChannel);
                    if (oldIndex == defaultIndex) {
                        // oldId 是旧的推荐频道，需要让它变成普通频道。
                        oldChannel.setIsDefault(false);
                        oldChannel.deselected();
                        selectedChannels.remove(oldIndex);
                        oldRemoved = true;
                    } else {
                        oldRemoved = false;
                    }
                } else {
                    oldRemoved = false;
                }
            } else {
                oldChannel = null;
                oldRemoved = false;
            }

            // The new channel is stored as not default, so deselectChannel will accept it later.
            newChannel.setIsDefault(false);
            if (newChannel.isSelected()) {
                // When defaultIndex is not a valid index of the selection, moveChannel leaves the
                // channel where it is.
                this.moveChannel(newChannel, defaultIndex, false);
            } else {
                final int index = defaultIndex;
                final Channel previous = oldChannel;
                final boolean replaced = oldRemoved;

                // fromUser is passed as oldRemoved, and the 2000 limit is ignored; the callback
                // reports the slot, the old and new channel and whether the old one was removed.
                this.insertSelectedChannel(newId, index, oldRemoved, true, false, new HttpCallback<Channel>() {
                    @Override
                    public void onResult(Channel... channels) {
                        channelCallback.onChannelChanged(index, previous, newChannel, replaced);
                    }
                });
            }

            if (postEvent) {
                EventBus.getInstance().post(event);
            }

        }
    }

    /**
     * Saves both the selection and the typed map.
     */
    private void saveChannels(boolean fromUser) {
        saveChannelsAsync(fromUser, true);
    }

    /**
     * The task locks the manager before writing, so it waits for any synchronized method still
     * running; a task queued from inside one therefore writes the lists as that method left them.
     * saveSelected false writes the typed map only.
     */
    private void saveChannelsAsync(final boolean fromUser, final boolean saveSelected) {
        ThreadPoolHelper.execute(new NamedTask("save_channel") {
            @Override
            public void run() {
                synchronized (ChannelsDatasManager.this) {
                    if (saveSelected) {
                        ChannelsDataManager.saveSelectedChannels(selectedChannels, fromUser);
                    }

                    ChannelsDataManager.saveSubChannels(typedChannels);
                }
            }
        }, 3);
    }

    public static boolean isIntelligentShow() {
        return ConfigPrefs.getConfigPrefs().getBoolean("SP_KEY_FOR_INTELLIGENT_SHOW", false);
    }

    /**
     * Decides whether the server's default-selected channel is ready. From the network, a saved id
     * equal to the new one finishes at once; otherwise the new id is saved, and an empty new id
     * after a non-empty old one other than daily_timeline becomes daily_timeline. Then, unless
     * already done, it returns early until that channel exists, is selected and passes the
     * dispatcher's checkChannel; with no id, a network call finishes it and a local call keeps
     * waiting.
     */
    private void refreshDefaultSelected(boolean fromNet) {
        String defaultSelected;
        if (typedChannels != null) {
            defaultSelected = typedChannels.mDefaultSelected;
        } else {
            defaultSelected = null;
        }

        String savedDefault = ChannelsUtil.getDefaultSelected(null);
        if (fromNet && TextUtils.equals(savedDefault, typedChannels != null ? typedChannels.mDefaultSelected : null)) {
            defaultSelectionDone = true;
        } else {
            if (fromNet) {
                ChannelsUtil.saveDefaultSelected(defaultSelected);
                // Only the in-memory value is replaced here; the empty id was already saved on the
                // line above.
                if (typedChannels != null && TextUtils.isEmpty(defaultSelected) && !TextUtils.isEmpty(savedDefault) && !"daily_timeline".equals(savedDefault)) {
                    typedChannels.mDefaultSelected = "daily_timeline";
                    defaultSelected = "daily_timeline";
                }
            }

            LogUploader.logDebug("ChannelsDatasManager", "ChannelsDatasManager.setDefaultSelected: " + defaultSelected + " " + defaultSelectionDone + " " + fromNet);
            if (!defaultSelectionDone) {
                if (!TextUtils.isEmpty(defaultSelected)) {
                    Channel channel = this.findChannelById(defaultSelected);
                    if (channel == null || !channel.isSelected() || !channelCallback.checkChannel(channel, false)) {
                        return;
                    }
                } else if (!fromNet) {
                    return;
                }

                defaultSelectionDone = true;
            }
        }
    }

    /**
     * Reads the cached typed map only when StartFromTracker.channelType is 2, takes its CHANNEL
     * list as the selection and saves that selection. Returns true when nothing was loaded, which
     * includes every other start mode. In mode 2 the full list is marked as read even when the
     * cache is empty.
     */
    private boolean loadCachedChannels() {
        boolean isEmpty = true;
        if (StartFromTracker.channelType == 2) {
            this.hasReadAllChannels = true;
            ChannelList subChannels = ChannelsDataManager.getSubChannels();
            if (subChannels != null && !subChannels.isEmpty()) {
                isEmpty = false;
            }

            if (!isEmpty) {
                this.typedChannels.copy(subChannels);
                this.selectedChannels.clear();
                this.selectedChannels.addAll(this.selectAndGetChannels(this.typedChannels));
                ChannelsDataManager.saveSelectedChannels(this.selectedChannels, false);
            }
        }

        return isEmpty;
    }

    /**
     * For each selected viola channel with an H5 url, starts a background download of its bundle.
     * Viola urls are first exchanged for a bundle url, and if the exchange fails the original url
     * is fetched; other urls are fetched as they are. The results are only logged.
     */
    private void preloadViolaResources() {
        Iterator<Channel> iterator = getSelectChannels().iterator();
        while (iterator.hasNext()) {
            final Channel channel = iterator.next();
            if (ChannelTypeChecks.isViola(channel) && !TextUtils.isEmpty(channel.getH5())) {
                if (ViolaManager.isViolaUrl(channel.getH5())) {
                    ViolaManager.exchangeBundleUrl(channel.getH5(), new ViolaManager.UrlCallback() {
                        @Override
                        public void onSuccess(String newUrl, String extra) {
                            UnifiedResDownloader.getInstance().fetchRes(newUrl, extra, 2, null, 2, new ResultCallback2<File>() {
                                @Override
                                public void onResult(File file) {
                                    LogUploader.logDebug("D_Res_Download", "preloadViolaJS: " + (file == null ? "null" : file + " " + file.exists()) + " " + channel.getH5());
                                }
                            });
                            LogUploader.logDebug("D_Res_Download", "exchangeViolaUrl success,originnal url:" + channel.getH5() + ",change url:" + newUrl);
                        }

                        @Override
                        public void onFailure() {
                            LogUploader.logDebug("D_Res_Download", "exchangeViolaUrl error,originnal url:" + channel.getH5());
                            UnifiedResDownloader.getInstance().fetchRes(channel.getH5(), null, 2, null, 2, new ResultCallback2<File>() {
                                @Override
                                public void onResult(File file) {
                                    LogUploader.logDebug("D_Res_Download", "preloadViolaJS: " + (file == null ? "null" : file + " " + file.exists()) + " " + channel.getH5());
                                }
                            });
                        }
                    });
                } else {
                    UnifiedResDownloader.getInstance().fetchRes(channel.getH5(), null, 2, null, 2, new ResultCallback2<File>() {
                        @Override
                        public void onResult(File file) {
                            LogUploader.logDebug("D_Res_Download", "preloadViolaJS: " + (file == null ? "null" : file + " " + file.exists()) + " " + channel.getH5());
                        }
                    });
                    LogUploader.logDebug("D_Res_Download", "not do exchangeViolaUrl url:" + channel.getH5());
                }
            }
        }
    }

    /**
     * Replaces the typed map and the selection with the bundled assets; missing or empty assets
     * leave both as they were.
     */
    private void loadLocalChannels() {
        ChannelList assetChannels = ChannelsDataManager.loadChannelsFromAssets();
        if (assetChannels != null && !assetChannels.isEmpty()) {
            this.loadAsset = true;
            synchronized (this.typedChannels) {
                this.hasReadAllChannels = true;
            }

            this.typedChannels.copy(assetChannels);
            this.selectedChannels.clear();
            this.selectedChannels.addAll(this.selectAndGetChannels(this.typedChannels));
        }
    }

    /**
     * One-time load of the full typed map with double-checked locking: the volatile flag lets
     * later calls skip the lock. The flag is set before the read, so an empty or failed read is
     * not retried. Cached data wins; otherwise the assets are loaded, which also replaces the
     * selection.
     */
    private void ensureAllChannelsLoaded() {
        BootTracer.getInstance().isEnabled();

        LogUploader.logDebug("ChannelsDatasManager", "initAllChannels-->mHasReadAllChannels=" + this.hasReadAllChannels);

        if (this.hasReadAllChannels) {
            return;
        }
        synchronized (this.typedChannels) {
            if (this.hasReadAllChannels) {
                return;
            }
            this.hasReadAllChannels = true;
            SystemClock.elapsedRealtime();
            ChannelList subChannels = ChannelsDataManager.getSubChannels();
            SystemClock.elapsedRealtime();
            boolean isEmpty;
            if (subChannels != null && !subChannels.isEmpty()) {
                isEmpty = false;
            } else {
                isEmpty = true;
            }

            LogUploader.logDebug("ChannelsDatasManager", "initAllChannels-->mHasReadAllChannels=" + (isEmpty ? "null" : subChannels.size()));

            // Loading the cache replaces only the typed map; the selection already read by the
            // constructor is kept.
            if (!isEmpty) {
                this.typedChannels.copy(subChannels);
            } else {
                this.loadLocalChannels();
            }

            // Recounted from the selection in both branches, since the asset branch may have
            // replaced it.
            this.defaultIndex = this.countDefaultChannels(this.selectedChannels);
        }

        BootTracer.getInstance().isEnabled();
    }

    @Override
    public void addChannnel(String serverId) {
        RssAddBaseActivity.addChannnel(serverId);
    }

    @Override
    public void addNewReportItem(String channelId, Item item) {
        ChannelExposureReporter.getInstance().addExposedItem(channelId, item);
    }

    /**
     * Adds channel state to an outgoing form request: the list version (without forcing a load),
     * the current time in whole seconds, and, for a non-empty selection, two comma-joined lists in
     * selection order. user_chlid holds the ids; menu_config holds a five-field entry per id whose
     * fourth field is 2 for suggested, 1 for user-added, else 0. Example: A suggested and B
     * user-added give "A,B" and "A|0|0|2|0,B|0|0|1|0".
     */
    @Override
    public void addSubChannelsInfo(FormRequest request) {
        Map<String, String> bodyParams = request.bodyParams;
        // Creates the body map when the request has none, so the parameters are not lost.
        if (bodyParams == null) {
            bodyParams = new HashMap<>();
            request.bodyParams = bodyParams;
        }

        bodyParams.put("SubMenuVersion", this.getVersion(false));
        long millisPerSecond = 1000L;
        bodyParams.put("end_time", String.valueOf(System.currentTimeMillis() / millisPerSecond));
        List<Channel> selectChannels = this.getSelectChannels();
        if (!ListUtils.isEmpty(selectChannels)) {
            boolean isFirst = true;
            StringBuilder idBuilder = new StringBuilder();
            StringBuilder configBuilder = new StringBuilder();
            Iterator<Channel> iterator = selectChannels.iterator();

            while (iterator.hasNext()) {
                Channel channel = iterator.next();
                if (!isFirst) {
                    idBuilder.append(',');
                    configBuilder.append(',');
                }

                String serverId = channel.getServerId();
                idBuilder.append(serverId);
                int source;
                // Suggested takes precedence when a channel is both suggested and user-added.
                if (channel.isSuggest()) {
                    source = 2;
                } else if (channel.isFromUser()) {
                    source = 1;
                } else {
                    source = 0;
                }

                configBuilder.append(serverId + "|0|0|" + source + "|0");
                if (isFirst) {
                    isFirst = false;
                }
            }

            bodyParams.put("user_chlid", idBuilder.toString());
            bodyParams.put("menu_config", configBuilder.toString());
        }
    }

    @Override
    public boolean checkChannel(String serverId, boolean allowRssMedia) {
        Channel channel = this.findChannelById(serverId);
        return channel != null && (ChannelTypeChecks.isWebView(channel) || ChannelTypeChecks.isViola(channel) || channel.getInterface() == ChannelInterfaceType.RSS_MEDIA && allowRssMedia);
    }

    @Override
    public City checkToGuideCityChange(Context context) {
        return LocalChannelManager.getInstance().getCity(context);
    }

    @Override
    public ChannelItem2 createChannelItem() {
        return new Channel();
    }

    @Override
    public void delChannnel(String serverId) {
        RssAddBaseActivity.delChannnel(serverId);
    }

    @Override
    public String getBixinFunType() {
        return HeartTabHelper.getHeartTabFlag();
    }

    @Override
    public ChannelData getChannelData(String name) {
        // findChannelByName matches a case-insensitive substring, so the first channel whose name
        // contains the text is returned.
        Channel channel = this.findChannelByName(name);
        if (channel != null) {
            return this.toChannelData(channel);
        } else {
            return null;
        }
    }

    @Override
    public ChannelData getChannelDataById(String serverId) {
        Channel channel = this.findChannelById(serverId);
        if (channel != null) {
            return this.toChannelData(channel);
        } else {
            return null;
        }
    }

    @Override
    public IChannelListAdapterHolder getChannelListAdapterHolder(Context context) {
        return new ChannelListAdapter(context);
    }

    @Override
    public String getChannelOrderList() {
        JSONObject result = new JSONObject();
        JSONArray topList = new JSONArray();
        List<Channel> selectChannels = this.getSelectChannels();
        try {
            for (Channel channel : selectChannels) {
                JSONObject item = new JSONObject();
                item.put("chlid", channel.getServerId());
                int from;
                if (channel.isFromUser()) {
                    from = 1;
                } else {
                    from = channel.from;
                }

                if (from != 0) {
                    item.put("from", from);
                }

                topList.put(item);
            }

            result.put("topChlOrderList", topList);
            JSONArray hotList = new JSONArray();
            List<Channel> bottomChannels = this.getChannelsOfType(ChannelType.CHANNELS_BOTTOM);
            if (bottomChannels != null) {
                for (Channel channel : bottomChannels) {
                    JSONObject item = new JSONObject();
                    item.put("chlid", channel.getServerId());
                    int from;
                    if (channel.isFromUser()) {
                        from = 1;
                    } else {
                        from = channel.from;
                    }

                    if (from != 0) {
                        item.put("from", from);
                    }

                    hotList.put(item);
                }
            }

            result.put("hotChlOrderList", hotList);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result.toString();
    }

    @Override
    public String getCurrentKbTabChannelId() {
        return HomeChannelController.getChannelIdForLog();
    }

    @Override
    public String getCurrentVideoTabChannelId() {
        return VideoTabFragment.getCurrentChlid();
    }

    @Override
    public synchronized List<Channel> getSelectChannels() {
        return (List) selectedChannels.clone();
    }

    @Override
    public List<String> getSelectedLocaleChannelNames() {
        // Names of the selected LOCAL_CHANNEL channels, in selection order.
        List<Channel> localChannels = this.getLocalChannels();
        ArrayList<String> names = new ArrayList<>();
        Iterator<Channel> iterator = localChannels.iterator();

        while (iterator.hasNext()) {
            Channel channel = iterator.next();
            names.add(channel.getChannelName());
        }

        return names;
    }

    @Override
    public String getServerId() {
        // Answers with the video tab's default channel, not with anything from the top bar
        // selection.
        return VideoChannelManager.getInstance().defaultChannel.getServerId();
    }

    @Override
    public synchronized String getSubChannelPageId() {
        List<Channel> selectChannels = this.getSelectChannels();
        if (ListUtils.isEmpty(selectChannels)) {
            return "";
        }

        // Channel lookups throughout this class build a key Channel holding only the server id and
        // pass it to indexOf, so Channel equality must compare server ids.
        int index = selectChannels.indexOf(this.createFollowChannel());
        return index < 0 ? "" : selectChannels.get(index).getServerId();
    }

    @Override
    public String getSubCityId(String serverId) {
        return ChannelsDataManager.resolveChannelId(serverId);
    }

    @Override
    public List<Channel> getVideoTabViolaChannels() {
        ArrayList<Channel> result = new ArrayList<>();
        Iterator<Channel> iterator = VideoChannelManager.getInstance().getChannelList().iterator();

        while (iterator.hasNext()) {
            Channel channel = iterator.next();
            if (ChannelTypeChecks.isViola(channel)) {
                result.add(channel);
            }
        }

        return result;
    }

    @Override
    public List<Channel> getViolaChannels() {
        ArrayList<Channel> result = new ArrayList<>();
        List<Channel> selectChannels = this.getSelectChannels();
        if (!ListUtils.isEmpty(selectChannels)) {
            Iterator<Channel> iterator = selectChannels.iterator();

            while (iterator.hasNext()) {
                Channel channel = iterator.next();
                if (ChannelTypeChecks.isViola(channel)) {
                    result.add(channel);
                }
            }
        }

        return result;
    }

    @Override
    public void gotoExplorePage(Context context) {
        // Opens the explore page with default_category set to 0.
        Intent intent = new Intent(context, ChannelExploreActivity.class);
        intent.putExtra("default_category", 0);
        context.startActivity(intent);
    }

    /**
     * Resets to the bundled asset channels: recounts the defaults, clears the default-selection
     * state, queues a save and re-runs the default-selected check as a local call. With empty
     * assets the current lists are kept but still saved.
     */
    @Override
    public void initOriginChannels() {
        loadLocalChannels();
        defaultIndex = countDefaultChannels(selectedChannels);
        defaultSelectionDone = false;
        saveChannels(false);
        refreshDefaultSelected(false);
    }

    @Override
    public boolean isChannelAdded(String serverId) {
        Channel channel = new Channel();
        channel.setServerId(serverId);
        List<Channel> selectChannels = this.getSelectChannels();
        int index = selectChannels.indexOf(channel);
        int size = selectChannels.size();
        return index >= 0 && index < size;
    }

    @Override
    public boolean isChannelNotInSelectChannels(String serverId) {
        Channel channel = new Channel();
        channel.setServerId(serverId);
        List<Channel> selectChannels = this.getSelectChannels();
        int index = selectChannels.indexOf(channel);
        int size = selectChannels.size();
        return index < 0 || index >= size;
    }

    @Override
    public boolean isChannelNotVideoChannels(String serverId) {
        Channel channel = new Channel();
        channel.setServerId(serverId);
        List<Channel> videoChannels = VideoChannelManager.getInstance().getChannelList();
        int index = videoChannels.indexOf(channel);
        int size = videoChannels.size();
        return index < 0 || index >= size;
    }

    @Override
    public synchronized boolean isCitySelected(String cityName) {
        if (TextUtils.isEmpty(cityName)) {
            return false;
        }

        Iterator<Channel> iterator = this.selectedChannels.iterator();

        Channel channel;
        do {
            if (!iterator.hasNext()) {
                return false;
            }

            channel = iterator.next();
        } while (!channel.getChannelName().equals(cityName));

        return true;
    }

    @Override
    public boolean isLoadAsset() {
        return this.loadAsset;
    }

    @Override
    public synchronized void notifyRssUpdate() {
        ArrayList<Channel> allChannels = new ArrayList<>();
        List<Channel> bottomChannels = this.getChannelsOfType(ChannelType.CHANNELS_BOTTOM);
        if (bottomChannels != null) {
            allChannels.addAll(bottomChannels);
        }

        allChannels.addAll(this.selectedChannels);
        if (!ListUtils.isEmpty(allChannels)) {
            Channel followChannel = this.createFollowChannel();
            int index = allChannels.indexOf(followChannel);
            if (index >= 0) {
                // Flags the stored instance that indexOf found, not the key channel.
                allChannels.get(index).addFromDetail();
                boolean saveSelected;
                if (this.selectedChannels.indexOf(followChannel) > 0) {
                    saveSelected = true;
                } else {
                    saveSelected = false;
                }

                saveChannelsAsync(false, saveSelected);
            }
        }
    }

    @Override
    public void onlySelectedXinShiDai() {
    }

    @Override
    public void preloadChannelBarIcons() {
        Iterator<Channel> iterator = this.getSelectChannels().iterator();

        while (iterator.hasNext()) {
            Channel channel = iterator.next();
            if (!TextUtils.isEmpty(channel.channelBarIcon)) {
                ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(channel.channelBarIcon).setPreload(true).setPriority(Priority.LOW).start();
            }

            if (!TextUtils.isEmpty(channel.unSelectedChannelBarIcon)) {
                ThreadPoolManager.getInstance().createImageLoader(AppGlobals.getApplication()).load(channel.unSelectedChannelBarIcon).setPreload(true).setPriority(Priority.LOW).start();
            }
        }

    }

    @Override
    public void recommendFromSkin(String oldId, String newId) {
        this.switchDefaultChannel(oldId, newId, true);
    }

    @Override
    public void refreshNewsHasRead(ListView listView, Item item) {
        ChannelItemBinder binder = this.findBinderInList(listView, item.getId());
        final Object target;
        if (!(binder instanceof BaseChannelListItemBinder)) {
            if (!(binder instanceof ChannelBinderDelegate)) {
                return;
            }

            target = ((ChannelBinderDelegate) binder).delegate;
        } else {
            target = binder;
        }

        refreshReadState((ChannelItemBinder) target, item);
    }

    @Override
    public void report(String channelId) {
        ChannelExposureReporter.getInstance().reportAllExposure(channelId);
    }

    @Override
    public void resetCityChannelName(String serverId, String cityName, String cityCode) {
        if (!TextUtils.isEmpty(cityCode) && !TextUtils.isEmpty(cityName)) {
            Channel channel = this.findChannelById(serverId);
            if (channel != null) {
                channel.setChannelName(cityName);
                channel.setCityCode(cityCode);
                if (selectedChannels.indexOf(channel) != -1) {
                    channelCallback.onReset();
                }

                saveChannels(true);
                CityChannelPrefs.setSelectedCityName(cityName);
                CityChannelPrefs.setSelectedCityCode(cityCode);
            }
        }
    }

    @Override
    public void saveCityChannelChangeTime() {
        CityChannelPrefs.setLastGuideShowTime(System.currentTimeMillis());
    }

    @Override
    public void setCurrentChlId(String channelId) {
        ChannelExposureReporter.getInstance().setCurrentChannel(channelId);
    }

    @Override
    public boolean shouldSetStartPage(String serverId, int index) {
        SelectionErr err = this.selectChannelAtIndex(serverId, index);
        if (SelectionErr.SUC.equals(err)) {
            for (Channel channel : this.getSelectChannels()) {
                if (channel.getServerId().equals(serverId)) {
                    return true;
                }
            }
        }

        return false;
    }

    @Override
    public boolean shouldShowEmptySubChannel() {
        return SubscriptionUtils.shouldShowEmptySubChannel();
    }

    @Override
    public void uploadFlagTypeExposure(Context context, Item item) {
        RssExpressionHelper.reportFlagExposure(context, item);
    }

    public synchronized int getDefaultIndex() {
        return defaultIndex;
    }

    /**
     * Replaces the previous city channel with the one named after city, both looked up by name in
     * the LOCAL_CHANNEL list. If previous is selected, the new one takes its exact slot and the
     * change is reported as a replacement; otherwise it is inserted at requested position 3, which
     * insertSelectedChannel may still raise or cap. Returns the requested position, or -1 with no
     * city, no local channels, no channel for the city, or the same channel.
     */
    public synchronized int switchToCityChannel(Channel previous, City city) {
        if (city == null) {
            return -1;
        } else {
            List<Channel> list = getChannelsOfType(ChannelType.LOCAL_CHANNEL);
            if (list.size() == 0) {
                return -1;
            }

            String cityName = city.getCityname();
            Map<String, Channel> map = new HashMap<>();
            Iterator<Channel> iterator = list.iterator();

            while (iterator.hasNext()) {
                Channel channel = iterator.next();
                // Keyed by name; two local channels with the same name keep the later one.
                map.put(channel.getChannelName(), channel);
            }

            LocalChannel previousLocal = null;
            if (previous != null) {
                // The cast requires the LOCAL_CHANNEL list to hold LocalChannel instances.
                previousLocal = (LocalChannel) map.get(previous.getChannelName());
            }

            final LocalChannel previous2 = previousLocal;
            final LocalChannel current2 = (LocalChannel) map.get(cityName);
            map.clear();
            if (current2 != null && previous2 != current2) {
                boolean flag = false;
                int position;
                if (previous2 != null && previous2.isSelected() && (position = selectedChannels.indexOf(previous2)) != -1) {
                    flag = true;
                    previous2.deselected();
                    // Removed directly so the only event is the callback's onChannelChanged, and
                    // the old channel does not enter the deselected history.
                    selectedChannels.remove(position);
                } else {
                    position = 3;
                }

                final int index = position;
                final boolean flag2 = flag;
                insertSelectedChannel(current2.getServerId(), position, flag, true, false, new HttpCallback<Channel>() {
                    @Override
                    public void onResult(Channel... channels) {
                        channelCallback.onChannelChanged(index, previous2, current2, flag2);
                    }
                });
                ChannelReporter.postChannelReportEvent(this.getClass(), 3);
                return position;
            } else {
                return -1;
            }
        }
    }

    /**
     * Moves the located local channel to the channel of city. False when nothing was switched
     * (see switchToCityChannel).
     */
    public synchronized boolean switchLocation(City city) {
        // getLocatedChannel may return null, and then the city channel is inserted at position 3
        // rather than replacing one.
        return switchToCityChannel(getLocatedChannel(), city) != -1;
    }

    /**
     * Swaps two different LOCAL_CHANNEL channels, looked up by server id. The old one is
     * deselected and removed in every case; the new one is selected into the old index only when
     * that index is above 0. Listeners and the return value get the old index, which is -1 when
     * the old channel was not selected.
     */
    public synchronized int swapLocalChannel(Channel from, Channel to) {
        if (from != null && to != null) {
            List<Channel> localChannels = this.getChannelsOfType(ChannelType.LOCAL_CHANNEL);
            if (localChannels.size() == 0) {
                return -1;
            } else {
                Map<String, Channel> map = indexByServerId(localChannels);
                LocalChannel previous = (LocalChannel) map.get(from.getServerId());
                LocalChannel current = (LocalChannel) map.get(to.getServerId());
                map.clear();
                if (previous != current && previous != null && current != null) {
                    int index = this.selectedChannels.indexOf(previous);
                    previous.deselected();
                    this.selectedChannels.remove(previous);
                    if (index > 0) {
                        current.select();
                        this.selectedChannels.add(index, current);
                    }

                    this.saveChannels(true);
                    this.channelCallback.onChannelChanged(index, previous, current, true);
                    ChannelReporter.postChannelReportEvent(this.getClass(), 3);
                    return index;
                } else {
                    return -1;
                }
            }
        } else {
            return -1;
        }
    }

    /**
     * User-initiated deselect: the channel is flagged fromUser and the save is marked as the
     * user's.
     */
    public synchronized SelectionErr deselectUserChannel(Channel channel) {
        return this.deselectChannel(channel, true);
    }

    /**
     * Re-inserts at the position ChannelIndexCache holds for the id, touched when it was
     * deselected, or appends when it has none; the 2000 limit and the default clamp both apply.
     */
    public synchronized SelectionErr selectChannelById(String serverId) {
        int index = ChannelIndexCache.getInstance().getIndex(serverId);
        if (index == -1) {
            index = selectedChannels.size();
        }

        return insertSelectedChannel(serverId, index, true, false, true, null);
    }

    public synchronized SelectionErr selectChannelAtIndex(String serverId, int index) {
        if (index == -1) {
            // -1 maps to index 4 before insertSelectedChannel's own clamping; the 2000 limit is
            // ignored, and the report event is posted whatever the result.
            index = 4;
        }

        SelectionErr err = this.insertSelectedChannel(serverId, index, true, true, true, null);
        ChannelReporter.postChannelReportEvent(this.getClass(), 1);
        return err;
    }

    public synchronized SelectionErr selectSuggestedChannel(String serverId, final boolean suggest) {
        // Requested at index 3 with the 2000 limit. The callback tags the channel as added from
        // detail and sets its suggest flag before it enters the list, so both flags go out with
        // the save; channels[0] is the channel insertSelectedChannel passes.
        SelectionErr err = this.insertSelectedChannel(serverId, 3, true, false, true, new HttpCallback<Channel>() {
            @Override
            public void onResult(Channel... channels) {
                channels[0].addFromDetail();
                channels[0].setSuggest(suggest);
            }
        });
        ChannelReporter.postChannelReportEvent(this.getClass(), 2);
        return err;
    }

    /**
     * Scans direct children only and returns the first whose tag is a ChannelItemBinder with a
     * title equal to id; refreshNewsHasRead passes an item id here.
     */
    public ChannelItemBinder findBinderInGroup(ViewGroup group, String id) {
        if (group != null) {
            int childCount = group.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = group.getChildAt(i);
                if (child != null) {
                    Object tag = child.getTag();
                    if (tag instanceof ChannelItemBinder) {
                        ChannelItemBinder binder = (ChannelItemBinder) tag;
                        if (binder.getTitle() != null && binder.getTitle().equals(id)) {
                            return binder;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * The same scan over the list's visible rows, except that the first search-video content row
     * ends it: the result comes from searching that row alone, even when that finds nothing.
     */
    protected ChannelItemBinder findBinderInList(ListView listView, String id) {
        if (listView != null) {
            int childCount = listView.getChildCount();

            for (int i = 0; i < childCount; ++i) {
                View child = listView.getChildAt(i);
                if (child != null) {
                    if (ISearchProxy.PROXY.get().isSearchVideoContentView(child)) {
                        return this.findBinderInGroup((ViewGroup) child, id);
                    }

                    Object tag = child.getTag();
                    if (tag instanceof ChannelItemBinder) {
                        ChannelItemBinder binder = (ChannelItemBinder) tag;
                        if (binder.getTitle() != null && binder.getTitle().equals(id)) {
                            return binder;
                        }
                    }
                }
            }
        }

        return null;
    }

    /**
     * Prefers the first selected channel flagged located, then the first selected LOCAL_CHANNEL;
     * null when neither is selected.
     */
    public synchronized Channel getLocatedChannel() {
        Channel firstLocal = null;
        Iterator<Channel> iterator = selectedChannels.iterator();

        while (iterator.hasNext()) {
            Channel channel = iterator.next();
            if (channel.isLocated()) {
                return channel;
            }

            if (firstLocal == null && ChannelType.LOCAL_CHANNEL.equals(channel.getType())) {
                firstLocal = channel;
            }
        }

        return firstLocal;
    }

    /**
     * Searches only the given type's list, on a copy, with a key channel holding just the id; an
     * empty id or an empty list gives null.
     */
    public synchronized Channel findChannel(ChannelType type, String serverId) {
        if (TextUtils.isEmpty(serverId)) {
            return null;
        } else {
            List<Channel> channels = this.getChannelsOfType(type);
            if (channels.size() == 0) {
                return null;
            } else {
                Channel key = new Channel();
                key.setServerId(serverId);
                int index = channels.indexOf(key);
                return index < 0 ? null : channels.get(index);
            }
        }
    }

    /**
     * Forces the one-time full load, then returns the first match in the map's iteration order, so
     * an id present under two types resolves to whichever type the map yields first.
     */
    public synchronized Channel findChannelById(String serverId) {
        if (TextUtils.isEmpty(serverId)) {
            return null;
        }

        ensureAllChannelsLoaded();
        Set<Map.Entry<ChannelType, List<Channel>>> entries = typedChannels.entrySet();
        Channel key = new Channel();
        key.setServerId(serverId);

        for (Map.Entry<ChannelType, List<Channel>> entry : entries) {
            List<Channel> channels = entry.getValue();
            int index = channels.indexOf(key);
            if (index >= 0) {
                return channels.get(index);
            }
        }

        return null;
    }

    /**
     * ensureLoaded false lets request building read the version without forcing a disk load; asset
     * data reports "0.0" so the server sees no list version.
     */
    public synchronized String getVersion(boolean ensureLoaded) {
        if (ensureLoaded) {
            this.ensureAllChannelsLoaded();
        }

        return this.loadAsset ? "0.0" : this.typedChannels.getVersion();
    }

    /**
     * A copy, newest removal first; changing it leaves the history untouched.
     */
    public synchronized List<Channel> getDeselectedChannels() {
        ensureAllChannelsLoaded();
        ArrayList<Channel> copy = new ArrayList<>(deselectedChannels.size());
        copy.addAll(deselectedChannels);
        return copy;
    }

    public void removeFromSelection(Channel channel, boolean fromUser) {
        channelCallback.checkChannel(channel, fromUser);
    }

    /**
     * Collects the hot channels of a type, with located channels put in front and given a fixed
     * show group label; a located channel is included even if it is not hot. Several located
     * channels end up in reverse order, since each is inserted at index 0. The label is set on the
     * stored channel itself.
     */
    public synchronized List<Channel> getHotChannels(ChannelType type) {
        if (type != null && !ChannelType.UNKOWN.equals(type)) {
            this.ensureAllChannelsLoaded();
            ArrayList<Channel> channels = (ArrayList) typedChannels.get(type);
            ArrayList<Channel> result = new ArrayList<>();
            if (!ListUtils.isEmpty(channels)) {
                for (Channel channel : channels) {
                    if (channel.isLocated()) {
                        channel.setShowGroup("热门");
                        // 将定位频道放在最前面
                        result.add(0, channel);
                        continue;
                    }

                    if (channel.isHot()) {
                        result.add(channel);
                    }
                }
            }

            return result;
        } else {
            return new ArrayList<>(0);
        }
    }

    public void setIntelligentType(int type) {
        SharedPreferences.Editor editor = ConfigPrefs.getConfigPrefs().edit();
        editor.putInt("SP_KEY_FOR_INTELLIGENT", type);
        editor.apply();
    }

    /**
     * Resolves the item helper service and recolours the function binder's own text view or, for
     * other list-item binders, the text layout view; binders of other kinds are skipped.
     */
    protected void refreshReadState(ChannelItemBinder binder, Item item) {
        if (binder != null && binder instanceof BaseChannelListItemBinder) {
            AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class)
                    .setTitleReadedTextColor(binder instanceof BaseChannelFunctionBinder
                            ? ((BaseChannelFunctionBinder) binder).weiboTextView
                            : ((BaseChannelListItemBinder) binder).textLayoutView);
        }
    }

    /**
     * User-initiated move; the bounds rules are those of moveChannel.
     */
    public synchronized void moveChannelTo(Channel channel, int index) {
        moveChannel(channel, index, true);
    }

    /**
     * Clears the new flag on the listed ids within the given type; an empty id set or null type
     * does nothing. The typed map is saved on the calling thread, unlike the queued saves
     * elsewhere.
     */
    public synchronized void markChannelsRead(ChannelType type, Set<String> serverIds) {
        if (type != null && !ListUtils.isEmpty(serverIds)) {
            ensureAllChannelsLoaded();
            ArrayList<Channel> channels = new ArrayList<>();
            List<Channel> typeChannels = (List) typedChannels.get(type);
            if (typeChannels != null) {
                channels.addAll(typeChannels);
            }

            if (type == ChannelType.CHANNELS_BOTTOM) {
                // 已选频道也一并清除新标记
                typeChannels = (List) typedChannels.get(ChannelType.CHANNEL);
                if (typeChannels != null) {
                    channels.addAll(typeChannels);
                }
            }

            if (ListUtils.isEmpty(channels)) {
                return;
            }

            Iterator<Channel> iterator = channels.iterator();
            while (iterator.hasNext()) {
                Channel channel = iterator.next();
                if (serverIds.contains(channel.getServerId())) {
                    channel.setIsNew(false);
                }
            }

            ChannelsDataManager.saveSubChannels(this.typedChannels);
        }
    }

    /**
     * After registering, re-runs the default-selected check as a local call.
     */
    public void addListener(ChannelsDataListener listener) {
        this.callbackRegistry.add(listener);
        this.refreshDefaultSelected(false);
    }

    @Override
    public void remove(Object listener) {
        removeListener((ChannelsDataListener) listener);
    }

    /**
     * Accepts server data only with ret 0 and when it differs strictly from the current map; then
     * returns true and preloads viola bundles for the selection. Order matters: defaultIndex comes
     * from the merge, the typed map is replaced before refreshDefaultSelected reads its default
     * id, the selection is replaced next, and only then is a pending default switch replayed so it
     * can find the new channels.
     */
    public synchronized boolean mergeNetData(ChannelList netChannels) {
        this.ensureAllChannelsLoaded();
        if (netChannels.getRet() == 0 && !netChannels.equalsStrictly(this.typedChannels)) {
            MergeResult result = this.mergeChannelLists(this.typedChannels, netChannels, this.loadAsset);
            if (result != null) {
                this.loadAsset = false;
                this.defaultIndex = result.defaultCount;
                this.typedChannels.copy(result.channels);
                this.refreshDefaultSelected(true);
                // Marked as a user save when the server's channel switch flag is 1; the task takes
                // the lock only after this method returns, so it writes the new selection too.
                this.saveChannels(this.typedChannels.useChannelSwitch == 1);
                this.selectedChannels.clear();
                this.selectedChannels.addAll(result.selected);
                this.saveChannels(false);
                result.clearAll();
                ChannelReporter.postChannelReportEvent(this.getClass(), 5);
                if (this.pendingChannelEvent != null) {
                    // Replayed without posting, because the event was already posted, if asked
                    // for, when the switch was first requested.
                    this.switchDefaultChannel(this.pendingChannelEvent.name, this.pendingChannelEvent.value, false);
                    this.pendingChannelEvent = null;
                }

                if (this.nameChanged) {
                    EventBus.getInstance().post(new ChannelEvent2());
                }
            }

            this.preloadViolaResources();
            return true;
        } else {
            LogUploader.logDebug("D_Channel_Merge", "mergeNetDatas: equalsStrictly");
            return false;
        }
    }

    /**
     * Linear scan of the selection comparing ids; an empty id gives false.
     */
    public synchronized boolean containsSelectedId(String serverId) {
        if (TextUtils.isEmpty(serverId)) {
            return false;
        } else {
            Iterator<Channel> iterator = selectedChannels.iterator();

            Channel channel;
            do {
                if (!iterator.hasNext()) {
                    return false;
                }

                channel = iterator.next();
            } while (!serverId.equals(channel.getServerId()));

            return true;
        }
    }

    /**
     * Reads the size without the lock.
     */
    public int getSelectedCount() {
        return ListUtils.size(selectedChannels);
    }

    /**
     * Builds a fresh key channel with the follow id kb_news_sub; callers pass it to indexOf to
     * find the stored follow channel.
     */
    public Channel createFollowChannel() {
        Channel channel = new Channel();
        channel.setServerId("kb_news_sub");
        channel.setChannelName("关注");
        channel.setRender(ChannelRenderType.RSS_MEDIA);
        channel.setInterface(ChannelInterfaceType.RSS_MEDIA);
        channel.setGroup("推荐");
        return channel;
    }

    /**
     * Case-insensitive substring match over every type in map order, so a short name can match a
     * longer one and the first containing channel wins; null entries are skipped.
     */
    public synchronized Channel findChannelByName(String name) {
        if (StringUtils2.isEmpty(name)) {
            return null;
        } else {
            ensureAllChannelsLoaded();
            Iterator<Map.Entry<ChannelType, List<Channel>>> entries = typedChannels.entrySet().iterator();

            while (entries.hasNext()) {
                Map.Entry<ChannelType, List<Channel>> entry = entries.next();
                List<Channel> channels = entry.getValue();
                if (channels != null) {
                    Iterator<Channel> iterator = channels.iterator();
                    while (iterator.hasNext()) {
                        Channel channel = iterator.next();
                        if (channel != null && channel.getChannelName().toLowerCase().contains(name.toLowerCase())) {
                            return channel;
                        }
                    }
                }
            }

            return null;
        }
    }

    /**
     * Filters the selection by type; the typed LOCAL_CHANNEL list is not consulted.
     */
    public synchronized List<Channel> getLocalChannels() {
        List<Channel> result = new ArrayList<>();
        Iterator<Channel> iterator = selectedChannels.iterator();

        while (iterator.hasNext()) {
            Channel channel = iterator.next();
            if (ChannelType.LOCAL_CHANNEL.equals(channel.getType())) {
                result.add(channel);
            }
        }

        return result;
    }

    /**
     * Returns a new list in every case: a shallow copy of the type's list, or an empty list for
     * null, UNKOWN or a missing type, so callers may change it freely.
     */
    public synchronized List<Channel> getChannelsOfType(ChannelType type) {
        if (type != null && !ChannelType.UNKOWN.equals(type)) {
            this.ensureAllChannelsLoaded();
            ArrayList<Channel> channels = (ArrayList) typedChannels.get(type);
            ArrayList<Channel> source;
            if (channels == null) {
                source = new ArrayList<>();
            } else {
                source = channels;
            }

            return (List) source.clone();
        } else {
            return new ArrayList<>(0);
        }
    }

    /**
     * Empties the deselected history only; the selection and the typed lists are untouched.
     */
    public void clearDeselected() {
        deselectedChannels.clear();
    }

    public void removeListener(ChannelsDataListener listener) {
        this.callbackRegistry.remove(listener);
    }

    @Override
    public void add(Object listener) {
        addListener((ChannelsDataListener) listener);
    }

    /**
     * Index of the follow channel in a snapshot of the selection, or -1 when it is absent or the
     * selection is empty.
     */
    public int getFollowChannelIndex() {
        int index;
        synchronized (this) {
            List<Channel> selectChannels = this.getSelectChannels();
            if (ListUtils.isEmpty(selectChannels)) {
                return -1;
            }

            index = selectChannels.indexOf(this.createFollowChannel());
        }

        return index < 0 ? -1 : index;
    }

    /**
     * Searches only the selection and, unlike findChannelById, does not trigger the full load.
     */
    public synchronized Channel findSelectedChannel(String serverId) {
        if (TextUtils.isEmpty(serverId)) {
            return null;
        } else {
            if (selectedChannels != null && selectedChannels.size() > 0) {
                Iterator<Channel> iterator = selectedChannels.iterator();

                while (iterator.hasNext()) {
                    Channel channel = iterator.next();
                    if (channel != null && channel.getServerId().equals(serverId)) {
                        return channel;
                    }
                }
            }

            return null;
        }
    }

    private static final class InstanceHolder {
        /**
         * Built on the first getInstance call.
         */
        public static final ChannelsDatasManager INSTANCE = new ChannelsDatasManager();
    }

    /**
     * Only positional add(int, Channel) and remove(int) are logged; add(Channel), addAll, clear
     * and remove(Object) pass through silently.
     */
    private static class LogArrayList extends ArrayList<Channel> {

        private static final long serialVersionUID = -2051769854337354209L;

        @Override
        public void add(int index, Channel element) {
            // The Exception is created only to capture the call stack for the log and is never
            // thrown.
            LogUploader.logInfo("ChannelsDatasManager", "LogArrayList.add: " + index + " " + element + "\n" + LogUploader.stackTraceToString(new Exception("这不是一个异常，只是打印调用栈: ")));
            super.add(index, element);
        }

        @Override
        public Channel remove(int index) {
            LogUploader.logInfo("ChannelsDatasManager", "LogArrayList.remove: " + index + "\n" + LogUploader.stackTraceToString(new Exception("这不是一个异常，只是打印调用栈: ")));
            return super.remove(index);
        }

    }

    /**
     * Carries the merged map, the new ordered selection and the default count from
     * mergeChannelLists to mergeNetData.
     */
    private final static class MergeResult {
        public final ChannelList channels;
        public final List<Channel> selected;
        public final int defaultCount;

        public MergeResult(ChannelList channels, List<Channel> selected, int defaultCount) {
            this.channels = channels;
            this.selected = selected;
            this.defaultCount = defaultCount;
        }

        /**
         * Empties both lists; call it only after their contents have been taken.
         */
        public void clearAll() {
            this.channels.clear();
            this.selected.clear();
        }
    }
}
