/*
 * Exposes the shared context a detail page's parts read: click position, event bus, template
 * builder and schema source.
 */
package com.tencent.reading.module.webdetails;

import com.tencent.reading.module.webdetails.pagecontent.ArticleTemplateBuilder;
import com.tencent.thinker.framework.base.event.EventBus;

public interface DetailPageContext {
    String getClickPosition();

    EventBus getEventBus();

    ArticleTemplateBuilder getPageGenerator();

    String getSchemaFrom();
}
