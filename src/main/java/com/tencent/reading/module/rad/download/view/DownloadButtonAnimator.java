/*
 * Drives a Lottie animation set as the button's left compound drawable. startAnimation loads the
 * asset once into a static shared cache, and applyComposition attaches it. onStateChanged resumes
 * on entering state 1 and pauses on leaving it.
 */
package com.tencent.reading.module.rad.download.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.util.concurrent.atomic.AtomicReference;

public class DownloadButtonAnimator {

    // Shared by all buttons so the animation asset is loaded only once
    private static AtomicReference<LottieComposition> cachedComposition = new AtomicReference<>(null);

    private final DownloadButton button;

    private LottieDrawable drawable;

    /**
     * While true, applyComposition does nothing, so resumeAnimation clears it before applying.
     */
    private boolean paused;

    public DownloadButtonAnimator(DownloadButton downloadButton) {
        this.button = downloadButton;
    }

    private void applyComposition(LottieComposition composition) {
        if (this.paused) {
            return;
        }
        if (this.drawable == null) {
            this.drawable = new LottieDrawable();
        }
        this.drawable.setComposition(composition);
        // The factor is text size over the width from ʻ_8().ʻ_3(); for example, 36 over 72 gives
        // 0.5.
        this.drawable.ʿ((this.button.getTextSize() * 1.0f) / this.drawable.ʻ_8().ʻ_3().width());
        this.button.setCompoundDrawables(this.drawable, null, null, null);
        this.drawable.ʿ(true);
        this.drawable.ʽ_2();
    }

    public void onStateChanged(int oldState, int newState) {
        // For example, 0→1 resumes, 1→2 pauses, and 1→1 or 0→2 do nothing.
        if (oldState != 1 && newState == 1) {
            resumeAnimation();
        } else if (oldState == 1 && newState != 1) {
            pauseAnimation();
        }
    }

    public void pauseAnimation() {
        LottieDrawable lottieDrawable = this.drawable;
        if (lottieDrawable == null) {
            // Before startAnimation there is nothing to pause, and paused stays false.
            return;
        }
        lottieDrawable.ˊ();
        this.paused = true;
    }

    public void resumeAnimation() {
        if (this.drawable == null) {
            return;
        }
        if (!this.button.isSupportProgressAnim()) {
            return;
        }
        // Covers a pause during the asset load: the callback skipped applying, so paused is
        // cleared first, otherwise applyComposition would return again.
        if (this.drawable.ʻ_8() == null && cachedComposition.get() != null) {
            this.paused = false;
            applyComposition(cachedComposition.get());
            return;
        }
        this.drawable.ʿ_2();
        this.paused = false;
    }

    public void startAnimation() {
        if (this.drawable != null) {
            return;
        }
        this.drawable = new LottieDrawable();
        if (cachedComposition.get() == null) {
            LottieComposition.Factory.fromAssetFileName(this.button.getContext(), "lottie/bus_download.json", new OnCompositionLoadedListener() {
                @Override
                public void onCompositionLoaded(LottieComposition composition) {
                    // If another load already cached a composition, that one is used so all
                    // buttons share it.
                    if (!DownloadButtonAnimator.cachedComposition.compareAndSet(null, composition)) {
                        composition = DownloadButtonAnimator.cachedComposition.get();
                    }
                    DownloadButtonAnimator.this.applyComposition(composition);
                }
            });
        } else {
            applyComposition(cachedComposition.get());
        }
    }
}
