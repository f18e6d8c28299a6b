/*
 * Pairs an int ID with a string name in a serializable bean; StAdsAdDataComm holds one per ad, and
 * unset values stay 0 and null.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

public class StAdsIndustry implements Serializable
{
  private static final long serialVersionUID = 2747576982602404258L;
  private int iIndustryID;
  private String sIndustryName;

  public int getIIndustryID()
  {
    return this.iIndustryID;
  }

  public String getSIndustryName()
  {
    return this.sIndustryName;
  }

  public void setIIndustryID(int iIndustryID)
  {
    this.iIndustryID = iIndustryID;
  }

  public void setSIndustryName(String sIndustryName)
  {
    this.sIndustryName = sIndustryName;
  }
}
