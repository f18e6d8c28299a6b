/*
 * Process-wide singleton that holds the playlist items, page info and current position as public
 * fields for other screens to share.
 */
package com.tencent.reading.bixin.video.support;

import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VideoPlaylist {

    public List<Item> items;
    public VideoPageInfo pageInfo;
    public int position;


    private VideoPlaylist() {
    }

    public static VideoPlaylist getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public void setItems(List<Item> newItems) {
        if (newItems != null && newItems.size() > 0) {
            // Collections.copy needs a destination at least as long as the source, so the list is
            // first filled with nulls up to that size. Null or empty input keeps the previous
            // items.
            items = new ArrayList<>(Arrays.asList(new Item[newItems.size()]));
            Collections.copy(items, newItems);
        }
    }

    /**
     * The holder class is initialised on the first getInstance call, and that creates the
     * instance.
     */
    static class SingletonHolder {
        static VideoPlaylist INSTANCE = new VideoPlaylist();
    }


}
