package com.tencent.reading.kkvideo.player;

/**
 * 播放根节点标记
 */
public interface KkPlayerMarker {
}
