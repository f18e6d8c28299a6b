/*
 * Callback for walking a danmaku collection: a start hook given the item count, one call per item
 * that returns one of the flag constants, and an end hook.
 */
package com.tencent.qqlive.mediaplayer.bullet.data;

import com.tencent.qqlive.mediaplayer.bullet.entity.BaseDanmaku;

public interface IDanmakusVisitor {

    public int nothingFlag = 0;

    public int removeFlag = 1;

    public int breakFlag = 2;

    public boolean beforeVisit(int totalItem);

    public int visitDanmaku(int pos, BaseDanmaku danmaku);

    public void afterVisit();
}
