/*
 * Lets a sliding host expose its panel listener, so other code can add its own listener without
 * displacing the current one. compose reads the current listener, then installs a wrapper that
 * forwards each of the four callbacks to that earlier listener first and to the new one second.
 */
package com.tencent.thinker.basecomponent.widget.sliding;

import android.view.View;

public interface SlidingPanelProvider {
    void setPanelSlideListener(SlidingLayout.PanelSlideListener listener);

    SlidingLayout.PanelSlideListener obtainSlideListener();

    void composeStateListener(SlidingLayout.PanelSlideListener listener);

    class SlideListenerComposer {

        /**
         * Does nothing if either argument is null. Each call wraps whatever is installed at that
         * moment, so repeated calls build a chain that runs in the order the listeners were added.
         */
        public static void compose(SlidingPanelProvider panelProvider, final SlidingLayout.PanelSlideListener listener) {
            if (null != panelProvider && null != listener) {
                // In the two hosts shown, this is null and setPanelSlideListener is ignored until
                // a SlidingLayout exists, so composing earlier has no effect.
                final SlidingLayout.PanelSlideListener previous = panelProvider.obtainSlideListener();
                panelProvider.setPanelSlideListener(new SlidingLayout.PanelSlideListener() {
                    @Override
                    public void onPanelClosed(View panel) {
                        if (null != previous) {
                            previous.onPanelClosed(panel);
                        }
                        listener.onPanelClosed(panel);
                    }

                    @Override
                    public void onPanelOpened(View panel, boolean isSlideToBack) {
                        if (null != previous) {
                            previous.onPanelOpened(panel, isSlideToBack);
                        }
                        listener.onPanelOpened(panel, isSlideToBack);
                    }

                    @Override
                    public void onPanelSlide(View panel, float slideOffset, int from, int to) {
                        if (null != previous) {
                            previous.onPanelSlide(panel, slideOffset, from, to);
                        }
                        listener.onPanelSlide(panel, slideOffset, from, to);
                    }

                    @Override
                    public void onPanelStartOpen(View view) {
                        if (null != previous) {
                            previous.onPanelStartOpen(view);
                        }
                        listener.onPanelStartOpen(view);
                    }
                });
            }
        }

    }
}
