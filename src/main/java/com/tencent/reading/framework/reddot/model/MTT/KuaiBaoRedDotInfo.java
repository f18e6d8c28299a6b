/*
 * Pairs a resource with its red dot details under tags 0 and 1. This is the value type inside the
 * response's nested map, and its toString nests the two parts' own strings.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceInputStream;
import com.taf.JceOutputStream;

public final class KuaiBaoRedDotInfo extends com.taf.JceStruct {
  public KuaibaoRedDotResource stResource;
  public KuaiBaoRedDotBase stRedBase;

  /**
   * Prototypes that tell the stream which struct to decode at each tag.
   */
  static KuaibaoRedDotResource cache_stResource = new KuaibaoRedDotResource();
  static KuaiBaoRedDotBase cache_stRedBase = new KuaiBaoRedDotBase();

  public KuaiBaoRedDotInfo() {
  }

  public KuaiBaoRedDotInfo(KuaibaoRedDotResource stResource, KuaiBaoRedDotBase stRedBase) {
    this.stResource = stResource;
    this.stRedBase = stRedBase;
  }

  @Override
  public String toString() {
    return "{res=" + stResource + ", detail=" + stRedBase + '}';
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    stResource = (KuaibaoRedDotResource) inputStream.read(cache_stResource, 0, false);
    stRedBase = (KuaiBaoRedDotBase) inputStream.read(cache_stRedBase, 1, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    // A null part is left out of the bytes.
    if (stResource != null) {
      outputStream.write(stResource, 0);
    }
    if (stRedBase != null) {
      outputStream.write(stRedBase, 1);
    }
  }
}
