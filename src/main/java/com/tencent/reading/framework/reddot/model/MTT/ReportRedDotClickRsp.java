/*
 * Reply to a click report. It holds only the common header under tag 0, which is omitted when null
 * and decoded using the static prototype.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class ReportRedDotClickRsp extends com.taf.JceStruct {
  static KuaibaoRedDotRspHeader cache_stHeader = new KuaibaoRedDotRspHeader();
  public KuaibaoRedDotRspHeader stHeader;

  public ReportRedDotClickRsp() {
  }

  public ReportRedDotClickRsp(KuaibaoRedDotRspHeader stHeader) {
    this.stHeader = stHeader;
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    stHeader = (KuaibaoRedDotRspHeader) inputStream.read(cache_stHeader, 0, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    // With a null header, nothing is written.
    if (stHeader != null) {
      outputStream.write(stHeader, 0);
    }
  }
}
