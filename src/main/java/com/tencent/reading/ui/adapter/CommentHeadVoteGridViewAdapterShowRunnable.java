/*
 * Runnable that, when run, makes the head mask of the given vote view holder visible, since 0 is
 * View.VISIBLE.
 */
package com.tencent.reading.ui.adapter;

class CommentHeadVoteGridViewAdapterShowRunnable implements Runnable {

    final CommentGridAdapter adapter;

    final VoteViewHolder holder;

    CommentHeadVoteGridViewAdapterShowRunnable(CommentGridAdapter outer, VoteViewHolder holder) {
        this.adapter = outer;
        this.holder = holder;
    }

    @Override // java.lang.Runnable
    public void run() {
        this.holder.headMask.setVisibility(0);
    }
}
