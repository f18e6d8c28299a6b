package com.tencent.reading.rss.channels;

import com.tencent.reading.ui.view.ScrollListener;

/**
 * 频道列表滚动位置的监听者：首页头部（搜索框收起等）据此跟随列表、网页或Viola页面的滚动
 */
public interface ChannelDataSource extends ScrollListener {
}
