/*
 * Lets a sliding layout expose and replace its panel slide listener so that SlidingListenerChain
 * can add listeners without dropping earlier ones. chainSlideListener reads the current listener
 * and installs a wrapper that, for each of the four callbacks, calls the previous listener first
 * and then the new one. Chaining again wraps the wrapper, so listeners fire in the order they were
 * added.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.view.View;

public interface SlidingListenerOwner {

    void composeStateListener(SlidingLayout.PanelSlideListener targetListener);

    SlidingLayout.PanelSlideListener obtainSlideListener();

    void setPanelSlideListener(SlidingLayout.PanelSlideListener targetListener);

    class SlidingListenerChain {

        public static void chainSlideListener(SlidingListenerOwner slidingLayout, final SlidingLayout.PanelSlideListener listener) {
            // A null owner or listener leaves the current listener untouched.
            if (slidingLayout == null || listener == null) {
                return;
            }
            // Captured once; a later direct setPanelSlideListener call replaces the whole chain,
            // not just this listener.
            final SlidingLayout.PanelSlideListener previous = slidingLayout.obtainSlideListener();

            slidingLayout.setPanelSlideListener(new SlidingLayout.PanelSlideListener() {
                @Override
                public void onPanelStartOpen(View panel) {
                    if (previous != null) {
                        previous.onPanelStartOpen(panel);
                    }
                    listener.onPanelStartOpen(panel);
                }

                @Override
                public void onPanelSlide(View panel, float slideOffset, int slidePixelOffset, int direct) {
                    if (previous != null) {
                        previous.onPanelSlide(panel, slideOffset, slidePixelOffset, direct);
                    }
                    listener.onPanelSlide(panel, slideOffset, slidePixelOffset, direct);
                }

                @Override
                public void onPanelOpened(View panel, boolean fromUser) {
                    if (previous != null) {
                        previous.onPanelOpened(panel, fromUser);
                    }
                    listener.onPanelOpened(panel, fromUser);
                }

                @Override
                public void onPanelClosed(View panel) {
                    if (previous != null) {
                        previous.onPanelClosed(panel);
                    }
                    listener.onPanelClosed(panel);
                }
            });

        }
    }
}
