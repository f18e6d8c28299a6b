/*
 * Edits the channel list by string id: add and visit, remove, move or insert at an index, test
 * whether a channel is added, and list channels by visit count.
 */
package com.tencent.news.dlplugin.plugin_interface.channel;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.util.List;

public interface IChannelService extends IRuntimeService {
    void addAndVisitChannel(String id);

    void removeChannel(String id);

    void changeChannel(String id, int targetIndex);

    void insertChannel(String id, int targetIndex);

    List<String> getUpperVisitCountChannel(int count);

    boolean isChannelAdd(String id);
}
