/*
 * Source of collected DeviceInfo records keyed by integer, which can be adjusted with per-key
 * settings and names.
 */
package com.tencent.gathererga.collect;

import android.content.Context;

import com.tencent.gathererga.collect.impl.Provider2Impl;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public interface Provider2 {

  Map<Integer, DeviceInfo> getInfos();

  void setConfigs(ConcurrentHashMap<Integer, DefaultSettings> configs);

  void setNames(ConcurrentHashMap<Integer, String>
                    names);

  final class Factory {

    /**
     * Creation is delegated to Provider2Impl.newInstance, which receives the context and options
     * unchanged.
     */
    public static Provider2 create(Context context,
                                             InitOptions options) {
      return Provider2Impl.newInstance(context, options);
    }
  }
}
