/*
 * Flat serializable bean describing one ad record: a flag, int codes, a price, long values,
 * identifier, text and URL strings, two string lists, and nested MStatUrl and StAdsIndustry
 * objects. Every accessor reads or replaces one field directly with no checks, so values arrive
 * exactly as a parser or caller set them, and unset fields keep Java defaults (false, 0, 0.0 or
 * null).
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;
import java.util.List;

public class StAdsAdDataComm implements Serializable
{
  /**
   * Kept fixed so Java deserialization of stored instances survives compatible field additions;
   * altering it makes previously serialized objects fail with InvalidClassException.
   */
  private static final long serialVersionUID = -5538038042261796453L;
  /**
   * The flag and the three int codes below are stored raw; no range or allowed-value check happens
   * here, so any int a caller or parser supplies is kept, and absent keys leave false or 0.
   */
  private boolean bAppInvoke;
  private int eAdChargeType;
  private int eAdSource;
  private int eAdUIType;
  /**
   * Held as a double, so decimal prices carry binary floating-point rounding; for example 0.1 is
   * stored as the nearest double, not exactly.
   */
  private double fAdPrice;
  /**
   * These three longs accept values beyond int range; an absent key leaves 0, which cannot be told
   * apart from a real 0.
   */
  private long iBizcat;
  private long iExpiredTime;
  private long lGoodsId;
  /**
   * Nested object that stays null unless supplied; callers must null-check before reading into it.
   */
  private MStatUrl mStatUrl;

  private String sAdID;
  private String sAdImgUrl;

  private String sAdLinkUrl;
  private String sAdName;
  private String sAdNfbUrl;
  private String sAdRealLinkDomain;
  private String sAdShowUrl;
  private String sAdWording;

  private String sAderIconUrl;
  private String sAderId;
  private String sAderName;
  private String sAdsStatCommInfo;
  private String sAttachDesc;
  private String sButtonText;
  /**
   * Both of these are Strings, not numbers, so a caller doing arithmetic must parse them and
   * handle null or non-numeric text.
   */
  private String sImageHeight;
  private String sImageWidth;
  private String sSchemeUrl;
  private String sSubType;
  private StAdsIndustry stAdsIndustry;
  /**
   * Both lists are stored by reference; a caller that later mutates the list it passed in changes
   * this object too.
   */
  private List<String> vClickUrl;
  private List<String> vShowUrl;

  /**
   * Uses the get prefix rather than is for a boolean; JavaBean-style tools such as fastjson still
   * treat it as a readable property.
   */
  public boolean getBAppInvoke()
  {
    return this.bAppInvoke;
  }

  public int getEAdChargeType()
  {
    return this.eAdChargeType;
  }

  public int getEAdSource()
  {
    return this.eAdSource;
  }

  public int getEAdUIType()
  {
    return this.eAdUIType;
  }

  public double getFAdPrice()
  {
    return this.fAdPrice;
  }

  public long getIBizcat()
  {
    return this.iBizcat;
  }

  public long getIExpiredTime()
  {
    return this.iExpiredTime;
  }

  public long getLGoodsId()
  {
    return this.lGoodsId;
  }

  public MStatUrl getMStatUrl()
  {
    return this.mStatUrl;
  }

  public String getSAdID()
  {
    return this.sAdID;
  }

  public String getSAdImgUrl()
  {
    return this.sAdImgUrl;
  }

  public String getSAdLinkUrl()
  {
    return this.sAdLinkUrl;
  }

  public String getSAdName()
  {
    return this.sAdName;
  }

  public String getSAdNfbUrl()
  {
    return this.sAdNfbUrl;
  }

  public String getSAdRealLinkDomain()
  {
    return this.sAdRealLinkDomain;
  }

  public String getSAdShowUrl()
  {
    return this.sAdShowUrl;
  }

  public String getSAdWording()
  {
    return this.sAdWording;
  }

  public String getSAderIconUrl()
  {
    return this.sAderIconUrl;
  }

  public String getSAderId()
  {
    return this.sAderId;
  }

  public String getSAderName()
  {
    return this.sAderName;
  }

  public String getSAdsStatCommInfo()
  {
    return this.sAdsStatCommInfo;
  }

  public String getSAttachDesc()
  {
    return this.sAttachDesc;
  }

  public String getSButtonText()
  {
    return this.sButtonText;
  }

  public String getSImageHeight()
  {
    return this.sImageHeight;
  }

  public String getSImageWidth()
  {
    return this.sImageWidth;
  }

  public String getSSchemeUrl()
  {
    return this.sSchemeUrl;
  }

  public String getSSubType()
  {
    return this.sSubType;
  }

  public StAdsIndustry getStAdsIndustry()
  {
    return this.stAdsIndustry;
  }

  /**
   * Returns the stored list itself, not a copy, so additions or removals by the caller alter this
   * ad's data.
   */
  public List<String> getVClickUrl()
  {
    return this.vClickUrl;
  }

  public List<String> getVShowUrl()
  {
    return this.vShowUrl;
  }

  public void setBAppInvoke(boolean bAppInvoke)
  {
    this.bAppInvoke = bAppInvoke;
  }

  public void setEAdChargeType(int eAdChargeType)
  {
    this.eAdChargeType = eAdChargeType;
  }

  public void setEAdSource(int eAdSource)
  {
    this.eAdSource = eAdSource;
  }

  public void setEAdUIType(int eAdUIType)
  {
    this.eAdUIType = eAdUIType;
  }

  public void setFAdPrice(double fAdPrice)
  {
    this.fAdPrice = fAdPrice;
  }

  public void setIBizcat(long iBizcat)
  {
    this.iBizcat = iBizcat;
  }

  public void setIExpiredTime(long iExpiredTime)
  {
    this.iExpiredTime = iExpiredTime;
  }

  public void setLGoodsId(long lGoodsId)
  {
    this.lGoodsId = lGoodsId;
  }

  public void setMStatUrl(MStatUrl mStatUrl)
  {
    this.mStatUrl = mStatUrl;
  }

  public void setSAdID(String sAdID)
  {
    this.sAdID = sAdID;
  }

  public void setSAdImgUrl(String sAdImgUrl)
  {
    this.sAdImgUrl = sAdImgUrl;
  }

  public void setSAdLinkUrl(String sAdLinkUrl)
  {
    this.sAdLinkUrl = sAdLinkUrl;
  }

  public void setSAdName(String sAdName)
  {
    this.sAdName = sAdName;
  }

  public void setSAdNfbUrl(String sAdNfbUrl)
  {
    this.sAdNfbUrl = sAdNfbUrl;
  }

  public void setSAdRealLinkDomain(String sAdRealLinkDomain)
  {
    this.sAdRealLinkDomain = sAdRealLinkDomain;
  }

  public void setSAdShowUrl(String sAdShowUrl)
  {
    this.sAdShowUrl = sAdShowUrl;
  }

  public void setSAdWording(String sAdWording)
  {
    this.sAdWording = sAdWording;
  }

  public void setSAderIconUrl(String sAderIconUrl)
  {
    this.sAderIconUrl = sAderIconUrl;
  }

  public void setSAderId(String sAderId)
  {
    this.sAderId = sAderId;
  }

  public void setSAderName(String sAderName)
  {
    this.sAderName = sAderName;
  }

  public void setSAdsStatCommInfo(String sAdsStatCommInfo)
  {
    this.sAdsStatCommInfo = sAdsStatCommInfo;
  }

  public void setSAttachDesc(String sAttachDesc)
  {
    this.sAttachDesc = sAttachDesc;
  }

  public void setSButtonText(String sButtonText)
  {
    this.sButtonText = sButtonText;
  }

  public void setSImageHeight(String sImageHeight)
  {
    this.sImageHeight = sImageHeight;
  }

  public void setSImageWidth(String sImageWidth)
  {
    this.sImageWidth = sImageWidth;
  }

  public void setSSchemeUrl(String sSchemeUrl)
  {
    this.sSchemeUrl = sSchemeUrl;
  }

  public void setSSubType(String sSubType)
  {
    this.sSubType = sSubType;
  }

  public void setStAdsIndustry(StAdsIndustry stAdsIndustry)
  {
    this.stAdsIndustry = stAdsIndustry;
  }

  public void setVClickUrl(List<String> vClickUrl)
  {
    this.vClickUrl = vClickUrl;
  }

  public void setVShowUrl(List<String> vShowUrl)
  {
    this.vShowUrl = vShowUrl;
  }
}
