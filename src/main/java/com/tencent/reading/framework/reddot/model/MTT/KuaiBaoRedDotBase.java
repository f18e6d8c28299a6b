/*
 * Details of one red dot: type, count, text, icon, business type, extension, record id and a
 * display time in seconds, under tags 0 to 7. The three ints are always written, while each string
 * is written only when it is not null.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class KuaiBaoRedDotBase extends com.taf.JceStruct {
  public int    iRedDotType;
  public int    iCount;
  public String sDecribe;        //描述
  public String sUrl;            //icon
  public String sBusType;
  public String sExtend;         //扩展字段
  public String sRecordId;       //记录id
  public int    iShowTimeSecond;

  /**
   * Strings start empty, so a freshly built object encodes all eight tags.
   */
  public KuaiBaoRedDotBase() {
    sDecribe = "";
    sUrl = "";
    sBusType = "";
    sExtend = "";
    sRecordId = "";
  }

  /**
   * Each string is first set to empty and then overwritten by its argument, so a null argument
   * still ends up null and is then skipped by writeTo.
   */
  public KuaiBaoRedDotBase(int iRedDotType, int iCount, String sDecribe, String sUrl, String sBusType, String sExtend, String sRecordId, int iShowTimeSecond) {
    this.sDecribe = "";
    this.sUrl = "";
    this.sBusType = "";
    this.sExtend = "";
    this.sRecordId = "";
    this.iRedDotType = iRedDotType;
    this.iCount = iCount;
    this.sDecribe = sDecribe;
    this.sUrl = sUrl;
    this.sBusType = sBusType;
    this.sExtend = sExtend;
    this.sRecordId = sRecordId;
    this.iShowTimeSecond = iShowTimeSecond;
  }

  @Override
  public String toString() {
    // Labels differ from field names: word is sDecribe, icon is sUrl and seconds is
    // iShowTimeSecond. For example, type 1 and count 3 give text starting "{type=1, num=3,
    // word='".
    return "{type=" + iRedDotType + ", num=" + iCount + ", word=\'" + sDecribe + '\'' + ", icon=\'" + sUrl + '\'' + ", bus=\'" + sBusType + '\'' + ", extend=\'" + sExtend + '\'' + ", id=\'" + sRecordId + '\'' + ", seconds=" + iShowTimeSecond + '}';
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    // Each int read passes the current value as its default, so an absent tag leaves that field
    // unchanged.
    iRedDotType = inputStream.read(iRedDotType, 0, false);
    iCount = inputStream.read(iCount, 1, false);
    sDecribe = inputStream.readString(2, false);
    sUrl = inputStream.readString(3, false);
    sBusType = inputStream.readString(4, false);
    sExtend = inputStream.readString(5, false);
    sRecordId = inputStream.readString(6, false);
    iShowTimeSecond = inputStream.read(iShowTimeSecond, 7, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    outputStream.write(iRedDotType, 0);
    outputStream.write(iCount, 1);
    if (sDecribe != null) {
      outputStream.write(sDecribe, 2);
    }
    if (sUrl != null) {
      outputStream.write(sUrl, 3);
    }
    if (sBusType != null) {
      outputStream.write(sBusType, 4);
    }
    if (sExtend != null) {
      outputStream.write(sExtend, 5);
    }
    if (sRecordId != null) {
      outputStream.write(sRecordId, 6);
    }
    outputStream.write(iShowTimeSecond, 7);
  }
}
