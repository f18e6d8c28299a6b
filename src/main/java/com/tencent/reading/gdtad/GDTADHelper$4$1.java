/*
 * Runnable that, when run, notifies the helper's exposure listener about the exposure ad and then
 * reports that ad's exposure.
 */
package com.tencent.reading.gdtad;

class GDTADHelper$4$1 implements Runnable {

    final AdExposureTask task;

    GDTADHelper$4$1(AdExposureTask adExposureTask) {
        this.task = adExposureTask;
    }

    @Override
    public void run() {
        if (this.task.helper.exposureListener != null && !this.task.helper.hasState(this.task.helper.exposureAd, 7)) {
            this.task.helper.exposureListener.onAd(this.task.helper.exposureAd);
        }
        // Reached whether or not the listener check above passes, so the report is made even when
        // the callback is skipped; the second argument is always null.
        this.task.helper.exposureReporter.exposure(this.task.helper.exposureAd, null);
    }
}
