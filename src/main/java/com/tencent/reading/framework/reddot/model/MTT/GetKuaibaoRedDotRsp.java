/*
 * Response to the red dot request: a header under tag 0 and, under tag 1, a map from a string key
 * to a map from integer to red dot info. Decoding relies on the static prototypes, and encoding
 * skips whichever field is null.
 */
package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceStruct;
import com.taf.JceInputStream;
import com.taf.JceOutputStream;

import java.util.HashMap;
import java.util.Map;

public final class GetKuaibaoRedDotRsp extends JceStruct {
  static KuaibaoRedDotRspHeader                         cache_stHeader      = new KuaibaoRedDotRspHeader();
  /**
   * Prototype for the nested map. The static block gives it one sample entry, so the stream can
   * tell the key and value types at each level.
   */
  static Map<String, Map<Integer, KuaiBaoRedDotInfo>>   cache_mapRedDotInfo = new HashMap();
  public KuaibaoRedDotRspHeader                         stHeader;                                  //回包头
  public Map<String, Map<Integer, KuaiBaoRedDotInfo>>   mapRedDotInfo;
  static {
    HashMap<Integer, KuaiBaoRedDotInfo> infoMap = new HashMap<Integer, KuaiBaoRedDotInfo>();
    KuaiBaoRedDotInfo info = new KuaiBaoRedDotInfo();
    infoMap.put(0, info);
    cache_mapRedDotInfo = new HashMap();
    cache_mapRedDotInfo.put("", infoMap);
  }

  public GetKuaibaoRedDotRsp() {
  }

  public GetKuaibaoRedDotRsp(KuaibaoRedDotRspHeader stHeader, Map<String, Map<Integer, KuaiBaoRedDotInfo>> mapRedDotInfo) {
    this.stHeader = stHeader;
    this.mapRedDotInfo = mapRedDotInfo;
  }

  @Override
  public void readFrom(JceInputStream inputStream) {
    stHeader = (KuaibaoRedDotRspHeader) inputStream.read(cache_stHeader, 0, false);
    mapRedDotInfo = (Map<String, Map<Integer, KuaiBaoRedDotInfo>>)inputStream.read(cache_mapRedDotInfo, 1, false);
  }

  @Override
  public void writeTo(JceOutputStream outputStream) {
    if (stHeader != null) {
      outputStream.write(stHeader, 0);
    }
    if (mapRedDotInfo != null) {
      // A null map is omitted, not written as an empty map.
      outputStream.write(mapRedDotInfo, 1);
    }
  }
}
