package com.tencent.thinker.framework.base.download.filedownload.info;

/**
 * Plain mutable holder. Fields are read and written directly, with no checks.
 */
public class FDProgress
{
  public long downloadedBytes;
  public int state;
  public long totalBytes;

}
