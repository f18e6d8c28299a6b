/*
 * Service contract for channel state. It looks up ChannelData by two different keys, reads and
 * changes the selected channel list, handles city channels, and hands out a list adapter holder.
 * Many methods work on channel id Strings, and several return lists of Channel.
 */
package com.tencent.reading.kbcontext.feeds.facade;

import android.content.Context;
import android.widget.ListView;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.house.model.City;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.model.ChannelItem2;
import com.tencent.renews.network.http.request.FormRequest;

import java.util.List;

@Service
public interface IFeedsChannelService {

    /**
     * 更新rss
     */
    void notifyRssUpdate();

    void onlySelectedXinShiDai();

    void preloadChannelBarIcons();

    /**
     * 初始化原始channel
     */
    void initOriginChannels();

    /**
     * Looks up by a plain String argument, while getChannelDataById takes a serverId; both return
     * ChannelData.
     */
    ChannelData getChannelData(String str);

    City checkToGuideCityChange(Context context);

    void gotoExplorePage(Context context);

    String getSubCityId(String name);

    boolean checkChannel(String id, boolean z);

    ChannelItem2 createChannelItem();

    void refreshNewsHasRead(ListView lv, Item item);

    List<Channel> getViolaChannels();

    String getChannelOrderList();

    List<String> getSelectedLocaleChannelNames();

    /**
     * Takes three Strings in the order city id, short name, guessed city.
     */
    void resetCityChannelName(String cityId, String shortName, String guessCity);

    void saveCityChannelChangeTime();

    void setCurrentChlId(String channelId);

    List<Channel> getVideoTabViolaChannels();

    void report(String reportStr);

    void recommendFromSkin(String skinId, String skinName);

    boolean isChannelNotInSelectChannels(String str);

    boolean isCitySelected(String cityName);

    boolean shouldShowEmptySubChannel();

    void addNewReportItem(String channelId, Item item);

    boolean shouldSetStartPage(String mUrl, int i);

    String getBixinFunType();

    String getCurrentVideoTabChannelId();

    boolean isChannelNotVideoChannels(String channelId);

    boolean isChannelAdded(String adInterChannelId);

    /**
     * Spelled with three n's, as is delChannnel; callers and implementations must use that
     * spelling as it stands.
     */
    void addChannnel(String channelId);

    String getSubChannelPageId();

    /**
     * Returns nothing; its whole effect is on the FormRequest passed in.
     */
    void addSubChannelsInfo(FormRequest request);

    boolean isLoadAsset();

    List<Channel> getSelectChannels();

    void delChannnel(String channelId);

    /**
     * Returns the raw IChannelListAdapterHolder type, so callers get no element type checks from
     * the compiler.
     */
    IChannelListAdapterHolder getChannelListAdapterHolder(Context context);

    void uploadFlagTypeExposure(Context context, Item item);

    ChannelData getChannelDataById(String serverId);

    String getServerId();

    String getCurrentKbTabChannelId();
}
