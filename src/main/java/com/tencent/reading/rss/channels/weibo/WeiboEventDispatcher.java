/*
 * Wires one content formatter to the Weibo channel's event streams and keeps each resulting
 * subscription so all can be released together. dispatchEvents builds five handlers and one
 * EventBus subscription for StatusEvent, all given the same formatter, and registers every
 * Disposable with the inherited group. releaseAll disposes them through the group and drops the
 * formatter. Each call to dispatchEvents adds another full set of subscriptions.
 */
package com.tencent.reading.rss.channels.weibo;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.lang.ref.WeakReference;

import com.tencent.reading.rss.channels.formatter.BaseRssContentFormater;
import com.tencent.reading.rss.channels.weibo.event.StatusEvent;
import com.tencent.reading.rss.channels.weibo.rxhandler.HandlerGroup;
import com.tencent.reading.rss.channels.weibo.rxhandler.WeiboCardRefreshHandler;
import com.tencent.reading.rss.channels.weibo.rxhandler.WeiboChannelHandler;
import com.tencent.reading.rss.channels.weibo.rxhandler.WeiboOpenHandler;
import com.tencent.reading.rss.channels.weibo.rxhandler.WeiboSubscribeHandler;
import com.tencent.reading.rss.channels.weibo.rxhandler.WeiboViewHandler;
import com.tencent.thinker.framework.base.event.EventBus;

/**
 * 事件分发类
 */

public class WeiboEventDispatcher extends HandlerGroup {

    private BaseRssContentFormater formatter;


    public WeiboEventDispatcher(BaseRssContentFormater f) {
        this.formatter = f;
    }

    /**
     * Every handler receives the formatter as it is at call time, so this should run before
     * releaseAll clears it.
     */
    public void dispatchEvents() {

        addDisposable(new WeiboSubscribeHandler(formatter).subscribe3());

        addDisposable(new WeiboOpenHandler(formatter).subscribe3());

        addDisposable(new WeiboViewHandler(formatter).subscribe3());

        addDisposable(subscribeEvents());

        addDisposable(new WeiboCardRefreshHandler(formatter).subscribe3());

        addDisposable(new WeiboChannelHandler(formatter).subscribe3());
    }

    /**
     * StatusEvents go to the formatter's setWeiboStatus through a weakly referencing consumer, so
     * this subscription alone does not keep the formatter alive.
     */
    private Disposable subscribeEvents() {
        return EventBus.getInstance().toObservable(StatusEvent.class)
                .subscribe(new EventSubscriber(formatter));
    }

    @Override
    public void releaseAll() {
        super.releaseAll();
        // Runs after the subscriptions are released; a later dispatchEvents would hand null to
        // every new handler.
        this.formatter = null;
    }


    /**
     * Raw Consumer, so accept receives Object and casts it before delegating to onEvent.
     */
    private static class EventSubscriber implements Consumer {

        private WeakReference<BaseRssContentFormater> formatterRef;

        @Override
        public void accept(Object o) throws Exception {
            // The cast relies on the stream delivering only StatusEvent objects; anything else
            // throws ClassCastException here.
            onEvent((StatusEvent) o);
        }

        EventSubscriber(BaseRssContentFormater formatter) {
            this.formatterRef = new WeakReference<>(formatter);
        }

        public void onEvent(StatusEvent event) {
            if (formatterRef != null) {
                BaseRssContentFormater formatter = formatterRef.get();
                // Once the formatter has been collected the event is silently ignored.
                if (formatter != null) {
                    formatter.setWeiboStatus(event.text, event.count);
                }
            }
        }
    }
}
