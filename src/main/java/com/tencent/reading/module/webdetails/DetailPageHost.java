/*
 * Declares what a provider of page content exposes: the clicked button position, an event bus, the
 * schema-from string and the ArticleContentRenderer that generates the page.
 */
package com.tencent.reading.module.webdetails;

import com.tencent.reading.module.webdetails.pagecontent.ArticleContentRenderer;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 页面内容提供方的协议接口
 */
public interface DetailPageHost {

    //点击按钮的位置
    String getClickPosition();

    EventBus getEventBus();

    String getSchemaFrom();

    ArticleContentRenderer getPageGenerator();
}
