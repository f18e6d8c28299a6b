/*
 * Holds a copied item list, a position and a listener in one lazily created singleton; all three
 * are plain fields with no locking.
 */
package com.tencent.reading.bixin.video.autoplay;

import com.tencent.reading.model.pojo.Item;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class VideoDataHolder {
    private VideoItemMarker listener;
    private List<Item> items;
    private int position;

    public static VideoDataHolder getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private VideoDataHolder() {
    }

    public void setListener(VideoItemMarker listener) {
        this.listener = listener;
    }

    public void setItems(List<Item> items) {
        // A null or empty list is ignored, so the previous list stays in place.
        if (items != null && items.size() > 0) {
            // The list is pre-filled with nulls to the source size because Collections.copy throws
            // when the destination is shorter; the copy is shallow, so the Item objects are
            // shared.
            this.items = new ArrayList<>(Arrays.asList(new Item[items.size()]));
            Collections.copy(this.items, items);
        }
    }

    public List<Item> getItems() {
        return this.items;
    }

    public void setPosition(int i) {
        this.position = i;
    }

    public int getPosition() {
        return this.position;
    }

    /**
     * INSTANCE is built when this class is first loaded, on the first getInstance call, and JVM
     * class initialization makes that happen once.
     */
    static class InstanceHolder {
        static VideoDataHolder INSTANCE = new VideoDataHolder();
    }
}
