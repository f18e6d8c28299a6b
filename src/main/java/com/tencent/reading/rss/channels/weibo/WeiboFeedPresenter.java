/*
 * Wires one channel formatter to the event bus. bindSubscriptions starts six listeners, each tied
 * to the formatter, and hands their disposables to the inherited host, so release() disposes them
 * together and then drops the formatter. Status events go to a nested consumer that forwards label
 * and count to the formatter's status counter. Call bindSubscriptions once after construction; a
 * second call would add a second listener of each kind.
 */
package com.tencent.reading.rss.channels.weibo;

import com.tencent.reading.rss.channels.formatter.BaseChannelContent;
import com.tencent.reading.rss.channels.weibo.event.WeiboStatusEvent;
import com.tencent.reading.rss.channels.weibo.event.subscriber.ChannelSubscriber;
import com.tencent.reading.rss.channels.weibo.event.subscriber.ItemChannelSubscriber;
import com.tencent.reading.rss.channels.weibo.event.subscriber.ItemViewSubscriber;
import com.tencent.reading.rss.channels.weibo.event.subscriber.MediaSubscriber;
import com.tencent.reading.rss.channels.weibo.event.subscriber.SubscriptionHost;
import com.tencent.reading.rss.channels.weibo.event.subscriber.WeiboTextSubscriber;
import com.tencent.thinker.framework.base.event.EventBus;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

public class WeiboFeedPresenter extends SubscriptionHost {

    private BaseChannelContent formatter;

    public WeiboFeedPresenter(BaseChannelContent formatter) {
        this.formatter = formatter;
    }

    /**
     * Returns the bus subscription so it can be added to the host like the subscriber disposables.
     */
    private Disposable subscribeWeiboEvents(){
        return EventBus.getInstance()
                .observe(WeiboStatusEvent.class)
                .subscribe(new FormatterEventConsumer(formatter));
    }
    public void bindSubscriptions(){
        addDisposable(new MediaSubscriber(formatter).subscribe());
        addDisposable(new ItemChannelSubscriber(formatter).subscribe());
        addDisposable(new ItemViewSubscriber(formatter).subscribe());
        addDisposable(subscribeWeiboEvents());
        addDisposable(new WeiboTextSubscriber(formatter).subscribe());
        addDisposable(new ChannelSubscriber(formatter).subscribe());
    }

    @Override
    public void release() {
        super.release();
        formatter = null;
    }

    // Holds the formatter weakly so the event bus does not keep it alive.
    private static class FormatterEventConsumer implements Consumer<WeiboStatusEvent> {
        private WeakReference<BaseChannelContent> formatterRef;
        FormatterEventConsumer(BaseChannelContent f){
            formatterRef = new WeakReference<>(f);
        }
        @Override
        public void accept(WeiboStatusEvent event) throws Exception {
            handleEvent(event);
        }

        /**
         * Skips the update once the formatter has been collected, so late events do nothing.
         */
        public void handleEvent(WeiboStatusEvent event) {
            if (formatterRef != null) {
                BaseChannelContent f = formatterRef.get();
                if(f != null){
                    f.updateStatusCount(event.label, event.count);
                }
            }
        }
    }
}
