/*
 * Runnable that first flushes pending events through the shared flusher, then passes the next
 * controller, when one is returned, to handleController.
 */
package com.tencent.mtt.log.internal.report;

class FlushTask implements Runnable {
    final EventFlusher flusher;

    FlushTask(EventFlusher flusher) {
        this.flusher = flusher;
    }

    @Override
    public void run() {
        flusher.flushPending();

        PlayerController controller = flusher.nextController();
        if (controller != null) {
            flusher.handleController(controller);
        }
    }
}
