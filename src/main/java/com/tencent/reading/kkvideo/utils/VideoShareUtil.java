/*
 * Copies the first four arguments of an event message, cast as three strings and an Item, into the
 * ShareReportTracker singleton.
 */
package com.tencent.reading.kkvideo.utils;

import com.tencent.common.manifest.EventMessage;
import com.tencent.reading.model.pojo.Item;

/**
 * 视频分享订阅key信息:current
 */
public class VideoShareUtil {

    public void initVideoShareSubscribManagerCurrentInfo(EventMessage msg) {
        ShareReportTracker.getInstance().setTrackingInfo((String) msg.args[0], (String) msg.args[1], (String) msg.args[2], (Item) msg.args[3]);
    }
}
