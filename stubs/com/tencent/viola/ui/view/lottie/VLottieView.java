package com.tencent.viola.ui.view.lottie;

import android.content.Context;

/**
 * Stand-in for the viola SDK's Lottie view: the SDK makes its Lottie views through the creater the
 * host registers with {@link Factory}.
 */
public class VLottieView {
    public static class Factory {
        private static IVlottieViewCreater sCreater;

        public static void setVLottieViewCreater(IVlottieViewCreater creater) {
            sCreater = creater;
        }

        public static IVLottieViewProxy createLottieView(Context context) {
            return sCreater != null ? sCreater.createLottieView(context) : null;
        }
    }
}
