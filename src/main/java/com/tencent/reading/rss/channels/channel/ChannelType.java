/*
 * Lists the channel groups, each tied to the key string used for it in channel data, and looks a
 * group up from such a key.
 */
package com.tencent.reading.rss.channels.channel;

import java.io.Serializable;

/**
 * 频道组类型
 */
public enum ChannelType implements Serializable {
    /**
     * 默认值
     */
    UNKOWN(""),
    /**
     * 顶部频道
     */
    CHANNEL("topChlList"),
    /**
     * 底部热点频道
     */
    CHANNELS_BOTTOM("hotChlList"),
    /**
     * 本地频道
     */
    LOCAL_CHANNEL("localChlList"),
    /**
     * 报纸频道类型
     */
    PAPER_CONTAINER("paper_chllist"),
    PAPER("paper");
    /**
     * Java serializes enum constants by name and ignores serialVersionUID on enums.
     */
    private static final long serialVersionUID = 0L;
    private final String mName;

    ChannelType(String name) {
        mName = name;
    }

    public static ChannelType format(String name) {
        // Null is treated as "", which matches UNKOWN's key, so null, empty and unknown names all
        // give UNKOWN.
        if (name == null) {
            name = "";
        }
        for (ChannelType typeName : ChannelType.values()) {
            if (name.equals(typeName.getName())) {
                return typeName;
            }
        }

        return UNKOWN;
    }

    public String getName() {
        return mName;
    }

    @Override
    public String toString() {
        // Returns the data key, such as "topChlList" for CHANNEL, not the constant name.
        return getName();
    }
}
