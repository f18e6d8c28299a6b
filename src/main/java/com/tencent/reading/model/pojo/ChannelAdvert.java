/*
 * Serializable pairing of a channel name with its ad material. Neither getter returns null.
 */
package com.tencent.reading.model.pojo;

import com.tencent.reading.utils.StringUtils2;

import java.io.Serializable;

public class ChannelAdvert implements Serializable {
    private static final long serialVersionUID = -7732709616295243480L;
    String channel;
    ChannelAdvertFodder fodder;

    public String getChannel() {
        return StringUtils2.nullToEmpty(this.channel);
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * Creates and keeps an empty ChannelAdvertFodder on the first call. Later calls return the
     * same instance, so edits made to it persist.
     */
    public ChannelAdvertFodder getFodder() {
        if (this.fodder == null) {
            this.fodder = new ChannelAdvertFodder();
        }
        return this.fodder;
    }

    public void setFodder(ChannelAdvertFodder channelAdvertFodder) {
        this.fodder = channelAdvertFodder;
    }

    /**
     * Exposes the serialization id as a static value.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
