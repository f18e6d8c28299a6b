/*
 * Runnable that passes a captured list of ad orders to AdOrderManager.handleOrders when run, so
 * the caller can schedule that work as a task.
 */
package com.tencent.reading.tad.http;

import com.tencent.reading.tad.manager.AdOrderManager;

import java.util.ArrayList;

class AdHttpResponse$1 implements Runnable {
    final AdHttpResponse this$0;
    final ArrayList val$orders;

    AdHttpResponse$1(AdHttpResponse adHttpResponse, ArrayList arrayList) {
        this.this$0 = adHttpResponse;
        this.val$orders = arrayList;
    }

    @Override
    public void run() {
        AdOrderManager.handleOrders(this.val$orders);
    }
}
