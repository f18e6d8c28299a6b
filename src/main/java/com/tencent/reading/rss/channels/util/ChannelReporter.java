/*
 * Sends analytics for the channel settings menu. Most report methods fill a ReportInfo key/value
 * map and pass it with a fixed event name to EventReporter. The move report also sends a
 * structured user-action record. The error report adds device and app identifiers to the caller's
 * type and message. postChannelReportEvent builds no report; it puts an event on the shared
 * EventBus instead. All methods are static and keep no state, so they can be called in any order.
 */
package com.tencent.reading.rss.channels.util;

import com.tencent.reading.boss.good.event.reporter.UserActionReporter;
import com.tencent.reading.boss.good.params.constants.ElementInfoFactory;
import com.tencent.reading.boss.good.params.constants.ParamsFactory;
import com.tencent.reading.report.EventReporter;
import com.tencent.reading.report.server.ReportInfo;
import com.tencent.reading.rss.channels.channel.upload.ReportChannelEvent;
import com.tencent.reading.system.DeviceIdentities;
import com.tencent.reading.utils.DeviceUtils2;
import com.tencent.thinker.framework.base.event.EventBus;

public class ChannelReporter {

    public static final void reportSettingOpenSuccess() {
        EventReporter.report("boss_menu_setting_open_success");
    }

    /**
     * No ReportInfo is built here: the caller's class and report type go onto the shared EventBus
     * as a ReportChannelEvent.
     */
    public static final void postChannelReportEvent(Class<?> reportFrom, @ReportChannelEvent.ReportTypeValue int reportType) {
        EventBus.getInstance().post(new ReportChannelEvent(reportFrom, reportType));
    }

    public static final void reportAddChannel(String channelId, String channelName) {
        ReportInfo r = new ReportInfo();

        r.append("boss_channel_id", channelId)
                .append("boss_channel_name", channelName);

        EventReporter.report("boss_menu_setting_add_channel", r);
    }

    public static final void reportMoveChannel(String channelId, String channelName, int start,
                                               int end) {
        ReportInfo r = new ReportInfo();

        r.append("boss_channel_id", channelId)
                .append("boss_channel_name", channelName)
                .append("boss_channel_end_position", end + "")
                .append("boss_channel_start_position", start + "");

        EventReporter.report("boss_menu_setting_move_channel", r);

        // A second, separate record of the same move goes through the user-action pipeline under
        // area "my_channel". Its element is built from the channel id and an empty second
        // argument, and send() dispatches it.
        UserActionReporter.create()
                .setArea("my_channel")
                .addParams(ParamsFactory.createParams101804())
                .setElementInfo(ElementInfoFactory.channelElement(channelId, ""))
                .send();
    }

    public static final void reportDelChannel(String channelId, String channelName) {
        ReportInfo r = new ReportInfo();

        r.append("boss_channel_id", channelId)
                .append("boss_channel_name", channelName);

        EventReporter.report("boss_menu_setting_del_channel", r);
    }

    public static final void reportChannelError(String type, String message) {
        ReportInfo r = new ReportInfo();
        // Device and version fields come first so that each fatal channel error can be matched to
        // a device and app build. The type is the tag the caller passes, such as
        // "channel_error_read_all" from ChannelsDataManager.
        r.append("apptype", "android")
                .append("devid", DeviceIdentities.getInterceptedImei())
                .append("android_id", DeviceIdentities.getUuid())
                .append("sysVerCode", DeviceUtils2.getSdkVersion())
                .append("appversion", DeviceIdentities.getVersionName())
                .append("channel_error_par_type", type)
                .append("message", message);

        EventReporter.report("channel_error_fatal_key", r);
    }

}
