/*
 * Exposes the feeds channel facade: each call reads or updates channel state held in shared
 * singletons, mostly ChannelsDatasManager, VideoChannelsManager and ChannelReportManager, and
 * keeps none itself. Selected channels flow out in three forms: preloaded bar icons, a JSON order
 * list, and comma-joined body parameters added to an outgoing HttpRequest. Channel lookups are
 * turned into ChannelData copies for callers outside this package. To mark an item as read, the
 * code scans the visible ListView rows for the binder stored in each row's view tag and recolors
 * that binder's title text view.
 */
package com.tencent.reading.kbfeeds.facadeimpl;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.tencent.common.manifest.AppManifest;
import com.tencent.reading.bixin.BixinConfig;
import com.tencent.reading.kkcontext.feeds.facade.ChannelData;
import com.tencent.reading.kkcontext.feeds.facade.IChannelListAdapterHolder;
import com.tencent.reading.kbcontext.feeds.facade.IFeedsChannelService;
import com.tencent.reading.kkcontext.feeds.facade.SelectionErr;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.module.home.main.KbTabState;
import com.tencent.reading.rss.channels.ChannelInterfaceType;
import com.tencent.reading.rss.channels.adapters.ChannelListAdapterHolder;
import com.tencent.reading.rss.channels.adapters.binder.CompositeTitleItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.ChannelItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.TitleItemBinder;
import com.tencent.reading.rss.channels.adapters.binder.WrapperItemBinder;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelReportManager;
import com.tencent.reading.rss.channels.channel.ChannelType;
import com.tencent.reading.rss.channels.channel.ChannelTypeHelper;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.channel.IChannelListItemHelperProxy;
import com.tencent.reading.rss.channels.util.FlagTypeExposureHelper;
import com.tencent.reading.rss.channels.util.SubCityHelper;
import com.tencent.reading.search.ISearchProxy;
import com.tencent.reading.subscription.activity.RssAddBaseActivity;
import com.tencent.reading.subscription.model.SubscriptionSettings;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.videotab.VideoChannelsManager;
import com.tencent.reading.videotab.VideoTabFragment;
import com.tencent.renews.network.http.request.HttpRequest;
import com.tencent.thinker.imagelib.ImageLoader;
import com.tencent.thinker.imagelib.Priority;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The class has no fields, so every call sees the managers' state as it is at that moment, and
 * calls can come in any order.
 */
public class FeedsChannelService implements IFeedsChannelService {
    @Override
    public void preloadChannelBarIcons() {
        // Only the selected channels are walked; for each one, the selected and unselected bar
        // icons are each queued separately at low priority, and an empty URL is skipped.
        List<Channel> allChannelData = ChannelsDatasManager.getInstance().getSelectedChannels();
        for (Channel channel : allChannelData) {
            if (!TextUtils.isEmpty(channel.channelBarIcon)) {
                ImageLoader.getInstance().with(AppGlobals.getApplication())
                        .load(channel.channelBarIcon)
                        .downloadOnly(true).priority(Priority.LOW).preload();
            }
            if (!TextUtils.isEmpty(channel.unSelectedChannelBarIcon)) {
                ImageLoader.getInstance().with(AppGlobals.getApplication())
                        .load(channel.unSelectedChannelBarIcon)
                        .downloadOnly(true).priority(Priority.LOW).preload();
            }
        }
    }

    @Override
    public String getDefaultSelected(String types) {
        return ChannelsDatasManager.getInstance().getDefaultSelected(types);
    }

    @Override
    public void init() {
        // The instance is fetched and thrown away so the singleton exists now rather than on its
        // first real use.
        ChannelsDatasManager.getInstance();
    }

