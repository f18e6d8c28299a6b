package com.tencent.reading.kkvideo.detail.data;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;

/**
 * One related-video row of the video detail list, as VideoDetailCommentView builds it
 * (addRelativeRecommends) and the adapter and VideoDetailRecommendItem read it.
 */
public class VideoRecommendData {
    public VideosEntity entity;
    public Item item;
    /** The row's adapter position. */
    public int index;
    /** Set on the last related row only. */
    public boolean last;
    public int type;
    /** Highlight state: 0 the row before the playing one, 1 the playing one, 2 the next one. */
    public int state;
}
