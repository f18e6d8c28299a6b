package com.tencent.superplayer.seamless;

import android.view.ViewGroup;

/**
 * Stand-in for the video SDK's seamless hand-over options: how the moved player view is laid out
 * in its new parent.
 */
public class SeamlessInfo {
    /** Layout of the player view in the target parent. */
    public ViewGroup.LayoutParams layoutParamsForTarget;
    /** Scale mode of the picture (0: fit). */
    public int ContentScale;
    /** Whether the source page finishes once the hand-over is done. */
    public boolean SEAMLESS_FINISH;
}
