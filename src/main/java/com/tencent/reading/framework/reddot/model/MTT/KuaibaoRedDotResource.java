package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

/**
 * Identifies a red dot resource by id (number 0) and type (number 1).
 */
public final class KuaibaoRedDotResource extends JceStruct {
  public int    iResourceType;  //资源type
  public String sResourceId ;   //资源id

  public KuaibaoRedDotResource() {
    sResourceId = "";
  }

  /**
   * Takes the id before the type, although type is declared first.
   */
  public KuaibaoRedDotResource(String sResourceId, int iResourceType) {
    this.sResourceId = "";
    this.sResourceId = sResourceId;
    this.iResourceType = iResourceType;
  }

  @Override
  public String toString() {
    // Log form, for example {id='x', type=2}.
    return "{id=\'" + sResourceId + '\'' + ", type=" + iResourceType + '}';
  }

  @Override
  public void readFrom(d inputStream) {
    sResourceId = inputStream.ʻ(0, false);
    iResourceType = inputStream.ʻ(iResourceType, 1, false);
  }

  @Override
  public void writeTo(e outputStream) {
    if (sResourceId != null) {
      outputStream.ʻ(sResourceId, 0);
    }
    outputStream.ʻ(iResourceType, 1);
  }
}
