/*
 * Declares a source-retained marker annotation, allowed only on parameters, nested in an otherwise
 * empty interface; it adds no runtime behaviour.
 */
package com.tencent.reading.rss.channels.contentprovider;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 页面获取数据的方向
 */
public interface IChannelDirection {

    @Target(ElementType.PARAMETER)
    @Retention(RetentionPolicy.SOURCE)
    @interface ChannelDirectionRes {

    }
}
