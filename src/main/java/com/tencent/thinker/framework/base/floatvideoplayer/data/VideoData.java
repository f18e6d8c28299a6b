package com.tencent.thinker.framework.base.floatvideoplayer.data;

import com.tencent.reading.model.pojo.Item;

/**
 * The video a float player plays: its item and the id the float video manager checks the playing
 * video against.
 */
public class VideoData {
    public Item item;
    public String videoId;
}
