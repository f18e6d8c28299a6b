/*
 * Sends the user's selected channel list to the server when its ids differ from the list last
 * saved through provider. Building an instance subscribes to ReportChannelEvent on the EventBus
 * with a 1500 ms debounce, so a burst of events leads to one report of ChannelsDatasManager's
 * current selection. The saved baseline is replaced only when a response tagged
 * REPORT_SUB_CHANNELS_CHANGE arrives carrying a ReportRet. Any other outcome keeps the old
 * baseline, so the next event compares against it again and reports again.
 */
package com.tencent.reading.rss.channels.channel.upload;

import com.tencent.reading.api.NewsRequestBuilder;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.log.LogUploader;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.util.ChannelsUtil;
import com.tencent.reading.task.ThreadPoolHelper;
import com.tencent.reading.utils.StringUtils2;
import com.tencent.reading.utils.ListUtils;
import com.tencent.renews.network.http.request.HttpRecvListener;
import com.tencent.renews.network.http.request.SignedRequest;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class SubChannelReporter extends ChannelUploader {

    public final ChannelListSource provider = new ChannelListAccessor();

    protected SubChannelReporter() {
        // Debounce passes an event only after 1500 ms with no newer event. Three events 500 ms
        // apart therefore trigger a single report, 1500 ms after the last one.
        EventBus.getInstance().observe(ReportChannelEvent.class)
                .debounce(1500L, TimeUnit.MILLISECONDS)
                .subscribe(new Consumer<ReportChannelEvent>() {
                    @Override
                    public void accept(ReportChannelEvent event) throws Exception {
                        LogUploader.e("ChannelsDatasManager", "code=" + event.mEventType + ", msg=" + event.mMsg);
                        SubChannelReporter.this.reportSubChannelChange(ChannelsDatasManager.getInstance().getSelectChannels());
                    }
                });
    }

    /**
     * 选中频道有变化时上报，上报成功后保存本次的频道列表
     */
    public void reportSubChannelChange(final List<Channel> channels) {
        // An empty selection is never reported, and the saved baseline stays as it was.
        if (ListUtils.isEmpty(channels)) {
            return;
        }
        String[] oldSelect = ChannelsUtil.getChannelIds(this.provider.getChannels());
        final String[] newSelect = ChannelsUtil.getChannelIds(channels);
        LogUploader.logInfo("ChannelsDatasManager",
                "reportSubChannelChange->oldSelect=" + StringUtils2.arrayToString(oldSelect) + ", news=" + StringUtils2.arrayToString(newSelect));
        // The comparison is done on channel id arrays through ChannelsUtil.isSameChannels. When
        // they match, no request is sent.
        if (ChannelsUtil.isSameChannels(oldSelect, newSelect)) {
            return;
        }
        // The channels argument is not handed to the request builder. Here it is used only for the
        // comparison and for the save on success.
        SignedRequest request = NewsRequestBuilder.getInstance().buildSubChannelsChangeRequest();
        request.isDataProcessOnUIThread = false;
        ThreadPoolHelper.sendRequest(request, new HttpRecvListener() {
            @Override
            public void onHttpRecvOK(SignedRequest recvRequest, Object result) {
                // Saves the list captured when the request was sent, not the selection at response
                // time. Overlapping requests therefore save in the order they complete.
                if (HttpTag.REPORT_SUB_CHANNELS_CHANGE.equals(recvRequest.tag) && result instanceof ReportRet) {
                    SubChannelReporter.this.provider.saveChannels(channels);
                    LogUploader.logInfo("ChannelsDatasManager", "reportSubChannelChange->done=" + StringUtils2.arrayToString(newSelect));
                }
            }
        });
    }

}
