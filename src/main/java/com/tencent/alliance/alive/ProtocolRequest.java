/*
 * Request holder whose public fields carry ticket, crandom, requestid, checksum and data;
 * prepareData asks the wrapped BaseRequest for its encrypted payload.
 */
package com.tencent.alliance.alive;

import com.tencent.alliance.alive.request.impl.BaseRequest;

/**
 * jni 中使用该类
 */
public class ProtocolRequest {
  public String ticket;
  public String crandom;
  public int requestid;
  public String checksum;
  public byte[] data;
  BaseRequest<?> mRequest;
  
  public ProtocolRequest(BaseRequest<?> request) {
    mRequest = request; 
  }
  
  public String prepareData() {
    return mRequest.getEncryptedData();
  }
}
