package com.tencent.reading.video.immersive.flimtv.listener;

/**
 * Told when the film/TV player's share button is tapped, before the share starts.
 */
public interface OnShareClickListener {
    void onShareClick();
}
