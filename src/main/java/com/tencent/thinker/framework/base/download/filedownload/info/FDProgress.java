package com.tencent.thinker.framework.base.download.filedownload.info;

/**
 * Plain mutable holder. Fields are read and written directly, with no checks.
 */
public class FDProgress
{
  public long downloadedBytes;
  public int state;
  public long totalBytes;

  /**
   * The fields under the accessor names that the downloader and its task use.
   */
  public int getState()
  {
    return state;
  }

  public void setState(int state)
  {
    this.state = state;
  }

  public void setDownloaded(long downloadedBytes)
  {
    this.downloadedBytes = downloadedBytes;
  }

  public void setTotal(long totalBytes)
  {
    this.totalBytes = totalBytes;
  }
}
