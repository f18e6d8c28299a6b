/*
 * Receives an upload status code and a file path; it is passed to LogWriter.upload.
 */
package com.tencent.mtt.log.api;

public abstract class StatusCallback {

  public abstract void onStatus(int status, String filePath);
}
