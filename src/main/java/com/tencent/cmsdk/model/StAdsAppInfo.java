/*
 * Serializable bean describing one app entry: two int values, fourteen string fields and a list of
 * strings, each held in its own private field and read or replaced through an unchecked getter and
 * setter. Nothing validates or derives values, so the text fields are exactly what was supplied
 * and unset ones stay null.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;
import java.util.List;

public class StAdsAppInfo implements Serializable
{
  private static final long serialVersionUID = -2756607230409547168L;
  /**
   * Raw int code with no range check; absent input leaves it at 0.
   */
  private int eAppBusinessType;
  /**
   * Plain int; 0 is both the default and a possible real value, so it cannot signal absence.
   */
  private int iScore;
  private String sAdDownloadUrl;
  private String sAppId;
  private String sAppLogo;
  private String sAppName;
  private String sAppReportDomain;
  private String sChanelId;
  private String sDownloadInfo;
  private String sExt;
  /**
   * Stored as given; nothing in this class checks its format or compares it with anything.
   */
  private String sPkgMD5;
  private String sPkgName;
  /**
   * Held as a String, so a caller needing a number must parse it and handle null or non-numeric
   * text.
   */
  private String sPkgSize;
  private String sTraceId;
  /**
   * Both are Strings, so comparing two values as text can order them differently from numbers,
   * e.g. "10" sorts before "9".
   */
  private String sVerCode;
  private String sVerName;
  /**
   * Stored by reference; the getter hands back this same list, so edits by either side are shared.
   */
  private List<String> vBackupUrls;

  public int getEAppBusinessType()
  {
    return this.eAppBusinessType;
  }

  public int getIScore()
  {
    return this.iScore;
  }

  public String getSAdDownloadUrl()
  {
    return this.sAdDownloadUrl;
  }

  public String getSAppId()
  {
    return this.sAppId;
  }

  public String getSAppLogo()
  {
    return this.sAppLogo;
  }

  public String getSAppName()
  {
    return this.sAppName;
  }

  public String getSAppReportDomain()
  {
    return this.sAppReportDomain;
  }

  public String getSChanelId()
  {
    return this.sChanelId;
  }

  public String getSDownloadInfo()
  {
    return this.sDownloadInfo;
  }

  public String getSExt()
  {
    return this.sExt;
  }

  public String getSPkgMD5()
  {
    return this.sPkgMD5;
  }

  public String getSPkgName()
  {
    return this.sPkgName;
  }

  public String getSPkgSize()
  {
    return this.sPkgSize;
  }

  public String getSTraceId()
  {
    return this.sTraceId;
  }

  public String getSVerCode()
  {
    return this.sVerCode;
  }

  public String getSVerName()
  {
    return this.sVerName;
  }

  public List<String> getVBackupUrls()
  {
    return this.vBackupUrls;
  }

  public void setEAppBusinessType(int eAppBusinessType)
  {
    this.eAppBusinessType = eAppBusinessType;
  }

  public void setIScore(int iScore)
  {
    this.iScore = iScore;
  }

  public void setSAdDownloadUrl(String sAdDownloadUrl)
  {
    this.sAdDownloadUrl = sAdDownloadUrl;
  }

  public void setSAppId(String sAppId)
  {
    this.sAppId = sAppId;
  }

  public void setSAppLogo(String sAppLogo)
  {
    this.sAppLogo = sAppLogo;
  }

  public void setSAppName(String sAppName)
  {
    this.sAppName = sAppName;
  }

  public void setSAppReportDomain(String sAppReportDomain)
  {
    this.sAppReportDomain = sAppReportDomain;
  }

  public void setSChanelId(String sChanelId)
  {
    this.sChanelId = sChanelId;
  }

  public void setSDownloadInfo(String sDownloadInfo)
  {
    this.sDownloadInfo = sDownloadInfo;
  }

  public void setSExt(String sExt)
  {
    this.sExt = sExt;
  }

  public void setSPkgMD5(String sPkgMD5)
  {
    this.sPkgMD5 = sPkgMD5;
  }

  public void setSPkgName(String sPkgName)
  {
    this.sPkgName = sPkgName;
  }

  public void setSPkgSize(String sPkgSize)
  {
    this.sPkgSize = sPkgSize;
  }

  public void setSTraceId(String sTraceId)
  {
    this.sTraceId = sTraceId;
  }

  public void setSVerCode(String sVerCode)
  {
    this.sVerCode = sVerCode;
  }

  public void setSVerName(String sVerName)
  {
    this.sVerName = sVerName;
  }

  public void setVBackupUrls(List<String> vBackupUrls)
  {
    this.vBackupUrls = vBackupUrls;
  }
}
