/*
 * Drives a looping Lottie animation shown as the left compound drawable of a DownloadButton. The
 * composition is loaded from an asset once and shared by all helpers through a static reference.
 * loadAnimation creates the drawable and applies the shared composition, loading it through a
 * callback when none is cached yet. onStateChanged resumes playback on entering state 1 and pauses
 * it on leaving. A paused flag holds back applying a composition until resume.
 */
package com.tencent.reading.module.rad.download.view;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;

import java.util.concurrent.atomic.AtomicReference;

public class DownloadLottieHelper {
    /**
     * Static and shared by every instance; the first composition stored wins, and later loads
     * reuse it.
     */
    public static AtomicReference<LottieComposition> cachedComposition = new AtomicReference<>(null);
    private final DownloadButton button;
    private LottieDrawable lottieDrawable;
    private boolean paused;

    public DownloadLottieHelper(DownloadButton button) {
        this.button = button;
    }

    public void loadAnimation() {
        if (lottieDrawable == null) {
            lottieDrawable = new LottieDrawable();
            if (cachedComposition.get() == null) {
                LottieComposition.Factory.fromAssetFileName(
                        button.getContext(), "lottie/bus_download.json",
                        new OnCompositionLoadedListener() {
                            @Override
                            public void onCompositionLoaded(LottieComposition composition) {
                                // compareAndSet keeps a single composition when two helpers load
                                // at once; the one that loses applies the stored composition
                                // instead of its own.
                                boolean success = cachedComposition.compareAndSet(null, composition);
                                if (!success) {
                                    composition = cachedComposition.get();
                                }
                                applyComposition(composition);
                            }
                        });
            } else {
                applyComposition(cachedComposition.get());
            }
        }
    }

    public void onStateChanged(int oldState, int state) {
        // 进入状态1时恢复动画
        if (oldState != 1 && state == 1) {
            resume();
        }
        // 离开状态1时暂停动画
        else if (oldState == 1 && state != 1) {
            pause();
        }
    }

    public void applyComposition(LottieComposition composition) {
        // A composition that arrives while paused is applied later by resume().
        if (paused) {
            return;
        }
        if (lottieDrawable == null) {
            lottieDrawable = new LottieDrawable();
        }
        lottieDrawable.setComposition(composition);

        // Scales the animation so its width matches the text size, e.g. a 36 px text size and a
        // composition width of 144 give 0.25.
        float scale = 1f * button.getTextSize() / lottieDrawable.getComposition().getBounds()
                .width();
        lottieDrawable.setScale(scale);
        button.setCompoundDrawables(lottieDrawable, null, null, null);
        lottieDrawable.loop(true);
        lottieDrawable.playAnimation();
    }

    public void pause() {
        if (lottieDrawable == null) {
            return;
        }
        lottieDrawable.pauseAnimation();
        paused = true;
    }

    /**
     * 恢复layer的动画
     */
    public void resume() {
        if (lottieDrawable == null) {
            return;
        }
        // Playback stays paused when the button has progress animation turned off.
        if (!button.supportProgressAnim) {
            return;
        }
        lottieDrawable.resumeAnimation();
        paused = false;
        // A composition that arrived while paused was skipped, so the cached one is applied now.
        if (lottieDrawable.getComposition() == null && cachedComposition.get() != null) {
            applyComposition(cachedComposition.get());
        }
    }
}
