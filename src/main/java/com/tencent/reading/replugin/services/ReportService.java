/*
 * Bridges plugin analytics calls onto BossReporter. report, begin and end forward an event name
 * and Properties to the custom-event, begin-KV and end-KV trackers along with the application
 * context. reportNew forwards a channel id and a bulk-upload flag, and updateBossPageInfo sets the
 * current page in ReportState. Every Properties argument is wrapped in a new PropertiesSafeWrapper
 * before it is handed on.
 */
package com.tencent.reading.replugin.services;

import com.tencent.news.dlplugin.ServiceManager;
import com.tencent.news.dlplugin.plugin_interface.IRuntimeService;
import com.tencent.news.dlplugin.plugin_interface.report.IReportService;
import com.tencent.reading.boss.ReportState;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.HashMap;
import java.util.Properties;

public class ReportService implements IReportService {
    @Override // com.tencent.news.dlplugin.plugin_interface.report.IReportService
    public void report(String eventName, Properties properties) {
        // A fresh wrapper is built on each call, and it receives the plugin's Properties object
        // instead of that object going straight to the reporter.
        BossReporter.trackCustomEventWithProps(AppGlobals.getApplication(), eventName, new PropertiesSafeWrapper(properties));
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.report.IReportService
    public void begin(String eventName, Properties properties) {
        // Pairing begin with a matching end for the same eventName is left to the plugin; nothing
        // here checks that end follows begin.
        BossReporter.trackBeginKVEvent(AppGlobals.getApplication(), eventName, new PropertiesSafeWrapper(properties));
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.report.IReportService
    public void end(String eventName, Properties properties) {
        BossReporter.trackEndKVEvent(AppGlobals.getApplication(), eventName, new PropertiesSafeWrapper(properties));
    }

    @Override
    public void reportNew(String channelId, Properties propertiesItem, boolean bulkUpload) {
        // Unlike the other report calls, this one passes no application context to BossReporter.
        BossReporter.trackCustomEventNew(channelId, new PropertiesSafeWrapper(propertiesItem), bulkUpload);
    }

    @Override
    public void updateBossPageInfo(String pageInfo) {
        // The page string is stored as given, with no null or empty check here.
        ReportState.setCurrentPage(pageInfo);
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public boolean stringOnly() {
        return false;
    }

    @Override // com.tencent.news.dlplugin.plugin_interface.IRuntimeService
    public String invoke(String str, HashMap<String, String> hashMap, IRuntimeService.IRuntimeResponse iRuntimeResponse) {
        // String commands are not supported; every call returns null.
        return null;
    }

    // Registers this service with the plugin service manager.
    public static void register() {
        ServiceManager.ServiceProvider serviceProvider = new ServiceManager.ServiceProvider();
        serviceProvider.setService(new ReportService());
        serviceProvider.addFitCode("0.1");
        serviceProvider.register("report_name_service");
    }
}
