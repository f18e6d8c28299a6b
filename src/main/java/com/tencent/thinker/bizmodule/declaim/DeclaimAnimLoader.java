/*
 * Process-wide holder for two Lottie compositions, a list animation and a floating one, which are
 * loaded asynchronously from assets once init is called. Callers can wait for the floating
 * composition through whenFloatLoaded. It answers at once if the composition is loaded; otherwise
 * it keeps one listener, which the float load callback fires and then clears.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

public class DeclaimAnimLoader {

    private LottieComposition listComposition;
    private LottieComposition floatComposition;
    private OnCompositionLoadedListener pendingListener;

    public static DeclaimAnimLoader getInstance() {
        return InstanceHolder.instance;
    }

    public void init(Context animContext) {
        loadAnimations(animContext);
    }

    /**
     * Only one waiter is kept. A second call before the float load finishes replaces the first
     * listener, and the first listener is then never called.
     */
    public void whenFloatLoaded(OnCompositionLoadedListener listener) {
        if (floatComposition != null) {
            listener.onCompositionLoaded(floatComposition);
        } else {
            pendingListener = listener;
        }
    }

    /**
     * Returns null until the list asset has finished loading.
     */
    public LottieComposition getListComposition() {
        return listComposition;
    }

    private void loadAnimations(Context animContext) {
        try {
            LottieComposition.Factory.fromAssetFileName(animContext, "lottie/declaim/declaim_list.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition e) {
                    listComposition = e;
                }
            });
            LottieComposition.Factory.fromAssetFileName(animContext, "lottie/declaim/declaim_float.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition e) {
                    floatComposition = e;
                    if (pendingListener != null) {
                        pendingListener.onCompositionLoaded(e);
                        pendingListener = null;
                    }
                }
            });
        } catch (Exception e) {
            // A failure thrown while starting the loads is only printed, and any composition not
            // yet loaded stays null.
            e.printStackTrace();
        }
    }

    private static class InstanceHolder {
        private static DeclaimAnimLoader instance = new DeclaimAnimLoader();
    }

}
