/*
 * Contract for a manager tied to one global KBVideoPlayer and the list state around it. That state
 * covers an Item play list, a channel list, the playing channel, a current position and a
 * dark-mode flag. Callers feed items in through setDataList or updateDataListAndPlayingItem, then
 * read getCurrentItem and getCurrentPos back. Player additions reach the listener registered
 * through setPlayerViewListener.
 */
package com.tencent.reading.kbcontext.feeds.facade.video;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.rss.channels.channel.Channel;

import java.util.List;
import java.util.Map;

public interface KBGlobalVideoPlayMgr {

	/**
	 * 初始化对应的播放View
	 */
	void initGlobalVideoPlayer();

	/**
	 * 获取id
     */
	String getId();


	/**
	 * Set here and read back through ismIsDarkMode.
	 */
	void setmIsDarkMode(boolean mIsDarkMode);
	/**
	 * 设置视频实体
	 */
	void setVideoEntityList(Map<String, VideosEntity> videoEntityList);



	KBVideoPlayer getGlobalVideoPlayer();


	/**
	 * 当前列表当前的播放位置
	 */
    int getCurrentPos();

	/**
	 * 当前列表是否是夜间模式
	 */
	boolean ismIsDarkMode();

	/**
	 * 设置当前列表的播放列表
	 */
	void setDataList(List<Item> dataList);



	/**
	 *  动态设置当前列表的播放列表
	 * @param curIndex
	 * @param dataList
	 */
	void updateDataListAndPlayingItem(List<Item> dataList , Item playingItem, int curIndex) ;

	/**
	 * 当前列表的viewstate
	 */


	int getCurrentViewState();

	/**
	 * 设置列表的数据
     */
	void setChannelListData(List<Channel> datas);

	/**
	 * 当前列表正在播放哪个频道
	 */

	void setPlayingChannel(String channelId);

	/**
	 * Takes a replacement channel list together with an index into it.
	 */
	void onChannelChanged( List<Channel> datas1, int tmpCurrentIndex);


	/**
	 * Registers the IKBVideoPlayerListener whose onAddPlayer receives a KBVideoPlayer.
	 */
	void setPlayerViewListener(IKBVideoPlayerListener playerViewListener);

	/**
	 * 当前列表当前正在播放的Item
	 */

	Item getCurrentItem();

	void OnItemClick(Item item, int position);

	void onDestroy();
}
