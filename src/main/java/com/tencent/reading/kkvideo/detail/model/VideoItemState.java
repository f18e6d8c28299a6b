/*
 * Mutable holder for one list entry: its feed item, position, selection flag, video entity and
 * pixel size.
 */
package com.tencent.reading.kkvideo.detail.model;

import com.tencent.reading.kkvideo.model.VideosEntity;
import com.tencent.reading.model.pojo.Item;

public class VideoItemState {
    public Item item;
    public int position;
    public boolean selected;
    public VideosEntity videoEntity;
    public int width;
    public int height;
}
