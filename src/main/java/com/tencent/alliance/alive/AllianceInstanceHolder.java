/*
 * Lazily fetches AliveManager's instance once under a class lock and returns the cached object
 * afterwards.
 */
package com.tencent.alliance.alive;

import com.tencent.alliance.alive.core.AliveManager;

/**
 * 模块实体对象的持有者
 */
public class AllianceInstanceHolder {
  private static AliveManager core;

  public static synchronized AliveManager getCore() {
    if (core == null) {
      core = AliveManager.getInstance();
    }
    return core;
  }
}
