/*
 * Differs from the live-page presenter only in handing its PlayerViewControl to the
 * BarragePresenter constructor.
 */
package com.tencent.reading.live.barrage;

import com.tencent.reading.ui.view.player.PlayerViewControl;

/**
 * 视频播放页的弹幕Presenter：注册为播放器的直播监听者，由播放器转来弹幕。
 */
public class VideoBarragePresenter extends BarragePresenter {

    public VideoBarragePresenter(PlayerViewControl playerControl) {
        super(playerControl);
    }
}
