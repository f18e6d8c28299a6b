package com.tencent.reading.rss.channels.formatter;

/**
 * 列表所在页面的数据监听方，由列表控制器交给formatter
 */
public interface FragmentUtils {
}
