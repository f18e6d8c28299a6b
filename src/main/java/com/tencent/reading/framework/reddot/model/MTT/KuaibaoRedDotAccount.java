/*
 * Account data for the user: qbid, account id and its type, token and its type, extra account info
 * and an app id, under tags 0 to 6. The two type codes are ints and are always encoded. The five
 * strings are encoded only when they are not null.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

/**
 * 用户账号信息
 *
 */
public final class KuaibaoRedDotAccount extends JceStruct {
  /**
   * 用户的 qbid
   */
  public String sQbid;
  /**
   * 登陆账号的id类型 用于区分不同的登录账号类型,
   */
  public int    iAccountIdType;
  /**
   * 登陆账号的id
   */
  public String sAccountId;
  /**
   * token 的类型
   */
  public int    iTokenType;
  /**
   * Written under tag 4, and only when it is not null.
   */
  public String sToken;
  /**
   * 扩展账号信息
   */
  public String sExtAccountInfo;
  /**
   * Written under tag 6, and only when it is not null.
   */
  public String sAppid;

  public KuaibaoRedDotAccount() {
    sQbid = "";
    sAccountId = "";
    sToken = "";
    sExtAccountInfo = "";
    sAppid = "";
  }

  /**
   * Strings default to empty first and are then replaced by the arguments. Passing null for
   * sToken, for example, leaves tag 4 out when the object is written.
   */
  public KuaibaoRedDotAccount(String sQbid, int iAccountIdType, String sAccountId, int iTokenType, String sToken, String sExtAccountInfo, String sAppid) {
    this.sQbid = "";
    this.sAccountId = "";
    this.sToken = "";
    this.sExtAccountInfo = "";
    this.sAppid = "";
    this.sQbid = sQbid;
    this.iAccountIdType = iAccountIdType;
    this.sAccountId = sAccountId;
    this.iTokenType = iTokenType;
    this.sToken = sToken;
    this.sExtAccountInfo = sExtAccountInfo;
    this.sAppid = sAppid;
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    sQbid = inputStream.readString(0, false);
    // Reads follow tags 0 to 6 in the same order that writeTo emits them. An absent int tag keeps
    // the field's current value.
    iAccountIdType = inputStream.read(iAccountIdType, 1, false);
    sAccountId = inputStream.readString(2, false);
    iTokenType = inputStream.read(iTokenType, 3, false);
    sToken = inputStream.readString(4, false);
    sExtAccountInfo = inputStream.readString(5, false);
    sAppid = inputStream.readString(6, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    if (sQbid != null) {
      outputStream.write(sQbid, 0);
    }
    outputStream.write(iAccountIdType, 1);
    if (sAccountId != null) {
      outputStream.write(sAccountId, 2);
    }
    outputStream.write(iTokenType, 3);
    if (sToken != null) {
      outputStream.write(sToken, 4);
    }

    if (sExtAccountInfo != null) {
      outputStream.write(sExtAccountInfo, 5);
    }
    if (sAppid != null) {
      outputStream.write(sAppid, 6);
    }
  }
}
