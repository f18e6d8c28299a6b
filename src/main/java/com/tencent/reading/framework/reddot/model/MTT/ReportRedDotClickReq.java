/*
 * Click report for a red dot: the user, the resource, the red dot type, the business type and the
 * record id. Its tags run from 1 to 5 with no tag 0, and readFrom and writeTo must agree with the
 * receiving side on those numbers. The structs and strings are written only when they are not
 * null; the type is always written.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 *
 * 红点的点击上报
 *
 */
public final class ReportRedDotClickReq extends JceStruct {
  /**
   * Prototypes for decoding the two nested structs, set up in the static block below.
   */
  static KuaibaoRedDotUserBase cache_stUserBase;
  static KuaibaoRedDotResource cache_stResource;
  /**
   * 用户信息
   */
  public KuaibaoRedDotUserBase stUserBase;
  /**
   * 红点对应的资源
   */
  public KuaibaoRedDotResource stResource;

  /**
   * 红点type
   */
  public int    iRedDotType;
  /**
   * 业务类型
   */
  public String sBusType;
  /**
   * 红点对应的id
   */
  public String sRecordId;

  static {
    cache_stUserBase = new KuaibaoRedDotUserBase();
    cache_stResource = new KuaibaoRedDotResource();
  }

  public ReportRedDotClickReq() {
    sBusType = "";
    sRecordId = "";
  }

  public ReportRedDotClickReq(KuaibaoRedDotUserBase stUserBase, KuaibaoRedDotResource stResource, int iRedDotType, String sBusType, String sRecordId) {
    this.sBusType = "";
    this.sRecordId = "";
    this.stUserBase = stUserBase;
    this.stResource = stResource;
    this.iRedDotType = iRedDotType;
    this.sBusType = sBusType;
    this.sRecordId = sRecordId;
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    // The first field is read from tag 1, matching writeTo.
    stUserBase = (KuaibaoRedDotUserBase) inputStream.read(cache_stUserBase, 1, false);
    stResource = (KuaibaoRedDotResource) inputStream.read(cache_stResource, 2, false);
    iRedDotType = inputStream.read(iRedDotType, 3, false);
    sBusType = inputStream.readString(4, false);
    sRecordId = inputStream.readString(5, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    if (stUserBase != null) {
      outputStream.write(stUserBase, 1);
    }
    if (stResource != null) {
      outputStream.write(stResource, 2);
    }
    // Always written, so an unset type goes out as 0.
    outputStream.write(iRedDotType, 3);
    if (sBusType != null) {
      outputStream.write(sBusType, 4);
    }
    if (sRecordId != null) {
      outputStream.write(sRecordId, 5);
    }
  }
}
