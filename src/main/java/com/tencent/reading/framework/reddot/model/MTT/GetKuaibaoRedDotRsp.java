package com.tencent.reading.framework.reddot.model.MTT;

import com.taf.JceStruct;
import com.taf.d;
import com.taf.e;

import java.util.HashMap;
import java.util.Map;

public final class GetKuaibaoRedDotRsp extends JceStruct {
  static KuaibaoRedDotRspHeader                         cache_stHeader      = new KuaibaoRedDotRspHeader();
  /**
   * The static block below replaces this with a map that has one outer entry. Its inner map holds
   * a default KuaiBaoRedDotInfo at key 0.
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
  public void readFrom(d inputStream) {
    // The header is number 0 and the map is number 1, matching writeTo. A null field is not
    // written.
    stHeader = (KuaibaoRedDotRspHeader) inputStream.ʻ(cache_stHeader, 0, false);
    mapRedDotInfo = (Map<String, Map<Integer, KuaiBaoRedDotInfo>>)inputStream.ʻ_2(cache_mapRedDotInfo, 1, false);
  }

  @Override
  public void writeTo(e outputStream) {
    if (stHeader != null) {
      outputStream.ʻ(stHeader, 0);
    }
    if (mapRedDotInfo != null) {
      outputStream.ʻ(mapRedDotInfo, 1);
    }
  }
}
