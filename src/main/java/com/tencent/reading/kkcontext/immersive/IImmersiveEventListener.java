/*
 * Declares a callback that receives the new immersive state after a change.
 */
package com.tencent.reading.kkcontext.immersive;

public interface IImmersiveEventListener {

    void onImmersiveStateChannged(int newState);

}
