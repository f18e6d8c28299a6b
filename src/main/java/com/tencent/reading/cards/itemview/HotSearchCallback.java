/*
 * Single-method callback that receives the position of the exposed hot-search entry.
 */
package com.tencent.reading.cards.itemview;

/**
 * 卡片上热搜入口的回调
 */
public interface HotSearchCallback {

    void onHotSearchExposed(int position);
}
