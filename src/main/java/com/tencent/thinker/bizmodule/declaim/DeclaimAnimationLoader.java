/*
 * Loads two Lottie animations from the app's assets and keeps them in a process-wide singleton so
 * views can reuse them. Callers run init with a context first, and the list and float compositions
 * then arrive asynchronously through Lottie's load callbacks. A caller wanting the float animation
 * asks through onFloatCompositionLoaded, which answers at once if it has loaded or parks the
 * listener until the float callback fires.
 */
package com.tencent.thinker.bizmodule.declaim;

import android.content.Context;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;

public class DeclaimAnimationLoader {
    public LottieComposition listComposition;
    public LottieComposition floatComposition;

    /**
     * Holds at most one waiting listener: a second call to onFloatCompositionLoaded before loading
     * finishes replaces the first, and the slot is cleared once notified.
     */
    public OnCompositionLoadedListener pendingFloatListener;

    public static DeclaimAnimationLoader getInstance() {
        return AnimationLoaderHolder.instance;
    }

    private void loadCompositions(Context context) {
        try {
            LottieComposition.Factory.fromAssetFileName(context, "lottie/declaim/declaim_list.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    listComposition = composition;
                }
            });

            LottieComposition.Factory.fromAssetFileName(context, "lottie/declaim/declaim_float.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    floatComposition = composition;
                    if (pendingFloatListener != null) {
                        pendingFloatListener.onCompositionLoaded(composition);
                        pendingFloatListener = null;
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void init(Context context) {
        loadCompositions(context);
    }

    public void onFloatCompositionLoaded(OnCompositionLoadedListener listener) {
        if (floatComposition != null) {
            listener.onCompositionLoaded(floatComposition);
        } else {
            pendingFloatListener = listener;
        }
    }

    /**
     * Holder idiom: the JVM creates the instance lazily, once, when getInstance first touches this
     * class.
     */
    private static class AnimationLoaderHolder {
        public static DeclaimAnimationLoader instance = new DeclaimAnimationLoader();
    }
}
