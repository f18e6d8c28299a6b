package com.tencent.reading.kkvideo.widget.adapter;

import java.util.List;

/**
 * An adapter whose data takes items inserted at a position (InsertableAdapter inserts through it).
 */
public interface Insertable<T> {
    void insertItems(int position, List<T> items);
}
