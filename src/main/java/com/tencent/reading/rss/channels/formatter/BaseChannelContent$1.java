/*
 * Observer tied to an enclosing BaseChannelContent: each item delivered to onNext is cast to
 * KingCardEvent and makes that content run onDataRefresh.
 */
package com.tencent.reading.rss.channels.formatter;

import com.tencent.reading.common.rx.BaseObserver;
import com.tencent.reading.system.KingCardEvent;

class BaseChannelContent$1 extends BaseObserver {
    final BaseChannelContent this$0;

    BaseChannelContent$1(BaseChannelContent this$0) {
        super();
        this.this$0 = this$0;
    }

    @Override
    public void onNext(Object obj) {
        // An item that is not a KingCardEvent throws ClassCastException here.
        onKingCardEvent((KingCardEvent) obj);
    }

    public void onKingCardEvent(KingCardEvent event) {
        this.this$0.onDataRefresh();
    }
}
