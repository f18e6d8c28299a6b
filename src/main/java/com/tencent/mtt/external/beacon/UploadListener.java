/*
 * Listener for BeaconUploader.notifyUploadListeners: true calls onResumed, false calls onPaused.
 */
package com.tencent.mtt.external.beacon;

public abstract interface UploadListener
{
  public abstract void onPaused();

  public abstract void onResumed();
}
