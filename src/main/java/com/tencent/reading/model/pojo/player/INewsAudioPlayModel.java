/*
 * Audio contract: an id with optional prefix, plus read-write play state, URL-ready flag and play
 * URL.
 */
package com.tencent.reading.model.pojo.player;

/**
 * 可在新闻里播放的音频
 */
public interface INewsAudioPlayModel {
    String getId(boolean hasPrefix);

    String getPlayState();

    void setPlayState(String playState);

    boolean isUrlReady();

    void setUrlReady(boolean isUrlReady);

    String getPlayurl();

    void setPlayurl(String playurl);
}
