/*
 * Runnable that, when run, resets the clicked flag on the view it was built with; that view must
 * be an AsyncImageBroderView, or the cast throws ClassCastException.
 */
package com.tencent.reading.ui.adapter;

import android.view.View;

import com.tencent.reading.job.image.AsyncImageBroderView;

class ChatListAdapterClickRunnable implements Runnable {

    final ChatListAdapter3 outer;

    final View clickedView;

    ChatListAdapterClickRunnable(ChatListAdapter3 outer, View view) {
        this.outer = outer;
        this.clickedView = view;
    }

    @Override // java.lang.Runnable
    public void run() {
        ((AsyncImageBroderView) this.clickedView).setClicked(false);
    }
}
