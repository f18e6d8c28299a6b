/*
 * Identifies a resource by a string id (tag 0) and an int type (tag 1). It is the item sent in the
 * fetch request, part of each red dot info and the target of a click report.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class KuaibaoRedDotResource extends JceStruct {
  public int    iResourceType;  //资源type
  public String sResourceId ;   //资源id

  public KuaibaoRedDotResource() {
    sResourceId = "";
  }

  /**
   * The argument order is id first, then type, which is the reverse of the tag order.
   */
  public KuaibaoRedDotResource(String sResourceId, int iResourceType) {
    this.sResourceId = "";
    this.sResourceId = sResourceId;
    this.iResourceType = iResourceType;
  }

  @Override
  public String toString() {
    return "{id=\'" + sResourceId + '\'' + ", type=" + iResourceType + '}';
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    sResourceId = inputStream.readString(0, false);
    iResourceType = inputStream.read(iResourceType, 1, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    if (sResourceId != null) {
      outputStream.write(sResourceId, 0);
    }
    outputStream.write(iResourceType, 1);
  }
}
