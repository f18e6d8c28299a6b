/*
 * Inserts the view for the key at position index of the fragment's keys into the fragment's root
 * layout, then scrolls the pager to page 0. Views are built by the tag's PinsViewFactory and
 * cached per tag, so a later run hands the cached view back to the factory. An index past the end
 * of keys makes the run do nothing.
 */
package com.tencent.reading.ui.pins;

import androidx.fragment.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;

class PinsDetailFragmentAttacher implements Runnable {

    final int index;
    final PinsDetailFragment fragment;

    PinsDetailFragmentAttacher(PinsDetailFragment fragment, int i) {
        this.fragment = fragment;
        this.index = i;
    }

    @Override
    public void run() {
        if (this.index < this.fragment.keys.size()) {
            String tag = (String) this.fragment.keys.get(this.index);
            PinsViewFactory pinsDetailFmFactory = (PinsViewFactory) this.fragment.factories.get(tag);
            View cacheView = (View) this.fragment.viewCache.get(tag);
            FragmentActivity hostAct = this.fragment.getActivity();
            // Without a host activity or a factory for this tag, nothing is added, but the pager
            // still scrolls to page 0.
            if (!(hostAct == null || pinsDetailFmFactory == null)) {
                View itemView;
                if (cacheView != null) {
                    itemView = pinsDetailFmFactory.createView(LayoutInflater.from(hostAct), cacheView);
                    // A reused view may still be attached from an earlier run, so it is detached
                    // without a layout pass before being added again.
                    this.fragment.layoutHost.getRootLayout().removeViewInLayout(itemView);
                } else {
                    itemView = pinsDetailFmFactory.createView(LayoutInflater.from(hostAct), null);
                    this.fragment.viewCache.put(tag, itemView);
                }
                // Offset by one, so key 0 goes in at child position 1 and key 2 at position 3 of
                // the root layout.
                this.fragment.layoutHost.getRootLayout().addView(itemView, this.index + 1);
            }
            this.fragment.pager.scrollToPage(0);
        }
    }
}
