/*
 * Base context that adds a page key and redeclares getChannelContext.
 */
package com.tencent.reading.rss.channels.context;

/**
 * 带页面口令的上下文
 *
 */

public interface IReadableContext extends IBaseContext {

    String getPageKey();

    @Override
    IPtsChannelContext getChannelContext();
}
