/*
 * Base for runnable work that needs an uploader and a synchronous flag, both set through setters
 * before run is called.
 */
package com.tencent.mtt.external.beacon;

public abstract class UploadTask implements Runnable {
    protected BeaconUploader uploader = null;
    protected boolean synchronous = false;

    public UploadTask() {
    }

    public void setUploader(BeaconUploader uploader) {
        this.uploader = uploader;
    }

    public void setSynchronous(boolean sync) {
        synchronous = sync;
    }

    public boolean isSynchronous() {
        return synchronous;
    }

}
