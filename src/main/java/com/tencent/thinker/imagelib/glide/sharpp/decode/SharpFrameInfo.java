/*
 * Mutable holder of three int fields, size, flags and count, with no behavior.
 */
package com.tencent.thinker.imagelib.glide.sharpp.decode;

class SharpFrameInfo {
  public int size;
  int flags;
  int count;
}
