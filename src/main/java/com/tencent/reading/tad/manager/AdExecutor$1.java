/*
 * Runnable that calls AdOrderManager.refreshOrders, so an order refresh can be scheduled as a
 * task.
 */
package com.tencent.reading.tad.manager;

final class AdExecutor$1 implements Runnable {
    AdExecutor$1() {
    }

    @Override
    public void run() {
        AdOrderManager.refreshOrders();
    }
}
