/*
 * Runnable that, when run, hands the helper's ad to the helper's listener.
 */
package com.tencent.reading.gdtad;

class GDTADHelper$1$1 implements Runnable {

    final AdLoadTask task;

    GDTADHelper$1$1(AdLoadTask adLoadTask) {
        this.task = adLoadTask;
    }

    @Override
    public void run() {
        // Skipped when no listener is set or when hasState reports state 8 for the ad.
        if (this.task.helper.listener != null && !this.task.helper.hasState(this.task.helper.ad, 8)) {
            this.task.helper.listener.onAd(this.task.helper.ad);
        }
    }
}
