/*
 * Supplies the Viola framework with a new CommonLottieView as the lottie view proxy for a given
 * context.
 */
package com.tencent.thinker.bizmodule.viola.component.lottie;

import android.content.Context;

import com.tencent.viola.ui.view.lottie.IVLottieViewProxy;
import com.tencent.viola.ui.view.lottie.IVlottieViewCreater;

public class CommonLottieViewCreater implements IVlottieViewCreater {
    @Override
    public IVLottieViewProxy createLottieView(Context context) {
        return new CommonLottieView(context);
    }

}
