/*
 * Groups three optional nested parts, app info, commodity info and video info, into one
 * serializable bean; each starts null and is replaced whole by its setter, so readers must check
 * each part for null.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

public class StAdsAdDataUI implements Serializable
{
  private static final long serialVersionUID = -2476450316826754450L;
  private StAdsAppInfo stAdsAppInfo;
  private StAdsCommodityInfo stAdsCommodityInfo;
  private StAdsVideoInfoEx stAdsVideoInfoEx;

  /**
   * Returns the held object itself; changes made through it are seen by every holder of this bean.
   */
  public StAdsAppInfo getStAdsAppInfo()
  {
    return this.stAdsAppInfo;
  }

  public StAdsCommodityInfo getStAdsCommodityInfo()
  {
    return this.stAdsCommodityInfo;
  }

  public StAdsVideoInfoEx getStAdsVideoInfoEx()
  {
    return this.stAdsVideoInfoEx;
  }

  public void setStAdsAppInfo(StAdsAppInfo stAdsAppInfo)
  {
    this.stAdsAppInfo = stAdsAppInfo;
  }

  public void setStAdsCommodityInfo(StAdsCommodityInfo stAdsCommodityInfo)
  {
    this.stAdsCommodityInfo = stAdsCommodityInfo;
  }

  public void setStAdsVideoInfoEx(StAdsVideoInfoEx stAdsVideoInfoEx)
  {
    this.stAdsVideoInfoEx = stAdsVideoInfoEx;
  }
}
