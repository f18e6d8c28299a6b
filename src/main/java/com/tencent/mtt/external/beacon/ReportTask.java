/*
 * Runnable base that gives report tasks an uploader and a retry flag.
 */
package com.tencent.mtt.external.beacon;

public abstract class ReportTask implements Runnable {
    public BeaconUploader sender;
    public boolean retryOnFailure;
}
