package com.tencent.tkd.kbinterface;

/**
 * 资源索引类
 */
public final class R {

  private R() {

  }
}
