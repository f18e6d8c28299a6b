package com.tencent.viola.ui.component;

/**
 * Stand-in for the viola SDK's Lottie component type: the listener told whether an animation loaded.
 */
public final class VLottie {
    private VLottie() {
    }

    public interface IVLottieLoadListener {
        void onResult(boolean succ);
    }
}
