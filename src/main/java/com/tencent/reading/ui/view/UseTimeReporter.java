/*
 * Measures time spent on a channel and on the current video item in a list, forwarding each start
 * and end to the server-side reporter of the same name. A stay session opens only when an item is
 * set and takes a snapshot of the channel and item, so its end report describes what was current
 * when it began. onStart and onStop bracket channel reporting plus a session. onPause and onResume
 * only close and reopen the session while started, and onNextItem closes and reopens it without
 * checking started.
 */
package com.tencent.reading.ui.view;

import android.content.Context;

import com.tencent.reading.kbcontext.feeds.facade.video.IGlobalVideoPlayMgrHost;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.model.pojo.Item;

public class UseTimeReporter {

    /**
     * Guards onStart and onStop against repeats, and gates onPause, onResume and onStopSession.
     */
    private boolean started;
    private Item currentItem;
    private Item lastItem;
    protected String channelId;
    private String lastChannelId;
    /**
     * Non-null exactly while a stay session is open; endStaySession clears it, so a second end
     * reports nothing.
     */
    private String staySessionId;
    private Context context;

    public UseTimeReporter(Context context) {
        this.context = context;
    }

    private String describeItem(Item item) {
        return item == null ? "none" : item.getTitle();
    }

    private void reportChannelLeave(String channel) {
        com.tencent.reading.report.server.UseTimeReporter.getInstance().startChannel(channel);
    }

    private void reportChannelEnter(String channel) {
        com.tencent.reading.report.server.UseTimeReporter.getInstance().endChannel(channel);
    }

    private void beginStaySession() {
        // Without a current item no session opens, so the matching end call does nothing. An open
        // session is not closed here, so callers end it first, as onNextItem does.
        if (currentItem != null) {
            lastChannelId = channelId;
            lastItem = currentItem;
            staySessionId = com.tencent.reading.report.server.UseTimeReporter.getNetworkId();
            com.tencent.reading.report.server.UseTimeReporter.getInstance().startDetail(staySessionId);
        }
    }

    private void endStaySession() {
        if (staySessionId != null) {
            int fromType;
            // The launch type comes from the hosting context when it is a video play host;
            // otherwise 2 is sent.
            if (context instanceof IGlobalVideoPlayMgrHost) {
                fromType = ((IGlobalVideoPlayMgrHost) context).getTypeFromStart();
            } else {
                fromType = 2;
            }
            com.tencent.reading.report.server.UseTimeReporter.getInstance().endArticleDetail(staySessionId, lastItem, lastChannelId, null, "", fromType, "video_stay_in_list");
            staySessionId = null;
        }
    }

    public void onStart() {
        if (started) {
            return;
        }
        LogUploader.logDebug("UseTimeReporter", "onStart--->chid=" + channelId + " ---- item = " + describeItem(currentItem));
        started = true;
        reportChannelEnter(channelId);
        beginStaySession();
    }

    public void setItem(Item item) {
        LogUploader.logDebug("UseTimeReporter", "setItem--->old=" + describeItem(currentItem) + " ---- new = " + describeItem(item));
        // lastItem holds the previous item only until the next session start overwrites it with
        // its snapshot.
        lastItem = currentItem;
        currentItem = item;
    }

    public void setPlayingChannelId(String channelId) {
        LogUploader.logDebug("UseTimeReporter", "setPlayingChannelId--->old=" + this.channelId + " ---- new = " + channelId);
        lastChannelId = this.channelId;
        this.channelId = channelId;
    }

    public void onStop() {
        if (!started) {
            return;
        }
        LogUploader.logDebug("UseTimeReporter", "onStop--->chid=" + channelId + " ---- item = " + describeItem(currentItem));
        started = false;
        endStaySession();
        reportChannelLeave(channelId);
    }

    /**
     * Same as onStop, except that channel reporting is left running.
     */
    public void onStopSession() {
        if (!started) {
            return;
        }
        LogUploader.logDebug("UseTimeReporter", "onStop--->chid=" + channelId + " ---- item = " + describeItem(currentItem));
        started = false;
        endStaySession();
    }

    public void onNextItem() {
        LogUploader.logDebug("UseTimeReporter", "onNext--->old=" + describeItem(currentItem) + " ---- new = " + describeItem(currentItem));
        endStaySession();
        beginStaySession();
    }

    public void onPause() {
        if (!started) {
            return;
        }
        LogUploader.logDebug("UseTimeReporter", "onPause--->chid=" + channelId + " ---- item = " + describeItem(currentItem));
        endStaySession();
    }

    public void onResume() {
        if (!started) {
            return;
        }
        LogUploader.logDebug("UseTimeReporter", "onResume--->chid=" + channelId + " ---- item = " + describeItem(currentItem));
        beginStaySession();
    }
}
