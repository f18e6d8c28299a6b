/*
 * Collection contract for danmaku entities. Alongside the usual membership operations it supports
 * slicing by time range and traversal driven by a visitor.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;

public interface IDanmakus {

    public void addItem(BaseDanmaku item);

    public void removeItem(BaseDanmaku item);

    public boolean contains(BaseDanmaku item);

    public BaseDanmaku first();

    public BaseDanmaku last();

    public void clear();

    public int size();

    public IDanmakus sub(long startTime, long endTime);

    public void traverse(IDanmakusVisitor visitor);

}
