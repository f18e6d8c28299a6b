/*
 * Single-method contract returning an integer position.
 */
package com.tencent.mtt.weapp.audio;

public interface PositionProvider {
   int getPosition();
}
