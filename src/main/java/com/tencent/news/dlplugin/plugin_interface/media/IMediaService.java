/*
 * Adds or removes a subscription identified by a string id.
 */
package com.tencent.news.dlplugin.plugin_interface.media;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

public interface IMediaService extends IRuntimeService {

    void addSubscribe(String id);

    void delSubscribe(String id);
}
