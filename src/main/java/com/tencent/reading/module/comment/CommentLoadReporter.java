/*
 * Times comment page loads and reports how each one ended. reportLoadStart opens a timed key-value
 * event and records the start time. reportLoadResult closes that event, sends the elapsed
 * milliseconds as a second timed event, and sends a separate result event that carries the
 * response code. All of these share properties from buildProperties: the news id and channel id
 * set by setItem, plus the page number. reportLoadStart must run before reportLoadResult, or the
 * delay is measured from zero.
 */
package com.tencent.reading.module.comment;

import com.tencent.reading.beacon.BeaconReportUtil;
import com.tencent.reading.model.pojo.Item;
import com.tencent.reading.report.BossReporter;
import com.tencent.reading.utils.AppGlobals;
import com.tencent.reading.utils.PropertiesSafeWrapper;

import java.util.Properties;

public class CommentLoadReporter {

    private String channelId;
    private String commentId = "";
    private CommentPresenter owner;
    private Item item;
    private long lastLoadStartTime;

    public CommentLoadReporter(CommentPresenter owner) {
        this.owner = owner;
    }

    private Properties buildProperties(int page) {
        Properties properties = new PropertiesSafeWrapper();
        if (item != null && item.getId() != null) {
            properties.setProperty("newsId", "" + item.getId());
        }
        if (this.channelId != null) {
            properties.setProperty("channelId", "" + this.channelId);
        }
        properties.setProperty("page", "" + page);
        return properties;
    }

    public void reportLoadStart(int page) {
        BossReporter.trackBeginKVEvent((AppGlobals.getApplication()), "itil_load_comment_time", buildProperties(page));
        lastLoadStartTime = System.currentTimeMillis();
    }

    public void reportLoadResult(int page, String resCode) {
        Properties props = buildProperties(page);

        // The copy is the only property set that receives resCode, so the timed events go out
        // without it.
        Properties properties1 = (Properties) props.clone();
        BossReporter.trackEndKVEvent((AppGlobals.getApplication()), "itil_load_comment_time", props);
        // For example, a start at 1000 ms and a result at 1350 ms give a delay of 350. If no start
        // was recorded, lastLoadStartTime is 0 and the delay equals the whole current clock value.
        long delay = System.currentTimeMillis() - lastLoadStartTime;
        BeaconReportUtil.trackTimedEvent("itil_load_comment_time", props, delay);

        properties1.setProperty("resCode", "" + resCode);
        BossReporter.trackEventWithProperties((AppGlobals.getApplication()), "itil_load_comment_time_result", properties1);
    }

    public void setItem(Item item, String channelId) {
        this.item = item;
        this.channelId = channelId;
        this.commentId = item == null ? "" : item.getCommentid();
    }

}
