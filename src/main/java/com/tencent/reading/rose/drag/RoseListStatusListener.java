package com.tencent.reading.rose.drag;

import android.util.SparseIntArray;

import com.tencent.reading.model.pojo.Item;

/**
 * What the live-room lists tell the room: where each image sits in the content, the newest
 * comment and room times seen, and the room's comment count.
 */
public interface RoseListStatusListener {

    /** Image index to content position, for scrolling back after the image viewer. */
    void setImageIndexes(SparseIntArray imageIndexes);

    void onCommentTimeUpdated(long commentTime);

    void onRoomTimeUpdated(long roomTime);

    /** The room's news item as the status request returned it, with its pushed comment count. */
    void onPushCommentCount(Item item);

    void onNotecountChanged(String notecount);
}
