/*
 * Holds two string lists, one for clicks and one for exposures, read and replaced through plain
 * accessors; SdkInfoData carries one instance under the JSON key "MmaData".
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;
import java.util.List;

public class MmaData implements Serializable
{
  private static final long serialVersionUID = -2000108230877757458L;
  private List<String> api_click_monitor_url;
  private List<String> api_exposure_monitor_url;

  public List<String> getApi_click_monitor_url()
  {
    // Returns the held list itself, not a copy, so edits by the caller change this object; null
    // until set.
    return this.api_click_monitor_url;
  }

  public List<String> getApi_exposure_monitor_url()
  {
    return this.api_exposure_monitor_url;
  }

  public void setApi_click_monitor_url(List<String> api_click_monitor_url)
  {
    this.api_click_monitor_url = api_click_monitor_url;
  }

  public void setApi_exposure_monitor_url(List<String> api_exposure_monitor_url)
  {
    this.api_exposure_monitor_url = api_exposure_monitor_url;
  }
}
