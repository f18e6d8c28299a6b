/*
 * Completes a network check on the formater. It marks the check as done and no longer pending,
 * then passes the current network availability to onNetworkChecked.
 */
package com.tencent.reading.rss.channels.formatter;

import com.tencent.renews.network.http.common.NetStatusReceiver;

class BaseRssContentFormater$7 implements Runnable {

    final BaseRssContentFormater formater;

    BaseRssContentFormater$7(BaseRssContentFormater baseRssContentFormater) {
        this.formater = baseRssContentFormater;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((BaseRssContentFormater) this.formater).networkChecked = true;
        // Both flags are set before the callback, so onNetworkChecked already sees the check as
        // finished.
        this.formater.waitingNetworkCheck = false;
        boolean isAvailable = NetStatusReceiver.isNetworkAvailable();
        this.formater.onNetworkChecked(isAvailable);
    }
}
