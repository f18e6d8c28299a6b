package com.tencent.reading.rss.channels.context;

/**
 * 用户相关的频道页
 *
 */

public interface IGuestAccountContext extends IAccountContext {


}
