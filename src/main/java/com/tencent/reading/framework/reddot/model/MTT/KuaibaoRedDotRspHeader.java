/*
 * Common reply header used by both responses: an int result code under tag 0, always written, and
 * a reason string under tag 1, written only when it is not null.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class KuaibaoRedDotRspHeader extends JceStruct {
  public int    iRet;
  public String sReason;

  public KuaibaoRedDotRspHeader() {
    sReason = "";
  }

  public KuaibaoRedDotRspHeader(int iRet, String sReason) {
    this.sReason = "";
    this.iRet = iRet;
    this.sReason = sReason;
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    // An absent tag 0 keeps the current iRet, which is 0 for a new header.
    iRet = inputStream.read(iRet, 0, false);
    sReason = inputStream.readString(1, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    outputStream.write(iRet, 0);
    if (sReason != null) {
      outputStream.write(sReason, 1);
    }
  }
}
