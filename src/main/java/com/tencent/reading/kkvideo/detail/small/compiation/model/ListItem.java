/*
 * Holds one serializable list entry that pairs an Item with a ChannelId.
 */
package com.tencent.reading.kkvideo.detail.small.compiation.model;

import com.tencent.reading.model.pojo.ChannelId;
import com.tencent.reading.model.pojo.Item;

import java.io.Serializable;

public class ListItem implements Serializable {
    /**
     * A fixed serialization id keeps stored instances readable after the class changes.
     */
    private static final long serialVersionUID = -8070805454665013026L;
    public Item xsp_info;
    public ChannelId change_info;
}
