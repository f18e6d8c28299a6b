/*
 * Lets a SlidingLayout.PanelSlideListener be added to an owner without dropping the listener it
 * already has. compose reads the owner's current listener and installs a wrapper that forwards
 * each event first to that earlier listener, if any, and then to the new one. Composing again
 * wraps the wrapper, so listeners run in the order they were composed. A null owner or listener
 * leaves the owner unchanged.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

import android.view.View;

public interface SlidingListenerOwner {

    SlidingLayout.PanelSlideListener obtainSlideListener();

    void setPanelSlideListener(SlidingLayout.PanelSlideListener listener);

    class ListenerComposer {
        public static void compose(SlidingListenerOwner owner, final SlidingLayout.PanelSlideListener listener) {
            if (owner == null || listener == null) {
                return;
            }

            // Captured once here; a listener set on the owner later replaces this wrapper rather
            // than joining it.
            final SlidingLayout.PanelSlideListener previous = owner.obtainSlideListener();
            owner.setPanelSlideListener(new SlidingLayout.PanelSlideListener() {
                @Override
                public void onPanelClosed(View view) {
                    if (previous != null) {
                        previous.onPanelClosed(view);
                    }
                    listener.onPanelClosed(view);
                }

                @Override
                public void onPanelOpened(View view, boolean bSlideEnable) {
                    if (previous != null) {
                        previous.onPanelOpened(view, bSlideEnable);
                    }
                    listener.onPanelOpened(view, bSlideEnable);
                }

                @Override
                public void onPanelSlide(View view, float slideOffset, int left, int top) {
                    if (previous != null) {
                        previous.onPanelSlide(view, slideOffset, left, top);
                    }
                    listener.onPanelSlide(view, slideOffset, left, top);
                }

                @Override
                public void onPanelStartOpen(View view) {
                    if (previous != null) {
                        previous.onPanelStartOpen(view);
                    }
                    listener.onPanelStartOpen(view);
                }
            });
        }
    }
}
