package com.tencent.reading.event;

import com.tencent.thinker.framework.base.event.BaseEvent2;

/**
 * 单独的 Tab 刷新事件
 */
public class ChannelChangeEvent extends BaseEvent2 {
    public final String channelId;// 刷新的 Tab 的对应 id
    public final String channelName; // 刷新的 Tab 的对应 name

    /**
     * Both values are stored as given. A null id stays null, unlike
     * TabNewContentEvent.getChannelId.
     */
    public ChannelChangeEvent(String channelId, String channelName) {
        this.channelId = channelId;
        this.channelName = channelName;
    }

}
