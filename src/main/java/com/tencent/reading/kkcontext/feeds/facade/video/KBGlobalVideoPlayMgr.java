/*
 * Declares the global video play manager behind one shared KBVideoPlayer. It holds the item list,
 * the current position and item, the playing channel, the dark mode flag and a player listener,
 * and it reacts to item clicks, channel switches and destruction.
 */
package com.tencent.reading.kkcontext.feeds.facade.video;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;

import java.util.List;
import java.util.Map;

public interface KBGlobalVideoPlayMgr {

	public void initGlobalVideoPlayer();

	public void onDestroy();

	public void setDataList(List<Item> dataList);

	public void    OnItemClick(Item clickedItem, int pos);

	public void setmIsDarkMode(boolean m);

	public boolean ismIsDarkMode();

	public void setPlayingChannel(String id);

	public void onChannelChanged(List<Channel> channelList, int pos);

	public void setChannelListData(List<Channel> channelListData);

	public void setVideoEntityList(Map<String, VideosEntity> videoEntityList);

	public void setPlayerViewListener(IKBVideoPlayerListener listener);

	public KBVideoPlayer getGlobalVideoPlayer();

	public String getId();

	public int getCurrentPos();

	public Item getCurrentItem();

	public int getCurrentViewState();
	/**
	 * Replaces the list, the playing item and its position in one call, so the three values stay
	 * consistent with each other.
	 */
	public void updateDataListAndPlayingItem(List<Item> dataList,Item currentItem,int pos);

}
