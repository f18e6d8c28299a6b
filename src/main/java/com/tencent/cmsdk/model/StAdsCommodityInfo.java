/*
 * Pairs an int type code with a nested MAdsCommodityInfoExt object in a serializable bean; the int
 * defaults to 0 and the object to null until set.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

public class StAdsCommodityInfo implements Serializable
{
  private static final long serialVersionUID = 7607811162473349405L;
  private int iType;
  private MAdsCommodityInfoExt mAdsCommodityInfoExt;

  public int getIType()
  {
    return this.iType;
  }

  public MAdsCommodityInfoExt getMAdsCommodityInfoExt()
  {
    return this.mAdsCommodityInfoExt;
  }

  public void setIType(int iType)
  {
    this.iType = iType;
  }

  public void setMAdsCommodityInfoExt(MAdsCommodityInfoExt mAdsCommodityInfoExt)
  {
    this.mAdsCommodityInfoExt = mAdsCommodityInfoExt;
  }
}
