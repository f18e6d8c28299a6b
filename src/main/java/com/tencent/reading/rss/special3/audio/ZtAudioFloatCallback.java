package com.tencent.reading.rss.special3.audio;

import com.tencent.reading.module.webdetails.jscallback.PlayStateCallback;

/**
 * ZtAudioFloatCallback 专题媒体播放状态回调整合接口。
 */
public interface ZtAudioFloatCallback extends PlayStateCallback {

    /**
     * 当前播放进度。
     * @param currentId 播放中音频id
     * @param percent   播放进度百分比
     * @param duration  音频总时长（毫秒）
     */
    void onProgressChanged(String currentId, float percent, int duration);

    /**
     * The second argument is a String, named currentId here and prevTitle in the float controller.
     */
    void onItemSwitched(ZtAudioItem ztAudioItem, String currentId);

    /**
     * 内容改变
     * @param ztAudioItem item
     */
    void onItemChanged(ZtAudioItem ztAudioItem);

}
