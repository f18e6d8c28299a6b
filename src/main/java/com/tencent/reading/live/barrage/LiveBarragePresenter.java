/*
 * Calls BarragePresenter's no-argument constructor, so no player control is passed.
 */
package com.tencent.reading.live.barrage;

/**
 * 直播页的弹幕Presenter：弹幕来自 BarrageManager 的轮询，不挂在播放器上。
 */
public class LiveBarragePresenter extends BarragePresenter {

    public LiveBarragePresenter() {
        super();
    }
}
