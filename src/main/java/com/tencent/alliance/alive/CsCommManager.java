/*
 * Wraps the alliance_sdk native library for request authentication, encryption and response
 * decryption. The static block loads the library once, when the class loads. It sets loaded only
 * if the native _init returns 0, and it passes AllianceAliveManager's context, which is null if
 * init has not yet run. Each public method calls its native counterpart only when loaded, and
 * otherwise returns -1.
 */
package com.tencent.alliance.alive;

import com.tencent.alliance.alive.core.Logger;

public class CsCommManager {
  public static final String TAG = "cscomm";
  private static boolean loaded;
  public static CsCommManager instance;
  
  public static synchronized CsCommManager getInstance() {
    if (instance == null) {
      instance = new CsCommManager();
    }
    return instance;
  }
  
  static {
    Logger.debug(TAG, "load alliance_sdk lib");
    try {
      System.loadLibrary("alliance_sdk");
      int status = _init(AllianceAliveManager.getInstance().getContext());
      if (status == 0) {
        loaded = true;
      }
      Logger.debug(TAG, "load alliance_sdk status: " + status);
    } catch (Throwable e) {
      // Any load or init error, including a missing library, leaves every operation returning -1.
      loaded = false;
      Logger.error(TAG, "load so error: " + e.getMessage(), e);
    }
  }

    private static native int _init(Object tdmxContext);

    private native int _initAuth(ProtocolRequest request);

    private native int _encryptRequest(ProtocolRequest request);
  
  private native int _decryptResponse(ProtocolResponse response);
  
  //返回0表示成功
  public int authenticate(ProtocolRequest request) {
    if (loaded) {
      return _initAuth(request);
    }
    return -1;
  }
  
  //返回0表示成功
  public int encrypt(ProtocolRequest request) {
    if (loaded) {
      return _encryptRequest(request);
    }
    return -1;
  }
  
  //返回0表示成功
  public int decrypt(ProtocolResponse response) {
    if (loaded) {
      return _decryptResponse(response);
    }
    return -1;
  }
}
