/*
 * Wraps a single StAdsUserInfo in a serializable bean; it stays null until setStAdsUserInfo is
 * called.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

public class VideoEndReqJson implements Serializable
{
  private static final long serialVersionUID = 3067459094295063886L;
  private StAdsUserInfo stAdsUserInfo;

  public StAdsUserInfo getStAdsUserInfo()
  {
    return this.stAdsUserInfo;
  }

  public void setStAdsUserInfo(StAdsUserInfo stAdsUserInfo)
  {
    this.stAdsUserInfo = stAdsUserInfo;
  }
}
