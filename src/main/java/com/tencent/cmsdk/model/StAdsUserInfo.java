/*
 * Serializable bean carrying one long number, two nested objects (MExtendUserInfo and MQuaInfo)
 * and five strings; VideoEndReqJson holds one as its only field. Accessors read or replace fields
 * directly with no checks.
 */
package com.tencent.cmsdk.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class StAdsUserInfo implements Serializable
{
  private static final long serialVersionUID = 1268194162967382463L;
  /**
   * Serialized and parsed under the key "lQQ", not the field name. The value is held as a long.
   */
  @JSONField(name="lQQ")
  private long lqq;
  private MExtendUserInfo mExtendUserInfo;
  private MQuaInfo mQuaInfo;
  /**
   * These five String fields are stored exactly as given, with no trimming or format check; absent
   * ones stay null.
   */
  private String sAPN;
  private String sAndroidId;
  private String sIMEI;
  private String sIdfa;
  private String sMacAddr;

  /**
   * A long keeps the full range, so a 10-digit value above 2147483647 fits without overflow; 0
   * when the key was absent.
   */
  public long getLqq()
  {
    return this.lqq;
  }

  public MExtendUserInfo getMExtendUserInfo()
  {
    return this.mExtendUserInfo;
  }

  public MQuaInfo getMQuaInfo()
  {
    return this.mQuaInfo;
  }

  public String getSAPN()
  {
    return this.sAPN;
  }

  public String getSAndroidId()
  {
    return this.sAndroidId;
  }

  public String getSIMEI()
  {
    return this.sIMEI;
  }

  public String getSIdfa()
  {
    return this.sIdfa;
  }

  public String getSMacAddr()
  {
    return this.sMacAddr;
  }

  public void setLqq(long lqq)
  {
    this.lqq = lqq;
  }

  public void setMExtendUserInfo(MExtendUserInfo mExtendUserInfo)
  {
    this.mExtendUserInfo = mExtendUserInfo;
  }

  public void setMQuaInfo(MQuaInfo mQuaInfo)
  {
    this.mQuaInfo = mQuaInfo;
  }

  public void setSAPN(String sAPN)
  {
    this.sAPN = sAPN;
  }

  public void setSAndroidId(String sAndroidId)
  {
    this.sAndroidId = sAndroidId;
  }

  public void setSIMEI(String sIMEI)
  {
    this.sIMEI = sIMEI;
  }

  public void setSIdfa(String sIdfa)
  {
    this.sIdfa = sIdfa;
  }

  public void setSMacAddr(String sMacAddr)
  {
    this.sMacAddr = sMacAddr;
  }
}
