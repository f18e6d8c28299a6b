/*
 * Serializable bean with six int fields, a nested MAdVideoExt object and six string fields, each
 * exposed through an unchecked getter and setter. Values pass through unchanged, ints default to 0
 * and the object and strings to null.
 */
package com.tencent.cmsdk.model;

import java.io.Serializable;

public class StAdsVideoInfoEx implements Serializable
{
  private static final long serialVersionUID = 7923137286417586693L;
  /**
   * Declared int, so it holds whole numbers only; a value like 1.78 cannot be stored here as is.
   */
  private int dVideoAspectRatio;
  /**
   * These four ints top out at 2147483647; a caller incrementing past that wraps to a negative
   * value.
   */
  private int iCommentNum;
  private int iLikeNum;
  private int iPlayNum;
  private int iShareNum;
  /**
   * Plain int with no lower-bound check; a negative value is stored as given.
   */
  private int iStopSeconds;
  /**
   * Null unless set; callers must check before reading into it.
   */
  private MAdVideoExt mAdVideoExt;
  private String sAdVideoUrl;
  private String sCircleId;
  private String sIconUrl;
  private String sPostId;
  /**
   * These two ids are separate strings; setting one leaves the other untouched.
   */
  private String sQBVid;
  private String sTCVid;

  public int getDVideoAspectRatio()
  {
    return this.dVideoAspectRatio;
  }

  public int getICommentNum()
  {
    return this.iCommentNum;
  }

  public int getILikeNum()
  {
    return this.iLikeNum;
  }

  public int getIPlayNum()
  {
    return this.iPlayNum;
  }

  public int getIShareNum()
  {
    return this.iShareNum;
  }

  public int getIStopSeconds()
  {
    return this.iStopSeconds;
  }

  public MAdVideoExt getMAdVideoExt()
  {
    return this.mAdVideoExt;
  }

  public String getSAdVideoUrl()
  {
    return this.sAdVideoUrl;
  }

  public String getSCircleId()
  {
    return this.sCircleId;
  }

  public String getSIconUrl()
  {
    return this.sIconUrl;
  }

  public String getSPostId()
  {
    return this.sPostId;
  }

  public String getSQBVid()
  {
    return this.sQBVid;
  }

  public String getSTCVid()
  {
    return this.sTCVid;
  }

  public void setDVideoAspectRatio(int dVideoAspectRatio)
  {
    this.dVideoAspectRatio = dVideoAspectRatio;
  }

  public void setICommentNum(int iCommentNum)
  {
    this.iCommentNum = iCommentNum;
  }

  public void setILikeNum(int iLikeNum)
  {
    this.iLikeNum = iLikeNum;
  }

  public void setIPlayNum(int iPlayNum)
  {
    this.iPlayNum = iPlayNum;
  }

  public void setIShareNum(int iShareNum)
  {
    this.iShareNum = iShareNum;
  }

  public void setIStopSeconds(int iStopSeconds)
  {
    this.iStopSeconds = iStopSeconds;
  }

  public void setMAdVideoExt(MAdVideoExt mAdVideoExt)
  {
    this.mAdVideoExt = mAdVideoExt;
  }

  public void setSAdVideoUrl(String sAdVideoUrl)
  {
    this.sAdVideoUrl = sAdVideoUrl;
  }

  public void setSCircleId(String sCircleId)
  {
    this.sCircleId = sCircleId;
  }

  public void setSIconUrl(String sIconUrl)
  {
    this.sIconUrl = sIconUrl;
  }

  public void setSPostId(String sPostId)
  {
    this.sPostId = sPostId;
  }

  public void setSQBVid(String sQBVid)
  {
    this.sQBVid = sQBVid;
  }

  public void setSTCVid(String sTCVid)
  {
    this.sTCVid = sTCVid;
  }
}
