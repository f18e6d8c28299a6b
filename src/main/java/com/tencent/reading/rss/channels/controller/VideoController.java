package com.tencent.reading.rss.channels.controller;

/**
 * 频道里视频播放的控制方，由列表控制器交给formatter
 */
public interface VideoController {
}
