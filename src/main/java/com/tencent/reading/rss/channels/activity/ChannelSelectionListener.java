package com.tencent.reading.rss.channels.activity;

import com.tencent.reading.rss.channels.channel.Channel;

/** 频道选择监听接口 */
public interface ChannelSelectionListener {

  /**
   * @param selectedChannel 被选中的频道
   */
  void onChannelSelected(Channel selectedChannel);
}
