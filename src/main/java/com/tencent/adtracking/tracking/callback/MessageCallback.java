/*
 * Single-method callback that passes one string message to whoever implements it.
 */
package com.tencent.adtracking.tracking.callback;

/**
 * 消息回调
 */
public interface MessageCallback {
  void onMessage(String message);
}
