package com.tencent.reading.bixin.video.view;

import com.tencent.reading.ui.view.CustomDrawerLayout;
import com.tencent.thinker.basecomponent.widget.sliding.SlidingBaseActivity;

/**
 * Drawer callback tied to one fragment. On open, the fragment handles the event first, and then a
 * sliding host activity gets disableSlide(true).
 */
class BixinVideoFragment$23 extends CustomDrawerLayout.DrawerCallback {
    final BixinVideoFragment this$0;

    BixinVideoFragment$23(BixinVideoFragment fragment, CustomDrawerLayout layout) {
        layout.super();
        this.this$0 = fragment;
    }

    @Override
    public void onDrawerOpened() {
        this.this$0.handleDrawerOpened();
        if (this.this$0.getActivity() instanceof SlidingBaseActivity) {
            ((SlidingBaseActivity) this.this$0.getActivity()).disableSlide(true);
        }
    }

    @Override
    public void onDrawerClosed() {
        // Close is handed entirely to the fragment.
        BixinVideoFragment.access$30600(this.this$0);
    }
}
