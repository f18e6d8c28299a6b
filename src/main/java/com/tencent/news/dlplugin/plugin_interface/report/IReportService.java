/*
 * Sends events keyed by eventId with Properties, including begin and end calls. It also has
 * reportNew per channel with a bulk upload flag, and updateBossPageInfo for a page info string.
 */
package com.tencent.news.dlplugin.plugin_interface.report;

import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;

import java.util.Properties;

public interface IReportService extends IRuntimeService {
    void report(String eventId, Properties props);

    void begin(String eventId, Properties props);

    void end(String eventId, Properties props);

    void reportNew(String channelId, Properties propertiesItem, boolean bulkUpload);

    void updateBossPageInfo(String pageInfo);
}