    @Override
    public boolean shouldSetStartPage(String serverId, int pos) {
        // True needs both a SUC result from checkSelection and a selected channel with the same
        // server id; a null serverId never matches, so it returns false.
        SelectionErr selectionErr = ChannelsDatasManager.getInstance().checkSelection(serverId, pos);
        if (SelectionErr.SUC.equals(selectionErr)) {
            List<Channel> allChannelData = ChannelsDatasManager.getInstance().getSelectedChannels();
            for (int i = 0; i < allChannelData.size(); i++) {
                Channel it = allChannelData.get(i);
                if (it.getServerId().equals(serverId)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public boolean isChannelAdded(String serverId) {
        // The probe Channel carries only the server id, so indexOf finds a match only if
        // Channel.equals treats channels with equal server ids as equal; index is always below
        // size when found, so the result is just index >= 0.
        Channel channel = new Channel();
        channel.setServerId(serverId);
        List<Channel> allChannelData = ChannelsDatasManager.getInstance().getSelectedChannels();
        int index = allChannelData.indexOf(channel);
        int size = allChannelData.size();
        return index >= 0 && index < size;
    }

    @Override
    public boolean isChannelNotInSelectChannels(String serverId) {
        // This is the exact negation of isChannelAdded, built from the same probe and the same
        // selected list.
        Channel channel = new Channel();
        channel.setServerId(serverId);
        List<Channel> allChannelData = ChannelsDatasManager.getInstance().getSelectedChannels();
        int index = allChannelData.indexOf(channel);
        int size = allChannelData.size();
        return index < 0 || index >= size;
    }

    @Override
    public boolean isChannelNotVideoChannels(String serverId) {
        // The same probe lookup, but run against VideoChannelsManager's channel list instead of
        // the selected feeds channels.
        Channel channel = new Channel();
        channel.setServerId(serverId);
        List<Channel> allChannelData = VideoChannelsManager.getInstance().getChannels();
        int index = allChannelData.indexOf(channel);
        int size = allChannelData.size();
        return index < 0 || index >= size;
    }

    @Override
    public boolean checkChannel(String serverId, boolean isRssMediaAllowed) {
        // An unknown id gives false; news and video channels pass on their own, while an RSS_MEDIA
        // interface channel passes only when isRssMediaAllowed is true.
        Channel channel = ChannelsDatasManager.getInstance().getChannelById(serverId);
        return channel != null &&
                (ChannelTypeHelper.isNewsChannel(channel) ||
                        ChannelTypeHelper.isVideoChannel(channel) ||
                        (channel.getInterface() == ChannelInterfaceType.RSS_MEDIA &&
                                isRssMediaAllowed));
    }

    @Override
    public void notifyRssUpdate() {
        ChannelsDatasManager.getInstance().notifyRssUpdate();
    }

    @Override
    public ChannelData getChannelData(String serverId) {
        // Returns null when getChannel finds nothing; compare getChannelDataById, which looks up
        // through getChannelById instead.
        Channel channel = ChannelsDatasManager.getInstance().getChannel(serverId);
        if (channel != null) {
            return toChannelData(channel);
        }
        return null;
    }

    /**
     * Copies only name, icon URL, server id and words into the new object; no other Channel field
     * reaches the caller.
     */
    private ChannelData toChannelData(Channel channel) {
        ChannelData channelData = new ChannelData();
        channelData.channelName = channel.getChannelName();
        channelData.iconUrl = channel.getIconUrl();
        channelData.serverId = channel.getServerId();
        channelData.words = channel.getWords();
        return channelData;
    }

    @Override
    public ChannelData getChannelDataById(String serverId) {
        Channel channel = ChannelsDatasManager.getInstance().getChannelById(serverId);
        if (channel != null) {
            return toChannelData(channel);
        }
        return null;
    }

    @Override
    public void recommendFromSkin(String labelId, String currentChannelId) {
        ChannelsDatasManager.getInstance().recommendFromSkin(labelId, currentChannelId);
    }

    @Override
    public String getSubChannelPageId() {
        return ChannelsDatasManager.getInstance().getSubChannelPageId();
    }

    /**
     * Builds {"topChlOrderList":[...],"hotChlOrderList":[...]} from the selected channels and the
     * CHANNELS_BOTTOM channels. For example, a user-added channel "a" becomes
     * {"chlid":"a","from":1}, and a non-user channel whose from is 0 becomes just {"chlid":"b"}.
     */
    @Override
    public String getChannelOrderList() {
        JSONObject result = new JSONObject();
        JSONArray topChlOrderList = new JSONArray();
        List<Channel> t = ChannelsDatasManager.getInstance().getSelectedChannels();
        try {
            for (Channel channel : t) {
                JSONObject obj = new JSONObject();
                obj.put("chlid", channel.getServerId());
                // channels added by the user are always reported with from = 1
                int from = 0;
                if (!channel.isFromUser()) {
                    from = channel.from;
                } else {
                    from = 1;
                }

                // A from value of 0 leaves the key out entirely, so readers must treat a missing
                // "from" as 0.
                if (from != 0) {
                    obj.put("from", from);
                }
                topChlOrderList.put(obj);
            }
            result.put("topChlOrderList", topChlOrderList);

            JSONArray hotChlOrderList = new JSONArray();
            List<Channel> bottom = ChannelsDatasManager.getInstance().getChannelsByType(ChannelType.CHANNELS_BOTTOM);
            // A null bottom list still writes hotChlOrderList, as an empty array.
            if (bottom != null) {
                for (Channel channel : bottom) {
                    JSONObject obj = new JSONObject();
                    obj.put("chlid", channel.getServerId());
                    int from = 0;
                    if (!channel.isFromUser()) {
                        from = channel.from;
                    } else {
                        from = 1;
                    }
                    if (from != 0) {
                        obj.put("from", from);
                    }
                    hotChlOrderList.put(obj);
                }
            }
            result.put("hotChlOrderList", hotChlOrderList);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result.toString();
    }

    @Override
    public void addSubChannelsInfo(HttpRequest request) {
        // Mutates the request in place. If it has no body map, a new HashMap is attached first so
        // the later puts land on the request.
        Map<String, String> params = request.getBodyParams();
        if (params == null) {
            params = new HashMap<String, String>();
            request.setBodyParams(params);
        }
        // SubMenuVersion and end_time are written even when no channel is selected; end_time is in
        // whole seconds, for example 1700000000123 ms becomes "1700000000".
        params.put("SubMenuVersion", ChannelsDatasManager.getInstance().getSubMenuVersion(false));
        params.put("end_time", String.valueOf(System.currentTimeMillis() / 1000));

        List<Channel> channels = ChannelsDatasManager.getInstance().getSelectedChannels();
        // With no selected channels the method returns here, so user_chlid and menu_config are
        // left unset rather than sent as empty strings.
        if (CollectionUtils.isEmpty((Collection<?>) channels)) {
            return;
        }

        StringBuilder userChlidBuilder = new StringBuilder();
        StringBuilder menuConfigBuilder = new StringBuilder();
        // A comma is added before every channel except the first, keeping both strings free of
        // leading or trailing separators.
        boolean isFirstChannel = true;
        for (Channel channel : channels) {
            if (!isFirstChannel) {
                userChlidBuilder.append(',');
                menuConfigBuilder.append(',');
            }
            String channelId = channel.getServerId();
            userChlidBuilder.append(channelId);

            // 2: suggested, 1: added by the user, 0: otherwise
            int channelTypeValue;
            // Suggested wins over user-added. Tracing it: channel a (user-added) and channel b
            // (suggested) give user_chlid "a,b" and menu_config "a|0|0|1|0,b|0|0|2|0".
            if (channel.isSuggest()) {
                channelTypeValue = 2;
            } else {
                channelTypeValue = channel.isFromUser() ? 1 : 0;
            }
            menuConfigBuilder.append(channelId).append("|0|0|").append(channelTypeValue).append("|0");

            if (isFirstChannel) {
                isFirstChannel = false;
            }
        }
        params.put("user_chlid", userChlidBuilder.toString());
        params.put("menu_config", menuConfigBuilder.toString());
    }

    @Override
    public boolean isLoadAsset() {
        // Reads the manager's public loadAsset field directly, with no getter in between.
        return ChannelsDatasManager.getInstance().loadAsset;
    }

    @Override
    public boolean isCitySelected(String cityCodeName) {
        return ChannelsDatasManager.getInstance().isCitySelected(cityCodeName);
    }

    @Override
    public List<String> getSelectedLocaleChannelNames() {
        // Names come back in the manager's list order in a new list; with no city channels
        // selected, the result is empty, not null.
        List<Channel> allCityChannelList = ChannelsDatasManager.getInstance().getSelectedCityChannels();
        List<String> selectedCityChannelNames = new ArrayList<>();
        for (Channel channel : allCityChannelList) {
            selectedCityChannelNames.add(channel.getChannelName());
        }
        return selectedCityChannelNames;
    }

    @Override
    public String getCurrentKbTabChannelId() {
        return KbTabState.getCurrentChannelId();
    }

    @Override
    public String getCurrentVideoTabChannelId() {
        return VideoTabFragment.getCurrentChlid();
    }

    @Override
    public String getSubCityId(final String channelId) {
        return SubCityHelper.getSubCityId(channelId);
    }

    @Override
    public String getServerId() {
        // Uses the video tab's current channel, not the feeds tab's; for the feeds tab's id, see
        // getCurrentKbTabChannelId.
        return VideoChannelsManager.getInstance().getCurrentChannel().getServerId();
    }

    @Override
    public void uploadFlagTypeExposure(Context context, Item item) {
        FlagTypeExposureHelper.upload(context, item);
    }

    @Override
    public String getBixinFunType() {
        return BixinConfig.getFunType();
    }

    @Override
    public void setCurrentChlId(String channelId) {
        ChannelReportManager.getInstance().setCurrentChlId(channelId);
    }

    @Override
    public boolean shouldShowEmptySubChannel() {
        return SubscriptionSettings.shouldShowEmptySubChannel();
    }

    @Override
    public Channel newChannelInstance() {
        // Returns a fresh empty Channel, which is the same kind of object the probe lookups above
        // build by hand.
        return new Channel();
    }

    @Override
    public void addChannnel(String newsId) {
        // Delegates to the static helper on RssAddBaseActivity; delChannnel below is its
        // counterpart.
        RssAddBaseActivity.addChannnel(newsId);
    }

    @Override
    public void delChannnel(String newsId) {
        RssAddBaseActivity.delChannnel(newsId);
    }

    @Override
    public IChannelListAdapterHolder getChannelListAdapterHolder(Context context) {
        // A new holder is created on every call, so callers must keep their own reference to it.
        return new ChannelListAdapterHolder(context);
    }

    @Override
    public void refreshNewsHasRead(ListView listView, Item item) {
        // Rows are matched by item id. A TitleItemBinder is recolored directly, a
        // WrapperItemBinder through its inner binder, and any other binder or no match changes
        // nothing.
        ChannelItemBinder holder = findHolderInListView(listView, item.getId());
        if (holder instanceof TitleItemBinder) {
            applyReadedTextColor(holder, item);
        } else if (holder instanceof WrapperItemBinder) {
            applyReadedTextColor(((WrapperItemBinder) holder).getInnerBinder(), item);
        }
    }

    /**
     * Only the rows currently attached as children are scanned, so an item scrolled off screen is
     * not found and keeps its old color until its row is bound again.
     */
    protected ChannelItemBinder findHolderInListView(ListView listView, String newsId) {
        if (listView == null) {
            return null;
        }

        int count = listView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = listView.getChildAt(i);
            if (view == null) {
                continue;
            }
            // For a search video content view, the search moves into that view's own children and
            // its result, null included, is returned right away, without checking later rows.
            if (ISearchProxy.PROXY.get().isSearchVideoContentView(view)) {
                return findHolderInGroup((ViewGroup) view, newsId);
            }
            Object o = view.getTag();
            if (o instanceof ChannelItemBinder) {
                ChannelItemBinder holder = (ChannelItemBinder) o;
                // The key is the binder's getTitle() value compared with the news id; a binder
                // whose getTitle() is null is skipped.
                if (holder.getTitle() != null && holder.getTitle().equals(newsId)) {
                    return holder;
                }
            }
        }
        return null;
    }

    /**
     * Searches just one level of children, with no recursion, using the same tag and getTitle()
     * test as findHolderInListView.
     */
    public ChannelItemBinder findHolderInGroup(ViewGroup viewGroup, String newsId) {
        if (viewGroup != null) {
            int count = viewGroup.getChildCount();
            for (int i = 0; i < count; i++) {
                View view = viewGroup.getChildAt(i);
                if (view == null) {
                    continue;
                }
                Object o = view.getTag();
                if (o instanceof ChannelItemBinder) {
                    ChannelItemBinder holder = (ChannelItemBinder) o;
                    if (holder.getTitle() != null && holder.getTitle().equals(newsId)) {
                        return holder;
                    }
                }
            }
        }
        return null;
    }

    protected void applyReadedTextColor(ChannelItemBinder holder, Item item) {
        // This guard means the CompositeTitleItemBinder branch below can only run for binders that
        // are also TitleItemBinder instances.
        if (holder == null || !(holder instanceof TitleItemBinder)) {
            return;
        }
        // The proxy comes from AppManifest's service registry on each call, and it owns how the
        // read color is applied.
        IChannelListItemHelperProxy proxy = AppManifest.getInstance().queryService(IChannelListItemHelperProxy.class);
        if (holder instanceof CompositeTitleItemBinder) {
            // Composite binders get their main title text view recolored, while plain title
            // binders get titleTextView.
            proxy.setTitleReadedTextColor(((CompositeTitleItemBinder) holder).mainTitleTextView);
        } else {
            proxy.setTitleReadedTextColor(((TitleItemBinder) holder).titleTextView);
        }
    }

    @Override
    public void addNewReportItem(String chlid, Item item) {
        // This call, report, and setCurrentChlId all go to the same ChannelReportManager
        // singleton.
        ChannelReportManager.getInstance().addNewReportItem(chlid, item);
    }

    @Override
    public void report(String channelId) {
        ChannelReportManager.getInstance().report(channelId);
    }

}
