package com.tencent.reading.kkcontext.feeds.facade;

import android.content.Context;
import android.widget.ListView;

import com.tencent.common.manifest.annotation.Service;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.model.ChannelItem;
import com.tencent.renews.network.http.base.SubChannelsInfo;

import java.util.List;

/**
 * Most calls are keyed by a channel id string. isChannelNotVideoChannels and
 * isChannelNotInSelectChannels are phrased negatively, so true means the channel is outside that
 * set. delChannnel and addChannnel are called by these exact names.
 */
@Service
public interface IFeedsChannelService {

    /**
     * 获取视频Tab下的Viola频道列表
     */
    List<Channel> getVideoTabViolaChannels();

    /**
     * 设置当前的频道id
     * @param channelId 频道id
     */
    void setCurrentChlId(String channelId);

    /**
     * 获取已选择的频道列表
     */
    List<Channel> getSelectChannels();

    /**
     * 创建频道对象
     */
    ChannelItem createChannelItem();

    /**
     * 根据频道的ID获取频道的模型类数据
     * @param Id 频道的id
     */
    ChannelData getChannelDataById(String Id);

    /**
     * 刷新列表中新闻的已读状态
     */
    void refreshNewsHasRead(ListView list, Item item);

    /**
     * 获取已选择的地方频道名称
     */
    List<String> getSelectedLocaleChannelNames();

    /**
     * 判断频道是否已被添加
     * @param channelId 频道的ID
     * @return 是否存在此频道
     */
    boolean isChannelAdded(String channelId);

    /**
     * 判断频道是否不是视频频道
     * @param channelId 频道的ID
     * @return 是否为非视频频道
     */
    boolean isChannelNotVideoChannels(String channelId);

    /**
     * 检查频道
     * @param channelId 频道id
     */
    boolean checkChannel(String channelId, boolean needReset);

    /**
     * 获取当前视频Tab下的频道id
     */
    String getCurrentVideoTabChannelId();

    /**
     * 获取当前Kb Tab下的频道id
     */
    String getCurrentKbTabChannelId();

    /**
     * 删除频道
     * @param channelId 频道id
     */
    void delChannnel(String channelId);

    /**
     * 添加频道
     * @param channelId 频道id
     */
    void addChannnel(String channelId);

    /**
     * 根据频道获取频道的模型数据
     * @param channelId 频道的ID
     */
    ChannelData getChannelData(String channelId);

    /**
     * 是否显示子频道空视图
     */
    boolean shouldShowEmptySubChannel();

    /**
     * 获取bixin功能类型
     */
    String getBixinFunType();

    /**
     * 获取频道排序列表
     */
    String getChannelOrderList();

    /**
     * 预加载频道栏中的图标
     */
    void preloadChannelBarIcons();

    /**
     * 获取子频道页面id
     */
    String getSubChannelPageId();

    /**
     * 获取ServerID
     */
    String getServerId();

    /**
     * 上报事件
     */
    void report(String path);

    /**
     * 通知Rss更新
     */
    void notifyRssUpdate();

    /**
     * 获取子城市的id
     */
    String getSubCityId(String mGetSubCityId);

    /**
     * 城市是否已被选择
     */
    boolean isCitySelected(String code);

    /**
     * 获取Viola频道列表
     */
    List<Channel> getViolaChannels();

    /**
     * 从皮肤中获取推荐
     */
    void recommendFromSkin(String mStreamId,String id);

    /**
     * 是否加载Asset资源
     */
    boolean isLoadAsset();

    /**
     * 添加新的上报条目
     */
    void addNewReportItem(String item, Item mItem);

    /**
     * 获取频道列表栏适配器
     */
    IChannelListAdapterHolder getChannelListAdapterHolder(Context mContext);

    /**
     * 是否应设置起始页
     */
    boolean shouldSetStartPage(String channelId,int activityTag);

    /**
     * Takes a context and a single item with no list index, unlike
     * ExposureReportCallback.addExposure.
     */
    void uploadFlagTypeExposure(Context applicationContext,Item localItem);

    /**
     * 添加子频道信息
     */
    void addSubChannelsInfo(SubChannelsInfo subChannelInfo);

    /**
     * 判断频道是否不在已选择的频道中
     * @param channelId 频道的id
     * @return 是否未选择该频道
     */
    boolean isChannelNotInSelectChannels(String channelId);
}
