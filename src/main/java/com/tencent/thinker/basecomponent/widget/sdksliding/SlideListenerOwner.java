/*
 * Lets an owner expose and replace its SlidingLayout panel slide listener. The nested composer
 * wraps the owner's current listener and a new one into a single listener and installs that on the
 * owner, so each of the four panel events reaches the earlier listener first and the new one
 * second.
 */
package com.tencent.thinker.basecomponent.widget.sdksliding;

import android.view.View;

/** 持有SlidingLayout滑动监听器的接口 */
public interface SlideListenerOwner {

    /*
     * 获取SlideListener
     * */
    SlidingLayout.PanelSlideListener obtainSlideListener();

    void setPanelSlideListener(SlidingLayout.PanelSlideListener listener);

    /**
     * 将已有的监听器与新的监听器组合,使两者都能收到滑动回调
     */
    class SlideListenerComposer {

        /**
         * Does nothing when either argument is null, so the owner's listener is left as it was.
         */
        public static void composeListeners(SlideListenerOwner owner, final SlidingLayout.PanelSlideListener listener) {
            if (owner != null && listener != null) {
                // Captured once at compose time; composing B and then C onto an owner holding A
                // chains the calls in the order A, B, C.
                final SlidingLayout.PanelSlideListener previous = owner.obtainSlideListener();
                owner.setPanelSlideListener(new SlidingLayout.PanelSlideListener() {
                    @Override
                    public void onPanelStartOpen(View panel) {
                        // The owner may have had no listener yet, in which case only the new
                        // listener is called.
                        if (previous != null) {
                            previous.onPanelStartOpen(panel);
                        }
                        listener.onPanelStartOpen(panel);
                    }

                    @Override
                    public void onPanelSlide(View panel, float slideOffset, int dx, int dy) {
                        if (previous != null) {
                            previous.onPanelSlide(panel, slideOffset, dx, dy);
                        }
                        listener.onPanelSlide(panel, slideOffset, dx, dy);
                    }

                    @Override
                    public void onPanelOpened(View panel, boolean shouldFinishIt) {
                        if (previous != null) {
                            previous.onPanelOpened(panel, shouldFinishIt);
                        }
                        listener.onPanelOpened(panel, shouldFinishIt);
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
}
