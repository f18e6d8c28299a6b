/*
 * Drawer state listener for BixinVideoFragment. A left swipe goes to the fragment, and closing the
 * drawer notifies the fragment and re-enables sliding when the host activity is a
 * SlidingBaseActivity.
 */
package com.tencent.reading.bixin.video.view;

import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;

class BixinVideoFragment$25 extends CustomDrawerLayout.StateListenerAdapter {

    final BixinVideoFragment fragment;

    BixinVideoFragment$25(BixinVideoFragment bixinVideoFragment, CustomDrawerLayout customDrawerLayout) {
        // The adapter is an inner class of CustomDrawerLayout, so the drawer instance qualifies
        // the super call.
        customDrawerLayout.super();
        this.fragment = bixinVideoFragment;
    }

    @Override
    public void onSwipeLeft() {
        this.fragment.onDragLeftStart();
    }

    @Override
    public void onDrawerClosed() {
        this.fragment.onDrawerClosed();
        if (this.fragment.getActivity() instanceof SlidingBaseActivity) {
            ((SlidingBaseActivity) this.fragment.getActivity()).disableSlide(false);
        }
    }
}
