/*
 * Serializable bean of four string fields, read and written through plain accessors; PkAdsData
 * holds it as the right-hand element of its pair.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

public class RightAd implements Serializable
{
  /**
   * Kept fixed so Java-serialized RightAd objects stay readable after compatible field changes;
   * changing it makes older serialized data fail to load.
   */
  private static final long serialVersionUID = -8823049134454047479L;
  private String button_bg;
  private String button_txt;
  private String dest_url;
  private String rl;

  public String getButton_bg()
  {
    return this.button_bg;
  }

  public String getButton_txt()
  {
    return this.button_txt;
  }

  public String getDest_url()
  {
    return this.dest_url;
  }

  public String getRl()
  {
    return this.rl;
  }

  public void setButton_bg(String button_bg)
  {
    this.button_bg = button_bg;
  }

  public void setButton_txt(String button_txt)
  {
    this.button_txt = button_txt;
  }

  public void setDest_url(String dest_url)
  {
    this.dest_url = dest_url;
  }

  public void setRl(String rl)
  {
    this.rl = rl;
  }
}
