package com.tencent.reading.rss.channels.controller;

/**
 * 列表滚动的控制方，由列表控制器交给formatter
 */
public interface ScrollController {
}
