/*
 * Implements the Viola lottie view creator by returning a new CommonLottieView for the given
 * context on each call.
 */
package com.tencent.reading.viola.component.lottie;

import android.content.Context;

import com.tencent.viola.ui.view.lottie.IVLottieViewProxy;
import com.tencent.viola.ui.view.lottie.IVlottieViewCreater;

public class CommonLottieViewCreater implements IVlottieViewCreater {
    @Override
    public IVLottieViewProxy createLottieView(Context context) {
        return new CommonLottieView(context);
    }
}
