/*
 * Reports the selected channel list to the server when it differs from the last list the server
 * accepted. The constructor subscribes to ReportChannelEvent with a debounce, so a burst of events
 * leads to one report of the current selection. reportSubChannelChange compares server ids with
 * the stored list and sends a request only on a difference, then saves the new list after a
 * successful response.
 */
package com.tencent.reading.rss.channels.channel.upload;

import com.tencent.renews.network.http.request.HttpRequest3;
import com.tencent.renews.network.http.request.HttpCallback;
import com.tencent.renews.network.http.model.HttpCode;
import com.tencent.reading.api.NewsRequestFactory;
import com.tencent.reading.command.HttpTag;
import com.tencent.reading.log.UploadLogManager;
import com.tencent.reading.rss.channels.channel.Channel;
import com.tencent.reading.rss.channels.channel.ChannelsDatasManager;
import com.tencent.reading.rss.channels.util.ChannelListUtil;
import com.tencent.reading.thread.TaskExecutor;
import com.tencent.reading.utils.CollectionUtils;
import com.tencent.reading.utils.StringFormatUtils;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class ChannelUploadManager extends ChannelUploadStarter {

    /**
     * Holds the last list the server accepted; read for comparison and written after a successful
     * report.
     */
    private final ChannelStore store;

    protected ChannelUploadManager(){
        this.store = new ChannelListStore();
        // debounce waits 1.5 s after the latest event and passes on only that one, so rapid
        // changes give a single report; RxJava runs it on its computation scheduler.
        EventBus.getInstance().toObservable(ReportChannelEvent.class)
                .debounce(1500, TimeUnit.MILLISECONDS).subscribe(new Consumer<ReportChannelEvent>() {
            @Override
            public void accept(ReportChannelEvent channelChangeEvent2) throws Exception {
                onChannelChange(channelChangeEvent2);
            }

            public void onChannelChange(ReportChannelEvent event2){
                UploadLogManager.error("ChannelsDatasManager","code="+event2.mEventType+", msg="+event2.mMsg);
                // The event's code and message are only logged; the list reported is read fresh
                // from ChannelsDatasManager at this point.
                reportSubChannelChange(ChannelsDatasManager.getInstance().getSelectChannels());
            }
        });
    }

    public void reportSubChannelChange(final List<Channel> channels) {
        // An empty selection is never reported and leaves the store untouched.
        if (CollectionUtils.isEmpty(channels)) {
            return;
        }
        String[] oldSelect = ChannelListUtil.toServerIds(store.loadChannels());
        final String[] newSelect = ChannelListUtil.toServerIds(channels);
        UploadLogManager.info("ChannelsDatasManager", "reportSubChannelChange->oldSelect="+ StringFormatUtils.joinArray(oldSelect)
                +", news="+StringFormatUtils.joinArray(newSelect));
        // E.g. stored ids {a,b} and current {a,b} stop here; current {a,b,c} goes on to send a
        // request.
        if (ChannelListUtil.equalArrays(oldSelect, newSelect)) {
            return;
        }
        HttpRequest3 request = NewsRequestFactory.getInstance().reportSubChannelChange();
        request.setIsDataProcessOnUIThread(false);
        TaskExecutor.execute(request, new HttpCallback() {
            @Override
            public void onHttpRecvOK(HttpRequest3 request2, Object result) {
                // Saves only for the matching tag and a ReportRet result, so any other response
                // keeps the old list for the next comparison.
                if (HttpTag.REPORT_SUB_CHANNELS_CHANGE.equals(request2.getTag()) && result instanceof ReportRet) {
                    store.saveChannels(channels);
                    UploadLogManager.info("ChannelsDatasManager", "reportSubChannelChange->done="+StringFormatUtils.joinArray(newSelect));
                }
            }

            // A failed or cancelled report also leaves the old list, so a later event reports again.
            @Override
            public void onHttpRecvError(HttpRequest3 request2, HttpCode errCode, String errMsg) {
            }

            @Override
            public void onHttpRecvCancelled(HttpRequest3 request2) {
            }
        });
    }
}
