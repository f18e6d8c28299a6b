/*
 * Device and client identifiers for the user: four strings under tags 0 to 3, each encoded only
 * when it is not null. Both the fetch request and the click report embed this struct.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class KuaibaoRedDotUserBase extends JceStruct {
  public String sGuid;
  public String sQua2;
  public String sOmgId;
  public String sQImei;

  public KuaibaoRedDotUserBase() {
    sGuid = "";
    sQua2 = "";
    sOmgId = "";
    sQImei = "";
  }

  /**
   * Fields are reset to empty before the arguments are assigned, so a null argument still leaves
   * that field null and omitted on write.
   */
  public KuaibaoRedDotUserBase(String sGuid, String sQua2, String sOmgId, String sQImei) {
    this.sGuid = "";
    this.sQua2 = "";
    this.sOmgId = "";
    this.sQImei = "";
    this.sGuid = sGuid;
    this.sQua2 = sQua2;
    this.sOmgId = sOmgId;
    this.sQImei = sQImei;
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    sGuid = inputStream.readString(0, false);
    sQua2 = inputStream.readString(1, false);
    sOmgId = inputStream.readString(2, false);
    sQImei = inputStream.readString(3, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    if (sGuid != null) {
      outputStream.write(sGuid, 0);
    }
    if (sQua2 != null) {
      outputStream.write(sQua2, 1);
    }
    if (sOmgId != null) {
      outputStream.write(sOmgId, 2);
    }
    if (sQImei != null) {
      outputStream.write(sQImei, 3);
    }
  }
}
