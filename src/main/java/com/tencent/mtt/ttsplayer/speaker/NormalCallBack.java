/*
 * Generic single-method callback that hands one value of type T to the receiver through onBack.
 */
package com.tencent.mtt.ttsplayer.speaker;

public interface NormalCallBack<T> {
    void onBack(T data);
}
