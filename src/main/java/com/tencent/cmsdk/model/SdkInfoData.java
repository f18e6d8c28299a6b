/*
 * Top-level ad model that fastjson builds from JSON text and writes back out, grouping an ads
 * style string, an image type int and nested ComAdsData, MmaData and PkAdsData objects. parseJson
 * and toJson catch every exception, log it through DebugLog.logError, and hand back a fallback
 * value, so callers must check for null or an empty string.
 */
package com.tencent.cmsdk.model;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.annotation.JSONField;
import com.tencent.cmsdk.util.DebugLog;

import java.io.Serializable;

public class SdkInfoData implements Serializable
{
  private static final long serialVersionUID = -4235877234616206552L;
   @JSONField(name="AdsStyle")
  private String adsStyle;
  
  private ComAdsData comAdsData;
   /**
    * A missing "img_type" key leaves this at 0, so it cannot be told apart from an explicit 0.
    */
   @JSONField(name="img_type")
  private int imgType;
   
   @JSONField(name="MmaData")
  private MmaData mmaData;
  private PkAdsData pkAdsData;

  /**
   * Returns null after logging when fastjson throws, for example on malformed text; a null
   * exception message logs as "error:  null".
   */
  public static SdkInfoData parseJson(String json)
  {
    try
    {
      SdkInfoData sdkInfoData = JSON.parseObject(json, SdkInfoData.class);
      return sdkInfoData;
    }
    catch (Exception exception)
    {
      DebugLog.logError("SdkInfoData", "error:  " + exception.getMessage());
    }
    return null;
  }

  public String getAdsStyle()
  {
    return this.adsStyle;
  }

  public ComAdsData getComAdsData()
  {
    return this.comAdsData;
  }

  public int getImgType()
  {
    return this.imgType;
  }

  public MmaData getMmaData()
  {
    return this.mmaData;
  }

  public PkAdsData getPkAdsData()
  {
    return this.pkAdsData;
  }

  public void setAdsStyle()
  {
    this.adsStyle = this.adsStyle;
  }

  public void setAdsStyle(String adsStyle)
  {
    this.adsStyle = adsStyle;
  }

  public void setComAdsData(ComAdsData comAdsData)
  {
    this.comAdsData = comAdsData;
  }

  public void setImgType(int imgType)
  {
    this.imgType = imgType;
  }

  public void setMmaData(MmaData mmaData)
  {
    this.mmaData = mmaData;
  }

  public void setPkAdsData(PkAdsData pkAdsData)
  {
    this.pkAdsData = pkAdsData;
  }

  /**
   * Writes using the annotated key names; returns "" rather than null if serialization throws.
   */
  public String toJson()
  {
    try
    {
    String retStr=JSON.toJSONString(this);
      return retStr;
    }
    catch (Exception exception)
    {
      DebugLog.logError("SdkInfoData", "error:  " + exception.getMessage());
    }
    return "";
  }
}
