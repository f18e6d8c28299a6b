/*
 * Declares one callback that receives a player state as a String.
 */
package com.tencent.reading.kbcontext.mediaplayer.facade;

@SuppressWarnings("unused")
public interface IMediaPlayerStateListener {
    void updateState(String state);
}
