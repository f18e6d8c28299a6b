package com.tencent.news.dlplugin.plugin_interface.item;

/**
 * Declares nothing beyond the token-based item methods of IBaseItemService.
 */
public interface ITopicItemService extends IBaseItemService {
}
