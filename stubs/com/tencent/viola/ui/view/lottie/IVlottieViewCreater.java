package com.tencent.viola.ui.view.lottie;

import android.content.Context;

/**
 * Stand-in for the viola SDK's factory of the host's Lottie views (the name is the SDK's).
 */
public interface IVlottieViewCreater {
    IVLottieViewProxy createLottieView(Context context);
}
